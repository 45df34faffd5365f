// Stand-in for Google Maps' GoogleMap: keeps markers and camera and shows them as text in its fragment.
package com.google.android.gms.maps;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final SupportMapFragment fragment;
    private final List<Marker> markers = new ArrayList<>();
    private CameraUpdate camera;

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        show();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        show();
    }

    /** One line per marker ("Me at lat/lng: (18.8,98.9)"), then the camera's target and zoom. */
    String describe() {
        StringBuilder text = new StringBuilder();
        for (Marker m : markers) text.append(m.getTitle()).append(" at ").append(m.getPosition()).append('\n');
        if (camera != null) text.append("Camera at ").append(camera.target).append(" zoom ").append(camera.zoom);
        return text.toString().trim();
    }

    private void show() {
        View view = fragment.getView();
        if (view instanceof TextView) ((TextView) view).setText(describe());
    }
}
