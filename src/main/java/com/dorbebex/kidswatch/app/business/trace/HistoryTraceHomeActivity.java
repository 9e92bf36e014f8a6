/*
 * Shows one day of a watch's location history on an AMap map. The user picks one of seven days in
 * a horizontal calendar, queryHistoryTrace posts that date to the gateway, and the success
 * callback turns the returned points into HistoryLocationBean entries with HH:mm times and
 * converted coordinates. initTraceListData expands those entries into a denser LatLng list through
 * dealData, recording in pointsProcess which dense index begins each recorded point; setUpMap then
 * fits the camera, draws the full route and places the avatar marker at the first point. A seek
 * bar with one step per dense point replays the route, and at indices found in pointsProcess it
 * shows the arrival time, stop length and reverse-geocoded address. The fields normalTime1,
 * normalTime2 and arDistance are shared between isStopTime, getStopTime and the stop-address
 * geocoder callback.
 */
package com.dorbebex.kidswatch.app.business.trace;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PadScreenUtils;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet.SheetState;
import com.hihonor.uikit.hwseekbar.widget.HwSeekBar;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.position.WatchLocationManager;
import com.dorbebex.kidswatch.app.business.trace.adapter.HorizontalAdapter;
import com.dorbebex.kidswatch.app.business.trace.bean.HistoryLocationBean;
import com.dorbebex.kidswatch.app.business.trace.bean.LocationInfosBean;
import com.dorbebex.kidswatch.app.business.trace.bean.WatchHistoryTraceBean;
import com.dorbebex.kidswatch.app.business.trace.bean.WeekSevenDay;
import com.dorbebex.kidswatch.app.business.trace.util.DateUtils;
import com.dorbebex.kidswatch.app.business.trace.view.HorizontalListView;
import com.dorbebex.kidswatch.app.common.event.TraceHomeCloseEvent;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.ui.popup.CommonMenuData;
import com.dorbebex.kidswatch.app.common.ui.popup.CommonMenuPopup;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.common.ui.view.CommonTitleBar;
import com.dorbebex.kidswatch.app.common.ui.view.ContentScrollLayout;
import com.dorbebex.kidswatch.app.common.util.Coordtransform;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 反向地理编码，经纬度->详细地址
 */
