/*
 * Holds a video-list answer: a success flag and the list of VideoModel entries, exposed through
 * read-only getters.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.VideoModel;

import java.util.ArrayList;

public class VideoResponse {
    private boolean status;
    private ArrayList<VideoModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<VideoModel> getData() {
        return data;
    }
}
