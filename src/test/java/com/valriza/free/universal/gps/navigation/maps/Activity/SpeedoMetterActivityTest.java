/*
 * Checks the speedometer screen's play, pause, resume, stop and leaving. Each test starts with
 * play followed by two GPS fixes one STEP and one second apart, and ends by tapping stop.
 */
package com.valriza.free.universal.gps.navigation.maps.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.valriza.free.universal.gps.navigation.maps.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SpeedoMetterActivityTest {
    /** About 100 m of latitude. */
    static final double STEP = 0.0009;
    ActivityController<SpeedoMetterActivity> controller;
    SpeedoMetterActivity screen;

    @Before
    public void play() throws Exception {
        // GPS is enabled before setup so that the simulated fixes reach the provider.
        shadowOf(Device.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        controller = Robolectric.buildActivity(SpeedoMetterActivity.class).setup();
        screen = controller.get();
        tap(R.id.btn_play);
        // Two fixes about 100 m and 1 s apart: the distance reads 0.1 km and the timer reads one
        // second.
        Device.give(Device.fix(48.8566, 2.3522, 10));
        Device.give(Device.fix(48.8566 + STEP, 2.3522, 10));
        Device.idleUntil(() -> text(R.id.txt_dictance).equals("0.1 Km's.") && text(R.id.txt_time).equals("00:00:01"));
    }

    @After
    public void stop() {
        tap(R.id.btn_stop);
    }

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    void tap(int id) {
        screen.findViewById(id).performClick();
    }

    @Test
    public void playShowsSpeedDistanceAndTime() {
        // 10 m/s times 3.6 gives 36 km/h.
        assertEquals("36", text(R.id.digit_speed_view));
    }

    @Test
    public void resumeGoesOnFromThePause() throws Exception {
        tap(R.id.btn_pause);
        // This fix arrives while paused, and the distance stays at 0.1.
        Device.give(Device.fix(48.8566 + 10 * STEP, 2.3522, 10));
        String paused = text(R.id.txt_time);
        assertEquals("0.1 Km's.", text(R.id.txt_dictance));

        tap(R.id.btn_resume);
        // Example: a pause at "00:00:01" gives "00:00:02", one tick after resuming.
        String next = String.format("00:00:%02d", Integer.parseInt(paused.substring(6)) + 1);
        Device.idleUntil(() -> text(R.id.txt_time).equals(next));
        // The first fix after resuming adds nothing and the second adds about 0.1 km, giving 0.2
        // in all.
        Device.give(Device.fix(48.8566 + 11 * STEP, 2.3522, 10));
        Device.give(Device.fix(48.8566 + 12 * STEP, 2.3522, 10));
        Device.idleUntil(() -> text(R.id.txt_dictance).equals("0.2 Km's."));
    }

    @Test
    public void leavingEndsTheTimer() throws Exception {
        screen.onBackPressed();
        // After destroy, the time text must stay the same across more than a second of looper
        // time.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        String left = text(R.id.txt_time);
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(left, text(R.id.txt_time));
    }

    @Test
    public void stopResetsTheScreenAndEndsTracking() throws Exception {
        tap(R.id.btn_stop);
        // A fix at 20 m/s after stop must leave speed, time and distance at their reset values.
        Device.give(Device.fix(48.8566 + 2 * STEP, 2.3522, 20));
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:00:00", text(R.id.txt_time));
        assertEquals("0.0 Km's", text(R.id.txt_dictance));
        assertEquals("0", text(R.id.digit_speed_view));
    }
}
