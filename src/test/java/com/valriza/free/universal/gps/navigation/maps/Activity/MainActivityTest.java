/*
 * Checks that each menu button on MainActivity starts the matching screen.
 */
package com.valriza.free.universal.gps.navigation.maps.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.valriza.free.universal.gps.navigation.maps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void eachButtonOpensItsScreen() {
        // setup runs create, start and resume, so the buttons are laid out and clickable.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_speedometer).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // second click's intent.
        assertEquals(SpeedoMetterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btn_near_places).performClick();
        assertEquals(NearplacesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
