/*
 * Robolectric tests that drive MarkActivity through the stubbed Baidu map, location client and
 * geocoder and the in-memory Realm. Each test opens the screen with open, sets the device position
 * with deviceAt, and advances the paused main looper with idle, so posted location fixes, geocoder
 * answers and map callbacks run before the asserts. Helpers press views, pan or tap the map as a
 * user would, and drawn picks the markers with a given icon from a copy of the map's overlays.
 */
package com.seldedex.toutiao.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.seldedex.toutiao.R;
import com.seldedex.toutiao.config.LatLngInfo;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MarkActivityTest {

    /**
     * BEIJING and TOWER are the points the geocoder stub knows, so they resolve to its two
     * addresses; NOWHERE lies far more than a kilometre from both and gets no address.
     */
    private static final LatLng BEIJING = new LatLng(39.915119, 116.403963);
    private static final LatLng TOWER = new LatLng(23.112223, 113.331084);
    private static final LatLng NOWHERE = new LatLng(45.0, 90.0);

    private ActivityController<MarkActivity> controller;
    private MarkActivity activity;
    private BaiduMap map;

    /**
     * With granted false no permission is granted; grants stay on the application, so an
     * open(true) later in the same test sees them.
     */
    private void open(boolean granted) {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup takes the activity through create, start, resume and visible; idle(0) then runs
        // what was posted, such as the map's loaded callback and the first location fix.
        controller = Robolectric.buildActivity(MarkActivity.class).setup();
        activity = controller.get();
        map = ((MapView) activity.findViewById(R.id.mapview)).getMap();
        idle(0);
    }

    /**
     * Runs every main-looper task due within the given seconds; 0 runs only tasks already due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * The location client stub reads this GPS last known location on each fix, so nothing on
     * screen changes until the next fix runs.
     */
    private static void deviceAt(LatLng point) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(point.latitude);
        location.setLongitude(point.longitude);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private void pan(LatLng point) {
        // The map stub reports the change finish to the screen's listener within this call;
        // idle(0) then delivers the geocoder answer it posts.
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).build()));
        idle(0);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    /**
     * Picks an icon tip, types the remark and presses tvModify, which acts as the add button while
     * no mark is selected.
     */
    private void addMark(int tip, String remark) {
        click(tip);
        ((TextView) activity.findViewById(R.id.etRemark)).setText(remark);
        click(R.id.tvModify);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<Marker> drawn(int icon) {
        // getOverlays returns a copy, so the removeIf below leaves the map's own marker list
        // untouched.
        List<Marker> markers = map.getOverlays();
        markers.removeIf(marker -> marker.getIcon().resourceId != icon);
        return markers;
    }

    @Test
    public void openStartsLocationOnlyOnceGranted() {
        deviceAt(BEIJING);
        open(false);
        assertTrue(map.getOverlays().isEmpty());
        open(true);
        assertEquals("北京市东城区东长安街天安门", text(R.id.tvAddress));
        assertEquals(1, drawn(R.mipmap.crrent_loc_2x).size());
    }

    @Test
    public void followTheDeviceUntilPaused() {
        deviceAt(BEIJING);
        open(true);
        addMark(R.id.tip2, "家");
        deviceAt(TOWER);
        // The client repeats fixes every scan span, so eight seconds must cover at least one
        // repeat; it moves the camera to the tower at zoom 18 while the home mark stays drawn
        // once.
        idle(8);
        assertEquals("广东省广州市海珠区阅江西路222号广州塔", text(R.id.tvAddress));
        assertEquals(18f, map.getMapStatus().zoom, 0);
        assertEquals(1, drawn(R.mipmap.crrent_loc_2x).size());
        assertEquals(1, drawn(R.mipmap.sign2_2x).size());
        // Tapping the current-position marker must not select it as a saved mark, so the button
        // stays in add mode.
        map.tapMarker(drawn(R.mipmap.crrent_loc_2x).get(0));
        assertEquals("添加标记", text(R.id.tvModify));

        // While paused no fix moves the camera, even after 16 seconds; resume restarts location
        // and its first fix brings the camera back to Beijing.
        controller.pause();
        deviceAt(BEIJING);
        idle(16);
        assertEquals(TOWER.latitude, map.getMapStatus().target.latitude, 0);
        controller.resume();
        idle(0);
        assertEquals(BEIJING.latitude, map.getMapStatus().target.latitude, 0);
    }

    @Test
    public void savedMarksAreDrawnWhenTheMapLoads() {
        Realm.getDefaultInstance().copyToRealmOrUpdate(new LatLngInfo(BEIJING.latitude, BEIJING.longitude, R.mipmap.sign1_2x, "一"));
        Realm.getDefaultInstance().copyToRealmOrUpdate(new LatLngInfo(TOWER.latitude, TOWER.longitude, R.mipmap.sign5_2x, "五"));
        open(true);
        assertEquals("一", drawn(R.mipmap.sign1_2x).get(0).getExtraInfo().getString("remark"));
        assertEquals(TOWER.longitude, drawn(R.mipmap.sign5_2x).get(0).getPosition().longitude, 0);
    }

    @Test
    public void panShowsTheAddressOrATip() {
        open(true);
        pan(TOWER);
        assertEquals("广东省广州市海珠区阅江西路222号广州塔", text(R.id.tvAddress));
        pan(NOWHERE);
        assertEquals("找不到该地址!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addMarkWithTheChosenIconOnlyWithARemark() {
        open(true);
        addMark(R.id.tip4, "");
        assertEquals("请添加备注", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText());
        assertTrue(map.getOverlays().isEmpty());
        assertEquals(R.mipmap.sign4_2x, shadowOf(((ImageView) activity.findViewById(R.id.centerMark)).getDrawable()).getCreatedFromResId());
        addMark(R.id.tip1, "未移动");
        assertEquals(1, drawn(R.mipmap.sign1_2x).size());

        pan(TOWER);
        addMark(R.id.tip3, "塔下");
        Marker marker = drawn(R.mipmap.sign3_2x).get(0);
        assertEquals(TOWER.latitude, marker.getPosition().latitude, 0);
        assertEquals("塔下", marker.getExtraInfo().getString("remark"));
        // Index 1 is the second row added, the tower mark: the Realm stub appends each new row to
        // its table list in insertion order.
        LatLngInfo row = Realm.getDefaultInstance().where(LatLngInfo.class).findAll().get(1);
        assertEquals(TOWER.longitude, row.getLng(), 0);
        assertEquals("塔下", row.getRemark());
    }

    @Test
    public void selectDeleteAndLeaveDeleteMode() {
        open(true);
        pan(TOWER);
        addMark(R.id.tip1, "一");
        addMark(R.id.tip2, "二");
        pan(BEIJING);
        addMark(R.id.tip1, "远");

        Marker two = drawn(R.mipmap.sign2_2x).get(0);
        map.tapMarker(two);
        assertEquals("二", text(R.id.etRemark));
        assertEquals("删除标记", text(R.id.tvModify));
        // A tap on empty map clears the selection and returns the button to add mode.
        map.tapMap(NOWHERE);
        assertEquals("添加标记", text(R.id.tvModify));

        // Every mark drawn at the point goes, but only the rows with its icon.
        map.tapMarker(two);
        // Worked count: before the delete there are three markers and three rows; after it one
        // marker, the Beijing sign1, and two rows, both sign1, because the tower's sign1 row is
        // kept.
        click(R.id.tvModify);
        assertEquals("添加标记", text(R.id.tvModify));
        assertEquals(BEIJING.latitude, drawn(R.mipmap.sign1_2x).get(0).getPosition().latitude, 0);
        assertEquals(1, map.getOverlays().size());
        List<LatLngInfo> rows = Realm.getDefaultInstance().where(LatLngInfo.class).findAll();
        assertEquals(2, rows.size());
        for (LatLngInfo row : rows) assertEquals(R.mipmap.sign1_2x, row.getRes());
    }

    @Test
    public void locationButtonReturnsToTheLastFix() {
        open(true);
        pan(TOWER);
        click(R.id.imgLocation);
        assertEquals(TOWER.latitude, map.getMapStatus().target.latitude, 0);

        deviceAt(BEIJING);
        controller.pause().resume();
        idle(0);
        controller.pause();
        pan(TOWER);
        click(R.id.imgLocation);
        assertEquals(BEIJING.latitude, map.getMapStatus().target.latitude, 0);
    }

    @Test
    public void backClosesTheScreen() {
        open(true);
        click(R.id.imgBack);
        assertTrue(activity.isFinishing());
    }
}
