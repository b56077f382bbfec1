package com.calrovex.tumchaaamchajamla.classses;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image button (the registration screen's take-picture button): an ImageView clipped to a
 * circle, as CircularImageView.
 */
public class RoundedImage extends CircularImageView {

    public RoundedImage(Context context) {
        super(context);
    }

    public RoundedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
