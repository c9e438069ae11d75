/*
 * Home menu entries under data with a status flag that reads false when the key is absent.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.MenuModel;

import java.util.ArrayList;

public class MenuResponse {
    private boolean status;
    private ArrayList<MenuModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<MenuModel> getData() {
        return data;
    }
}
