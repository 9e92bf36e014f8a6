/*
 * Lets the user choose a location for a named frequent place of the watch, from the watch's latest
 * position, the phone's position, nearby points of interest, or a keyword search. The phone
 * position arrives as a PhoneLocationEvent once location permission is granted. That event fills
 * the phone row, stores its coordinates and starts a nearby POI search. A search overlay swaps
 * with the normal view; pressing Enter runs a keyword POI search whose results fill a second list.
 * Every choice opens WatchFrequentMapActivity with a "LatLonPoint" extra and the FREQUENT_FROM
 * value passed through.
 */
package com.dorbebex.kidswatch.app.business.manage.guard;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.amap.api.services.poisearch.PoiResultV2;
import com.amap.api.services.poisearch.PoiSearchV2;
import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.manage.guard.adapter.WatchFrequentPlaceSelectAdapter;
import com.dorbebex.kidswatch.app.business.position.WatchLocationManager;
import com.dorbebex.kidswatch.app.business.position.event.PhoneLocationEvent;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.util.Coordtransform;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.permission.PermissionUtil;
import com.dorbebex.kidswatch.app.core.permission.SuperPermissionCallback;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * watch frequent place select activity
 * 手表常用地关键词搜索
 *
 */
@NBSInstrumented
public class WatchFrequentPlaceSelectActivity extends TitleBarBaseActivity implements View.OnClickListener, CommonRecyclerAdapter.ItemClickListener<PoiItemV2> {
    /**
     * TAG
     **/
    public static final String TAG = "WatchFrequentPlaceSelectActivity";

    /**
     * FREQUENT_NAME
     **/
    public static final String FREQUENT_NAME = "FrequentName";

    /**
     * FREQUENT_FROM
     **/
    public static final String FREQUENT_FROM = "FrequentFrom";

    /**
     * FREQUENT_CODE
     */
    public static final String FREQUENT_CODE = "FrequentCode";

    /**
     * 手表常用地
     **/
    private CommonSettingView mWatchLocationView;

    /**
     * 手机常用地
     **/
    private CommonSettingView mPhoneLocationView;

    /**
     * 常用地
     **/
    private TextView mLocationFrequentTv;

    /**
     * 常用地列表框
     **/
    private RecyclerView mLocationFrequentRcv;

    /**
     * 常用地列表适配器
     **/
    private WatchFrequentPlaceSelectAdapter mAdapter;

    /**
     * 手机纬度
     **/
    private double mPhoneLat;

    /**
     * 手机经度
     **/
    private double mPhoneLgt;

    /**
     * 配置记录来源
     **/
    private String mFrequentFrom;

    /**
     * Container of the default screen (watch row, phone row, nearby list). It is hidden while the
     * search overlay in mSearchView is shown.
     */
    private View mNormalView;

    /**
     * Guard against overlapping keyword searches: set when Enter starts a search and cleared only
     * in the search callbacks, so further Enter presses are ignored until a result arrives.
     */
    private boolean mIsStartPlaceSearch;

    /**
     * Search overlay; exactly one of it and mNormalView is visible after each click handled in
     * onClick.
     */
    private View mSearchView;

    private RelativeLayout mPlaceSearchRl;

    private EditText mSearchEt;

    private ImageView mPlaceSearchCancelIv;

    private RecyclerView mLocationSearchRcv;

    /**
     * Adapter for keyword results, separate from mAdapter so clearing a search leaves the nearby
     * list intact.
     */
    private WatchFrequentPlaceSelectAdapter mLocationSearchAdapter;

    /**
     * POI type code from the launching intent; when empty the nearby list and its label are hidden
     * in initData.
     */
    private String mFrequentCode;

    /**
     * Place name from the launching intent, used only to format the title bar text.
     */
    private String mFrequentName;

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_frequent_place_select;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Both lists are created with null data and filled later by POI callbacks through setData,
        // so they start empty.
        super.initView(rootView, savedInstanceState);

        mSearchView = findViewById(R.id.rl_search_view);

