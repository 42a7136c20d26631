package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Baidu map (a native renderer): keeps the markers drawn and the camera. */
public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    final List<Marker> overlays = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus.Builder().target(new LatLng(39.915119, 116.403963)).build();
    private OnMapStatusChangeListener statusListener;
    private OnMapLoadedCallback loadedCallback;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    // Touches, as the renderer reports them.
    public void tapMarker(Marker marker) {
        markerClickListener.onMarkerClick(marker);
    }

    public void tapMap(LatLng latLng) {
        mapClickListener.onMapClick(latLng);
    }

    void loaded() {
        loadedCallback.onMapLoaded();
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        overlays.add(marker);
        return marker;
    }

    public List<Marker> getOverlays() {
        return new ArrayList<>(overlays);
    }

    /**
     * In this stub the status is set at once and only onMapStatusChangeFinish is called, within
     * the same call; the real map takes a MapStatusUpdate and moves the camera through its
     * renderer.
     */
    public void setMapStatus(MapStatus update) {
        mapStatus = update;
        statusListener.onMapStatusChangeFinish(mapStatus);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void hideInfoWindow() {
    }
}
