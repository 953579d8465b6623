/*
 * Shows each ModuleItemModel as a card in a grid and opens MainActivity for the module a user
 * taps. getView builds a new card for every call from the list_single_card layout. It fills the
 * name and date text, and it asks the shared ImageFetcher to load the thumbnail from
 * Constants.MAIN_URL plus the item's relative thumb path. The same three values the card shows,
 * plus the adapter's module key, are passed as extras to the activity it starts. The list and
 * fetcher are supplied by the caller and used as given.
 */
package com.zalnorel.e_paper.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnorel.e_paper.R;
import com.zalnorel.e_paper.constant.Constants;
import com.zalnorel.e_paper.imageutil.ImageFetcher;
import com.zalnorel.e_paper.imageutil.RecyclingImageView;
import com.zalnorel.e_paper.models.ModuleItemModel;
import com.zalnorel.e_paper.ui.MainActivity;

import java.util.ArrayList;

public class GridViewDataAdapter extends BaseAdapter{

    Context mContext;
    /**
     * Read directly by position, so it must be non-null and must not shrink while the grid is
     * showing it.
     */
    ArrayList<ModuleItemModel> mModuleItemModelArrayList;
    ImageFetcher mImageFetcher;
    /**
     * Module key shared by every card and sent with each click as the "Module" extra.
     */
    String mModule;

    public GridViewDataAdapter(Context c, ArrayList<ModuleItemModel> moduleItemModelArrayList, String module, ImageFetcher imageFetcher) {
        mContext = c;
        mModuleItemModelArrayList = moduleItemModelArrayList;
        mModule = module;
        mImageFetcher = imageFetcher;
    }
    @Override
    public int getCount() {
        // The grid's item count comes straight from the list size, so a null list throws here.
        return mModuleItemModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = layoutInflater.inflate(R.layout.list_single_card, null);

        TextView mTextView_ModuleName = itemView.findViewById(R.id.textView_module_moduleName);
        TextView mTextView_Date = itemView.findViewById(R.id.textView_module_date);
        ImageView mImageView_Thumb = itemView.findViewById(R.id.imageView_module_thumbImage);

        try {
            // Final so the click listener below captures this card's own item. A later call for
            // the same position builds a new card with its own listener.
            final ModuleItemModel moduleItemModel = mModuleItemModelArrayList.get(position);
            mTextView_ModuleName.setText(moduleItemModel.getModuleValue());
            mTextView_Date.setText(moduleItemModel.getDate());

            ImageView imageView = mImageView_Thumb;
            if (itemView == null)
            {
                imageView = new RecyclingImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            // Thumb paths are relative to the host. For example, a thumb path of "img/a.jpg" is
            // requested as MAIN_URL + "img/a.jpg".
            mImageFetcher.loadImage(Constants.MAIN_URL + moduleItemModel.getThumbUrl(), imageView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("Module", mModule);
                    intent.putExtra("ModuleName", moduleItemModel.getModuleValue());
                    intent.putExtra("Date", moduleItemModel.getDate());
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is an
                    // application or other non-Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        } catch (Exception ex){
            ex.printStackTrace();
        }
        return itemView;
    }
}
