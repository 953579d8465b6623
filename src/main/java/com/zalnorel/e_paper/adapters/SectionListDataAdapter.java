/*
 * Binds ModuleItemModel rows to cards in a RecyclerView and opens ModuleDetailActivity for the
 * tapped row. onCreateViewHolder inflates list_single_card and caches its three views in a
 * SingleItemRowHolder. onBindViewHolder then fills those views from the item at that position.
 * Thumbnails are loaded through the static ModulesActivity.mImageFetcher_modulesActivity, so
 * ModulesActivity must have set that fetcher before any row is bound. A click sends the row's
 * date, name, module key and relative thumb URL as extras.
 */
package com.zalnorel.e_paper.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnorel.e_paper.R;
import com.zalnorel.e_paper.constant.Constants;
import com.zalnorel.e_paper.imageutil.RecyclingImageView;
import com.zalnorel.e_paper.models.ModuleItemModel;
import com.zalnorel.e_paper.ui.ModuleDetailActivity;
import com.zalnorel.e_paper.ui.ModulesActivity;

import java.util.ArrayList;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder>{

    /**
     * May be null. getItemCount then reports zero, so no row is ever bound.
     */
    private ArrayList<ModuleItemModel> mItemsList;
    private Context mContext;
    private String mModule;

    public SectionListDataAdapter(Context context, ArrayList<ModuleItemModel> itemsList, String module) {
        this.mItemsList = itemsList;
        this.mContext = context;
        this.mModule = module;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means layout params declared on the card's root in XML are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_single_card, null);
        return new SingleItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, int i) {
        ModuleItemModel moduleItem = mItemsList.get(i);
        // These values are final so the click listener captures this binding's values. Rebinding a
        // recycled holder replaces the listener, so taps always match the row currently shown.
        final String mDate = moduleItem.getDate();
        final String mModuleName = moduleItem.getModuleValue();
        final String mUrl = moduleItem.getThumbUrl();

        holder.textView_date.setText(mDate);
        holder.textView_ModuleName.setText(mModuleName);
        // Selecting the name view allows a marquee-ellipsized TextView, if the layout uses one, to
        // scroll a long name.
        holder.textView_ModuleName.setSelected(true);

        ImageView imageView = holder.imageView_thumb;
        if (holder.itemView == null)
        {
            imageView = new RecyclingImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // The image URL is MAIN_URL plus the relative thumb path, while the "Url" extra below
        // carries the unprefixed path.
        ModulesActivity.mImageFetcher_modulesActivity.loadImage(Constants.MAIN_URL + mUrl, imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ModuleDetailActivity.class);
                intent.putExtra("Date", mDate);
                intent.putExtra("ModuleName", mModuleName);
                intent.putExtra("Module", mModule);
                intent.putExtra("Url", mUrl);
                // Unlike the grid adapter, no FLAG_ACTIVITY_NEW_TASK is added, so this relies on
                // mContext being able to start activities directly, as an Activity can.
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (null != mItemsList ? mItemsList.size() : 0);
    }

    /**
     * Looks up the three card views once per created view, so each rebind only sets text and
     * images.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView textView_date;
        protected TextView textView_ModuleName;
        protected ImageView imageView_thumb;
        public SingleItemRowHolder(View view) {
            super(view);

            this.textView_date = view.findViewById(R.id.textView_module_date);
            this.textView_ModuleName = view.findViewById(R.id.textView_module_moduleName);
            this.imageView_thumb = view.findViewById(R.id.imageView_module_thumbImage);
        }

    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onViewRecycled(SingleItemRowHolder holder) {
        super.onViewRecycled(holder);
    }
}
