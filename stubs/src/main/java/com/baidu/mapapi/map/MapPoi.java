package com.baidu.mapapi.map;

/** Stand-in for a Baidu point of interest on the map; this map shows none. */
public class MapPoi {
}
