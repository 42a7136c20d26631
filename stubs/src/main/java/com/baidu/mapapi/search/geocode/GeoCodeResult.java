package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for a Baidu forward geocoding result; this geocoder only answers reverse look-ups. */
public class GeoCodeResult extends SearchResult {
}
