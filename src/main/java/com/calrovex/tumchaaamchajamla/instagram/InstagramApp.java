package com.calrovex.tumchaaamchajamla.instagram;

/**
 * The signed-in Instagram account used by AllMediaFiles to build its Graph API URLs. Both values
 * are empty until InstagramSession.getAccessToken loads a stored session.
 */
public class InstagramApp {

    public static String user_id = "";
    public static String access_token = "";
}
