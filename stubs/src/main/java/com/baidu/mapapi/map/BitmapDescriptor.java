package com.baidu.mapapi.map;

/** Stand-in for a Baidu marker icon: the drawable resource it shows. */
public class BitmapDescriptor {

    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
