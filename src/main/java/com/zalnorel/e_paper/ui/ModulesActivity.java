/*
 * Asks the service for GetModules and, for each module in the answer, appends a title TextView and
 * a horizontal RecyclerView of its items to one vertical layout, in answer order. Its static
 * helpers serve the other screens too: loadFromService does a request on a fresh thread and
 * returns to the main thread, and toModuleItems turns an item array into models.
 */
package com.zalnorel.e_paper.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnorel.e_paper.R;
import com.zalnorel.e_paper.adapters.SectionListDataAdapter;
import com.zalnorel.e_paper.constant.Constants;
import com.zalnorel.e_paper.entity.EncodeURL;
import com.zalnorel.e_paper.imageutil.ImageFetcher;
import com.zalnorel.e_paper.models.ModuleItemModel;
import com.zalnorel.e_paper.models.NameValuePairModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.function.Consumer;

/**
 * Home screen: a section a module, each its title and a row of its items' cards.
 */
public class ModulesActivity extends Activity {

    public static ImageFetcher mImageFetcher_modulesActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modules);
        // Static, so each new instance of this activity replaces it with a fetcher built on its
        // own Context.
        mImageFetcher_modulesActivity = new ImageFetcher(this, Constants.THUMB_IMAGE_CACHE_DIR);
        LinearLayout sections = findViewById(R.id.linearLayout_modules);

        loadFromService(this, "GetModules", modules -> {
            for (int i = 0; i < modules.length(); i++) {
                JSONObject module = modules.optJSONObject(i);
                TextView title = new TextView(this);
                title.setTextAppearance(android.R.style.TextAppearance_Material_Title);
                title.setText(module.optString("Module"));
                // Title then row, so n modules give 2n children with rows at odd indexes; e.g. two
                // modules give title 0, row 1, title 2, row 3.
                sections.addView(title);
                RecyclerView row = new RecyclerView(this);
                row.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                // The module's name is passed beside its items, which carry only ModuleValue, Date
                // and ThumbUrl.
                row.setAdapter(new SectionListDataAdapter(this, toModuleItems(module.optJSONArray("Items")), module.optString("Module")));
                sections.addView(row);
            }
        });
    }

    /**
     * Reads the service's answer to method, given the named extras of the activity's intent, off
     * the main thread and hands it to onLoaded on the main thread. A failure is only printed, and
     * the screen stays empty.
     */
    static void loadFromService(Activity activity, String method, Consumer<JSONArray> onLoaded, String... extras) {
        // Pairs keep the order of the names given; the intent is read here on the calling thread,
        // before the request starts.
        ArrayList<NameValuePairModel> params = new ArrayList<>();
        for (String extra : extras) {
            params.add(new NameValuePairModel(extra, activity.getIntent().getStringExtra(extra)));
        }
        // A plain thread per call, apart from the image pool, so a slow answer never holds up
        // image loads.
        new Thread(() -> {
            try (Scanner scanner = new Scanner(new URL(new EncodeURL().getEncodedURL(params, method)).openStream(), "UTF-8")) {
                // \A matches only at the start of input, so the one token next returns is the
                // whole body. An empty body throws from next and a body that is not a JSON array
                // throws here; either is printed and onLoaded never runs.
                JSONArray answer = new JSONArray(scanner.useDelimiter("\\A").next());
                // onLoaded always runs on the main thread, where it may touch views.
                activity.runOnUiThread(() -> onLoaded.accept(answer));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }).start();
    }

    /**
     * One model per element, in order; an empty array gives an empty list.
     */
    static ArrayList<ModuleItemModel> toModuleItems(JSONArray items) {
        ArrayList<ModuleItemModel> moduleItems = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            moduleItems.add(new ModuleItemModel(items.optJSONObject(i)));
        }
        return moduleItems;
    }
}
