package com.evrofen.ibangandroid.utils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

public class LocationUtil {
    /** The user's location, set by MainActivity.onLocationChanged; null until a fix comes. */
    public static LatLng latLng;

    /** The distance from the user's location to the shop, as text; empty while no location is known. */
    public static String fromMedistance(LatLng shop) {
        if (latLng == null) {
            return "";
        }
        float metres = AMapUtils.calculateLineDistance(latLng, shop);
        if (metres < 1000) {
            return (int) metres + "m";
        }
        return String.format("%.1fkm", metres / 1000);
    }
}
