// Stand-in for Google Maps' BitmapDescriptor (the real library needs Play services on a device):
// names a marker icon by its drawable resource id; nothing is drawn.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
