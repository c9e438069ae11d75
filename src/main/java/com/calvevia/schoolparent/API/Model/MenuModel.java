package com.calvevia.schoolparent.API.Model;

/**
 * A home menu entry.
 */
public class MenuModel {
    private String menuName;

    public String getMenuName() {
        return menuName;
    }
}