        // 搜索地点
        mLocationSearchRcv = (RecyclerView) findViewById(R.id.rcv_location_search);
        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(this);
        mLocationSearchRcv.setLayoutManager(searchLayoutManager);
        mLocationSearchAdapter = new WatchFrequentPlaceSelectAdapter(null);
        mLocationSearchAdapter.setItemClickListener(this);
        mLocationSearchRcv.setAdapter(mLocationSearchAdapter);
        mSearchEt = (EditText) findViewById(R.id.et_place_search);
        // Searches run from the key listener on Enter rather than on each text change.
        mSearchEt.setOnKeyListener(mLocationSearchKeyListener);
        mPlaceSearchCancelIv = (ImageView) findViewById(R.id.iv_place_search_cancel);
        mPlaceSearchCancelIv.setOnClickListener(this);
        mPlaceSearchRl = (RelativeLayout) findViewById(R.id.rl_place_search);
        mPlaceSearchRl.setOnClickListener(this);

        mNormalView = findViewById(R.id.ll_normal_view);
        // 手表常用地
        mWatchLocationView = (CommonSettingView) findViewById(R.id.watch_location_view);
        // 手机常用地
        mPhoneLocationView = (CommonSettingView) findViewById(R.id.phone_location_view);
        mWatchLocationView.setOnClickListener(this);
        mPhoneLocationView.setOnClickListener(this);
        // 常用地
        mLocationFrequentTv = (TextView) findViewById(R.id.tv_location_frequent);
        mLocationFrequentRcv = (RecyclerView) findViewById(R.id.rcv_location_frequent);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mLocationFrequentRcv.setLayoutManager(linearLayoutManager);
        mAdapter = new WatchFrequentPlaceSelectAdapter(null);
        mAdapter.setItemClickListener(this);
        mLocationFrequentRcv.setAdapter(mAdapter);

