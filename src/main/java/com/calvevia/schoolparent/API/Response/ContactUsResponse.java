/*
 * Contact details arrive as a list of ContactUsModel under data, with a status flag that defaults
 * to false.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.ContactUsModel;

import java.util.ArrayList;

public class ContactUsResponse {
    private boolean status;
    private ArrayList<ContactUsModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<ContactUsModel> getData() {
        return data;
    }
}
