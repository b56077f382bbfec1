package com.calrovex.tumchaaamchajamla.classses;

/**
 * One plain navigation-drawer entry, named by its title.
 */
public class NavDrawerItem {

    private String title;

    public NavDrawerItem() {
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
