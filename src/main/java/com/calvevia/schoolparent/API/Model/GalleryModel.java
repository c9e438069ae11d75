/*
 * Gson fills title and imageUrl from JSON keys spelled the same way.
 */
package com.calvevia.schoolparent.API.Model;

/**
 * A gallery image.
 */
public class GalleryModel {
    private String title;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
