package com.calrovex.tumchaaamchajamla.instagram;

/**
 * The signed-in Instagram account used by AllMediaFiles to build its Graph API URLs. Both values
 * are empty until InstagramSession.getAccessToken loads a stored session.
 */
public class InstagramApp {

    /**
     * The Graph API host the media calls go to. The system property "instagram.url" replaces it
     * (the Instagram stand-in in stubs/); it is read once, when this class loads.
     */
    public static String GRAPH_URL = System.getProperty("instagram.url", "https://graph.instagram.com");

    public static String user_id = "";
    public static String access_token = "";
}
