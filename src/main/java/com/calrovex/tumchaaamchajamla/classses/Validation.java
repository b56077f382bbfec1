package com.calrovex.tumchaaamchajamla.classses;

import android.widget.EditText;

/**
 * Required-field checks for the registration and verification forms. An empty field is marked
 * with an error; typing into it clears the mark.
 */
public class Validation {

    private static final String REQUIRED_MSG = "Required";

    /**
     * Returns true when the field holds something other than spaces. An empty field is marked.
     */
    public static boolean hasText(EditText editText) {
        String text = editText.getText().toString().trim();
        if (text.length() == 0) {
            noText(editText);
            return false;
        }
        return true;
    }

    /**
     * Clears the mark once the field has text.
     */
    public static void haveText(EditText editText) {
        editText.setError(null);
    }

    /**
     * Marks the field as required.
     */
    public static void noText(EditText editText) {
        editText.setError(REQUIRED_MSG);
    }
}
