/*
 * Robolectric tests that start MainActivity and drive its home fragment against the local
 * AppServer started in setUp. startHome stores the controller and activity in fields, so each new
 * start replaces them and later lookups reach the newest screen. Time moves only through idleFor
 * and waitFor, which run the paused main looper. Each assertion therefore follows enough idling
 * for posted work and server answers to land.
 */
package com.sl.sellmachine;

import static com.sl.sellmachine.AppTestSupport.click;
import static com.sl.sellmachine.AppTestSupport.idleFor;
import static com.sl.sellmachine.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import appserver.AppServer;
import com.amap.api.location.AMapLocation;
import com.sl.sellmachine.activity.BalanceListActivity;
import com.sl.sellmachine.activity.LoginActivity;
import com.sl.sellmachine.activity.MainActivity;
import com.sl.sellmachine.activity.SellMachineListActivity2;
import com.sl.sellmachine.data.DataHandle;
import com.sl.sellmachine.db.SQLiteDataBaseManager;
import com.sl.sellmachine.fragment.MainHomeFragment;
import com.sl.sellmachine.http.retrofit.Api;
import com.sl.sellmachine.model.User;
import com.sl.sellmachine.ui.adview.HomeAdView50;
import com.sl.sellmachine.ui.pulltorefresh.PullToRefreshScrollView;
import com.sl.sellmachine.ui.quickadapter.QuickAdapter;
import com.sl.sellmachine.util.SPUtil;
import com.xr.gyqb.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's jobs, started from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * These are the four permissions the home screen requests at start, in the order the request
     * lists them.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Intent extra that carries the requested permission names in the recorded permission request.
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    /**
     * Runs MainActivity through create, start and resume, then returns the fragment in
     * R.id.content as the home fragment.
     */
    private MainHomeFragment startHome() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return (MainHomeFragment) activity.getFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * Puts a stored user with id 7 in the local database before the home screen starts; the
     * permission, location and update tests use it.
     */
    private void storeUser() {
        User user = new User();
        user.setUserId(7);
        new SQLiteDataBaseManager(app).insertUserInfo2(user);
    }

    private ListView list() {
        return activity.findViewById(R.id.noscrolllistview);
    }

    /**
     * Clears the adapter, so a later count proves the list was filled again rather than left over
     * from start-up.
     */
    private void emptyList() {
        ((QuickAdapter<?>) list().getAdapter()).clear();
    }

    /** A drag on the pull-to-refresh view; the scroll of the last refresh ends first, as a drawn frame ends it. */
    private void pull(float fromY, float toY) {
        // Lets delayed work from the previous refresh finish before the new drag.
        idleFor(300);
        PullToRefreshScrollView view = activity.findViewById(R.id.pulltorefreshscrollview);
        view.getRefreshableView().computeScroll();
        // Sends down, two moves and up 10 ms apart, all at x=50; a drag from 10 to 400 passes
        // through 205.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void bannerTurnsPagesWhileShownAndTapGivesItsPosition() {
        startHome();
        // Lets start-up work and the first load settle.
        idleFor(500);
        HomeAdView50 banner = activity.findViewById(R.id.advert_view);
        assertTrue(banner.isFlipping());
        assertEquals(0, banner.getDisplayedChild());
        // Robolectric's window reports itself gone; a device tells the banner its window is shown.
        banner.dispatchWindowVisibilityChanged(View.VISIBLE);
        // After 3000 ms of idling the banner has advanced exactly one page, from 0 to 1.
        idleFor(3000);
        assertEquals(1, banner.getDisplayedChild());

        List<Integer> taps = new ArrayList<>();
        // The callback receives the index of the tapped child.
        banner.setCallback(taps::add);
        banner.getChildAt(1).performClick();
        assertEquals(List.of(1), taps);

        // Destroying the screen must stop the flipping.
        controller.pause().stop().destroy();
        assertFalse(banner.isFlipping());
    }

    @Test
    public void pullDownAtTopReloadsListAndPullUpAtBottomEndsRefresh() {
        startHome();
        idleFor(500);
        ScrollView scroll = ((PullToRefreshScrollView) activity.findViewById(R.id.pulltorefreshscrollview)).getRefreshableView();
        pull(10, 400);
        // Pulling down at the top empties the adapter at once.
        assertEquals(0, list().getAdapter().getCount());
        idleFor(500);
        // Half a second later the server's answer has filled two rows.
        assertEquals(2, list().getAdapter().getCount());

        // Scrolling far past the end pins the view at the bottom, where a pull up must leave the
        // list as it is.
        scroll.scrollTo(0, 100000);
        pull(400, 10);
        assertEquals(2, list().getAdapter().getCount());
        scroll.scrollTo(0, 0);
        pull(10, 400);
        assertEquals(0, list().getAdapter().getCount());
        // The reload's result arrives after the screen has closed.
        controller.pause().stop().destroy();
        // Idling after destroy runs the late answer against a closed screen, and the test passes
        // only if nothing throws.
        idleFor(500);
    }

    @Test
    public void locatedCityIsStoredShownAndLoadsListUnlessCityKnown() {
        // With all four permissions granted, the fragment builds its location client at start.
        shadowOf(app).grantPermissions(PERMISSIONS);
        storeUser();
        MainHomeFragment fragment = startHome();
        assertNotNull(fragment.mLocationClient);
        // The option asks for a single fix that includes an address.
        assertTrue(fragment.mLocationOption.isOnceLocation() && fragment.mLocationOption.isNeedAddress());

        AMapLocation fix = new AMapLocation("gps");
        fix.setCity("杭州市");
        idleFor(500);
        emptyList();
        // Calls the listener directly with a fix that carries only a city name.
        fragment.mLocationListener.onLocationChanged(fix);
        idleFor(500);
        // The located city is stored as city id 5 and shown in the header, and the list reloads
        // with two rows.
        assertEquals(5, SPUtil.get("city_id", 0));
        assertEquals("杭州市", ((TextView) activity.findViewById(R.id.txtCity)).getText().toString());
        assertEquals(2, list().getAdapter().getCount());

        AMapLocation failed = new AMapLocation("gps");
        // A fix with error code 12 resets the header to 定位 but still loads the list.
        failed.setErrorCode(12);
        emptyList();
        fragment.mLocationListener.onLocationChanged(failed);
        idleFor(500);
        assertEquals("定位", ((TextView) activity.findViewById(R.id.txtCity)).getText().toString());
        assertEquals(2, list().getAdapter().getCount());

        // With city_id now stored, a fresh start creates no location client and loads the list
        // directly.
        assertNull(startHome().mLocationClient);
        idleFor(500);
        assertEquals(2, list().getAdapter().getCount());
    }

    @Test
    public void missingPermissionsAreRequestedThenGrantedLocatesAndDeniedLoadsList() {
        storeUser();
        MainHomeFragment fragment = startHome();
        // Without granted permissions, the start requests all four, recorded as an activity
        // started for result.
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getNextStartedActivityForResult().intent.getStringArrayExtra(PERMISSION_NAMES));
        idleFor(500);
        emptyList();
        // Denying only the first permission counts as refusal: the list loads and no location
        // client is created.
        int[] denied = {PackageManager.PERMISSION_DENIED, 0, 0, 0};
        // Request code 2 is the one this test answers for the fragment's request.
        fragment.onRequestPermissionsResult(2, PERMISSIONS, denied);
        idleFor(500);
        assertEquals(2, list().getAdapter().getCount());
        assertNull(fragment.mLocationClient);

        // new int[4] holds four zeros, which all equal PERMISSION_GRANTED, so locating starts.
        fragment.onRequestPermissionsResult(2, PERMISSIONS, new int[4]);
        assertNotNull(fragment.mLocationClient);
    }

    @Test
    public void rationaleDialogAsksAgainOnConfirmAndOnlyClosesOnCancel() {
        storeUser();
        // Marking fine location as needing a rationale makes the start show the explanation dialog
        // instead of requesting.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        startHome();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("定位权限未开启，将无法实现定位相关功能，建议开启！", shadowOf(dialog).getMessage().toString());
        // No request is started while the dialog is up.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Cancel only dismisses the dialog, and no request follows.
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // The rationale flag is still set, so a second start shows the dialog again; confirming
        // asks for the two location permissions only.
        startHome();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(activity).getNextStartedActivityForResult().intent.getStringArrayExtra(PERMISSION_NAMES));
    }

    @Test
    public void scanOpensScanScreenWithRequestCodeZero() {
        startHome();
        // Tapping the scan entry starts an activity for result with request code 0.
        click(activity.findViewById(R.id.layout_qrcode));
        assertEquals(0, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void marketBalanceAndSearchNeedLoginThenOpenTheirScreens() {
        startHome();
        EditText search = activity.findViewById(R.id.etSearch);
        // While logged out, each of the three entries, and the keyboard search below, opens
        // LoginActivity instead of its own screen.
        for (int id : new int[]{R.id.layout_sellmachine, R.id.layoutYuE, R.id.imgSearch}) {
            click(activity.findViewById(id));
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Sets the flag that AppUtils.checkLogin reads, so the same taps now pass.
        SPUtil.put("isLogin_", true);
        click(activity.findViewById(R.id.layout_sellmachine));
        assertEquals(SellMachineListActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.layoutYuE));
        assertEquals(BalanceListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With the search box still empty, the keyboard search opens no screen.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Typed text reaches the machine list under the homeSearch extra.
        search.setText("可乐");
        click(activity.findViewById(R.id.imgSearch));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SellMachineListActivity2.class.getName(), intent.getComponent().getClassName());
        assertEquals("可乐", intent.getStringExtra("homeSearch"));
    }

    @Test
    public void swipeFromLeftEdgeClosesScreen() {
        BalanceListActivity balance = Robolectric.buildActivity(BalanceListActivity.class).setup().get();
        // A drag that starts at x=100 moves 200 px right but does not close the screen.
        balance.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        balance.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 300, 200, 0));
        assertFalse(balance.isFinishing());
        // The same drag started at x=5, at the left edge, finishes the activity.
        balance.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 200, 0));
        balance.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 300, 200, 0));
        assertTrue(balance.isFinishing());
    }

    @Test
    public void loggedInStartFetchesUserAndServerDownToastsFailure() throws Exception {
        // A login through LoginActivity sets up the logged-in state that the home screen checks at
        // start.
        AppTestSupport.register("13900000001", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etPhone_login)).setText("13900000001");
        ((EditText) login.findViewById(R.id.etPwd_login)).setText("secret1");
        click(login.findViewById(R.id.btnLogin));
        waitFor(login::isFinishing);

        // Clears the cached user on DataHandle by reflection, so its return proves that the start
        // fetched it.
        Field field = DataHandle.class.getDeclaredField("userSearch");
        field.setAccessible(true);
        field.set(DataHandle.getIns(), null);
        startHome();
        waitFor(() -> field.get(DataHandle.getIns()) != null);

        // Nothing listens on local port 1, so the next fetch fails with the request-failed toast
        // while the screen stays open.
        Api.SERVER = "http://localhost:1/";
        startHome();
        waitFor(() -> app.getString(R.string.qingqiushibai).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    /**
     * Sets the version and minimum the server reports, clears the cached update info and old
     * dialogs, then starts home and waits for fresh info. The short sleep and idle give the dialog
     * time to appear, and the method returns null when none was shown.
     */
    private AlertDialog offer(String version, String minVersion) throws Exception {
        AppServer.version = version;
        AppServer.minVersion = minVersion;
        DataHandle.getIns().setUpdateInfo(null);
        ShadowAlertDialog.reset();
        startHome();
        waitFor(() -> DataHandle.getIns().getUpdateInfo() != null);
        Thread.sleep(100);
        idleFor(20);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void updateCheckOffersNewerForcesBelowMinimumAndIsSilentWhenCurrent() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        storeUser();
        // A stored city id lets start-up skip locating, as the location test shows.
        SPUtil.put("city_id", 5);
        try {
            // Offering 1.1 over a 1.0 minimum gives an optional prompt: cancelable, with a visible
            // cancel button, and confirming opens the server's download url.
            AlertDialog newer = offer("1.1", "1.0");
            assertTrue(newer.isShowing() && shadowOf(newer).isCancelable());
            assertEquals(View.VISIBLE, newer.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
            click(newer.getButton(AlertDialog.BUTTON_POSITIVE));
            assertEquals(AppServer.url, shadowOf(activity).getNextStartedActivity().getDataString());

            // A 1.1 minimum is above the installed version, so the dialog cannot be cancelled and
            // its cancel button is gone.
            AlertDialog forced = offer("1.2", "1.1");
            assertTrue(forced.isShowing());
            assertFalse(shadowOf(forced).isCancelable());
            assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

            // An offer no newer than the installed version shows nothing.
            assertNull(offer("1.0", "1.0"));
        } finally {
            // Restores the shared server values so later tests see 1.0 again.
            AppServer.version = AppServer.minVersion = "1.0";
        }
    }
}
