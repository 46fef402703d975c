/*
 * Drives the near places screen, and the map screen it opens, against a local places server fed
 * from a data file. Each test taps a tile or the search button and checks the intent sent to
 * CheckPlasesActivity. Some tests then build that activity and wait for the markers or the toast
 * that its worker thread produces.
 */
package com.valriza.free.universal.gps.navigation.maps.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.valriza.free.universal.gps.navigation.maps.Classes.FacebookAdsManager;
import com.valriza.free.universal.gps.navigation.maps.R;
import com.valriza.free.universal.gps.navigation.maps.utils.Constant;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class NearplacesActivityTest {
    static String placesUrl;
    NearplacesActivity near;

    /** Starts stubs/places/PlacesServer on a free port of this machine, with its data file. */
    @BeforeClass
    public static void startPlacesServer() throws Exception {
        int port;
        // Binding port 0 gets a free port from the system; the socket is closed before the server
        // binds that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The server class is loaded by name, and its main gets the data file path and the port.
        Class.forName("PlacesServer").getMethod("main", String[].class)
                .invoke(null, (Object) new String[]{"stubs/places/places.txt", String.valueOf(port)});
        placesUrl = "http://127.0.0.1:" + port + "/maps/api/place/nearbysearch/json";
    }

    @Before
    public void open() {
        // CheckPlasesActivity reads this property in preference to its places_url string.
        System.setProperty("places.url", placesUrl);
        // onMapReady reads this fix and throws without it.
        Constant.current_location = Device.fix(48.8566, 2.3522, 0);
        FacebookAdsManager.getInstance().loadAdmobInterstitialAds(RuntimeEnvironment.getApplication());
        near = Robolectric.buildActivity(NearplacesActivity.class).setup().get();
    }

    /**
     * Clicks the view, then checks that it started CheckPlasesActivity with the given title and
     * category extras.
     */
    Intent tap(int id, String place, String cat) {
        near.findViewById(id).performClick();
        Intent next = shadowOf(near).getNextStartedActivity();
        assertEquals(CheckPlasesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(place, next.getStringExtra("place"));
        assertEquals(cat, next.getStringExtra("cat"));
        return next;
    }

    MapView places(Intent intent) {
        CheckPlasesActivity screen = Robolectric.buildActivity(CheckPlasesActivity.class, intent).setup().get();
        // The screen's title comes from the place extra.
        assertEquals(intent.getStringExtra("place"), screen.getTitle());
        return (MapView) screen.findViewById(R.id.map);
    }

    @Test
    public void hospitalTileShowsNearbyHospitalsWithItsMarker() throws Exception {
        Intent intent = tap(R.id.img_hospital, "Hospitals & clinics", "hospital");
        assertEquals(0, ((LatLng) intent.getParcelableExtra("location")).latitude, 0);
        MapView map = places(intent);
        // The request runs on a worker thread, so the looper is run until markers appear as the
        // map's children.
        Device.idleUntil(() -> map.getChildCount() > 0);

        // Both hospitals from the data file, in the server's order, each shown as the name over
        // the vicinity.
        assertEquals(2, map.getChildCount());
        TextView nearest = (TextView) map.getChildAt(0);
        assertEquals("City General Hospital\n12 Harbour Road", nearest.getText().toString());
        assertEquals("Saint Anne Clinic\n4 Rue Verte", ((TextView) map.getChildAt(1)).getText().toString());
        assertNotNull(NearplacesActivity.marker);
        // The tile's bitmap is the very object used as the marker icon.
        assertSame(NearplacesActivity.marker, ((BitmapDrawable) nearest.getCompoundDrawables()[0]).getBitmap());
    }

    @Test
    public void nothingFoundOrServerDownTellsTheUser() throws Exception {
        // The zoo search gets an empty results array from the server.
        places(tap(R.id.img_zoo, "zoo", "zoo"));
        Device.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No zoo found nearby", ShadowToast.getTextOfLatestToast());

        // The connection to port 1 is expected to fail, taking the catch path.
        System.setProperty("places.url", "http://127.0.0.1:1/none");
        // Cleared so that the wait below stops at the new toast and not at the zoo one.
        ShadowToast.reset();
        places(tap(R.id.img_bank, "bank", "bank"));
        Device.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The places server can't be reached", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typedSearchSendsTheTextAndCrossClears() {
        EditText field = (EditText) near.findViewById(R.id.txt_search_places);
        // With the field empty, the screen only shows a toast and starts nothing.
        near.findViewById(R.id.img_search).performClick();
        assertEquals("Please Select Place", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(near).getNextStartedActivity());

        field.setText("petrol pump");
        // The typed text serves as both the title and the category.
        tap(R.id.img_search, "petrol pump", "petrol pump");
        near.findViewById(R.id.img_cross).performClick();
        assertEquals("", field.getText().toString());
    }

    @Test
    public void atmTileWithoutInterstitialOpensPlacesAtOnce() {
        tap(R.id.img_atm, "ATMs", "atm");
        assertEquals(0, NearplacesActivity.adid);
    }
}
