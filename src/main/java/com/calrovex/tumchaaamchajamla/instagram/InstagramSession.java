package com.calrovex.tumchaaamchajamla.instagram;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Instagram session kept in the "Instagram_Preferences" file: the account's user id and
 * access token, stored when the user signs in to Instagram.
 */
public class InstagramSession {

    private static final String SHARED = "Instagram_Preferences";
    private static final String API_USER_ID = "user_id";
    private static final String API_ACCESS_TOKEN = "access_token";

    /**
     * Loads the stored session into InstagramApp and returns the access token ("" when no
     * session is stored).
     */
    public static String getAccessToken(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED, Context.MODE_PRIVATE);
        InstagramApp.user_id = sharedPref.getString(API_USER_ID, "");
        InstagramApp.access_token = sharedPref.getString(API_ACCESS_TOKEN, "");
        return InstagramApp.access_token;
    }
}
