package com.calrovex.tumchaaamchajamla.classses;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The app's fonts, loaded from assets/fonts/ (the same files AdapterMyChats loads). Each font is
 * read from the assets once and then reused by every view that applies it.
 */
public enum FontsSet {

    /**
     * Regular body text. The app ships the Gotham family only, so this is GothamBook.
     */
    PROXIMANOVANORMAL("fonts/GothamBook.ttf"),
    GOTHAMBOOK("fonts/GothamBook.ttf"),
    GOTHAMMEDIUM("fonts/GothamMedium.ttf");

    private final String assetPath;
    private Typeface typeface;

    FontsSet(String assetPath) {
        this.assetPath = assetPath;
    }

    /**
     * Loads the font on first use, through the application context so no screen is held.
     */
    public synchronized Typeface typeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), assetPath);
        }
        return typeface;
    }

    /**
     * Sets this font on the view, keeping its bold or italic style.
     */
    public void apply(Context context, TextView textView) {
        Typeface current = textView.getTypeface();
        int style = current != null ? current.getStyle() : Typeface.NORMAL;
        textView.setTypeface(typeface(context), style);
    }
}
