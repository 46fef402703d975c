/*
 * Exercises the launcher splash screen: the permission dialogs, the first GPS fix filling the
 * progress bar and opening MainActivity, the end of location updates when the splash is left, and
 * the connectivity receiver's toasts and restart. Before each test the stored fix is cleared and
 * both location providers are turned on, since the receiver requires both.
 */
package com.valriza.free.universal.gps.navigation.maps.Activity;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.valriza.free.universal.gps.navigation.maps.R;
import com.valriza.free.universal.gps.navigation.maps.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The permissions these tests grant or set the rationale flag for; the splash asks for five at
     * first.
     */
    static final String[] REQUIRED = {ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE};
    final Application app = RuntimeEnvironment.getApplication();
    final LocationManager locationManager = Device.locationManager();

    @Before
    public void providersOn() {
        Constant.current_location = null;
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /**
     * Also checks that the manifest's launcher intent names SplashActivity.
     */
    SplashActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /**
     * With forGood false the rationale flag is set, and the splash answers with the ask-again
     * dialog; with forGood true it answers with the settings dialog. Every requested permission is
     * denied under the last request code.
     */
    void deny(SplashActivity splash, boolean forGood) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        for (String permission : REQUIRED) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, !forGood);
        }
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
    }

    /**
     * Idling the looper lets the work posted by the click run before the test checks anything.
     */
    static void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fetches the latest dialog and fails unless its message matches.
     */
    static AlertDialog dialog(String message) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void deniedPermissionsAskAgainOrLeadToSettingsAndCancelCloses() {
        SplashActivity splash = launch();
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        assertEquals(5, first.requestedPermissions.length);

        deny(splash, false);
        tap(dialog("Give the permission"), AlertDialog.BUTTON_POSITIVE);
        // Positive on the rationale dialog sends a new permission request.
        assertNotSame(first, shadowOf(splash).getLastRequestedPermission());

        deny(splash, true);
        tap(dialog("Please give the permission otherwise Application not work properly !"), AlertDialog.BUTTON_POSITIVE);
        // Positive on the settings dialog opens this app's details page, addressed by a package:
        // URI.
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        deny(splash, true);
        tap(dialog("Please give the permission otherwise Application not work properly !"), AlertDialog.BUTTON_NEGATIVE);
        // Negative closes the splash.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstFixFillsTheBarAndStartOpensMain() throws Exception {
        // Granted before launch, so the test needs no permission answer.
        shadowOf(app).grantPermissions(REQUIRED);
        SplashActivity splash = launch();
        Device.give(Device.fix(48.8566, 2.3522, 0));
        View start = splash.findViewById(R.id.txt_start);
        // The start view shows only once the fix has been handled, so the looper is run until
        // then.
        Device.idleUntil(() -> start.getVisibility() == View.VISIBLE);

        // The splash stores the fix for later searches and fills the bar to 100.
        assertEquals(48.8566, Constant.current_location.getLatitude(), 1e-9);
        assertEquals(100, ((TextRoundCornerProgressBar) splash.findViewById(R.id.progress)).getProgress(), 0);
        start.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Start opens MainActivity and finishes the splash, so back cannot return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingBeforeTheFixEndsTheLocationUpdates() {
        shadowOf(app).grantPermissions(REQUIRED);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Leaves before any fix arrives.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        Device.give(Device.fix(48.8566, 2.3522, 0));
        // A fix given after destroy is not stored, which shows the updates were removed.
        assertNull(Constant.current_location);
    }

    @Test
    public void locationOffIsToldAndTurningItOnTakesTheFix() {
        shadowOf(app).grantPermissions(REQUIRED);
        // GPS is off at launch, so no GPS request may be registered.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SplashActivity splash = launch();
        // Android hands a receiver the context that registered it, here the splash; Robolectric
        // hands it a ContextImpl, so the broadcasts are delivered as Android does.
        BroadcastReceiver receiver = shadowOf(app).getRegisteredReceivers().get(0).broadcastReceiver;
        // The active network is kept so it can be restored after the first broadcast.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // No active network takes the receiver's first branch.
        receiver.onReceive(splash, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("Please turn on the internet", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, GPS being off takes the second branch.
        receiver.onReceive(splash, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("Please turn on the location (GPS and network)", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

        // Once GPS is on, the broadcast restarts the running splash, which then takes the next
        // fix.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        receiver.onReceive(splash, new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Device.give(Device.fix(48.8566, 2.3522, 0));
        assertEquals(2.3522, Constant.current_location.getLongitude(), 1e-9);
    }
}
