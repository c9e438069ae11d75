package com.calvevia.schoolparent.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calvevia.schoolparent.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Info window of the live tracking map: keeps the default frame and shows the marker's title and
 * snippet inside it.
 */
public class PopupAdapter implements GoogleMap.InfoWindowAdapter {

    private LayoutInflater inflater;

    public PopupAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View popup = inflater.inflate(R.layout.popup_adapter, null);
        ((TextView) popup.findViewById(R.id.tvTitle)).setText(marker.getTitle());
        ((TextView) popup.findViewById(R.id.tvSnippet)).setText(marker.getSnippet());
        return popup;
    }
}