        // Phone location starts only after permission is granted; its result comes back later
        // through onPhoneLocationEvent, not from this call.
        PermissionUtil.checkAndRequestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, new SuperPermissionCallback(this) {
            @Override
            public void onGranted(String[] grantedPermissions) {
                // 开启手机定位
                WatchLocationManager.getInstance().startLocate(WatchFrequentPlaceSelectActivity.this);
            }
        });
    }

    @Override
    public boolean needEventBus() {
        // Registers this activity on the event bus so onPhoneLocationEvent receives phone location
        // updates.
        return true;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Rapid repeat taps are dropped, and the instrumentation exit hook must still run before
        // returning early.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Opening the search overlay hides the title bar as well as the normal view and clears any
        // previous query text.
        if (v.getId() == R.id.rl_place_search) {
            mNormalView.setVisibility(View.GONE);
            mTitleBar.setVisibility(View.GONE);
            mSearchView.setVisibility(View.VISIBLE);
            mSearchEt.setText("");
            mSearchEt.requestFocus();
            // The keyboard is shown 200 ms later, giving the newly visible field time to take
            // focus before it is requested.
            mSearchEt.postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    showSoftKeyboard(mSearchEt);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }, 200L);
        } else if (v.getId() == R.id.watch_location_view) {
            // 手表定位信息的地图详情
            Intent watchIntent = new Intent(this, WatchFrequentMapActivity.class);
            // FREQUENT_FROM is forwarded unchanged to the map screen on every path that opens it.
            watchIntent.putExtra(FREQUENT_FROM, mFrequentFrom);
            // Watch location is a comma-separated string; a missing or malformed value leaves the
            // intent without a "LatLonPoint" extra but the map is still opened.
            String location = WatchLocationManager.getInstance().getLatestWatchLocation().getLocation();
            try {
                if (!TextUtils.isEmpty(location)) {
                    String[] list = location.split(",");
                    // Strings with fewer than two fields are skipped. For "113.9,22.5" the fields
                    // are parsed and passed in that order, and the converted array is read as
                    // longitude at index 0 and latitude at index 1.
                    if (list.length >= 2) {
                        // 手表默认转的WGS84位置，转换之后传给地图减少偏差
                        double[] longlat = Coordtransform.WGS84toGCJ02(Double.parseDouble(list[0]),
                                Double.parseDouble(list[1]));
                        LatLng convert = new LatLng(longlat[1], longlat[0]);
                        watchIntent.putExtra("LatLonPoint", new LatLonPoint(convert.latitude,
                                convert.longitude));
                    }
                }
            } catch (Exception e) {
                // Parse or conversion failures are only logged, so the tap still opens the map
                // below.
                Console.log.e(TAG, "e.message = " + e.getMessage());
            }
            IntentHelper.startActivitySafe(this, watchIntent, TAG);
        } else if (v.getId() == R.id.phone_location_view) {
            // 手机定位信息的地图详情
            Intent phoneIntent = new Intent(this, WatchFrequentMapActivity.class);
            phoneIntent.putExtra(FREQUENT_FROM, mFrequentFrom);
            // Phone coordinates stay 0.0 until the first PhoneLocationEvent, so an early tap
            // passes a (0, 0) point.
            phoneIntent.putExtra("LatLonPoint", new LatLonPoint(mPhoneLat, mPhoneLgt));
            IntentHelper.startActivitySafe(this, phoneIntent, TAG);
        } else if (v.getId() == R.id.iv_place_search_cancel) {
            // Closing the overlay restores the title bar and normal view and empties the search
            // list, so reopening search shows no stale results.
            mTitleBar.setVisibility(View.VISIBLE);
            mNormalView.setVisibility(View.VISIBLE);
            mSearchView.setVisibility(View.GONE);
            ArrayList<PoiItemV2> data = new ArrayList<PoiItemV2>();
            mLocationSearchAdapter.setData(data);
            hideKeyboard(mSearchEt);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void initData() {
        super.initData();
        // Reads the name, source and code extras; without an intent the title stays unchanged and
        // both lists remain visible.
        if (getIntent() != null) {
            mFrequentName = IntentHelper.getStringSafe(getIntent(), FREQUENT_NAME);
            mFrequentFrom = IntentHelper.getStringSafe(getIntent(), FREQUENT_FROM);
            mFrequentCode = IntentHelper.getStringSafe(getIntent(), FREQUENT_CODE);
            // The place name fills the placeholder of the localized title string.
            String title = String.format(getString(R.string.kidswatch_frequent_place_select), mFrequentName);
            if (TextUtils.isEmpty(mFrequentCode)) {
                mLocationFrequentTv.setVisibility(View.GONE);
                mLocationFrequentRcv.setVisibility(View.GONE);
            }
            // The formatted title is shown as the title bar's left text.
            mTitleBar.setLeftText(title);
        }

        // 手表常用地默认为手表实时位置
        mWatchLocationView.setContent(WatchLocationManager.getInstance().getLatestWatchLocation().getAddress());
    }

    /**
     * 手机常用位置信息事件
     *
     * @param event PhoneLocationEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneLocationEvent(PhoneLocationEvent event) {
        // Runs on the main thread, so views and adapters can be updated directly here.
        mPhoneLocationView.setContent(event.address);
        mPhoneLat = event.latitude;
        mPhoneLgt = event.longitude;
        try {
            // Empty keyword plus the stored phone coordinates makes startPoiSearchQuery run a
            // nearby search around the phone.
            startPoiSearchQuery("", mFrequentCode, mPhoneLat, mPhoneLgt, new PoiSearchV2.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResultV2 poiResultV2, int rCode) {
                    // Only a successful result with a non-null list replaces the nearby list;
                    // failures leave its current contents.
                    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                        ArrayList<PoiItemV2> poiItemList = poiResultV2.getPois();
                        if (poiItemList != null) {
                            mAdapter.setData(poiItemList);
                        }
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItemV2 poiItemV2, int i) {

                }
            });
        } catch (Exception e) {
            Console.log.e(TAG, "e.message = " + e.getMessage());
        }
    }

    @Override
    public void onItemClick(View view, int position, PoiItemV2 item) {
        // Item taps share the double-click guard with onClick so one tap cannot open the map
        // twice.
        if (SystemUtils.isFastDoubleClick()) {
            return;
        }
        // 跳转至常用地地图页面
        Intent intent = new Intent(this, WatchFrequentMapActivity.class);
        // The tapped POI's own coordinates are sent, unlike the watch row, which converts them
        // first.
        intent.putExtra("LatLonPoint", item.getLatLonPoint());
        intent.putExtra(FREQUENT_FROM, mFrequentFrom);
        IntentHelper.startActivitySafe(this, intent, TAG);
    }

    /**
     * Null editors are ignored; the system input method service shows the keyboard for the given
     * field.
     */
    private void showSoftKeyboard(EditText editText) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly.
     */
    private void hideKeyboard(EditText editText) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Attached to the search field in initView.
     */
    private View.OnKeyListener mLocationSearchKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only Enter triggers a search; false is returned in every case so normal key handling
            // continues.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (mIsStartPlaceSearch) {
                    return false;
                }
                // The flag is set before the asynchronous search starts so a second Enter during
                // the request is ignored.
                mIsStartPlaceSearch = true;
                hideKeyboard(mSearchEt);
                // Keyword search passes an empty code, so startPoiSearchQuery builds a keyword
                // query.
                runPoiSearch(mSearchEt.getText().toString(), "", mPhoneLat, mPhoneLgt,
                        new PoiSearchV2.OnPoiSearchListener() {
                            @Override
                            public void onPoiSearched(PoiResultV2 poiResultV2, int rCode) {
                                // Each callback clears the guard so the next Enter can search
                                // again.
                                mIsStartPlaceSearch = false;
                                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                                    ArrayList<PoiItemV2> poiItemList = poiResultV2.getPois();
                                    if (poiItemList != null) {
                                        mLocationSearchAdapter.setData(poiItemList);
                                    }
                                }
                            }

                            @Override
                            public void onPoiItemSearched(PoiItemV2 poiItemV2, int i) {
                                mIsStartPlaceSearch = false;
                            }
                        });
            }
            // Other keys pass through without being consumed.
            return false;
        }
    };

    /**
     * Thin wrapper used by the key listener; it forwards its arguments unchanged.
     */
    private void runPoiSearch(String search, String code, double lat, double lon, PoiSearchV2.OnPoiSearchListener l) {
        startPoiSearchQuery(search, code, lat, lon, l);
    }

    /**
     * Builds and runs one asynchronous POI query; results reach the caller only through
     * searchListener, and failures while building it are logged without a callback.
     */
    private void startPoiSearchQuery(String searchStr, String code, double latitude, double longitude,
                                     PoiSearchV2.OnPoiSearchListener searchListener) {
        try {
            String searchCity = "";
            PoiSearchV2.Query query;
            // A non-empty code builds a type-based query, otherwise a keyword query. In both the
            // city argument is empty.
            if (!TextUtils.isEmpty(code)) {
                query = new PoiSearchV2.Query(searchCity, mFrequentCode, "");
            } else {
                // Keyword path, used by the search overlay with the user's text.
                query = new PoiSearchV2.Query(searchStr, "", searchCity);
            }
            PoiSearchV2 poiSearch = new PoiSearchV2(this, query);

            // 无关键词时按位置周边搜索
            if (latitude != 0 && TextUtils.isEmpty(searchStr)) {
                // Limits the search to a 1000 radius around the given point; with a keyword, or
                // with latitude 0 (no phone fix yet), no bound is set.
                poiSearch.setBound(new PoiSearchV2.SearchBound(new LatLonPoint(latitude,
                        longitude), 1000));
            }

            // Requests the first page of at most 20 results; no further pages are loaded.
            query.setPageSize(20);
            query.setPageNum(0);
            poiSearch.setOnPoiSearchListener(searchListener);
            // Returns at once; results are delivered later to the listener set just above.
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
            // Errors thrown while the query is built or started are only logged, and the listener
            // is never called.
            Console.log.e(TAG, "e.message = " + e.getMessage());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch events go to the instrumentation hook before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown( keyCode,  event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Instrumentation brackets each lifecycle call so the time spent in the superclass can be
        // measured.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Stop is recorded before the superclass call, unlike the other lifecycle methods, which wrap
     * it.
     */
    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
