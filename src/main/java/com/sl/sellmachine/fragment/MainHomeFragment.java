/*
 * Drives the home tab: a pull-to-refresh page with a banner strip, an image list, a search box and
 * shortcuts to a scan action, the trading list and the balance list, plus an optional one-shot
 * location fix that picks a city. onActivityCreated wires the views and a static Handler, then,
 * for a locally stored user, checks permissions before starting location and a version query. List
 * data reaches the views only through DataHandle: reqSearchIndexModel fills its shared lists and
 * posts message 203, and the handler's refresh copies them into the banner and adapter. Request
 * callbacks, timeouts and location results all report through sendHandlerMessage, so initHandler
 * must run before any of them fire.
 */
package com.sl.sellmachine.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.nbtaihang.wallet.api.data.User_Search;
import com.sl.sellmachine.activity.BalanceListActivity;
import com.sl.sellmachine.activity.SellMachineListActivity2;
import com.sl.sellmachine.common.AppApplication;
import com.sl.sellmachine.data.DataHandle;
import com.sl.sellmachine.db.SQLiteDataBaseManager;
import com.sl.sellmachine.http.WebServiceUtil;
import com.sl.sellmachine.http.retrofit.Api;
import com.sl.sellmachine.http.retrofit.Fault;
import com.sl.sellmachine.listener.ResponseCallback;
import com.sl.sellmachine.model.CityEntity;
import com.sl.sellmachine.model.LocationInfo;
import com.sl.sellmachine.model.User;
import com.sl.sellmachine.ui.NoScrollListView;
import com.sl.sellmachine.ui.adview.AdvertInfo;
import com.sl.sellmachine.ui.adview.HomeAdView50;
import com.sl.sellmachine.ui.imageloader.ImageLoaderFactory;
import com.sl.sellmachine.ui.pulltorefresh.PullToRefreshBase;
import com.sl.sellmachine.ui.pulltorefresh.PullToRefreshScrollView;
import com.sl.sellmachine.ui.quickadapter.BaseAdapterHelper;
import com.sl.sellmachine.ui.quickadapter.QuickAdapter;
import com.sl.sellmachine.ui.update.UpdateManager;
import com.sl.sellmachine.util.AppUtils;
import com.sl.sellmachine.util.DialogBulder;
import com.sl.sellmachine.util.LogUtil;
import com.sl.sellmachine.util.PermissionUtil;
import com.sl.sellmachine.util.SPUtil;
import com.sl.sellmachine.util.StringUtil;
import com.sl.sellmachine.util.ToastUtil;
import com.xr.gyqb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主页首页
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class MainHomeFragment extends BaseFragment implements ResponseCallback, HomeAdView50.AdviewCallback {

    /**
     * Argument key under which newInstance stores the city id that onCreate reads back.
     */
    private static final String CITYID = "cityId";

    private OnFragmentInteractionListener mListener;

    @Bind(R.id.pulltorefreshscrollview)
    PullToRefreshScrollView pullToRefreshScrollView;
    @Bind(R.id.advert_view)
    HomeAdView50 adView;
    @Bind(R.id.layout_qrcode)
    LinearLayout layoutQrcode;
    @Bind(R.id.layout_sellmachine)
    LinearLayout layoutSellmachine;
    @Bind(R.id.txtYuE)
    TextView txtYuE;
    @Bind(R.id.layoutYuE)
    LinearLayout layoutYuE;
    @Bind(R.id.etSearch)
    EditText etSearch;
    @Bind(R.id.imgSearch)
    ImageView imgSearch;
    @Bind(R.id.noscrolllistview)
    NoScrollListView noscrolllistview;

    ScrollView scrollView;
    Activity context;
    User userInfo;
    QuickAdapter<AdvertInfo> listAdapter;
    boolean isLogin;
    Intent intent;
    /**
     * When true, refresh scrolls back to the top after loading. initData sets it before each
     * pull-down reload.
     */
    boolean isPulldownToRefresh = true;
    List<AdvertInfo> adList = new ArrayList<AdvertInfo>();
    List<AdvertInfo> list = new ArrayList<AdvertInfo>();

    int pageNum = 1;
    boolean isLoadAll_list=false;//是否加载完全部物品数据
    /**
     * 记录当前缓存的cityID值
     */
    private int cityId;
    String cityName;
    LocationInfo locationInfo;
    /**
     * Static so that sendHandlerMessage needs no fragment reference. Each initHandler call
     * replaces it, so messages reach the most recently created view.
     */
    private static Handler handler;
    /**
     * Coordinates of the last successful fix, kept as strings. They stay "0" until getLocationInfo
     * runs.
     */
    String nowLat="0";
    String nowLng="0";
    private SQLiteDataBaseManager manager;

    public MainHomeFragment() {
        // Required empty public constructor
    }

    /**
     * A cityId of 0 means no city is chosen. With 0, init starts a location fix and
     * onActivityCreated skips its own list request.
     */
    public static MainHomeFragment newInstance(int cityId) {
        MainHomeFragment fragment = new MainHomeFragment();
        Bundle args = new Bundle();
        args.putInt(CITYID, cityId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments cityId stays 0, which behaves the same as an explicit 0 from
        // newInstance.
        if (getArguments() != null) {
            cityId = getArguments().getInt(CITYID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_home, container, false);
        // Binding here, before onActivityCreated, is what makes adView and the other bound fields
        // non-null when that method uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context must be set before initView, because the list adapter is built with it, and
        // before the database manager below.
        context = getActivity();
        adView.setCallback(this);
        // The handler is created before any request or location call. sendHandlerMessage drops
        // messages while it is null, so results arriving earlier would be lost.
        initHandler();
        initView();
        manager = new SQLiteDataBaseManager(context);
        userInfo = manager.getUserInfo2();
        // Permissions, location and the version check start only when a user record is stored
        // locally. On Android 6.0 and later the runtime permissions are checked first; older
        // versions go straight to init and reqUpdate.
        if (userInfo!=null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showPermission();
            }else {
                init();
                reqUpdate();
            }
        }
        // With a city passed in, the list is requested here. Otherwise the first request comes
        // from onResume while the adapter is still empty, and location results request it again.
        if (cityId!=0){
            reqSearchIndexModel();
        }
        if ((boolean) SPUtil.get("isLogin_", false)){
            reqSearchUserById(userInfo.getUserId());
        }
    }

    private void initView() {
        // Pull-down clears every list and requests the data again. Pull-up only ends the refresh
        // indicator, so no further pages are loaded.
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initData();
                reqSearchIndexModel();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pullToRefreshScrollView.onRefreshComplete();
            }
        });
        scrollView = pullToRefreshScrollView.getRefreshableView();
        // The adapter wraps the list field. Each row only loads the item's pic1 url into R.id.img,
        // with R.mipmap.banner passed alongside it.
        listAdapter = new QuickAdapter<AdvertInfo>(context, R.layout.home_item, list) {
            @Override
            protected void convert(BaseAdapterHelper helper, AdvertInfo item) {
                helper.setImageUrl(R.id.img, item.getPic1(), R.mipmap.banner);
            }
        };
        noscrolllistview.setAdapter(listAdapter);
        noscrolllistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LogUtil.i("actionid:"+actionId);
                // Only the keyboard's search action is handled: it hides the keyboard if active,
                // runs toSearch and returns true to consume the event. Other actions return false
                // so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()){
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    toSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private void initData(){
        // Resets paging and empties the local lists, the shared DataHandle lists and the adapter.
        // The next refresh therefore shows only what the following request puts into DataHandle.
        isPulldownToRefresh = true;
        adList.clear();
        DataHandle.getIns().getAdvertInfoList().clear();
        pageNum = 1;
        isLoadAll_list = false;
        list.clear();
        DataHandle.getIns().getHomeList().clear();
        listAdapter.clear();
        listAdapter.notifyDataSetChanged();
    }

    /**
     * 请求搜索获取用户信息
     *
     * @param usr_id
     */
    private void reqSearchUserById(double usr_id) {
        // The user returned by showUserInfo is stored in DataHandle. On error the progress dialog
        // is closed and DataHandle's last message is shown as a toast.
        new Api().showUserInfo().subscribe((User_Search user_search) -> {
            DataHandle.getIns().setUserSearch(user_search);
        }, throwable -> {
            dismissProgressDialog();
            ToastUtil.showShort(DataHandle.getIns().getMsg());
            LogUtil.i("update_throw:" + throwable.getLocalizedMessage());
            if (throwable instanceof Fault) {
            }
        });
    }

    /**
     * Copies the shared DataHandle lists into the views. It runs on the UI thread through message
     * 203, while the views are bound.
     */
    private void refresh(){
        // adList is rebuilt from the shared list on every call. The banner is updated only when
        // that copy is non-empty, so an empty result keeps the previous banners.
        adList.clear();
        adList.addAll(DataHandle.getIns().getAdvertInfoList());
        if (adView!=null&&adList!=null&&adList.size()>0)
            adView.updateView(adList);
        listAdapter.clear();
        listAdapter.addAll(DataHandle.getIns().getHomeList());
        listAdapter.notifyDataSetChanged();
        if (isPulldownToRefresh){
            LogUtil.i("----refreshGrid----");
            scrollView.smoothScrollTo(0,0);
        }
        // Ending the refresh here is what stops the pull-down indicator that initView's listener
        // started.
        pullToRefreshScrollView.onRefreshComplete();
    }

    @Override
    public void gotoAdDetail(int position) {

    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other host makes onAttach throw, so
        // the fragment cannot attach to it.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void toShowAct();
        void toRefreshCityName(String name);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("===MainHomeFragment_onResume");
        ImageLoaderFactory.getLoader().resumeRequests();
        // The banner's onStart is paired with the onStop call in onDestroyView.
        adView.onStart();
        isLogin = (boolean) SPUtil.get("isLogin_", false);
        if (isLogin){

        }
        // Requests data whenever the adapter has no rows, for example on first display or after a
        // pull-down cleared it. With rows present, resuming keeps what is shown.
        if (listAdapter == null || listAdapter.getCount() == 0) {
            reqSearchIndexModel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.i("-----------onDestroyView---------");
        // The location client exists only if init ran with cityId 0, hence the null check.
        // Unbinding comes last and nulls the bound views, which the handler's 203 case checks
        // before refreshing.
        if (adView!=null)
            adView.onStop();
        if (mLocationClient != null)
            mLocationClient.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.layout_qrcode, R.id.layout_sellmachine, R.id.layoutYuE,R.id.imgSearch})
    public void onClick(View view) {
        // The trading-list and balance shortcuts go through AppUtils.checkLogin first and open
        // nothing when it returns false. The scan shortcut only calls the host's toShowAct.
        switch (view.getId()) {
            case R.id.layout_qrcode://扫一扫
                if (mListener != null) {
                    mListener.toShowAct();
                }
                break;
            case R.id.layout_sellmachine://交易市场
                if (AppUtils.checkLogin(context)) {
                    AppApplication.getIns().startActivity(context, SellMachineListActivity2.class);
                }
                break;
            case R.id.layoutYuE://我的余额
                if (AppUtils.checkLogin(context)) {
                    AppApplication.getIns().startActivity(context, BalanceListActivity.class);
                }
                break;
            case R.id.imgSearch:
                toSearch();
                break;
        }
    }

    private void toSearch(){
        // Opens the trading list with the search text under "homeSearch". Empty text or a failed
        // login check does nothing.
        if (AppUtils.checkLogin(context)) {
            if (!StringUtil.isStringEmpty(etSearch.getText().toString())){
                Bundle bundle=new Bundle();
                bundle.putString("homeSearch",etSearch.getText().toString());
                AppApplication.getIns().startActivity(context, SellMachineListActivity2.class,bundle);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is recognised, and it is only logged.
        if (requestCode == 0) {
            LogUtil.i("扫描返回");
        }
    }

    /**
     * 统一处理handler信息的工具函数
     *
     * @param what
     */
    public static void sendHandlerMessage(int what, Object obj) {
        // Before initHandler has run the message is dropped. obj travels with the message; for
        // example, onReqFail sends what 11 with the failed request type as obj.
        if (handler != null) {
            Message info = handler.obtainMessage(what, obj);
            handler.sendMessage(info);
        }
    }


    /**
     * 初始化消息处理器：请求结果提示、列表刷新与版本更新检查
     */
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message codes: 11 is a failed request, 12 a timeout, 13 network state, 203 a
                // refresh and 265 a version check. Code 10 from sendReq and any other code match
                // no case and go straight to super.
                switch (msg.what) {
                    case 11:
                        // Shows DataHandle's message if one was set, otherwise the generic failure
                        // string.
                        if (StringUtil.isStringEmpty(DataHandle.getIns().getMsg())){
                            ToastUtil.showShort(R.string.qingqiushibai);
                        }else {
                            ToastUtil.showShort(DataHandle.getIns().getMsg());
                        }
                        break;
                    case 12:
                        ToastUtil.showShort(R.string.timeout);
                        break;
                    case 13:
                        if (!DataHandle.getIns().isNetworkConnect()) {
                            DataHandle.getIns().setNetworkConnect(true);
                            ToastUtil.showShort("网络已断开");
                        }
                        break;
                    case 203://刷新数据
                        // The null check stops refresh from touching views after
                        // ButterKnife.unbind in onDestroyView.
                        if (pullToRefreshScrollView != null)
                            refresh();
                        break;
                    case 265://检查更新
                        if (DataHandle.getIns().getUpdateInfo()!=null){
                            // Both version strings are parsed with Float.valueOf, so "1.2" becomes
                            // 1.2f. A non-numeric string throws NumberFormatException here on the
                            // handler's thread.
                            new UpdateManager(context).checkUpdate(Float.valueOf(DataHandle.getIns().getUpdateInfo().getAvn_Version()), Float.valueOf(DataHandle.getIns().getUpdateInfo().getAvn_Version_Min()), DataHandle.getIns().getUpdateInfo().getAvn_Url(), 0);
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void onReqSuc(int type) {
        // A successful request's type becomes the message code. A request made with type 265, as
        // in reqUpdate, therefore lands in the update-check case when reported successful.
        sendHandlerMessage(type,null);
    }

    @Override
    public void onReqFail(int type) {
        sendHandlerMessage(11,type);
    }

    @Override
    public void onTimeOut() {
        sendHandlerMessage(12,null);
    }

    @Override
    public void sendReq() {
        sendHandlerMessage(10,null);
    }


    /***********************************高德地图定位start************************************/
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new MyAMapLocationListener();
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    private void showPermission(){
        // All four permissions must already be granted to skip the request. If any one is missing,
        // requestPermissions runs and the outcome arrives in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            init();
            reqUpdate();
        } else {
            requestPermissions();
        }
    }

    /**
     * 请求定位与存储权限
     * <p>
     * If an additional rationale should be displayed, a dialog explains it before the request.
     */
    private void requestPermissions() {
        // Permission has not been granted and must be requested.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                && !ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Location rationale takes precedence, so storage is considered only when neither
            // location permission needs one. With no rationale at all, the four permissions are
            // requested together with code 2.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                LogUtil.i("==requestContactsPermissions==");
                // Permissions have not been granted yet. Request them directly.
                requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        2);
            }else {
                LogUtil.i("Displaying contacts permission rationale to provide additional context.");
                DialogBulder builder=new DialogBulder(context,true);
                builder.setTitle("提示");
                builder.setMessage("存储权限未开启，将无法接收到应用更新通知，建议开启！");
                builder.setButtons("取  消", "确  定", new DialogBulder.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(Context context, DialogBulder builder, Dialog dialog, int dialogId, int which, EditText editText) {
                        // Confirming the storage dialog asks only for the two storage permissions,
                        // using the same code 2 as the full request.
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    }
                });
            }
        }else {
            LogUtil.i("Displaying contacts permission rationale to provide additional context.");
            DialogBulder builder=new DialogBulder(context,true);
            builder.setTitle("提示");
            builder.setMessage("定位权限未开启，将无法实现定位相关功能，建议开启！");
            builder.setButtons("取  消", "确  定", new DialogBulder.OnDialogButtonClickListener() {
                @Override
                public void onDialogButtonClick(Context context, DialogBulder builder, Dialog dialog, int dialogId, int which, EditText editText) {
                    // Confirming the location dialog asks only for the two location permissions,
                    // again with code 2, so the same result handling applies.
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.i("==requestCode=="+requestCode);
        // Code 2 covers every request made above, and PermissionUtil.verifyPermissions decides on
        // grantResults. On success, location and the update check start; otherwise the list is
        // loaded without a location.
        if (requestCode == 2) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                // 权限已授予，开始定位
                LogUtil.i("==toInit==");
                init();
                reqUpdate();
            } else {
                LogUtil.i("==req==");
                reqSearchIndexModel();
            }
        }
    }

    /**
     * 定位结果回调
     */
    public class MyAMapLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            LogUtil.i("---amapLocation---"+amapLocation);
            // A null location only updates the host's city label and, unlike an error code,
            // requests no data.
            if (amapLocation != null) {
                // An error code of 0 is a successful fix. The buffer below is built only for the
                // log line.
                if (amapLocation.getErrorCode() == 0) {
                    StringBuffer sb = new StringBuffer();
                    //errCode等于0代表定位成功，其他的为定位失败
                    sb.append("\nlat:" + amapLocation.getLatitude());
                    sb.append("\nlon:" + amapLocation.getLongitude());
                    sb.append("\naddr:" + amapLocation.getAddress());
                    sb.append("\nprovince:" + amapLocation.getProvince());
                    sb.append("\ncity:" + amapLocation.getCity());
                    sb.append("\ncityCode:" + amapLocation.getCityCode());
                    getLocationInfo(amapLocation);
                    LogUtil.i("----------成功-----------"+sb.toString());
                } else {
                    //定位失败
                    LogUtil.i("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    LogUtil.i("----------失败-----------");
                    // On failure the host's city label is set to "定位" and the list is still
                    // requested, so the page is not left empty.
                    if (mListener != null) {
                        mListener.toRefreshCityName("定位");
                    }
                    reqSearchIndexModel();
                }
            }else {
                if (mListener != null) {
                    mListener.toRefreshCityName("定位");
                }
            }
        }
    }

    private void init() {
        LogUtil.i("==init="+cityId);
        // Location starts only when no city was supplied; a preset cityId makes init do nothing.
        // mLocationClient must be assigned before initLocation, which configures it for a single
        // high-accuracy fix with address, and only then is startLocation called.
        if (cityId==0){
            //初始化定位
            mLocationClient = new AMapLocationClient(AppApplication.getIns());
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            //初始化定位参数
            initLocation();
            //启动定位
            mLocationClient.startLocation();
        }
    }

    private void reqUpdate(){
        // Sends the GetVersion request with an empty parameter map, this fragment as callback and
        // type 265.
        WebServiceUtil.req("GetVersion", new HashMap<Object, Object>(), this, 265, false);
    }

    /**
     * 获取广告列表
     */
    private void reqSearchIndexModel() {
        // Builds two AdvertInfo entries and puts the same objects into both the shared home list
        // and the shared banner list, replacing their previous contents.
        List<AdvertInfo> list = new ArrayList<>();
        List<AdvertInfo> adList = new ArrayList<>();
        AdvertInfo info = new AdvertInfo();
        info.setUrl("");
        info.setPic1("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1530271685321&di=ddfe954740b894293e2586803c84258f&imgtype=0&src=http%3A%2F%2Fimg.zol-img.com.cn%2Fdealer_pic%2Fmerchant_pic%2F152%2F1%2F536.jpg");
        info.setTitle("全新Mac book Pro");
        list.add(info);
        adList.add(info);
        AdvertInfo info1 = new AdvertInfo();
        info1.setUrl("");
        info1.setPic1("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1530271728988&di=bd94d8bf2eca308f8c910a40c5ad38fe&imgtype=0&src=http%3A%2F%2Fpic2.ooopic.com%2F12%2F46%2F54%2F50bOOOPICcb_1024.jpg");
        info1.setTitle("科技创造美好未来");
        list.add(info1);
        adList.add(info1);
        DataHandle.getIns().getHomeList().clear();
        DataHandle.getIns().getHomeList().addAll(list);
        DataHandle.getIns().getAdvertInfoList().clear();
        DataHandle.getIns().getAdvertInfoList().addAll(adList);
        // The refresh message is posted 500 ms later through a new Handler bound to the calling
        // thread. The views change only when message 203 is handled, so they show the old content
        // until then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendHandlerMessage(203,null);
            }
        },500);
    }

    /**
     * 初始化定位参数配置
     */
    private void initLocation() {
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        //需要地址信息
        mLocationOption.setNeedAddress(true);
        //关闭wifi主动扫描
        mLocationOption.setWifiActiveScan(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * 获取定位城市信息
     *
     * @param location
     */
    private void getLocationInfo(AMapLocation location) {
        // Matches the fix's city name against DataHandle's city list, read after
        // manager.getCityList(). When several entries match, the last one wins; with no match,
        // cityId keeps its earlier value, which is 0 when init started the fix.
        cityName = location.getCity();
        nowLat = String.valueOf(location.getLatitude());
        nowLng = String.valueOf(location.getLongitude());
        manager.getCityList();
        for (CityEntity city : DataHandle.getIns().getCityList()) {
            if (city.getCityName().equals(cityName)) {
                cityId = city.getCityID();
            }
        }
        locationInfo = new LocationInfo();
        locationInfo.setProvince(location.getProvince());
        locationInfo.setCity(location.getCity());
        locationInfo.setCityCode(String.valueOf(cityId));
        locationInfo.setAddr(location.getAddress());
        locationInfo.setLatitude(location.getLatitude());
        locationInfo.setLontitude(location.getLongitude());
        // The resolved id is published in LocationInfo and persisted under "city_id". The list is
        // then requested, and the host receives the city name from the fix.
        DataHandle.getIns().setLocationInfo(locationInfo);
        SPUtil.put("city_id", cityId);
        reqSearchIndexModel();
        if (mListener != null) {
            mListener.toRefreshCityName(location.getCity());
        }
    }
    /***********************************高德地图定位end************************************/
}
