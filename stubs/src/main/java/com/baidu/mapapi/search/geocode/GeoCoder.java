package com.baidu.mapapi.search.geocode;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu geocoding server: answers a reverse look-up with the nearest of a few real
 * places within a kilometre, else RESULT_NOT_FOUND.
 */
public class GeoCoder {

    private static final Object[][] PLACES = {
            {39.915119, 116.403963, "北京市东城区东长安街天安门"},
            {23.112223, 113.331084, "广东省广州市海珠区阅江西路222号广州塔"},
    };
    private static final float MAX_METRES = 1000;

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.address = addressOf(option.location.latitude, option.location.longitude);
        if (result.address == null) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetReverseGeoCodeResult(result);
            }
        });
    }

    /** The address of the nearest known place within MAX_METRES of the point, else null. */
    public static String addressOf(double lat, double lng) {
        String address = null;
        float best = MAX_METRES;
        float[] metres = new float[1];
        for (Object[] place : PLACES) {
            Location.distanceBetween(lat, lng, (double) place[0], (double) place[1], metres);
            if (metres[0] <= best) {
                best = metres[0];
                address = (String) place[2];
            }
        }
        return address;
    }
}
