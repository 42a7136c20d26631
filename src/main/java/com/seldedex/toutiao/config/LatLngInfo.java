/*
 * A Realm model row for one map mark, holding its latitude, longitude, icon resource id and remark
 * text.
 */
package com.seldedex.toutiao.config;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

/** A saved mark: its point, its icon resource and the user's remark. */
public class LatLngInfo extends RealmObject {

    @PrimaryKey
    private String id = UUID.randomUUID().toString();
    private double lat;
    private double lng;
    private int res;
    private String remark;

    public LatLngInfo() {
    }

    public LatLngInfo(double lat, double lng, int res, String remark) {
        this.lat = lat;
        this.lng = lng;
        this.res = res;
        this.remark = remark;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getRes() {
        return res;
    }

    public String getRemark() {
        return remark;
    }
}
