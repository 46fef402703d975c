package com.valriza.free.universal.gps.navigation.maps.Classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.valriza.free.universal.gps.navigation.maps.Activity.SplashActivity;

/**
 * Registered by every screen for connectivity and location-provider changes. It tells the user
 * what to turn on; once the network and both providers are on, a running splash starts again.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (cm.getActiveNetworkInfo() == null) {
            Toast.makeText(context, "Please turn on the internet", Toast.LENGTH_SHORT).show();
        } else if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Toast.makeText(context, "Please turn on the location (GPS and network)", Toast.LENGTH_SHORT).show();
        } else if (context instanceof SplashActivity && SplashActivity.isrunning) {
            ((SplashActivity) context).start();
        }
    }
}
