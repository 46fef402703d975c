/*
 * Shows a splash screen that asks for location, storage and phone permissions. Once these are
 * granted and both the network and location providers are on, it asks fused location services for
 * a position. The first fix is stored in Constant.current_location, location updates stop, and a
 * progress bar climbs from 0 to 100 in steps of 2; at 100 the bar hides and the start image
 * appears, which opens MainActivity and finishes this screen. When permissions are refused, a
 * dialog's message decides whether Ok asks again or opens the system settings page. It also loads
 * banner and interstitial ads and keeps a NetworkChangeReceiver registered from onCreate until
 * onDestroy.
 */
package com.valriza.free.universal.gps.navigation.maps.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.valriza.free.universal.gps.navigation.maps.Classes.AdsManager;
import com.valriza.free.universal.gps.navigation.maps.Classes.FacebookAdsManager;
import com.valriza.free.universal.gps.navigation.maps.Classes.LocationTracker;
import com.valriza.free.universal.gps.navigation.maps.Classes.NetworkChangeReceiver;
import com.valriza.free.universal.gps.navigation.maps.R;
import com.valriza.free.universal.gps.navigation.maps.utils.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class SplashActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    TextRoundCornerProgressBar progressBar;
    Context context;
    Thread thread;
    NetworkChangeReceiver networkChangeReceiver;
    ImageView txt_start;
    /**
     * True from onStart until onPause.
     */
    public static boolean isrunning =true;
    AlertDialog alertDialog;
    protected LocationManager locationManager;
    /**
     * Request code passed by getPermission and matched in onRequestPermissionsResult.
     */
    public final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 2;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;

    LocationTracker locationTracker;

    /**
     * Order matters: onRequestPermissionsResult reads results 0, 1 and 2 as location, storage and
     * phone.
     */
    String permission[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context=this;
        // Built here but connected only in createLocationRequest; onConnected then starts the
        // location updates.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);


        txt_start=(ImageView) findViewById(R.id.txt_start);
        txt_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context,MainActivity.class));
                finish();
            }
        });

        AdsManager.getInstance().loadAdmobInterstitialAds(context);
        FacebookAdsManager.getInstance().loadAdmobInterstitialAds(context);

        networkChangeReceiver=new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE"));
        registerReceiver(networkChangeReceiver,new  IntentFilter("android.location.PROVIDERS_CHANGED"));

        // Gets the Admob ad from the layout
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        permission=new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE};

        progressBar=(TextRoundCornerProgressBar)findViewById(R.id.progress);
        // setProgressValue steps the value from 0 up to this maximum.
        progressBar.setMax(100);


    }

    /**
     * If the three permissions that checkpermission tests are now all granted, the location setup
     * in onStart runs again. Otherwise, on API 23 and later, the rationale flag is read for each
     * refused permission. That flag is false once the user has chosen not to be asked again, and
     * any false flag selects the settings message. Example: location refused with the flag true
     * and the others granted leaves all three flags true, so "Give the permission" is shown and Ok
     * asks again. An empty result array shows no dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean location=true;
        boolean storage=true,phone=true;
        switch (requestCode) {
            case PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
                // Permission state is queried again rather than taken from grantResults alone.
                if (checkpermission()){
                    onStart();
                }
                else {
                    if (grantResults.length > 0) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                                location = shouldShowRequestPermissionRationale(permissions[0]);
                            }
                            if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                                storage = shouldShowRequestPermissionRationale(permissions[1]);
                            } if (grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                                phone = shouldShowRequestPermissionRationale(permissions[2]);
                            }
                        }
                        // The exact message text decides what the dialog's Ok button does in
                        // showdialog, so these strings must stay identical.
                        if (location && storage&&phone) {
                            showdialog("Give the permission");
                        } else {
                            showdialog("Please give the permission otherwise Application not work properly !");
                        }
                    }
                }
                break;
            }

        }
    }
    /**
     * Runs each time the screen becomes visible, including on return from the settings page. With
     * permissions granted and both providers on, it builds the location request and connects the
     * client. With permissions granted but a provider or network off, this method does nothing.
     * With permissions missing, it requests them and dismisses any earlier dialog, so the result
     * handler can show a new one.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isrunning = true;
        if (checkpermission()) {
            if (isNetworkConnected() && isGPSavailable()) {
                locationTracker = new LocationTracker(context);
                createLocationRequest();
            }
        }else {
            getPermission();
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        isrunning = false;
    }
    /**
     * Sets the bar, then starts a thread that posts a runnable to the UI thread. That runnable
     * sleeps 20 ms there and calls this method with progress + 2. Starting from 0 this gives 51
     * values (0, 2, ... 100) and about 1 s of sleeps. The start image appears only when the value
     * equals 100 exactly, so the starting value must be even and no more than 100.
     */
    private void setProgressValue(final int progress) {
        runOnUiThread(new Runnable() {
            public void run() {
                progressBar.setProgress(progress);
            }
        });
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (progress < 100) {
                            setProgressValue(progress + 2);
                        }
                        if (progress==100){
                            txt_start.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        thread.start();
    }
    /**
     * Asks for the whole five-entry array whenever any of the three tested permissions is missing.
     * The request is made only on API 23 and later, where runtime permissions exist.
     */
    private void getPermission() {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED  || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this,
                        permission,
                        PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
            }}
    }

    /**
     * True whenever an active network exists; the connection state is not examined further.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Both the GPS and the network provider must be enabled; if either is off, the result is
     * false.
     */
    public boolean isGPSavailable() {
        LocationManager locationService = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsenabled = locationService.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkenabled = locationService.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gpsenabled || !networkenabled) {

            return false;
        } else {
            return true;
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Cancel ends the task on API 23 and
     * later, or finishes the activity on older versions. Ok chooses its action by comparing the
     * message text.
     */
    public void showdialog(final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle("")
                .setMessage(message)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            finishAndRemoveTask();
                        } else {
                            ((Activity) context).finish();
                        }
                        dialog.cancel();
                    }
                })
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        if (message.equals("Please give the permission otherwise Application not work properly !")) {
                            // Opens this package's app-details settings page; onStart checks
                            // permissions again when the user returns.
                            Intent app_settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + "com.valriza.free.universal.gps.navigation.maps"));
                            startActivity(app_settings);
                        } else {
                            getPermission();
                        }
                    }
                });
        // Kept so that onStart can dismiss it before a new permission request.
        alertDialog = builder.show();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkChangeReceiver);
        // When connected, stopLocationUpdates removes the updates and then disconnects.
        if (mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        } else {
            // A connection still under way would otherwise start the updates after this.
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // thread stays null until the first fix starts the progress bar.
        if (thread!=null) {
            if (thread.isAlive()) {
                thread.interrupt();
            }
        }
    }

    /**
     * Tests only location, write-storage and phone-state; the other two entries of the permission
     * array are not checked here.
     */
    public boolean checkpermission() {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED  && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * Public wrapper that runs the checks in onStart again.
     */
    public void start() {
            onStart();
    }

    @Override
    public void onLocationChanged(Location location) {
        Constant.current_location=location;
        setProgressValue(0);
        stopLocationUpdates();

    }
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    /**
     * Needs fine or coarse location permission and a non-null client and request. connect()
     * returns before onConnected is delivered, so the request built just after connect() is in
     * place by the time this runs.
     */
    protected void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (mGoogleApiClient != null) {
                if (mLocationRequest != null) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                }
            }
        }
    }
    protected void createLocationRequest() {
        mGoogleApiClient.connect();
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Asks for a fix every 30 s and accepts one as often as every 5 s; updates stop after the
        // first fix.
        mLocationRequest.setInterval(30 * 1000);
        mLocationRequest.setFastestInterval(5 * 1000);
    }


    protected void stopLocationUpdates() {
        // Updates are removed while the client is still connected, then the client is
        // disconnected.
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        mGoogleApiClient.disconnect();
    }

}
