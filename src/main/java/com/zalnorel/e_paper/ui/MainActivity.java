package com.zalnorel.e_paper.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalnorel.e_paper.R;
import com.zalnorel.e_paper.constant.Constants;
import com.zalnorel.e_paper.imageutil.ImageFetcher;

import org.json.JSONObject;

/**
 * Page reader: the pages in a ViewPager. A tap on a page shows or hides the action bar.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    private ImageFetcher mImageFetcher;
    private ImageFetcher mImageFetcherSD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mImageFetcher = new ImageFetcher(this, Constants.HD_IMAGE_CACHE_DIR);
        mImageFetcherSD = new ImageFetcher(this, Constants.SD_IMAGE_CACHE_DIR);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("ModuleName") + " " + intent.getStringExtra("Date"));
        ViewPager viewPager = findViewById(R.id.viewPager_main);
        viewPager.setOffscreenPageLimit(Constants.OFFSCREEN_PAGE_LIMIT);
        ModulesActivity.loadFromService(this, "GetPages", pages ->
                viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public int getCount() {
                        return pages.length();
                    }

                    @Override
                    public Fragment getItem(int position) {
                        JSONObject page = pages.optJSONObject(position);
                        return ImageDetailFragment.newInstance(page.optString("HDUrl"), page.optString("SDUrl"));
                    }
                }), "Module", "ModuleName", "Date");
    }

    public ImageFetcher getImageFetcher() {
        return mImageFetcher;
    }

    public ImageFetcher getImageFetcherSD() {
        return mImageFetcherSD;
    }

    @Override
    public void onClick(View v) {
        ActionBar actionBar = getActionBar();
        if (actionBar.isShowing()) {
            actionBar.hide();
        } else {
            actionBar.show();
        }
    }
}
