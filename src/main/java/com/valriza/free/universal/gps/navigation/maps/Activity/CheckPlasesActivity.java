/*
 * Fetches places near the splash screen's fix for the category in the "cat" extra and pins them on
 * a map. onCreate hands the saved state to the MapView and asks for the map. onMapReady centres
 * the camera and fetches JSON on a worker thread, then passes the "results" array back to the main
 * thread, where showPlaces adds one marker per entry. Any failure of the fetch or parse ends in
 * one toast.
 */
package com.valriza.free.universal.gps.navigation.maps.Activity;

import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valriza.free.universal.gps.navigation.maps.R;
import com.valriza.free.universal.gps.navigation.maps.utils.Constant;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Shows on a map the places of the chosen category (extra "cat") near the splash's fix, each with
 * the tile's marker bitmap. The places server's address is the string places_url, which the
 * system property places.url overrides.
 */
public class CheckPlasesActivity extends AppCompatActivity implements OnMapReadyCallback {
    MapView mapView;
    /**
     * Search keyword, URL-encoded only when the request is sent; a null extra makes the encoding
     * throw, which ends in the unreachable-server toast.
     */
    String cat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_plases);
        setTitle(getIntent().getStringExtra("place"));
        cat = getIntent().getStringExtra("cat");
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must get onCreate before getMapAsync, which later calls onMapReady on the
        // main thread.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // Must be set before this screen opens; a null fix throws here.
        Location location = Constant.current_location;
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 14));
        // Example: at 48.8566,2.3522 with category "petrol pump" the request ends in
        // "?location=48.8566,2.3522&radius=5000&keyword=petrol+pump", since URLEncoder turns
        // spaces into plus signs.
        final String url = System.getProperty("places.url", getString(R.string.places_url))
                + "?location=" + location.getLatitude() + "," + location.getLongitude() + "&radius=5000&keyword=";
        // Android refuses network calls on the main thread, so the request runs here and the map
        // and toast work is posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url + URLEncoder.encode(cat, "UTF-8")).openStream()) {
                    // The \A delimiter makes the whole body one token; an empty body, malformed
                    // JSON or a missing "results" key throws and reaches the catch below.
                    final JSONArray results = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("results");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showPlaces(googleMap, results);
                        }
                    });
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CheckPlasesActivity.this, "The places server can't be reached", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Runs on the main thread; an empty array only adds the toast, because the loop then does
     * nothing. Missing lat or lng give NaN, and missing name or vicinity give an empty string.
     */
    void showPlaces(GoogleMap googleMap, JSONArray results) {
        if (results.length() == 0) {
            Toast.makeText(this, "No " + cat + " found nearby", Toast.LENGTH_LONG).show();
        }
        for (int i = 0; i < results.length(); i++) {
            JSONObject place = results.optJSONObject(i);
            JSONObject at = place.optJSONObject("geometry").optJSONObject("location");
            MarkerOptions options = new MarkerOptions()
                    .position(new LatLng(at.optDouble("lat"), at.optDouble("lng")))
                    .title(place.optString("name"))
                    .snippet(place.optString("vicinity"));
            // Static bitmap of the tile tapped on the near places screen; without it the map's
            // default pin is used.
            if (NearplacesActivity.marker != null) {
                options.icon(BitmapDescriptorFactory.fromBitmap(NearplacesActivity.marker));
            }
            googleMap.addMarker(options);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
