/*
 * The flag comes from the newsStatus key, not status; data holds news or calendar entries and may
 * be null.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.NewsModel;

import java.util.ArrayList;

public class NewsResponse {
    private boolean newsStatus;
    private ArrayList<NewsModel> data;

    public boolean isNewsStatus() {
        return newsStatus;
    }

    public ArrayList<NewsModel> getData() {
        return data;
    }
}
