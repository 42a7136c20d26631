/*
 * Shows a Baidu map on which the user drops marks with a remark at the map centre, or deletes
 * them, and stores each mark as a LatLngInfo row in Realm. Once location permissions are granted,
 * a LocationClient reports the device position every 8 s. Each fix is saved to preferences and
 * recentres the map under a current-location marker. Each finished pan updates target and starts a
 * reverse geocode that fills the address line. Saved marks are redrawn when the map loads. The
 * text of tvModify selects the mode: add at target, or delete the last clicked marker. That work
 * runs directly, or after a rewarded video through onVideoComplete.
 */
package com.seldedex.toutiao.map;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.seldedex.toutiao.R;
import com.seldedex.toutiao.config.LatLngInfo;
import com.seldedex.toutiao.dialog.TipDialog;
import com.seldedex.toutiao.utils.PreferencesUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class MarkActivity extends GroMoreBaseActivity implements View.OnClickListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener {


    private ImageView centerMark;
    private MapView mapview;
    private BaiduMap mBaiduMap;

    /**
     * Created with the activity. Its results only arrive in onGetReverseGeoCodeResult after
     * onCreate registers this activity as listener, and it is destroyed in onDestroy.
     */
    GeoCoder geoCoder = GeoCoder.newInstance();

    private LocationClient mLocationClient;
    private TextView tvAddress;
    private EditText etRemark;
    /**
     * Map centre where the next mark is placed. It starts as the initial map centre and is
     * replaced whenever a pan or zoom finishes.
     */
    private LatLng target;
    /**
     * The current-location marker. moveMarkerTo removes it before adding a new one, so at most one
     * is on the map.
     */
    private Marker mLocationMarker;
    private TextView tvModify;
    private Realm mRealm;
    /**
     * When true, a tvModify click goes through the rewarded-ad path, and the add or delete happens
     * in onVideoComplete instead of onClick.
     */
    private boolean isLoadAD = false;

    /**
     * Every mark added from Realm or by the user. Deletion scans it for markers at the clicked
     * position.
     */
    ArrayList<Marker> markers = new ArrayList<>();
    /**
     * Icon for the next mark, chosen by the tip buttons. The default is the same icon tip7
     * selects.
     */
    private int res = R.mipmap.sign7_2x;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized before the layout containing the MapView is inflated.
        SDKInitializer.initialize(getApplicationContext());
        // The privacy agreement is set before any LocationClient is constructed in onGranted.
        LocationClient.setAgreePrivacy(true);
        setContentView(R.layout.activity_mark);
        // Kept open for the activity's lifetime and closed in onDestroy.
        mRealm = Realm.getDefaultInstance();
        findViewById(R.id.imgLocation).setOnClickListener(this);
        findViewById(R.id.tvModify).setOnClickListener(this);
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.tip1).setOnClickListener(this);
        findViewById(R.id.tip2).setOnClickListener(this);
        findViewById(R.id.tip3).setOnClickListener(this);
        findViewById(R.id.tip4).setOnClickListener(this);
        findViewById(R.id.tip5).setOnClickListener(this);
        findViewById(R.id.tip6).setOnClickListener(this);
        findViewById(R.id.tip7).setOnClickListener(this);
        mapview = findViewById(R.id.mapview);
        centerMark = findViewById(R.id.centerMark);
        tvAddress = findViewById(R.id.tvAddress);
        etRemark = findViewById(R.id.etRemark);
        tvModify = findViewById(R.id.tvModify);
        mBaiduMap = mapview.getMap();
        target = mBaiduMap.getMapStatus().target;
        // The location client exists only after permission is granted. Otherwise mLocationClient
        // stays null, and onResume and onPause skip it.
        PermissionUtils.permission(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        try {
                            // If construction throws, the exception is only printed.
                            mLocationClient = new LocationClient(getApplicationContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LocationClientOption option = new LocationClientOption();
                        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                        option.setCoorType("bd09ll");//设置返回值的坐标类型。
                        // Every fix calls moveMarkerTo, so while the client runs the map is
                        // recentred about every 8 s, including after a manual pan.
                        option.setScanSpan(8000);//设置发起定位请求的时间间隔，单位毫秒
                        option.setIsNeedAddress(true);//设置定位结果是否包含地址信息。
                        option.setOpenGps(true);//设置是否使用GPS
                        option.setWifiCacheTimeOut(5 * 60 * 1000);//可选，设置wifi缓存超时时间
                        option.SetIgnoreCacheException(false);//可选，设置是否收集Crash信息，默认收集，即参数为false
                        option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
                        mLocationClient.setLocOption(option);
                        mLocationClient.registerLocationListener(new MyLocationListener());
                        mLocationClient.start();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

                    }
                })
                .request();
        mBaiduMap.setOnMapLoadedCallback(this);
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setOnMapStatusChangeListener(this);
        geoCoder.setOnGetGeoCodeResultListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Null until permission is granted. Restarts updates that onPause stopped.
        if (ObjectUtils.isNotEmpty(mLocationClient)) {
            //开启定位
            mLocationClient.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ObjectUtils.isNotEmpty(mLocationClient)) {
            //关闭定位
            mLocationClient.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        geoCoder.destroy();
        mapview.onDestroy();
        mRealm.close();
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    /**
     * Only the final position after a pan or zoom is kept as target; this is where a new mark will
     * go, and until the first change finishes target is the map's starting centre.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        target = mapStatus.target;
        // The address arrives asynchronously in onGetReverseGeoCodeResult, so tvAddress briefly
        // shows the previous place.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(target));

    }

    @Override
    public void onMapLoaded() {

        // Redraws every saved mark. The extra-info bundle carries res and remark, which
        // onMarkerClick and the delete path read back.
        RealmResults<LatLngInfo> results = mRealm.where(LatLngInfo.class).findAll();
        if (ObjectUtils.isNotEmpty(results)) {
            for (LatLngInfo result : results) {
                Bundle bundle = new Bundle();
                bundle.putInt("res", result.getRes());
                bundle.putString("remark", result.getRemark());
                MarkerOptions options = new MarkerOptions().position(new LatLng(result.getLat(), result.getLng())).extraInfo(bundle).icon(BitmapDescriptorFactory.fromResource(result.getRes()));
                Marker marker = (Marker) mBaiduMap.addOverlay(options);
                markers.add(marker);
            }
        }
    }

    /**
     * Last marker with extra info that was tapped. The delete branches read its bundle and
     * position.
     */
    Marker clickMarker;

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The current-location marker has no extra info, so taps on it are ignored. Returning
        // false leaves the map's default handling in place.
        if (marker.getExtraInfo() == null) return false;
        clickMarker = marker;
        Bundle bundle = marker.getExtraInfo();
        etRemark.setText(bundle.getString("remark", ""));
        // This text is itself the mode flag: onClick and onVideoComplete compare tvModify's text
        // with the add label to choose add or delete.
        tvModify.setText("删除标记");

        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map returns to add mode and restores the button style. The remark text is
        // kept.
        mBaiduMap.hideInfoWindow();
        tvModify.setText("添加标记");
        tvModify.setTextColor(ContextCompat.getColor(MarkActivity.this, R.color.btnBlack));
        tvModify.setBackgroundResource(R.drawable.btn_bg);
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A non-null result with an error still reaches setText after the toast. Only a null
        // result stops here.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(MarkActivity.this, "找不到该地址!", Toast.LENGTH_SHORT).show();
            if (reverseGeoCodeResult == null) return;
        }
        tvAddress.setText(reverseGeoCodeResult.getAddress());
    }

    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Coordinates are saved as strings so the location button can recentre later without
            // waiting for a new fix.
            tvAddress.setText(location.getAddrStr());
            PreferencesUtil.putString("lat", String.valueOf(location.getLatitude()));
            PreferencesUtil.putString("lng", String.valueOf(location.getLongitude()));
            moveMarkerTo(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * Removes the old location marker, centres the map on the point at zoom 18, then adds a fresh
     * location marker there.
     */
    private void moveMarkerTo(double lat, double lng) {

        if (ObjectUtils.isNotEmpty(mLocationMarker)) mLocationMarker.remove();

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(lat, lng));
        builder.zoom(18f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(lat, lng)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.crrent_loc_2x));
        mLocationMarker = (Marker) mBaiduMap.addOverlay(options);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgLocation:
                String lat = PreferencesUtil.getString("lat", "");
                String lng = PreferencesUtil.getString("lng", "");
                // Preferences are empty until the first fix arrives. The early return also skips
                // the centreMark update at the end.
                if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) return;
                moveMarkerTo(Double.parseDouble(lat), Double.parseDouble(lng));
                break;
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvModify:
                // An empty remark blocks both adding and deleting.
                if (TextUtils.isEmpty(etRemark.getText())) {
                    ToastUtils.showShort("请添加备注");
                    return;
                }
                // isShowTip is set before the dialog opens. Later clicks skip the dialog and go
                // straight to loadRewardAdWithCallback.
                if (isLoadAD) {
                    mAdUnitId = PositionId.MARK_REWARD_POS_ID;
                    if (isShowTip) {
                        loadRewardAdWithCallback();
                    } else {
                        isShowTip = true;
                        new XPopup.Builder(this)
                                .dismissOnTouchOutside(false)
                                .asCustom(new TipDialog(MarkActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        loadRewardAdWithCallback();
                                    }
                                }))
                                .show();
                    }
                } else {
                    // Add mode: the marker goes on the map at once. The row is written on a
                    // background thread with copyToRealmOrUpdate, and its fields match what
                    // onMapLoaded reads back.
                    if (tvModify.getText().toString().equals("添加标记")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("res", res);
                        bundle.putString("remark", etRemark.getText().toString());
                        MarkerOptions options = new MarkerOptions()
                                .position(target).extraInfo(bundle).icon(BitmapDescriptorFactory.fromResource(res));
                        Marker marker = (Marker) mBaiduMap.addOverlay(options);
                        markers.add(marker);

                        LatLngInfo info = new LatLngInfo(target.latitude, target.longitude, res, etRemark.getText().toString());
                        mRealm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.copyToRealmOrUpdate(info);
                            }
                        });
                    } else {
                        // Delete mode: every marker in the list at exactly the clicked latitude
                        // and longitude is removed. Realm rows are deleted only where res, lat and
                        // lng all equal the clicked marker's values.
                        Bundle bundle = clickMarker.getExtraInfo();
                        LatLng latLng = clickMarker.getPosition();

                        for (Marker marker : markers) {
                            LatLng position = marker.getPosition();
                            if (position.latitude == latLng.latitude && position.longitude == latLng.longitude) {
                                marker.remove();
                            }
                        }
                        mRealm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                RealmResults<LatLngInfo> results = realm.where(LatLngInfo.class).equalTo("res", bundle.getInt("res")).equalTo("lat", latLng.latitude).equalTo("lng", latLng.longitude).findAll();
                                results.deleteAllFromRealm();
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                // views may only be touched on the main thread
                                mBaiduMap.hideInfoWindow();
                                // Back to add mode. This runs only after the Realm delete
                                // succeeds.
                                tvModify.setText("添加标记");
                                tvModify.setTextColor(ContextCompat.getColor(MarkActivity.this, R.color.btnBlack));
                                tvModify.setBackgroundResource(R.drawable.btn_bg);
                            }
                        });
                    }
                }
                break;
            case R.id.tip1:
                // Each tip button only changes the icon used for the next mark and for the centre
                // pin.
                res = R.mipmap.sign1_2x;
                break;
            case R.id.tip2:
                res = R.mipmap.sign2_2x;
                break;
            case R.id.tip3:
                res = R.mipmap.sign3_2x;
                break;
            case R.id.tip4:
                res = R.mipmap.sign4_2x;
                break;
            case R.id.tip5:
                res = R.mipmap.sign5_2x;
                break;
            case R.id.tip6:
                res = R.mipmap.sign6_2x;
                break;
            case R.id.tip7:
                res = R.mipmap.sign7_2x;
                break;
        }
        // Previews the chosen icon in the fixed centre pin, which marks where a new mark will
        // land.
        centerMark.setImageResource(res);
    }

    /**
     * Does the same add or delete as onClick's branch without the ad, chosen by tvModify's text in
     * the same way. It reads target, res and the remark as they are now, not as they were at the
     * click.
     */
    @Override
    public void onVideoComplete() {
        super.onVideoComplete();
        if (tvModify.getText().toString().equals("添加标记")) {
            Bundle bundle = new Bundle();
            bundle.putInt("res", res);
            bundle.putString("remark", etRemark.getText().toString());
            MarkerOptions options = new MarkerOptions()
                    .position(target).extraInfo(bundle).icon(BitmapDescriptorFactory.fromResource(res));
            Marker marker = (Marker) mBaiduMap.addOverlay(options);
            markers.add(marker);

            LatLngInfo info = new LatLngInfo(target.latitude, target.longitude, res, etRemark.getText().toString());
            mRealm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(info);
                }
            });
        } else {
            // clickMarker was set by the last onMarkerClick that switched to delete mode.
            Bundle bundle = clickMarker.getExtraInfo();
            LatLng latLng = clickMarker.getPosition();

            // Markers are matched by exact double equality of their coordinates, so several marks
            // at one point are all removed.
            for (Marker marker : markers) {
                LatLng position = marker.getPosition();
                if (position.latitude == latLng.latitude && position.longitude == latLng.longitude) {
                    marker.remove();
                }
            }
            mRealm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<LatLngInfo> results = realm.where(LatLngInfo.class).equalTo("res", bundle.getInt("res")).equalTo("lat", latLng.latitude).equalTo("lng", latLng.longitude).findAll();
                    results.deleteAllFromRealm();
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    // views may only be touched on the main thread
                    mBaiduMap.hideInfoWindow();
                    tvModify.setText("添加标记");
                    tvModify.setTextColor(ContextCompat.getColor(MarkActivity.this, R.color.btnBlack));
                    tvModify.setBackgroundResource(R.drawable.btn_bg);
                }
            });
        }
    }
}