@NBSInstrumented
@Route(path = "/kidswatch/HistoryOpenTraceActivity")
public class HistoryTraceHomeActivity extends TitleBarBaseActivity implements LocationSource, AMap.OnMapClickListener,
        AMap.OnMarkerClickListener, ContentScrollLayout.OnScrollChangedListener {
    private static final String TAG = "HistoryTraceHomeActivity";
    /**
     * Gateway path for the one-day query; queryHistoryTrace sends chooseDate to it under the
     * "date" key.
     */
    private static final String APP_QUERY_HISTORY_TRACE_URL = "serv://map-service/v1/app/location/query/day";
    /**
     * Message code the main-thread handler treats as one replay step of the seek bar.
     */
    private static final int GET_TIME_TIME = 1;

    /**
     * Replay bar. setUpMap sets its max to points.size(), so progress n means the first n dense
     * points count as travelled and the marker sits on point n-1.
     */
    private HwSeekBar mSeekBar;

    private HorizontalListView mCalendarView;
    private CommonTitleBar mHomeBarCtb;
    private HwBottomSheet mBottomSheet;
    private AMap mAMap;
    private MapView mDeviceMapView;
    private int mCurrentMapType = AMap.MAP_TYPE_NORMAL;
    /**
     * Zoom used only when the chosen day has too few points and the camera is centred on the
     * watch's latest reported location instead.
     */
    private float zoomLevel = 13f;
    private CommonMenuPopup mMenuPopup;
    private float initZoomLevel = 11.5f;
    /**
     * Value sent as the query date: one entry of listSevenWeekDay, a space, then the current clock
     * time as HH:mm:ss.
     */
    private String chooseDate;
    /**
     * Distance in metres between the two history points last compared by isStopTime or
     * getStopTime; the stop-address callback reads it later, so it reflects whichever of those
     * calls ran last.
     */
    double arDistance = 0;
    /**
     * Reset to zero whenever initTraceListData loads a new trace.
     */
    long stopTime;
    /**
     * Set to true by setUpMap for each newly loaded trace.
     */
    boolean isFirst;
    /**
     * Reverse geocoder for the point the seek bar currently rests on; getStopAddress queries it
     * and its callback fills the arrival address and, for stops, the marker text.
     */
    private GeocodeSearch geocodeSearch;
    /**
     * Recorded points of the loaded day, in the order left after the server list is reversed, with
     * converted coordinates and HH:mm times. isStopTime and getStopTime index this field directly,
     * so it must be the same list dealData walks.
     */
    private List<HistoryLocationBean> historyLocationList;
    private List<String> listSevenDay;
    private List<String> listSevenWeekDay;
    private List<String> weeklist;
    /**
     * Seven calendar cells, each pairing a day label with a week label at the same index; built by
     * getSevenDay and handed to the adapter.
     */
    private List<WeekSevenDay> allListSevenDay;
    private HorizontalAdapter horizontalAdapter;
    /**
     * Dense route built by dealData: for each segment its start point, plus interpolated steps
     * when the segment is not a stop. The seek bar and both polylines index this list.
     */
    private ArrayList<LatLng> points;
    /**
     * Interpolation step in degrees. A segment whose chosen axis spans 0.003 degrees gets 0.003 /
     * 0.0003 = 10 points, and a span under 0.0003 gets only its start point.
     */
    private double speed = 0.0003;
    /**
     * Scratch list refilled on every seek with the first progress entries of points; drawLine
     * hands it to the travelled-part polyline.
     */
    private ArrayList<LatLng> mTraceLatLngs;
    /**
     * Travelled-part line. It is created lazily on the first nonzero progress, removed when the
     * user releases the bar at zero, and set to null by setUpMap because the map has just been
     * cleared.
     */
    private Polyline mPolyline;
    /**
     * Full-day line, drawn once per loaded trace beneath the travelled line; setUpMap nulls it so
     * drawInitLine draws it again.
     */
    private Polyline normalPolyline;
    /**
     * True until the camera has been fitted to a trace once; the no-data branch sets it back to
     * true.
     */
    private boolean isFirstMapSet = true;
    /**
     * HH:mm time of each recorded point, built in the same loop order as historyLocationList, so
     * index i in both lists refers to the same fix.
     */
    private List<String> pointsTime;
    private View no_data_layout;
    private View show_layout;

    // key为位置点在points中的索引，value为对应时间在pointsTime中的索引
    private Map<Integer, Integer> pointsProcess = new HashMap<>();
    /**
     * Main-thread replay loop. Each GET_TIME_TIME message moves the bar one step and, unless the
     * bar has reached its max, posts the next step 300 ms later. Every setProgress fires
     * onProgressChanged, so each step redraws the trace and marker.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(@NonNull Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Once progress equals max no further message is posted and the loop ends; onDestroy
            // also nulls mHandler, which the null check below relies on.
            if (msg.what == GET_TIME_TIME) {
                int currentProgress = mSeekBar.getProgress();
                // seekBar到达最后一个点时不再进行联动
                if (currentProgress != mSeekBar.getMax()) {
                    mSeekBar.setProgress(currentProgress + 1);
                    // seekBar联动时使handler循环执行
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(GET_TIME_TIME, 300);
                    }
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };
    /**
     * Reverse geocoder for the first point of the trace; its callback writes the start address and
     * also seeds the arrival address shown before any seeking.
     */
    private GeocodeSearch mGeocodeSearch1;
    /**
     * Reverse geocoder for the last point of the trace; its callback writes only the end address
     * view.
     */
    private GeocodeSearch mGeocodeSearch2;
    /**
     * HH:mm times of the two history points most recently compared for a stop; ShowTimeInterval
     * parses them, so they must stay in a form LocalTime.parse accepts.
     */
    String normalTime1;
    String normalTime2;
    private View bottomContent;

    private View view_play_trace;

    private HwTextView txt_arrivate_show_address;
    private HwTextView txt_start_address;
    private HwTextView txt_arrivate_address;
    private HwTextView txt_arrivate_time;
    /**
     * Stays hidden unless the current point qualifies as a stop; getStopTime sets its text and the
     * stop-address callback makes it visible.
     */
    private HwTextView txt_arrivate_stoptime; // 停留时长
    private View ll_location_address;
    private Marker mCarMarker;
    private AutoLoadImageView mMarkerHeaderIconIv;
    private TextView mMarkerContentTv;
    private ImageView mLocationHeaderStatusView;
    private View mMarkerWindowView;
    private View mMarkerView;
    /**
     * Expanded sheet height, set in initView to the screen height divided by 2.12, and restored
     * whenever the sheet returns to the expanded state.
     */
    private int mBottomSheetHeight;
    /**
     * Watched device whose avatar address feeds the marker and the playback screen; it may be
     * null, and every reader checks for that.
     */
    DeviceInfo currentDevice;

    /**
     * 加载轨迹数据进行解析，包含处理过程中出现了停留点的情况
     * @param list
     */
    private void dealData(List<HistoryLocationBean> list) {
        // Walks each pair of consecutive recorded points, so a list of n points gives n-1
        // segments. Each segment adds its start and, if moving, interpolated steps up to but not
        // including its end.
        for (int i = 0; i < list.size() - 1; i++) {
            // Maps the dense index where segment i begins to i. Example: if segment 0 adds 10
            // points and segment 1 is a stop, the map holds {0→0, 10→1} and points ends with 11
            // entries.
            pointsProcess.put(points.size(), i);
            // isStopTime reads the historyLocationList field rather than the list parameter, and
            // it also overwrites normalTime1, normalTime2 and arDistance as a side effect.
            if (isStopTime(i)) {
                // 两点之间是停留
                LatLng latLng = new LatLng(Double.parseDouble(list.get(i).lat), Double.parseDouble(list.get(i).lon));
                // A stop contributes a single point, so the bar does not animate across a place
                // where the watch stayed put.
                points.add(latLng);
            } else {
                // 两点之间不是停留
                dealData(Double.parseDouble(list.get(i).lat), Double.parseDouble(list.get(i).lon),
                        Double.parseDouble(list.get(i + 1).lat), Double.parseDouble(list.get(i + 1).lon));
            }
        }
    }

    /**
     * 求两个位置点之间若干个直插值点
     * @param lat1
     * @param lon1
     * @param lat2
     * @param lon2
     */
    private void dealData(double lat1, double lon1, double lat2, double lon2) {
        // 如果纬度相同，line.k 不存在，没有斜率，没有函数计算。
        if (new BigDecimal(lat2).subtract(new BigDecimal(lat1)).doubleValue() == 0) {
            // With equal latitudes the slope k = dlon / dlat cannot be formed, so the segment
            // contributes only its start point even if the longitude changed.
            LatLng latLng = new LatLng(lat1, lon1);
            points.add(latLng);
        } else {
            // 计算直线的斜率
            double k = new BigDecimal(lon2).subtract(new BigDecimal(lon1))
                    .divide(new BigDecimal(lat2).subtract(new BigDecimal(lat1)), 5, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
            // 求直线的截距
            double b = new BigDecimal(lon1).subtract(new BigDecimal(k).multiply(new BigDecimal(lat1))).doubleValue();
            // 相较经度，纬度增加的较多（这样的直插法两点的纬度差大于经度）
            if (new BigDecimal(lat2).subtract(new BigDecimal(lat1))
                    .subtract((new BigDecimal(lon2).subtract(new BigDecimal(lon1)))).doubleValue() > 0) {
                // Number of steps along latitude, with 5 decimals. Example: lat1 30.0000, lat2
                // 30.0030 gives 10, and the loop below emits latitudes 30.0000, 30.0003 … 30.0027
                // with longitude from k * lat + b.
                double ChaZhi = new BigDecimal(lat2).subtract(new BigDecimal(lat1)).divide(new BigDecimal(speed), 5,
                        BigDecimal.ROUND_HALF_UP).doubleValue();
                // 纬度差不足一个步长
                if (ChaZhi < 1 && ChaZhi > -1) {
                    // Branch choice compares the signed differences (dlat − dlon > 0), not their
                    // sizes. A step count strictly between −1 and 1 means the span is under one
                    // step, so only the start point is kept.
                    LatLng latLng = new LatLng(lat1, lon1);
                    points.add(latLng);
                } else if (ChaZhi < 0) {
                    // 纬度递减
                    for (double i = 0; i < Math.abs(ChaZhi); i += 1.0) {
                        // Latitude falls here. The loop counts up to |ChaZhi| and subtracts i *
                        // speed from lat1, then derives each longitude from the same line k * lat
                        // + b.
                        LatLng latLng = new LatLng(
                                new BigDecimal(lat1).subtract(new BigDecimal(i).multiply(new BigDecimal(speed)))
                                        .doubleValue(),
                                (new BigDecimal(lat1).subtract(new BigDecimal(i).multiply(new BigDecimal(speed)))
                                        .multiply(new BigDecimal(k)).add(new BigDecimal(b)).doubleValue()));
                        points.add(latLng);
                    }
                } else {
                    for (double i = 0; i < ChaZhi; i += 1.0) {
                        // Latitude rises. A non-integer count such as 10.4 still gives 11 points
                        // (i = 0 … 10), because the loop runs while i is below ChaZhi.
                        LatLng latLng = new LatLng(
                                new BigDecimal(lat1).add(new BigDecimal(i).multiply(new BigDecimal(speed))).doubleValue(),
                                (new BigDecimal(lat1).add(new BigDecimal(i).multiply(new BigDecimal(speed)))
                                        .multiply(new BigDecimal(k)).add(new BigDecimal(b)).doubleValue()));
                        points.add(latLng);
                    }
                }
            } else {
                // 相较纬度，经度增加的较多（这样的直插法两点的经度差大于纬度）
                double ChaZhi = new BigDecimal(lon2).subtract(new BigDecimal(lon1))
                        .divide(new BigDecimal(speed), 5, BigDecimal.ROUND_HALF_UP).doubleValue();
                // Longitude branch: the step count is the longitude span divided by speed, and a
                // span under one step again yields only the start point.
                if (ChaZhi < 1 && ChaZhi > -1) {
                    LatLng latLng = new LatLng(lat1, lon1);
                    points.add(latLng);
                } else if (ChaZhi < 0) {
                    for (double i = 0; i < Math.abs(ChaZhi); i += 1.0) {
                        // Latitude comes from inverting the line, lat = (lon − b) / k. The
                        // two-argument BigDecimal.divide keeps the dividend's scale and takes the
                        // rounding mode from its int argument.
                        LatLng latLng = new LatLng(
                                new BigDecimal(lon1).subtract(new BigDecimal(i).multiply(new BigDecimal(speed)))
                                        .subtract(new BigDecimal(b)).divide(new BigDecimal(k), 4).doubleValue(),
                                new BigDecimal(lon1).subtract(new BigDecimal(i).multiply(new BigDecimal(speed)))
                                        .doubleValue());
                        points.add(latLng);
                    }
                } else {
                    for (double i = 0; i < ChaZhi; i += 1.0) {
                        // Longitude rises by speed per step, and each latitude is solved from the
                        // line as in the decreasing case above.
                        LatLng latLng = new LatLng(
                                new BigDecimal(lon1).add(new BigDecimal(i).multiply(new BigDecimal(speed)))
                                        .subtract(new BigDecimal(b)).divide(new BigDecimal(k), 4).doubleValue(),
                                new BigDecimal(lon1).add(new BigDecimal(i).multiply(new BigDecimal(speed)))
                                        .doubleValue());
                        points.add(latLng);
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        // Layout holding the map view, calendar strip, seek bar and bottom sheet that initView
        // looks up by id.
        return R.layout.kidswatch_history_trace_home_layout;
    }

    @Override
    public boolean needEventBus() {
        // Kept true because onTraceHomeCloseEvent is an EventBus subscriber.
        return true;
    }

    @Override
    public void initData() {
        // Starts the first query for the last calendar entry. listSevenWeekDay is filled only in
        // getSevenDay (reached through initView → initCalListView), so that must have run before
        // this or the get call fails.
        Date currentDate = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String currentDateStr = dateFormat.format(currentDate);
        chooseDate = listSevenWeekDay.get(listSevenWeekDay.size() - 1) + " " + currentDateStr;
        queryHistoryTrace(chooseDate);
        Console.log.d("chooseDate", chooseDate);
        // currentDevice is read only after the asynchronous query has been posted; the avatar code
        // reads it later, once the trace is drawn.
        currentDevice = WatchDeviceManager.getInstance().getCurrentDevice();
    }

    @SuppressLint({ "NonConstantResourceId", "CheckResult" })
    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        // Looks up every view, sizes the bottom sheet, sets up the map and geocoders through
        // initConfig, fills the calendar, and wires the play, back, menu and sheet clicks.
        mDeviceMapView = (MapView) findViewById(R.id.mv_device_map);
        no_data_layout = (View) findViewById(R.id.no_list_data_layout);
        ll_location_address = findViewById(R.id.ll_location_address);
        view_play_trace = findViewById(R.id.view_play_trace);
        show_layout = findViewById(R.id.show_address_layout);
        mSeekBar = findViewById(R.id.trace_seekBar);
        mCalendarView = findViewById(R.id.history_trace_calendarListView);
        mHomeBarCtb = findViewById(R.id.title_bar);
        txt_arrivate_show_address = findViewById(R.id.txt_show_arrivate_address);
        txt_arrivate_time = findViewById(R.id.txt_show_arrivate_time);
        txt_arrivate_stoptime = findViewById(R.id.txt_show_arrivate_stoptime);

        txt_start_address = findViewById(R.id.txt_start_address);
        txt_arrivate_address = findViewById(R.id.txt_arrivate_address);
        mBottomSheet = findViewById(R.id.hwBottomSheet_layout);
        bottomContent = findViewById(R.id.bottom_content);
        // Hides the sheet's dimming cover so the map behind stays fully visible.
        mBottomSheet.getCoverAlphaView().setVisibility(View.GONE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int heightPixels = dm.heightPixels;
        // Expanded height is the screen height divided by 2.12. Example: 2340 px gives 1103 px
        // after the int cast.
        mBottomSheetHeight = (int) (heightPixels / 2.12);
        mBottomSheet.getLayoutParams().height = mBottomSheetHeight;
        mBottomSheet.requestLayout();
        // The SheetSlideListener given here ignores slide offsets and resizes the sheet only when
        // its state changes.
        mBottomSheet.N(new HwBottomSheet.SheetSlideListener() {
            @Override
            public void onSheetSlide(@NonNull View bottomSheet, float slideOffset) {

            }

            @Override
            public void onSheetStateChanged(@NonNull View bottomSheet, @NonNull HwBottomSheet.SheetState previousState, @NonNull HwBottomSheet.SheetState newState) {
                // The cast assumes the sheet's parent is a LinearLayout; under any other parent it
                // throws ClassCastException.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBottomSheet.getLayoutParams();
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int heightPixels = dm.heightPixels;
                // When collapsed, the sheet height becomes the distance from bottomContent's top
                // edge on screen to the screen bottom, plus 40 dp. Example: screen 2340 px, y 2000
                // px, 40 dp = 120 px gives 460 px.
                if (newState == SheetState.COLLAPSED) {
                    int[] locations = new int[2];
                    bottomContent.getLocationOnScreen(locations);
                    int y = locations[1];
                    Resources resources = bottomSheet.getResources();
                    params.height = (heightPixels - y) + UxUtils.dpToPx(resources, 40);
                    mBottomSheet.setLayoutParams(params);
                } else if (newState == SheetState.EXPANDED) {
                    // When expanded, the sheet returns to the height computed at startup.
                    params.height = mBottomSheetHeight;
                    mBottomSheet.setLayoutParams(params);
                }
            }
        });
        mCalendarView.setEnabled(true);
        // Must run before initCalListView, because the calendar click handler and the query
        // callbacks use mAMap, which initConfig obtains.
        initConfig(savedInstanceState);
        // 初始化日历
        initCalListView();

        // Opens playback with the loaded points, and the avatar address when there is one. With no
        // points it shows a toast instead.
        view_play_trace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                WatchStatisticUtils.report("030000340", "enter_usual_history_trace_play_des", "0");
                if(null != historyLocationList && historyLocationList.size() > 0) {
                    Intent intent = new Intent(HistoryTraceHomeActivity.this, HistoryTracePlayActivity.class);
                    // The list is sent as a Serializable extra; onSuccess builds it as an
                    // ArrayList, which satisfies the cast.
                    intent.putExtra("historyLocationList", (Serializable) historyLocationList);
                    if (currentDevice != null && !StringUtil.isNullOrEmpty(currentDevice.header)) {
                        intent.putExtra("header", currentDevice.header);
                    }
                    IntentHelper.startActivitySafe(HistoryTraceHomeActivity.this, intent, TAG);
                } else {
                    ToastUtil.showToast(R.string.kidswatch_watch_trace_no_record);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mHomeBarCtb.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                HistoryTraceHomeActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The popup is built on the first tap and reused afterwards. Its single entry, position 0,
        // opens the trace setting screen.
        mHomeBarCtb.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (mMenuPopup == null) {
                    List<CommonMenuData> dataList = new ArrayList<>();
                    CommonMenuData openCoord = new CommonMenuData();
                    openCoord.name = getResources().getString(R.string.kidswatch_history_trajectory_setting);
                    dataList.add(openCoord);
                    mMenuPopup = new CommonMenuPopup(HistoryTraceHomeActivity.this);
                    mMenuPopup.setMenuData(dataList);
                    mMenuPopup.setOnItemClick(new CommonMenuPopup.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, CommonMenuData menuData) {
                            mMenuPopup.dismiss();
                            if (position == 0) {
                                WatchStatisticUtils.report("030000342", "enter_history_trace_setting_des", "3");
                                Intent intent = new Intent(HistoryTraceHomeActivity.this, HistoryTraceSettingActivity.class);
                                IntentHelper.startActivitySafe(HistoryTraceHomeActivity.this, intent, TAG);
                            }
                        }
                    });
                    mMenuPopup.showAtView(mHomeBarCtb.getRightView());
                } else {
                    mMenuPopup.showAtView(mHomeBarCtb.getRightView());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Tapping the sheet in any other state expands it; the state listener above then restores
        // mBottomSheetHeight.
        mBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if(mBottomSheet.getSheetState() != SheetState.EXPANDED){
                    mBottomSheet.setSheetState(SheetState.EXPANDED);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 初始化默认配置
     * @param savedInstance
     */
    private void initConfig(Bundle savedInstance) {
        // The MapView gets its onCreate with the saved state before initMapConfig asks it for the
        // map.
        mDeviceMapView.onCreate(savedInstance);
        initMapConfig();
        // Any exception while creating the searchers is logged and leaves the later ones null;
        // getStopAddress, getAddressStart and getAddressEnd skip null searchers.
        try {
            mGeocodeSearch1 = new GeocodeSearch(SystemServiceManager.getAppContext());
            // start_address txt
            mGeocodeSearch1.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int i) {
                    Console.log.d(TAG, "onRegeocodeSearched i = " + i);
                    // Only result code 1000 updates the views; other codes are just logged.
                    if (i == 1000) {
                        try {
                            if (null != result && null != result.getRegeocodeAddress()) {
                                RegeocodeAddress address = result.getRegeocodeAddress();
                                txt_start_address.setText(address.getFormatAddress());
                                // Also writes the arrival address so the panel shows the start
                                // until the seek bar moves and the stop geocoder replaces it.
                                txt_arrivate_show_address.setText(address.getFormatAddress()); // 到达地点，起始值
                                Console.log.i(TAG, "address.getFormatAddress()", address.getFormatAddress());
                            } else {
                                Console.log.i(TAG, "onRegeocodeSearched regeocodeResult or regeocodeAddress() empty");
                            }
                        } catch (Exception e) {
                            Console.log.e(TAG, "onRegeocodeSearched e = " + e.getMessage());
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });
            mGeocodeSearch2 = new GeocodeSearch(SystemServiceManager.getAppContext());
            // arrivate_address txt
            mGeocodeSearch2.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int i) {
                    Console.log.d(TAG, "onRegeocodeSearched i = " + i);
                    if (i == 1000) {
                        try {
                            if (null != result && null != result.getRegeocodeAddress()) {
                                RegeocodeAddress address = result.getRegeocodeAddress();
                                // Writes only the end address; nothing else reads this searcher's
                                // result.
                                txt_arrivate_address.setText(address.getFormatAddress());
                                Console.log.i(TAG, "address.getFormatAddress()", address.getFormatAddress());
                            } else {
                                Console.log.i(TAG, "onRegeocodeSearched regeocodeResult or regeocodeAddress() empty");
                            }
                        } catch (Exception e) {
                            Console.log.e(TAG, "onRegeocodeSearched e = " + e.getMessage());
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });
            // 停留点地址，逆地理编码
            geocodeSearch = new GeocodeSearch(SystemServiceManager.getAppContext());
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int i) {
                    // Handles the reply for the current seek point: it always shows the address,
                    // and for a stop it also puts the time range, address and duration into the
                    // marker window.
                    if (i == 1000) {
                        try {
                            if (null != result && null != result.getRegeocodeAddress()) {
                                RegeocodeAddress regeocodeaddress = result.getRegeocodeAddress();
                                txt_arrivate_show_address.setText(regeocodeaddress.getFormatAddress());
                                // Reads normalTime1, normalTime2 and arDistance as they are when
                                // the reply arrives, so a later getStopTime call that ran before
                                // the reply changes which pair is judged.
                                if (((ShowTimeInterval(normalTime1, normalTime2) > 20)) && arDistance < 100) {
                                    int intervalTime = (int) ShowTimeInterval(normalTime1, normalTime2);
                                    // Splits the gap into hours and minutes. Example: "12:00" to
                                    // "13:05" is 65 minutes, so hournum 1 and minunum 5, formatted
                                    // as "1" + hour unit + "5" + minute unit.
                                    int hournum = intervalTime / 60;
                                    int minunum = intervalTime % 60;
                                    String time = "";
                                    if (hournum > 0) {
                                        time = String.format("%d" + getString(R.string.kidswatch_trace_hour) + "%d" + getString(R.string.kidswatch_trace_minu), hournum, minunum);
                                    } else {
                                        time = String.format("%d" + getString(R.string.kidswatch_trace_minu), minunum);
                                    }
                                    // Marker text has the form "start-end", a newline, the stop
                                    // sentence built from the address, then the duration.
                                    mMarkerContentTv.setText(normalTime1 + "-" + normalTime2 + "\n" +
                                            getString(R.string.kidswatch_trace_stop_show, regeocodeaddress.getFormatAddress()) + time);
                                    txt_arrivate_stoptime.setVisibility(View.VISIBLE);
                                } else {
                                    // Not a stop: the duration row is hidden and its text reset to
                                    // zero minutes.
                                    txt_arrivate_stoptime.setVisibility(View.GONE);
                                    txt_arrivate_stoptime.setText(getString(R.string.kidswatch_trace_stop_time, "0 ") + getString(R.string.kidswatch_trace_minu));
                                }
                                Console.log.i(TAG, "address.getFormatAddress()", regeocodeaddress.getFormatAddress());
                            } else {
                                Console.log.i(TAG, "onRegeocodeSearched regeocodeResult or regeocodeAddress() empty");
                            }
                        } catch (Exception e) {
                            Console.log.e(TAG, "onRegeocodeSearched e = " + e.getMessage());
                        }
                    }

                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });

        } catch (Exception e) {
            Console.log.e(TAG, "e.message = " + e.getMessage());
        }

    }

    /**
     * 初始化地图参数
     */
    private void initMapConfig() {
        // Reuses an existing map instance so a repeated call does not fetch it again.
        if (mAMap == null) {
            mAMap = mDeviceMapView.getMap();
        }
        UiSettings uiSettings = mAMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setIndoorSwitchEnabled(false);
        // The map reports this activity as its location source, but activate and deactivate are
        // empty, so it delivers no fixes here.
        mAMap.setLocationSource(this);// 设置定位监听
        mAMap.setMyLocationEnabled(true);
        mAMap.setOnMapClickListener(this);
        mAMap.setOnMarkerClickListener(this);
        mAMap.setMapType(mCurrentMapType);
        // Starting zoom of 17 applies until setUpMap or the no-data branch moves the camera.
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(17.0f));
    }

    private void initCalListView() {
        // getSevenDay must run first, because the adapter is created over allListSevenDay and the
        // default selection uses its size.
        getSevenDay();
        horizontalAdapter = new HorizontalAdapter(this, allListSevenDay, getCalendarWidth());
        mCalendarView.setAdapter(horizontalAdapter);
        // Highlights the last of the seven cells, the same entry initData queries.
        horizontalAdapter.setSelectPostion(allListSevenDay.size() - 1);

        mCalendarView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position);
                // The adapter is told the selection and refreshed before the new query starts, so
                // the highlight changes at once.
                horizontalAdapter.setSelectPostion(position);
                horizontalAdapter.notifyDataSetChanged();
                Date currentDate = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                // Adapter positions line up with listSevenWeekDay indices, since both come from
                // seven-entry lists built in getSevenDay.
                chooseDate = listSevenWeekDay.get(position) + " " + dateFormat.format(currentDate);
                // Drops the old avatar marker before the new day loads; onSuccess then clears the
                // whole map anyway.
                if (mCarMarker != null) {
                    mCarMarker.destroy();
                }
                queryHistoryTrace(chooseDate);
                Console.log.d("chooseDate", chooseDate);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        mCalendarView.scrollTo(getCalendarWidth());
    }

    private int getCalendarWidth() {
        // Screen width minus 32 dp of margin, using half the screen on a pad. Example: 1080 px at
        // density 3 gives 1080 − 96 = 984 px.
        int margin = ScreenUtils.dip2px(SystemServiceManager.getAppContext(), 32);
        int screenWidth;
        if (isPad()) {
            screenWidth = PadScreenUtils.getHalfScreenWidth(SystemServiceManager.getAppContext());
        } else {
            screenWidth = ScreenUtils.getScreenWidth(SystemServiceManager.getAppContext());
        }

        return screenWidth - margin;
    }

    /**
     * 获得当前日期及前6天的日期数据
     */
    private void getSevenDay() {
        // Fills allListSevenDay with exactly seven cells, pairing listSevenDay[i] with
        // weeklist[i]; each DateUtils list needs at least seven entries.
        allListSevenDay = new ArrayList<>();
        listSevenDay = DateUtils.getSevenDay();
        listSevenWeekDay = DateUtils.getSevenWeekDay();
        weeklist = DateUtils.getWeekList();

        WeekSevenDay sevenDay1 = new WeekSevenDay();
        sevenDay1.setDay(listSevenDay.get(0));
        sevenDay1.setWeek(weeklist.get(0));
        allListSevenDay.add(sevenDay1);

        WeekSevenDay sevenDay2 = new WeekSevenDay();
        sevenDay2.setDay(listSevenDay.get(1));
        sevenDay2.setWeek(weeklist.get(1));
        allListSevenDay.add(sevenDay2);

        WeekSevenDay sevenDay3 = new WeekSevenDay();
        sevenDay3.setDay(listSevenDay.get(2));
        sevenDay3.setWeek(weeklist.get(2));
        allListSevenDay.add(sevenDay3);

        WeekSevenDay sevenDay4 = new WeekSevenDay();
        sevenDay4.setDay(listSevenDay.get(3));
        sevenDay4.setWeek(weeklist.get(3));
        allListSevenDay.add(sevenDay4);

        WeekSevenDay sevenDay5 = new WeekSevenDay();
        sevenDay5.setDay(listSevenDay.get(4));
        sevenDay5.setWeek(weeklist.get(4));
        allListSevenDay.add(sevenDay5);

        WeekSevenDay sevenDay6 = new WeekSevenDay();
        sevenDay6.setDay(listSevenDay.get(5));
        sevenDay6.setWeek(weeklist.get(5));
        allListSevenDay.add(sevenDay6);

        WeekSevenDay sevenDay7 = new WeekSevenDay();
        sevenDay7.setDay(listSevenDay.get(6));
        sevenDay7.setWeek(weeklist.get(6));
        allListSevenDay.add(sevenDay7);
    }

    public long ShowTimeInterval(String sStartTime, String sEndTime) {
        // Parses both HH:mm strings as LocalTime and returns whole minutes between them. Example:
        // "08:10" to "08:45" gives 35.
        LocalTime startTime = LocalTime.parse(sStartTime);
        LocalTime endTime = LocalTime.parse(sEndTime);
        // An end earlier than the start gives a negative count, for example "23:50" to "00:10"
        // gives −1420, so such a pair never counts as a stop.
        return ChronoUnit.MINUTES.between(startTime, endTime);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTraceHomeCloseEvent(TraceHomeCloseEvent tokenReadyMessage) {
        // Closes this screen when any TraceHomeCloseEvent is posted; it runs on the main thread.
        finish();
    }

    /**
     * 绘制设备轨迹,iDisplayPosIndex代表当前显示的位置点在position列表中的索引
     * @param routeLatLngList 轨迹点
     * @param iDisplayPosIndex seekbar滑动时的索引
     */
    private void drawLine(ArrayList<LatLng> routeLatLngList, int iDisplayPosIndex) {
        // Marker goes on the last entry of the list. Callers pass a list with exactly
        // iDisplayPosIndex points and an index of at least 1, so index − 1 is its final element.
        LatLng latLng = routeLatLngList.get(iDisplayPosIndex - 1);

        // 设置车辆marker
        if (mCarMarker == null) {
            // First call only: inflates the marker layout and tints the status ring by whether the
            // current device is online.
            mMarkerView = View.inflate(SystemServiceManager.getAppContext(), R.layout.kidswatch_watch_location_marker_layout, null);
            mMarkerHeaderIconIv = mMarkerView.findViewById(R.id.iv_marker_header_icon);
            mLocationHeaderStatusView = mMarkerView.findViewById(R.id.location_header_status_view);
            mLocationHeaderStatusView.setImageResource(WatchDeviceManager.getInstance().isCurDeviceOnline()?
                    R.drawable.kidswatch_location_header_status_normal_bg : R.drawable.kidswatch_location_header_status_offline_bg);

            // 加载设备头像
            runOnUiThread(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    // The avatar loads through Glide with a round crop and the default avatar as
                    // placeholder; with no device or no avatar address the placeholder view is
                    // left as inflated.
                    if (getActivity() != null && currentDevice != null && !StringUtil.isNullOrEmpty(currentDevice.header)) {
                        Glide.with(HistoryTraceHomeActivity.this)
                                .load(currentDevice.header)
                                .placeholder(R.drawable.kidswatch_default_avatar)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(mMarkerHeaderIconIv);
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
            MarkerOptions options = new MarkerOptions()
                    .position(latLng).icon(BitmapDescriptorFactory.fromView(mMarkerView));
            // The icon is built from mMarkerView when this line runs, and the marker window uses
            // the shared infoWindowAdapter.
            mCarMarker = mAMap.addMarker(options);
            // 设置自定义InfoWindow的事件监听
            mAMap.setInfoWindowAdapter(infoWindowAdapter);

        } else {
            // Later calls only move the existing marker.
            mCarMarker.setPosition(latLng);
        }

        if (mCarMarker != null) {
            // Re-showing the window after each move makes the adapter supply getInfoWindowView's
            // view at the new spot.
            mCarMarker.showInfoWindow();
        }
        // A polyline needs at least two points, so with one travelled point only the marker moves.
        if (routeLatLngList.size() > 1) {
            mPolyline.setPoints(routeLatLngList);
        }
    }

    /**
     * 绘制初始化的完整轨迹，默认是蓝色
     */
    private void drawInitLine() {
        // Draws the full route only when no line exists for this load; setUpMap nulls the field
        // first, so each loaded day gets a new line.
        if (null == normalPolyline) {
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions
                    .setCustomTexture(
                            BitmapDescriptorFactory.fromResource(R.drawable.blue_line_normal))
                    .width(30);
            normalPolyline = mAMap.addPolyline(polylineOptions);

            // With a single dense point the line is added but left without points.
            if (points.size() > 1) {
                normalPolyline.setPoints(points);
            }
        }
    }

    private void drawStart() {

        // Removes the previous marker before building the start marker.
        if (mCarMarker != null) {
            mCarMarker.destroy();
        }

        // 设置车辆marker
        mMarkerView = View.inflate(SystemServiceManager.getAppContext(), R.layout.kidswatch_watch_location_marker_layout, null);
        mMarkerHeaderIconIv = mMarkerView.findViewById(R.id.iv_marker_header_icon);
        mLocationHeaderStatusView = mMarkerView.findViewById(R.id.location_header_status_view);
        mLocationHeaderStatusView.setImageResource(WatchDeviceManager.getInstance().isCurDeviceOnline()?
                R.drawable.kidswatch_location_header_status_normal_bg : R.drawable.kidswatch_location_header_status_offline_bg);
        mAMap.setInfoWindowAdapter(infoWindowAdapter);
        // The start marker is added only inside the Glide callbacks below, so without a device or
        // avatar address this method adds no marker.
        if (getActivity() != null && currentDevice != null && !StringUtil.isNullOrEmpty(currentDevice.header)) {
            RequestOptions options = new RequestOptions().placeholder(R.drawable.kidswatch_default_avatar);
            RequestOptions requestOptions = RequestOptions.circleCropTransform();
            Glide.with(SystemServiceManager.getAppContext())
                    .asBitmap()
                    .load(currentDevice.header)
                    .apply(requestOptions)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            Console.log.i(TAG, "headerIcon onLoadFailed ");
                            // On a failed load the marker still goes at points[0] with the
                            // placeholder view, and its window shows the first recorded time.
                            MarkerOptions markerOption = new MarkerOptions().position(points.get(0))
                                    .icon(BitmapDescriptorFactory.fromView(mMarkerView));
                            mCarMarker = mAMap.addMarker(markerOption);
                            if (mCarMarker != null) {
                                mCarMarker.showInfoWindow();
                            }
                            if (null != pointsTime && pointsTime.size() > 0) {
                                mMarkerContentTv.setText(pointsTime.get(0));
                            }
                            super.onLoadFailed(errorDrawable);
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap,
                                                    @Nullable Transition<? super Bitmap> transition) {
                            // The round-cropped bitmap goes into the marker view before the icon
                            // is made from it, so the marker shows the avatar.
                            mMarkerHeaderIconIv.setImageBitmap(bitmap);
                            MarkerOptions markerOption = new MarkerOptions().position(points.get(0))
                                    .icon(BitmapDescriptorFactory.fromView(mMarkerView));
                            mCarMarker = mAMap.addMarker(markerOption);
                            if (mCarMarker != null) {
                                mCarMarker.showInfoWindow();
                            }
                            if (null != pointsTime && pointsTime.size() > 0) {
                                if (null != mMarkerContentTv) {
                                    mMarkerContentTv.setText(pointsTime.get(0));
                                }
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }

    }

    /**
     * 初始化轨迹回放seekbar的监听
     */
    private void initSeekListener() {
        // Starts the bar unselected; the listener below drives all redrawing from its progress.
        mSeekBar.setSelected(false);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The travelled-part line is created on the first nonzero progress and styled with
                // a different texture from the full route.
                if (null == mPolyline && progress != 0) {
                    PolylineOptions mOptions = new PolylineOptions();
                    mOptions.setCustomTexture(
                            BitmapDescriptorFactory.fromResource(R.drawable.blue_lines))
                            .width(30);
                    mPolyline = mAMap.addPolyline(mOptions);
                }
                // 获取位置
                mTraceLatLngs.clear();
                // fromUser is ignored, so handler steps and setProgress calls redraw as well. At
                // zero only the list is cleared and nothing is drawn.
                if (progress != 0) {
                    for (int i = 0; i < seekBar.getProgress(); i++) {
                        mTraceLatLngs.add(points.get(i));
                    }
                    drawLine(mTraceLatLngs, progress);
                }

                Console.log.d(TAG, "onProgressChanged:" + progress);
                // Only indices where a recorded point begins (the keys of pointsProcess) update
                // the arrival time and ask for stop details. The size check keeps the value a
                // valid index into pointsTime.
                if (pointsProcess.containsKey(progress)) {
                    if (pointsProcess.get(progress) < pointsTime.size()) {
                        txt_arrivate_time
                                .setText(getString(R.string.kidswatch_trace_arrivate_time, pointsTime.get(pointsProcess.get(progress))));
                        getStopTime(pointsProcess.get(progress));
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                WatchStatisticUtils.report("030000341", "enter_history_trace_seek_des", "0");

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Releasing at zero removes the travelled line and nulls it, so the next nonzero
                // progress creates a fresh one.
                if (null != mPolyline) {
                    if (seekBar.getProgress() == 0) {
                        mPolyline.remove();
                        mPolyline = null;
                    }

                }
                mTraceLatLngs.clear();
                int iDisplayPosIndex = seekBar.getProgress();
                // Repeats the redraw on release so the final position is drawn even if the last
                // progress callback was skipped.
                if (iDisplayPosIndex != 0) {
                    for (int i = 0; i < seekBar.getProgress(); i++) {
                        mTraceLatLngs.add(points.get(i));
                    }
                    drawLine(mTraceLatLngs, iDisplayPosIndex);
                }

                Console.log.d(TAG, "onProgressChanged_Stop:" + iDisplayPosIndex);
                // At a recorded point the marker window shows only that point's time, replacing
                // any stop text from the geocoder.
                if (pointsProcess.containsKey(iDisplayPosIndex)) {
                    if (pointsProcess.get(iDisplayPosIndex) < pointsTime.size()) {
                        mMarkerContentTv.setText(""+pointsTime.get(pointsProcess.get(iDisplayPosIndex)));
                    }
                }

            }
        });
    }

    /**
     * 初始化轨迹数据
     * @param historyLocationList 历史轨迹点
     */
    private void initTraceListData(List<HistoryLocationBean> historyLocationList) {
        // An empty or null list returns before the old points are replaced, leaving the previous
        // dense list in place.
        stopTime = 0L;
        if (null == historyLocationList || historyLocationList.size() <= 0) {
            return;
        }
        points = new ArrayList<LatLng>();
        mTraceLatLngs = new ArrayList<LatLng>();
        // Clearing keeps index keys from the previous day from matching positions in the new
        // route.
        pointsProcess.clear();
        dealData(historyLocationList);
        // Only a list that produced at least one dense point goes on to draw.
        if (null == points || points.size() <= 0) {
            return;
        }
        setUpMap();
    }

    private boolean isStopTime(int iDisplayPosIndex) {
        // Says whether the gap between point i and i+1 is a stop: more than 20 minutes apart and
        // under 100 m. Example: "09:00" to "09:30" at 40 m is a stop. It also stores both times
        // and the distance in the shared fields.
        if (iDisplayPosIndex < historyLocationList.size()) {
            LatLng startPt = new LatLng(Double.parseDouble(historyLocationList.get(iDisplayPosIndex).lat),
                    Double.parseDouble(historyLocationList.get(iDisplayPosIndex).lon));
            normalTime1 = historyLocationList.get(iDisplayPosIndex).getTime();
            if (iDisplayPosIndex + 1 < historyLocationList.size()) {
                LatLng endPt = new LatLng(Double.parseDouble(historyLocationList.get(iDisplayPosIndex + 1).lat),
                        Double.parseDouble(historyLocationList.get(iDisplayPosIndex + 1).lon));
                normalTime2 = historyLocationList.get(iDisplayPosIndex + 1).getTime();
                arDistance = AMapUtils.calculateLineDistance(startPt, endPt);
                // 间隔超过20分钟且距离在100m内视为停留
                return ShowTimeInterval(normalTime1, normalTime2) > 20 && arDistance < 100;
            }
        }
        // An index with no following point, or outside the list, counts as a stop.
        return true;
    }

    private void setUpMap() {
        // Resets per-load state. The map was cleared in onSuccess, so both polyline references are
        // nulled to match.
        isFirst = true;
        mPolyline = null;
        normalPolyline = null;
        mSeekBar.setProgress(0);
        // Moves the map's centre point to half the width and a third of the height. Example: 1080
        // × 1920 px gives (540, 640).
        int screenXPos = (int) (mDeviceMapView.getWidth() * 0.5f);
        int screenYPos = (int) (mDeviceMapView.getHeight() / 3f);
        mAMap.setPointToCenter(screenXPos, screenYPos);

        // 初始化seekbar监听
        initSeekListener();
        // Max equals the dense point count, so full progress covers the whole route.
        mSeekBar.setMax(this.points.size());

        // 添加所有点
        LatLngBounds.Builder bo = new LatLngBounds.Builder();
        for (LatLng p : this.points) {
            bo.include(p);
        }
        // Camera fit uses 16 dp side margins, getMapTopPadding at the top and the sheet's height
        // plus 50 px at the bottom, keeping the route clear of the panels.
        int margin = ScreenUtils.dip2px(SystemServiceManager.getAppContext(), 16f);
        int topPadding = getMapTopPadding();
        // 移动地图，所有marker自适应显示
        if (this.points.size() > 0) {
            if (isFirstMapSet) {
                mAMap.animateCamera(
                    CameraUpdateFactory.newLatLngBoundsRect(bo.build(), margin, margin, topPadding, mBottomSheet.getHeight() + 50));
            } else {
                mAMap.animateCamera(
                        CameraUpdateFactory.newLatLngBoundsRect(bo.build(), margin, margin, topPadding, mBottomSheet.getHeight() + 50));
            }
            // After the first fit the flag is cleared; both branches use the same camera update.
            isFirstMapSet = false;
        }
        // 先画做初始轨迹线
        drawInitLine();

        // The progress check runs after setProgress(0) above, so it only matters when max is also
        // zero.
        if (this.points.size() > 0) {
            if (mSeekBar.getProgress() == mSeekBar.getMax()) {
                mSeekBar.setProgress(0);
            }
            // 画起点图标
            drawStart();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves marker clicks to the map's default handling.
        return false;
    }

    /**
     * 获取到达道路的停靠时间
     */
    @SuppressLint("SimpleDateFormat")
    private void getStopTime(int iDisplayPosIndex) {
        // Uses history index iDisplayPosIndex. It always starts the stop-address lookup for that
        // point and, when a following point exists, fills the stop duration or shows the plain
        // time.
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        if (iDisplayPosIndex < historyLocationList.size()) {
            LatLng startPt = new LatLng(Double.parseDouble(historyLocationList.get(iDisplayPosIndex).lat),
                    Double.parseDouble(historyLocationList.get(iDisplayPosIndex).lon));
            // The lookup is started before the shared fields are updated, but its reply arrives
            // asynchronously and reads them afterwards.
            getStopAddress(startPt);
            normalTime1 = historyLocationList.get(iDisplayPosIndex).getTime();
            // 坐标经纬度
            if (iDisplayPosIndex + 1 < historyLocationList.size()) {
                LatLng endPt = new LatLng(Double.parseDouble(historyLocationList.get(iDisplayPosIndex + 1).lat),
                        Double.parseDouble(historyLocationList.get(iDisplayPosIndex + 1).lon));
                normalTime2 = historyLocationList.get(iDisplayPosIndex + 1).getTime();

                arDistance = AMapUtils.calculateLineDistance(startPt, endPt); // 两点之间距离

                Console.log.i(TAG, "间隔时间：" + ShowTimeInterval(normalTime1, normalTime2) + "分钟&&间隔距离=" + arDistance + "米");

                // 判断停留时间该间隔坐标是否大于20分钟，并且间隔距离在100m内
                if ((ShowTimeInterval(normalTime1, normalTime2) > 20) && arDistance < 100) {
                    // Same hour/minute split as the geocoder callback. Example: 135 minutes gives
                    // "2" + hour unit + "15" + minute unit. Visibility is left to that callback.
                    int intervalTime = (int) ShowTimeInterval(normalTime1, normalTime2);
                    int hournum = intervalTime / 60;
                    int minunum = intervalTime % 60;
                    String time = "";
                    if (hournum > 0) {
                        time = String.format("%d" + getString(R.string.kidswatch_trace_hour) + "%d" + getString(R.string.kidswatch_trace_minu), hournum, minunum);
                    } else {
                        time = String.format("%d" + getString(R.string.kidswatch_trace_minu), minunum);
                    }
                    txt_arrivate_stoptime
                            .setText(getString(R.string.kidswatch_trace_stop_time, time));
                } else {
                    // Not a stop: the marker window shows this point's time; pointsTime shares
                    // indices with historyLocationList.
                    mMarkerContentTv.setText(""+pointsTime.get(iDisplayPosIndex));
                    txt_arrivate_stoptime.setVisibility(View.GONE);
                    txt_arrivate_stoptime.setText(
                            getString(R.string.kidswatch_trace_stop_time, "0") + getString(R.string.kidswatch_trace_minu));
                }
            }
        }

    }

    /**
     * 地址转换：地区信息，楼号
     * @param Add
     */
    private void getStopAddress(final LatLng Add) {
        // 逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
        LatLonPoint latLonPoint = new LatLonPoint(Add.latitude, Add.longitude);
        // Asks for the address within a 1000 m radius around the point, with extended results
        // ("all"); the reply goes to geocodeSearch's listener.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000, "autonavi");
        query.setExtensions("all");
        // 根据查询条件逆地理编码
        if (geocodeSearch != null)
            geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 获取轨迹终点地址
     * @param end
     */
    private void getAddressEnd(final LatLng end) {
        // 逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
        LatLonPoint latLonPoint = new LatLonPoint(end.latitude, end.longitude);
        // Same query for the last point; the reply fills the end address view.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000, "autonavi");
        query.setExtensions("all");
        // 根据查询条件逆地理编码
        if (mGeocodeSearch2 != null) {
            mGeocodeSearch2.getFromLocationAsyn(query);
        }
    }

    /**
     * 获取轨迹起点地址
     * @param start
     */
    private void getAddressStart(final LatLng start) {
        // 逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
        LatLonPoint latLonPoint = new LatLonPoint(start.latitude, start.longitude);
        // Same query for the first point; the reply fills the start and the initial arrival
        // address.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000, "autonavi");
        query.setExtensions("all");
        // 根据查询条件逆地理编码
        if (mGeocodeSearch1 != null) {
            mGeocodeSearch1.getFromLocationAsyn(query);
        }
    }

    private int getMapTopPadding() {
        int topPadding;
        try {
            // Top camera padding is the address panel height plus 80 dp; if that fails it falls
            // back to 160 dp.
            topPadding = ll_location_address.getHeight() + ScreenUtils.dip2px(getActivity(), 80);
        } catch (Exception e) {
            LogUtil.logError(TAG, "getMapTopPadding has Exception:" + e.getMessage());
            topPadding = ScreenUtils.dip2px(getActivity(), 160);
        }
        return topPadding;
    }

    private int getMapViewWidthSafe() {
        int mapWidth;
        try {
            mapWidth = mDeviceMapView.getWidth();
        } catch (Exception e) {
            LogUtil.logError(TAG, "getMapViewWidthSafe Exception:" + e.getMessage());
            mapWidth = getCalendarWidth();
        }
        // The marker window may take at most 70 % of the map width. Example: 1080 px gives 756 px;
        // if reading the width fails, the calendar width is used.
        int maxWidth = (int) (mapWidth * 0.7f);
        return maxWidth;
    }

    private View getInfoWindowView(Marker marker) {
        // One window view is inflated once and shared by every marker. mMarkerContentTv is first
        // assigned here, so code writing to it needs a marker window to have been shown at least
        // once.
        if (mMarkerWindowView == null) {
            mMarkerWindowView = View.inflate(this, R.layout.kidswatch_watch_location_marker_window_layout, null);
            mMarkerContentTv = mMarkerWindowView.findViewById(R.id.tv_marker_window_content);
            int maxWidth = getMapViewWidthSafe();
            mMarkerContentTv.setMaxWidth(maxWidth);
            if (pointsTime != null && pointsTime.isEmpty() == false) {
                mMarkerContentTv.setText(pointsTime.get(0));
            }
        }

        return mMarkerWindowView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards pause to the map view, as MapView requires its host's lifecycle.
        mDeviceMapView.onPause();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Forwards resume to the map view inside the instrumentation begin/end hooks.
        mDeviceMapView.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the map view, then cancels pending replay steps and nulls the handler so
        // handleMessage cannot queue more.
        mDeviceMapView.onDestroy();
        if (mHandler != null) {
            mHandler.removeMessages(GET_TIME_TIME);
            mHandler = null;
        }
    }

    @Override
    public void onScrollProgressChanged(float currentProgress) {
        // Only logs the scroll progress.
        Console.log.d(TAG, "currentProgress = " + currentProgress);
    }

    @Override
    public void onScrollFinished(ContentScrollLayout.Status currentStatus) {
        Console.log.i(TAG, "currentStatus = " + currentStatus);
        // Both cases only break, so the finished status is logged and nothing else happens.
        switch (currentStatus) {
            case EXIT:
                break;
            default:
                break;
        }
    }

    public void queryHistoryTrace(String startTime) {
        // Sends the chosen date to the day-query path. The reply is requested as a raw String and
        // parsed with fastjson inside onSuccess.
        Map<String, Object> params = new HashMap<>();
        params.put("date", startTime);
        String url = APP_QUERY_HISTORY_TRACE_URL;
        GateWayParam gateWayParam = new GateWayParam(url, params);
        Type resType = new TypeReference<String>() {
        }.getType();
        CommonRequest<String> requestTraceParam = new GatewayHttpHelper().buildRequest(
                JSON.toJSONString(gateWayParam), resType, new IGatewayCallback<String>() {

                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void onSuccess(int code, String responseStr) {
                        Console.log.i(TAG, "WatchHistoryTraceBean success" + responseStr.toString());
                        // Clears every marker and line of the previous day before parsing, and
                        // resets the duration row to zero minutes, hidden.
                        mAMap.clear();
                        txt_arrivate_stoptime.setText(
                                getString(R.string.kidswatch_trace_stop_time, "0") + getString(R.string.minute));
                        txt_arrivate_stoptime.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(responseStr)) {
                            WatchHistoryTraceBean response = JSON.parseObject(responseStr, WatchHistoryTraceBean.class);
                            List<LocationInfosBean> locationInfos = response.getLocationInfos();
                            pointsTime = new ArrayList<String>();
                            historyLocationList = new ArrayList<>();
                            // Needs at least two fixes; one fix or none goes to the no-data
                            // branch.
                            if (locationInfos != null && locationInfos.size() > 1) {
                                // Reverses the server order in place; all later indices into
                                // pointsTime and historyLocationList follow the reversed order.
                                Collections.reverse(locationInfos);
                                show_layout.setVisibility(View.VISIBLE);
                                no_data_layout.setVisibility(View.GONE);
                                ll_location_address.setVisibility(View.VISIBLE);
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                // locTime is in seconds, so it is multiplied by 1000 before
                                // building the Date; the first entry sets the initial arrival
                                // time.
                                String currentTime = sdf.format(new Date(locationInfos.get(0).getLocTime() * 1000L));
                                txt_arrivate_time.setText(getString(R.string.kidswatch_trace_arrivate_time, currentTime));

                                // Builds pointsTime in the same order as the loop below, so both
                                // lists share indices.
                                for (int i = 0; i < locationInfos.size(); i++) {
                                    SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
                                    String currentTime1 = sdf1.format(new Date(locationInfos.get(i).getLocTime() * 1000L));
                                    pointsTime.add(currentTime1);
                                }
                                // 坐标纠偏（wgs84 -> gcj02）
                                HistoryLocationBean historyLocationBean = null;
                                // Each location string is split at the comma into lat and lon and
                                // passed to WGS84toGCJ02; the result's element 0 is stored as
                                // longitude and element 1 as latitude.
                                for (int i = 0; i < locationInfos.size(); i++) {
                                    String location = locationInfos.get(i).getLocation();
                                    String[] splitStr = location.split(",");
                                    String lat = splitStr[0];
                                    String lon = splitStr[1];
                                    double[] gaodeLatLng = Coordtransform.WGS84toGCJ02(Double.parseDouble(lat), Double.parseDouble(lon));
                                    historyLocationBean = new HistoryLocationBean();
                                    historyLocationBean.setLon(String.valueOf(gaodeLatLng[0]));
                                    historyLocationBean.setLat(String.valueOf(gaodeLatLng[1]));
                                    SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
                                    historyLocationBean
                                            .setTime(sdf2.format(new Date(locationInfos.get(i).getLocTime() * 1000L)));
                                    historyLocationList.add(historyLocationBean);
                                }
                                if (historyLocationList.size() > 0) {
                                    int endIndex = historyLocationList.size() - 1;
                                    // The stored first and last coordinates go through the
                                    // converter again, and the LatLng is built from elements 0 and
                                    // 1 before the start and end geocode lookups.
                                    double[] start = Coordtransform.WGS84toGCJ02(
                                            Double.parseDouble(historyLocationList.get(0).getLat()),
                                            Double.parseDouble(historyLocationList.get(0).getLon()));
                                    LatLng startLatLng = new LatLng(start[0], start[1]);
                                    HistoryTraceHomeActivity.this.getAddressStart(startLatLng);
                                    double[] end = Coordtransform.WGS84toGCJ02(
                                            Double.parseDouble(historyLocationList.get(endIndex).getLat()),
                                            Double.parseDouble(historyLocationList.get(endIndex).getLon()));
                                    LatLng endLatLng = new LatLng(end[0], end[1]);
                                    HistoryTraceHomeActivity.this.getAddressEnd(endLatLng);
                                    Console.log.d("historyLocationBeanList",
                                            historyLocationList.size() + "");
                                    // Passes the field itself, which isStopTime and getStopTime
                                    // also read, then builds and draws the dense route.
                                    initTraceListData(historyLocationList);

                                }
                            } else {
                                // Too few fixes: hides the address panels, shows the empty view
                                // and resets isFirstMapSet so the next trace refits the camera.
                                ll_location_address.setVisibility(View.GONE);
                                no_data_layout.setVisibility(View.VISIBLE);
                                show_layout.setVisibility(View.GONE);
                                isFirstMapSet = true;
                                // Falls back to the watch's latest reported location when one is
                                // cached, converting it like the history points.
                                if (WatchLocationManager.getInstance().getLatestWatchLocationRep() != null
                                        && WatchLocationManager.getInstance().getLatestWatchLocationRep()
                                                .getLocationInfo() != null) {
                                    Console.log.d("getLocationInfo",
                                            WatchLocationManager.getInstance().getLatestWatchLocationRep().getLocationInfo());

                                    String location = WatchLocationManager.getInstance().getLatestWatchLocationRep()
                                            .getLocationInfo().getLocation();
                                    if (!StringUtil.isNullOrEmpty(location)) {
                                        String[] splitStr = location.split(",");
                                        String lat = splitStr[0];
                                        String lon = splitStr[1];
                                        double[] gaodeLatLng = Coordtransform.WGS84toGCJ02(Double.parseDouble(lat), Double.parseDouble(lon));
                                        CameraUpdate endUpdate = CameraUpdateFactory
                                                .newLatLngZoom(new LatLng(gaodeLatLng[1], gaodeLatLng[0]), zoomLevel); // 定位点
                                        mAMap.moveCamera(endUpdate);

                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A failed request is only logged; the map and views keep the previous
                        // day's state.
                        Console.log.e(TAG, "WatchHistoryTraceBean err, code is " + code + ", msg is " + msg);
                    }
                }, null);
        // Queues the request; the callbacks above run when the reply arrives.
        NetworkHelper.getInstance().post(requestTraceParam);

    }

    /**
     * Both adapter callbacks return the same cached view from getInfoWindowView, so every marker
     * shares one window view.
     */
    AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {

        // 监听自定义infowindow窗口的infocontents事件回调
        @Override
        public View getInfoContents(Marker marker) {
            return getInfoWindowView(marker);
        }

        // 监听自定义infowindow窗口的infowindow事件回调
        @Override
        public View getInfoWindow(Marker marker) {
            return getInfoWindowView(marker);
        }
    };

    @Override
    public void onChildScroll(int topPosition) {

    }

    @Override
    public void deactivate() {

    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // Reports the touch to the instrumentation agent before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the calendar width on rotation or resize and passes it to the adapter.
        horizontalAdapter.setWidht(getCalendarWidth());
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
    }

    @Override
    public void onLeftClick() {
        // Finishes the screen after the base handling, like the title bar's back button.
        super.onLeftClick();
        finish();
    }

    @Override
    public void onStart() {
        // Wraps onStart in the instrumentation begin/end hooks; the same pattern is used in
        // onStop, onRestart and onCreate below.
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

}
