/*
 * Loads the picked issue's thumbnail into the top image, then asks the service for every issue of
 * the Module and ModuleName extras and fills the grid once the answer arrives. One thumbnail
 * fetcher serves both the top image and the grid's cells, and the adapter also gets the module
 * name.
 */
package com.zalnorel.e_paper.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.zalnorel.e_paper.R;
import com.zalnorel.e_paper.adapters.GridViewDataAdapter;
import com.zalnorel.e_paper.constant.Constants;
import com.zalnorel.e_paper.imageutil.ImageFetcher;

/**
 * One module name: the picked issue's thumbnail on top, and a grid of all its issues below.
 */
public class ModuleDetailActivity extends Activity {

    private ImageFetcher mImageFetcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_detail);
        Intent intent = getIntent();
        String module = intent.getStringExtra("Module");
        setTitle(intent.getStringExtra("ModuleName") + " " + intent.getStringExtra("Date"));

        mImageFetcher = new ImageFetcher(this, Constants.THUMB_IMAGE_CACHE_DIR);
        // Url is a path relative to MAIN_URL, e.g. Daily/City/<date>/sd/1.png.
        mImageFetcher.loadImage(Constants.MAIN_URL + intent.getStringExtra("Url"), findViewById(R.id.imageView_moduleDetail_thumbImage));
        GridView gridView = findViewById(R.id.gridView_moduleDetail);
        // Date is not sent, so the grid lists every issue of that name, not just the picked one.
        ModulesActivity.loadFromService(this, "GetModuleItems", items -> gridView.setAdapter(
                new GridViewDataAdapter(this, ModulesActivity.toModuleItems(items), module, mImageFetcher)), "Module", "ModuleName");
    }
}
