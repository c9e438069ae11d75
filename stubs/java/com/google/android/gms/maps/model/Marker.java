// Stand-in for Google Maps' Marker (the real library needs Play services on a device):
// a marker that GoogleMap.addMarker keeps, with the title, snippet and position it was given.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}
