/*
 * Both constructors apply the shared GothamBook typeface once the superclass has read its
 * attributes, so any bold or italic style from XML is kept.
 */
package com.calrovex.tumchaaamchajamla.classses;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn in the app's regular (GothamBook) font.
 */
public class FontTextView extends TextView {

    public FontTextView(Context context) {
        super(context);
        FontsSet.GOTHAMBOOK.apply(context, this);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontsSet.GOTHAMBOOK.apply(context, this);
    }
}
