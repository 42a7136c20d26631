package com.baidu.mapapi.map;

/** Stand-in for the Baidu camera move factory; a move is given as the status it ends at. */
public class MapStatusUpdateFactory {

    public static MapStatus newMapStatus(MapStatus mapStatus) {
        return mapStatus;
    }
}
