// Stand-in for the Play services map, a renderer: no tiles are drawn.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
