/*
 * Holds one grid entry as a mutable bean: a title, a color code string, an int image value and a
 * notification count string. The constructor sets all four fields at once, and each field has a
 * plain getter and setter with no checks.
 */
package com.calrovex.tumchaaamchajamla.classses;

public class HomeGrid {
    String Title;
    String ColorCode;
    int ImagePath;
     String notification_count;

    /**
     * Any value, including null, is stored unchanged.
     */
    public HomeGrid(String title, String colorCode, int imagePath,String notification_count) {
        Title = title;
        ColorCode = colorCode;
        ImagePath = imagePath;
        this.notification_count = notification_count;
    }

    public String getNotification_count() {
        return notification_count;
    }

    public void setNotification_count(String notification_count) {
        this.notification_count = notification_count;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getColorCode() {
        return ColorCode;
    }

    public void setColorCode(String colorCode) {
        ColorCode = colorCode;
    }

    public int getImagePath() {
        return ImagePath;
    }

    public void setImagePath(int imagePath) {
        ImagePath = imagePath;
    }
}
