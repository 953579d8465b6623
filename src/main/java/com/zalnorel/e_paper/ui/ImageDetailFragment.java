/*
 * Shows one page image that loads in two stages, first from the SD address and then from the HD
 * address, inside a host MainActivity. newInstance prefixes both relative paths with MAIN_URL and
 * stores them as arguments, and onCreate reads them back. onCreateView shows the progress bar and
 * sets the hidden state text to "0". onActivityCreated takes the host's two ImageFetchers and
 * starts the SD load, and only that load's callback starts the HD load. onDestroy cancels any
 * pending work on the image view.
 */
package com.zalnorel.e_paper.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalnorel.e_paper.R;
import com.zalnorel.e_paper.constant.Constants;
import com.zalnorel.e_paper.imageutil.ImageFetcher;
import com.zalnorel.e_paper.imageutil.ImageWorker;
import com.zalnorel.e_paper.imageutil.Utils;

public class ImageDetailFragment extends Fragment {

    private static final String IMAGE_DATA_EXTRA = "extra_image_data";
    private static final String IMAGE_DATA_EXTRA_SD = "extra_image_data_sd";
    private String mImageUrl;
    private String mImageUrlSD;
    private ImageView mImageView;
    /**
     * Holds load state as text: "0" until the HD image arrives, then "1".
     */
    private TextView mTextView_isImageLoaded;
    /**
     * Host's HD fetcher. Its loading image is replaced by the SD bitmap once that bitmap arrives.
     */
    private ImageFetcher mImageFetcher;
    private ImageFetcher mImageFetcherSD;
    private ProgressBar mProgressBar;

    /**
     * Both arguments are relative paths. For example, "p/1.jpg" is stored as MAIN_URL + "p/1.jpg".
     */
    public static ImageDetailFragment newInstance(String imageUrl, String imageUrlSD) {
        final ImageDetailFragment f = new ImageDetailFragment();

        /******************** Append Host Name *********************/

        imageUrl = Constants.MAIN_URL + imageUrl;
        imageUrlSD = Constants.MAIN_URL  + imageUrlSD ;


        /******************** Append Host Name *********************/

        final Bundle args = new Bundle();
        args.putString(IMAGE_DATA_EXTRA, imageUrl);
        args.putString(IMAGE_DATA_EXTRA_SD, imageUrlSD);
        f.setArguments(args);

        return f;
    }

    public ImageDetailFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here rather than kept from newInstance so the URLs survive the
        // fragment being recreated from saved state.
        mImageUrl = getArguments() != null ? getArguments().getString(IMAGE_DATA_EXTRA) : null;
        mImageUrlSD = getArguments() != null ? getArguments().getString(IMAGE_DATA_EXTRA_SD) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_main, container, false);
        mImageView = v.findViewById(R.id.zoomImageView);
        mTextView_isImageLoaded = v.findViewById(R.id.section_state);
        mTextView_isImageLoaded.setText("0");
        mProgressBar = v.findViewById(R.id.progressBar_viewPageFragment);
        mProgressBar.setVisibility(View.VISIBLE);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loading only happens in a MainActivity host, since the fetchers come from it. In any
        // other host the progress bar stays visible and the state text stays "0".
        if (MainActivity.class.isInstance(getActivity())) {
            mImageFetcher = ((MainActivity) getActivity()).getImageFetcher();
            mImageFetcherSD = ((MainActivity) getActivity()).getImageFetcherSD();
            mImageFetcherSD.loadImage(mImageUrlSD, mImageView, new ImageWorker.OnImageLoadedListener() {
                @Override
                public void onImageLoaded(boolean success, BitmapDrawable bitmapDrawableSD) {
                    // On SD success, the SD bitmap becomes the HD fetcher's placeholder, so it
                    // stays on screen while the HD image downloads.
                    if (success == true) {
                        if(bitmapDrawableSD != null)
                            mImageFetcher.setLoadingImage(bitmapDrawableSD.getBitmap());
                    }
                    // HD starts once SD has ended, whether or not it loaded.
                    mImageFetcher.loadImage(mImageUrl, mImageView, new ImageWorker.OnImageLoadedListener() {
                        @Override
                        public void onImageLoaded(boolean success, BitmapDrawable bitmapDrawable) {
                            // The HD result always ends the wait, whether or not the load worked.
                            mProgressBar.setVisibility(View.GONE);
                            if (success == false) {
                                // When HD fails, the view falls back to the SD bitmap if one was
                                // delivered, else to the empty_photo drawable.
                                if (bitmapDrawableSD != null) {
                                    mImageView.setImageBitmap(bitmapDrawableSD.getBitmap());
                                } else {
                                    mImageView.setImageDrawable(getResources().getDrawable(R.drawable.empty_photo));
                                }
                            } else {
                                mTextView_isImageLoaded.setText("1");
                            }
                        }
                    });
                }
            });
        }

        // Taps on the image are forwarded only when the host activity itself implements
        // View.OnClickListener and Utils.hasHoneycomb() returns true.
        if (View.OnClickListener.class.isInstance(getActivity()) && Utils.hasHoneycomb()) {
            mImageView.setOnClickListener((View.OnClickListener) getActivity());
        }
    }

    /**
     * Cancels the image load and clears the image when the fragment is destroyed
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // mImageView is null when onCreateView never ran, so the check avoids a
        // NullPointerException there.
        if (mImageView != null) {
            ImageWorker.cancelWork(mImageView);
            mImageView.setImageDrawable(null);
        }
    }
}
