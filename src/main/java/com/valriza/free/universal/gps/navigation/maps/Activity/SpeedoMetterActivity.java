/*
 * Shows a speedometer screen that reads the static speed and distance fields of LocationTracker
 * and draws them as a digit readout, a rotating needle image and a distance label, next to an
 * elapsed-time clock. Play creates a LocationTracker, draws one reading and starts a one-second
 * clock. Pause stops the clock, saves the distance and calls back() on the tracker. Resume calls
 * start(), puts the saved distance back and restarts the clock, while stop zeroes every display.
 * Any code that sets text on the public static trigger view makes updateui redraw the readings.
 */
package com.valriza.free.universal.gps.navigation.maps.Activity;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valriza.free.universal.gps.navigation.maps.Classes.LocationTracker;
import com.valriza.free.universal.gps.navigation.maps.Classes.NetworkChangeReceiver;
import com.valriza.free.universal.gps.navigation.maps.R;
import com.facebook.ads.AdSize;
import com.github.capur16.digitspeedviewlib.DigitSpeedView;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class SpeedoMetterActivity extends AppCompatActivity {

    DigitSpeedView digitSpeedView;
    /**
     * A view that is never placed in the layout; its TextWatcher calls updateui on every text
     * change, so setting its text acts as a redraw signal.
     */
    public static TextView trigger;
    TextView time,distance;
    ImageView img_needel;
    public static boolean isrunning=true;
    NetworkChangeReceiver networkChangeReceiver;
    LocationTracker locationTracker;
    Timer timer;
    /**
     * The distance captured at pause and written back at resume, so the resumed session continues
     * from the figure shown when paused.
     */
    double resumedistance;
    private com.facebook.ads.AdView adView;
    /**
     * Elapsed-time counters. The timer task in starttime advances them, and stop zeroes them.
     */
    int seconds=0,minutes=0,hour=0;
    /**
     * The angle the needle last rotated to. The next rotation starts from it, so the needle moves
     * from where it rests; pause and stop set it back to 0.
     */
    float lastspeed=0;
    /**
     * The most recent thread started by updateui; pause and resume test whether it is still alive.
     */
    Thread thread;
    /**
     * Set true by play. Stop and back use it to avoid touching locationTracker, which stays null
     * until play has been pressed once.
     */
    boolean started=false;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speedo_metter);

        context=this;

        // Instantiate an AdView view
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebookBanner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();


        networkChangeReceiver=new NetworkChangeReceiver();
        // The same receiver instance is registered for connectivity and location-provider
        // broadcasts, and onDestroy unregisters it with one call.
        registerReceiver(networkChangeReceiver, new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE"));
        registerReceiver(networkChangeReceiver,new  IntentFilter("android.location.PROVIDERS_CHANGED"));
        digitSpeedView=(DigitSpeedView)findViewById(R.id.digit_speed_view);
        // Replaced on every onCreate, so the static field points at this activity's watcher.
        trigger=new TextView(context);
        trigger.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                updateui();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
       img_needel=(ImageView)findViewById(R.id.speed_meeter_needel);
        // A 0-to-0 degree rotation with fill-after holds the needle at zero until the first
        // reading arrives.
        RotateAnimation rotate = new RotateAnimation(0, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500);
        rotate.setFillAfter(true);
        rotate.setInterpolator(new LinearInterpolator());
        img_needel.startAnimation(rotate);
        time=(TextView)findViewById(R.id.txt_time);
        distance=(TextView)findViewById(R.id.txt_dictance);
        final ImageView btn_play=(ImageView)findViewById(R.id.btn_play);
        final ImageView btn_pause=(ImageView)findViewById(R.id.btn_pause);
        final ImageView btn_resume=(ImageView)findViewById(R.id.btn_resume);
        ImageView btn_stop=(ImageView)findViewById(R.id.btn_stop);
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_play.setVisibility(View.GONE);
                btn_pause.setVisibility(View.VISIBLE);
                // A fresh tracker is built on each play; stop, pause and back later call back() on
                // this instance.
                locationTracker =new LocationTracker(context);
                updateui();
                starttime();
                started=true;
            }
        });
        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer and thread exist only after play has run, and this button is shown
                // only after play or resume.
                timer.cancel();
                if (thread.isAlive()){
                    thread.interrupt();
                }
                // Read before back() is called, so the saved value is the distance the user last
                // saw.
                resumedistance= LocationTracker.distance;

                locationTracker.back();
                btn_pause.setVisibility(View.GONE);
                btn_resume.setVisibility(View.VISIBLE);
                btn_play.setVisibility(View.GONE);
                RotateAnimation rotate = new RotateAnimation(0, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                lastspeed=0;

                rotate.setDuration(500);
                rotate.setFillAfter(true);
                rotate.setInterpolator(new LinearInterpolator());
                img_needel.setAnimation(rotate);
            }
        });
        btn_resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_pause.setVisibility(View.VISIBLE);
                btn_resume.setVisibility(View.GONE);
                btn_play.setVisibility(View.GONE);

                locationTracker.start();
                // Assigned after start(), so the value saved at pause is the one the resumed
                // session builds on.
                LocationTracker.distance=resumedistance;
                // A new redraw thread is started only when the previous one has finished.
                if (!thread.isAlive()) {
                    updateui();
                }
                // Builds a new Timer, because the one cancelled at pause cannot be scheduled
                // again.
                starttime();
            }
        });
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_play.setVisibility(View.VISIBLE);
                btn_pause.setVisibility(View.GONE);
                btn_resume.setVisibility(View.GONE);
                // locationTracker is null until play has run, so back() is called only after a
                // start.
                if (started) {
                    if (seconds>0||minutes>0||hour>0) {
                        timer.cancel();
                    }
                    locationTracker.back();
                }
                started=false;
                hour=0;
                seconds=0;
                minutes=0;
                digitSpeedView.updateSpeed(0);
                distance.setText("0.0 Km's");
                time.setText("00:00:00");
                RotateAnimation rotate = new RotateAnimation(0, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                lastspeed=0;
                rotate.setDuration(500);
                rotate.setFillAfter(true);
                rotate.setInterpolator(new LinearInterpolator());
                img_needel.setAnimation(rotate);
            }
        });

    }

    @Override
    protected void onStop() {
        isrunning=false;
        super.onStop();
    }

    /**
     * Schedules a task every 1000 ms, with the first run at once. Each run posts to the UI thread
     * to add one second and rewrite the label, so the clock reads 00:00:01 right after play. For
     * example, at 00:00:59 the next tick carries to 00:01:00.
     */
    public void starttime() {
         timer = new Timer();
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        seconds++;
                        // Carries 60 seconds into minutes and 60 minutes into hours. For example,
                        // 0:59:60 becomes 1:00:00 after the increment above.
                        if (seconds == 60)
                        {
                            time.setText(String.format("%02d", hour) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
                            minutes = minutes + seconds / 60;
                            seconds = seconds % 60;
                            hour = hour + (minutes / 60);
                            minutes = minutes % 60;
                        }
                        // Every counter is padded to two digits; hours are not carried further, so
                        // 100 hours would print as 100:00:00.
                        time.setText(String.format("%02d", hour) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
                    }

                });

            }
        };
        timer.scheduleAtFixedRate(tt, 0, 1000);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (started) {
            locationTracker.back();
        }
    }
    /**
     * Starts a thread whose only work is to post a runnable to the UI thread, so all drawing
     * happens on the main thread. The runnable uses whatever speed and distance values
     * LocationTracker holds when it runs. The needle angle in degrees equals the speed value: a
     * speed of 45 after a last value of 30 turns the needle from 30 to 45 degrees over 500 ms.
     */
    public void updateui() {
         thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RotateAnimation rotate = new RotateAnimation(lastspeed, (float) LocationTracker.speed, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                       lastspeed=(float) LocationTracker.speed;

                        rotate.setDuration(500);
                        rotate.setFillAfter(true);
                        rotate.setInterpolator(new LinearInterpolator());
                        // Keeps at most one decimal and drops a trailing zero, so 3.46 shows as
                        // "3.5" and 2.0 as "2".
                        DecimalFormat df = new DecimalFormat("#.#");
                        String dx = df.format(LocationTracker.distance);
                        distance.setText(dx + " Km's.");
                        // The cast truncates toward zero, so 12.9 shows as 12.
                        digitSpeedView.updateSpeed((int) LocationTracker.speed);
                        img_needel.startAnimation(rotate);

                    }
                });
            }
        });
        thread.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkChangeReceiver);
        // timer stays null if play was never pressed.
        if (timer != null) {
            timer.cancel();
        }
        adView.destroy();
    }
}
