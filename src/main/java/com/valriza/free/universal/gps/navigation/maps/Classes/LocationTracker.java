package com.valriza.free.universal.gps.navigation.maps.Classes;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.valriza.free.universal.gps.navigation.maps.Activity.SpeedoMetterActivity;

/**
 * Follows GPS fixes for the speedometer: speed in km/h and distance in km, summed between fixes.
 * Each fix pushes a refresh through SpeedoMetterActivity.trigger. Only the tracker started last
 * counts.
 */
public class LocationTracker implements LocationListener {
    public static double speed = 0;
    public static double distance = 0;
    private static LocationTracker active;
    LocationManager locationManager;
    Location lastLocation;

    public LocationTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        start();
    }

    public void start() {
        if (active != null && active != this) {
            active.back();
        }
        active = this;
        speed = 0;
        distance = 0;
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
    }

    /**
     * Stops the updates. The previous fix is forgotten, so the way covered meanwhile never counts.
     */
    public void back() {
        locationManager.removeUpdates(this);
        lastLocation = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        speed = location.getSpeed() * 3.6;
        if (lastLocation != null) {
            distance += lastLocation.distanceTo(location) / 1000;
        }
        lastLocation = location;
        if (SpeedoMetterActivity.trigger != null) {
            SpeedoMetterActivity.trigger.setText(String.valueOf(speed));
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
