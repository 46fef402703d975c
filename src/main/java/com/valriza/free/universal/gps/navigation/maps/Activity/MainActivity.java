/*
 * Menu screen whose two buttons each start their own activity: the speedometer or the near places
 * screen.
 */
package com.valriza.free.universal.gps.navigation.maps.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.valriza.free.universal.gps.navigation.maps.R;

/**
 * Hub reached from the splash: opens the speedometer and the near places screens.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Holds the activity so the anonymous listeners, where this names the listener, can build
     * intents.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        // Nothing is finished here, so back returns from either screen to this menu.
        findViewById(R.id.btn_speedometer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SpeedoMetterActivity.class));
            }
        });
        findViewById(R.id.btn_near_places).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, NearplacesActivity.class));
            }
        });
    }
}
