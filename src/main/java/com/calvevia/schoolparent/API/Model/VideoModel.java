package com.calvevia.schoolparent.API.Model;

/**
 * A gallery video and its URL.
 */
public class VideoModel {
    private String title;
    private String videoUrl;

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
