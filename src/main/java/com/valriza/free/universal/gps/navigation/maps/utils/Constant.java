package com.valriza.free.universal.gps.navigation.maps.utils;

import android.location.Location;

public class Constant {
    /**
     * The splash screen's location fix, the centre of every nearby search.
     */
    public static Location current_location;
}
