package com.baidu.mapapi.search.geocode;

/** Stand-in for the Baidu geocoder's answer listener. */
public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult geoCodeResult);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult);
}
