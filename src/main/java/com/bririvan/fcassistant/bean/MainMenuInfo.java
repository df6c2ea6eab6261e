package com.bririvan.fcassistant.bean;

/**
 * A home tile: its icon (a drawable id) and its title, as FCMenuView shows them.
 */
public class MainMenuInfo {
    public int menu_icon;
    public String menu_title;

    public MainMenuInfo(int menu_icon, String menu_title) {
        this.menu_icon = menu_icon;
        this.menu_title = menu_title;
    }
}
