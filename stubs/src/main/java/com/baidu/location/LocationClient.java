package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.geocode.GeoCoder;

/**
 * Stand-in for the Baidu location client (a device): while started, reports the last known position
 * from Android's LocationManager, taken as bd09ll, at start and every scan span.
 */
public class LocationClient {

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private BDAbstractLocationListener listener;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            Location location = locationManager.getLastKnownLocation(option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                String address = option.isNeedAddress ? GeoCoder.addressOf(location.getLatitude(), location.getLongitude()) : null;
                listener.onReceiveLocation(new BDLocation(location.getLatitude(), location.getLongitude(), address));
            }
            if (option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Does nothing in this stub; the real Baidu SDK records the user's privacy consent here, which
     * it needs before a location client may be used.
     */
    public static void setAgreePrivacy(boolean agree) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    public void stop() {
        handler.removeCallbacks(fix);
    }
}
