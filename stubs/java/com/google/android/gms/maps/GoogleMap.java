// Stand-in for the Play services map, a renderer: no tiles are drawn.
package com.google.android.gms.maps;

import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

/**
 * moveCamera is ignored; addMarker appends a text row, not a drawn map marker.
 */
public class GoogleMap {
    private final MapView view;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public void moveCamera(CameraUpdate update) {
    }

    public void addMarker(MarkerOptions options) {
        TextView marker = new TextView(view.getContext());
        marker.setText(options.getTitle() + "\n" + options.getSnippet());
        if (options.getIcon() != null) {
            marker.setCompoundDrawablesWithIntrinsicBounds(
                    new BitmapDrawable(view.getResources(), options.getIcon().bitmap), null, null, null);
        }
        view.addView(marker);
    }
}
