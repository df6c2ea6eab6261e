/*
 * Plain holder for one popup menu row: an id identifying the choice, a drawable resource for its
 * icon, and its label.
 */
package com.bririvan.fcassistant.base.menu;

import android.support.annotation.DrawableRes;

/**
 * One row of a TitleMenu popup.
 */
public class TitleMenuItem {
    public int menu_id;
    @DrawableRes
    public int menu_icon;
    public String menu_name;

    public TitleMenuItem(int menu_id, @DrawableRes int menu_icon, String menu_name) {
        this.menu_id = menu_id;
        this.menu_icon = menu_icon;
        this.menu_name = menu_name;
    }
}
