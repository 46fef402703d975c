/*
 * Lets the user pick a category of nearby place from a grid of image tiles, or type a free-text
 * query, and opens CheckPlasesActivity with that choice. Every tile handler calls sendIntent or
 * sendIntentF with a place label and a category string, then stores a matching marker bitmap in
 * the static marker field. sendIntent launches the next screen at once and then asks AdsManager to
 * show an ad. sendIntentF, used only by the ATM tile, first shows a loaded Facebook interstitial
 * and launches only after it is dismissed. A receiver for connectivity and location-provider
 * broadcasts and a banner ad are set up in onCreate and released in onDestroy.
 */
package com.valriza.free.universal.gps.navigation.maps.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valriza.free.universal.gps.navigation.maps.Classes.AdsManager;
import com.valriza.free.universal.gps.navigation.maps.Classes.FacebookAdsManager;
import com.valriza.free.universal.gps.navigation.maps.Classes.NetworkChangeReceiver;
import com.valriza.free.universal.gps.navigation.maps.R;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.maps.model.LatLng;

public class NearplacesActivity extends AppCompatActivity {
    /**
     * One receiver object is registered for two filters in onCreate. The same reference is kept so
     * onDestroy can unregister it.
     */
    NetworkChangeReceiver networkChangeReceiver;
    /**
     * Static, so it outlives any one instance and other classes can reach it as
     * NearplacesActivity.marker. Each tile tap decodes a new Bitmap from resources and replaces
     * the reference.
     */
    public static Bitmap marker;
/**
 * Never reassigned in this class, so every launch sends the coordinate (0,0) as the "location"
 * extra. LatLng is Parcelable, which is what lets putExtra accept it.
 */
LatLng location=new LatLng(0,0);
/**
 * Assigned in onCreate. sendIntent, sendIntentF and the listeners use it for Intents, toasts and
 * ad calls, so they rely on onCreate having run first.
 */
Context context;
    /**
     * Kept as a field only so onDestroy can destroy the banner created and loaded in onCreate.
     */
    AdView adView;
    /**
     * sendIntent sets it to 1, and both launch branches of sendIntentF set it to 0. Because it is
     * public and static, it holds the value from the last launch made by any instance.
     */
    public static int adid=0;//0 for facebook ads & 1 for AdsManager ads
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below. Otherwise they return
        // null and the first setBackgroundColor or setOnClickListener throws a
        // NullPointerException.
        setContentView(R.layout.activity_nearplaces);

