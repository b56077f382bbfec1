/*
 * Both constructors, for creation in code and from an XML layout, switch the view to the shared
 * GothamBook typeface, keeping any bold or italic style already set.
 */
package com.calrovex.tumchaaamchajamla.classses;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * AutoCompleteTextView drawn in the app's regular (GothamBook) font.
 */
public class FontAutoCompleteTextView extends AutoCompleteTextView {

    public FontAutoCompleteTextView(Context context) {
        super(context);
        FontsSet.GOTHAMBOOK.apply(context, this);
    }

    public FontAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontsSet.GOTHAMBOOK.apply(context, this);
    }
}
