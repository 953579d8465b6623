/*
 * An ImageView with only the one-argument constructor and no added behaviour.
 */
package com.zalnorel.e_paper.imageutil;

import android.content.Context;
import android.widget.ImageView;

public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }
}