        context = this;
        networkChangeReceiver = new NetworkChangeReceiver();
        // One receiver handles two actions: connectivity changes and location providers being
        // switched on or off. The single unregisterReceiver call in onDestroy removes both
        // registrations, because unregistering drops every filter registered for that receiver.
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerReceiver(networkChangeReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        // A banner 50dp high that uses the ad unit id from the facebookBanner string resource. It
        // is added to banner_container and then loaded.
        adView = new AdView(this, getString(R.string.facebookBanner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        // Declared final because the search and clear listeners are anonymous inner classes that
        // read it.
        final EditText txt_search_places=(EditText)findViewById(R.id.txt_search_places);
            txt_search_places.setBackgroundColor(Color.WHITE);
            ImageView imgSearch=(ImageView)findViewById(R.id.img_search);
            imgSearch.setBackgroundColor(Color.WHITE);
            imgSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any text of length 1 or more is accepted, including spaces only. The typed
                    // text is sent as both place and cat. marker is left as it is, so it keeps the
                    // previous tile's bitmap, or null if no tile was tapped.
                    if(txt_search_places.getText().length()>=1){
                        sendIntent(txt_search_places.getText().toString(), txt_search_places.getText().toString());
                    }else{
                        // Empty box: only a toast is shown, nothing is launched and adid is left
                        // unchanged.
                        Toast.makeText(context,"Please Select Place",Toast.LENGTH_SHORT).show();

                        }

                }

            });
        ImageView imgCross=(ImageView)findViewById(R.id.img_cross);
            imgCross.setBackgroundColor(Color.WHITE);
            imgCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Only clears the box. Nothing is launched and marker is untouched.
                   txt_search_places.setText("");

                }
            });
            ImageView img_airport = (ImageView) findViewById(R.id.img_airpot);
            img_airport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendIntent("airport", "airport");
                    // startActivity returns before the target activity is created, so marker,
                    // assigned right after, is already set when the next screen starts. The same
                    // holds for every tile below.
                    marker = BitmapFactory.decodeResource(getResources(), R.drawable.airport_marker);
                }
            });
        ImageView imgAtm=(ImageView)findViewById(R.id.img_atm);
        imgAtm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this tile goes through sendIntentF, so an ATM search can be held back
                // behind a Facebook interstitial. All other tiles launch at once and request the
                // AdsManager ad afterwards. Example: with an interstitial loaded, sendIntentF
                // returns right after requesting the ad, this line then sets marker, and
                // CheckPlasesActivity starts only once the ad is dismissed.
                sendIntentF("ATMs", "atm");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.atm_marker);
            }
        });
        ImageView img_bakery=(ImageView)findViewById(R.id.img_bakery);
        img_bakery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntent("bakery", "bakery");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.bakery_marker);
            }
        });
        ImageView img_bank=(ImageView)findViewById(R.id.img_bank);
        img_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntent("bank", "bank");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.bank_marker);
            }
        });
        ImageView img_boutique=(ImageView)findViewById(R.id.img_boutique);
        img_boutique.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // place is the broader label and cat the specific type. The boutique and jewelry
                // tiles both send "shopping centers", while the shopping tile sends "Shopping
                // centers" with a capital S. The strings are passed exactly as written.
                sendIntent("shopping centers", "boutique");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.boutique_marker);
            }
        });
        ImageView img_cafe=(ImageView)findViewById(R.id.img_cafe);
        img_cafe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntent("Restaurants", "cafe");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.cafe_marker);
            }
        });
        ImageView img_casino=(ImageView)findViewById(R.id.img_casino);
        img_casino.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The casino and club tiles both send place "nightlife", so only cat tells them
                // apart.
                sendIntent("nightlife", "casino");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.casino_marker);
            }
        });
        ImageView img_church=(ImageView)findViewById(R.id.img_chourch);
        img_church.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntent("church", "church");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.church_marker);
            }
        });
        ImageView img_club=(ImageView)findViewById(R.id.img_club);
        img_club.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntent("nightlife", "club");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.club_marker);
            }
        });
        ImageView img_college=(ImageView)findViewById(R.id.img_college);
        img_college.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntent("college", "college");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.college_marker);
            }
        });
        ImageView img_firestation=(ImageView)findViewById(R.id.img_firestation);
        img_firestation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntent("fire station", "fire station");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.fire_marker);
            }
        });
        ImageView img_gym=(ImageView)findViewById(R.id.img_gym);
        img_gym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntent("GYMs", "gym");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.gym_marker);
            }
        });
        ImageView img_hospital=(ImageView)findViewById(R.id.img_hospital);
        img_hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntent("Hospitals & clinics", "hospital");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.hospital_marker);
            }
        });
        ImageView img_jewelry=(ImageView)findViewById(R.id.img_jewelry);
        img_jewelry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntent("shopping centers", "jewelry");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.jewelry_marker);
            }
        });
        ImageView img_medical_store=(ImageView)findViewById(R.id.img_madical_store);
        img_medical_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntent("Pharmacies", "medical store");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.medical_marker);
            }
        });
        ImageView img_mobile_shop=(ImageView)findViewById(R.id.img__mobile_shop);
        img_mobile_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntent("Mobile shops", "mobile shop");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.mobile_marker);
            }
        });
        ImageView img_mosque=(ImageView)findViewById(R.id.img_mosque);
        img_mosque.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntent("mosque", "mosque");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.mosque_marker);
            }
        });
        ImageView img_park=(ImageView)findViewById(R.id.img_park);
        img_park.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntent("Parks", "park");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.park_marker);
            }
        });
        ImageView img_petrol_pump=(ImageView)findViewById(R.id.img_patrol_pump);
        img_petrol_pump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntent("Petrol pumps", "petrol pump");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.petrol_marker);
            }
        });
        ImageView img_police=(ImageView)findViewById(R.id.img_police);
        img_police.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntent("police station", "police station");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.police_marker);
            }
        });
        ImageView img_post_office=(ImageView)findViewById(R.id.img_post_office);
        img_post_office.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntent("post office", "post office");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.post_marker);
            }
        });
        ImageView img_railway=(ImageView)findViewById(R.id.img_railway);
        img_railway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntent("railway station", "railway station");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.railway_marker);
            }
        });
        ImageView img_salon=(ImageView)findViewById(R.id.img_salon);
        img_salon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntent("Beauty Salons", "salon");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.salon_marker);
            }
        });
        ImageView img_school=(ImageView)findViewById(R.id.img_school);
        img_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntent("School", "school");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.school_marker);
            }
        });
        ImageView img_hotel=(ImageView)findViewById(R.id.img_hotel);
        img_hotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntent("Hotels", "hotel");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.hotel_marker);
            }
        });
        ImageView img_shopping=(ImageView)findViewById(R.id.img_shopping);
        img_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntent("Shopping centers", "shopping mall");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.shopping_marker);
            }
        });
        ImageView img_university=(ImageView)findViewById(R.id.img_university);
        img_university.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntent("university", "university");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.university_marker);
            }
        });
        ImageView img_zoo=(ImageView)findViewById(R.id.img_zoo);
        img_zoo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIntent("zoo", "zoo");
                marker= BitmapFactory.decodeResource(getResources(), R.drawable.zoo_marker);
            }
        });
    }
    /**
     * Builds the Intent with the three extras the next screen reads: place, location and cat. Then
     * it sets adid and asks the AdsManager singleton to show its ad. The ad request is made on
     * every call, whatever the category or whether the text came from the search box.
     */
    public void sendIntent(String place,String cat){
        Intent sendIntent = new Intent(context, CheckPlasesActivity.class);
        sendIntent.putExtra("place",place);
        sendIntent.putExtra("location",location);
        sendIntent.putExtra("cat",cat);
        startActivity(sendIntent);
        // Set after startActivity. The next screen is created later, so by then adid already reads
        // 1.
        adid=1;
        AdsManager.getInstance().AdShow(context);
    }
    /**
     * Facebook-interstitial variant of sendIntent with the same three extras. If the interstitial
     * is loaded, the ad is shown and the launch moves into its dismissal callback, which also
     * requests the next interstitial. Otherwise the screen opens at once with no ad and no reload.
     * Both branches leave adid at 0, but the first does so only once the user dismisses the ad.
     */
    public void sendIntentF(final String place, final String cat){
        if(FacebookAdsManager.getInstance().getmInterstitialAd().isAdLoaded()){
            FacebookAdsManager.getInstance().AdShow(context);

            // Installs this listener on the interstitial held by the FacebookAdsManager singleton.
            // place and cat are final so this anonymous class can capture them.
            FacebookAdsManager.getInstance().getmInterstitialAd().setAdListener(new AbstractAdListener(){
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    super.onInterstitialDismissed(ad);
                    // Built inside the callback so nothing launches while the ad is on screen. If
                    // the ad is never dismissed, CheckPlasesActivity is never opened from this
                    // tap.
                    Intent sendIntent = new Intent(context, CheckPlasesActivity.class);
                    sendIntent.putExtra("place",place);
                    sendIntent.putExtra("location",location);
                    sendIntent.putExtra("cat",cat);
                    startActivity(sendIntent);
                adid=0;
                    // Requests a new interstitial through the manager after the launch, using this
                    // activity as the context.
                    FacebookAdsManager.getInstance().loadAdmobInterstitialAds(context);
                }
            });

        }else{
            // No loaded ad: the same extras as the callback path are sent, and the screen opens at
            // once without any ad call.
            Intent sendIntent = new Intent(context, CheckPlasesActivity.class);
            sendIntent.putExtra("place",place);
            sendIntent.putExtra("location",location);
            sendIntent.putExtra("cat",cat);
            startActivity(sendIntent);
            adid=0;

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The receiver was registered on this activity's context, so it must be unregistered here.
        // Otherwise Android reports the registration as leaked when the activity is destroyed.
        unregisterReceiver(networkChangeReceiver);
        // Releases the banner created in onCreate, after the receiver has been removed.
        adView.destroy();
    }
}
