/*
 * Plays back a device's location history on an AMap view. The timed fixes passed in the intent
 * become a dense path of interpolated points, and the seek bar's progress indexes that path: it
 * drives the avatar marker, the drawn polyline, the distance label and the time bubble. A
 * main-thread Handler advances the seek bar one step every 50 ms, and tapping the map or the play
 * overlay pauses or resumes it. When progress reaches a segment whose two fixes are more than 20
 * minutes and under 100 m apart, a reverse-geocode query runs; its callback shows the stop's
 * address and duration, holds playback for 3 seconds, then resumes. At the end the camera fits the
 * whole path and the screen finishes unless playback is paused.
 */
package com.dorbebex.kidswatch.app.business.trace;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.IndoorBuildingInfo;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PadScreenUtils;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwseekbar.widget.HwSeekBar;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.trace.adapter.StopTraceAdapter;
import com.dorbebex.kidswatch.app.business.trace.bean.HistoryLocationBean;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opened by route path; the intent must carry a serializable "historyLocationList" of
 * HistoryLocationBean and may carry a "header" avatar URL. The activity itself is the map's
 * location source and its click, POI, marker, indoor-building and info-window callback.
 */
@Route(path = "/kidswatch/HistoryOpenTraceActivity")
public class HistoryTracePlayActivity extends TitleBarBaseActivity implements LocationSource, AMap.OnMapClickListener,
    AMap.OnPOIClickListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, AMap.OnIndoorBuildingActiveListener {

    private static final String TAG = "HistoryTracePlayActivity";

    private TextureMapView mDeviceMapView;

    HwImageView hw_img_back;

    private AMap mAMap;

    private HwSeekBar mSeekBar;

    /**
     * Created by the first drawLine call, then only moved by later calls.
     */
    private Marker mCarMarker;

    /**
     * Added lazily on the first progress change; its point list is also what the distance label is
     * summed from.
     */
    private Polyline mPolyline;

    /**
     * Text inside the marker's bubble; it is created by getInfoWindowView, so it stays null until
     * the map first asks for an info window.
     */
    private TextView mMarkerContentTv;

    private AutoLoadImageView mMarkerHeaderIconIv;

    private View mMarkerView;

    private View mMarkerWindowView;

    private ImageView mLocationHeaderStatusView;

    private int mCurrentMapType = 2;

    /**
     * While this overlay is visible, playback counts as paused; handler messages 2 and 3 check it
     * before resuming or finishing.
     */
    private View view_play_trace;

    private HwTextView history_trace_lenght;

    private ListView stop_trace_listview;

    /**
     * Interpolated playback path built by dealData; seek progress p draws the first p points and
     * puts the marker on point p-1.
     */
    private ArrayList<LatLng> points;

    /**
     * Time string of every source fix, at the same index as historyLocationList, so it can be
     * looked up through pointsProcess.
     */
    List<String> pointsTime;

    private String header;
    private List<HistoryLocationBean> historyLocationList;

    /**
     * True while playing; the overlay click and map click flip it to pause or resume.
     */
    boolean isPlay = true;

    GeocodeSearch geocodeSearch;

    /**
     * Stop durations in minutes, kept as strings, that were found during this pass; it is cleared
     * when playback is paused or restarted at progress 0 or at the end.
     */
    private List<String> stopTimeList = new ArrayList<>();

    /**
     * Zoom used when following the marker; it replaces the initial zoom of 17 set in
     * initMapConfig.
     */
    private float zoomLevel = 13f;

    private StopTraceAdapter stopTraceAdapter;

    /**
     * Set by the geocode callback to hold the ticks for 3 seconds while a stop is shown; message 2
     * clears it.
     */
    private boolean isStop = false;

    /**
     * Times of the last pair of fixes examined; isStopTime and getStopTime write them, and the
     * geocode callback reads them when it runs.
     */
    String normalTime1;

    String normalTime2;

    long getTime1 = 0;

    long getTime2 = 0;

    /**
     * Straight-line distance in metres between the last pair of fixes examined.
     */
    double arDistance = 0.0;

    /**
     * Step in degrees between interpolated points, so it sets both path density and playback pace:
     * a 0.004° gap gives 5 points, which take 250 ms at 50 ms a tick.
     */
    private double speed = 0.0008;

    /**
     * Maps a points index, which is a seek progress value, to the source fix whose segment starts
     * there.
     */
    private Map<Integer, Integer> pointsProcess = new HashMap<>();

    /**
     * Walks each fix except the last together with its successor and appends that segment's points
     * to points. A stop segment contributes just its start, so the marker does not creep across a
     * long stay.
     */
    private void dealData(List<HistoryLocationBean> locationList) {
        for (int i = 0; i < locationList.size() - 1; i++) {
            // Recorded before appending, so the key is the index of the segment's first point.
            pointsProcess.put(points.size(),i);
            if (isStopTime(i)) {
                LatLng pointLanLng = new LatLng(Double.parseDouble(locationList.get(i).lat),
                    Double.parseDouble(locationList.get(i).lon));
                points.add(pointLanLng);
            } else {
                double a = Double.parseDouble(locationList.get(i).lat);
                double b = Double.parseDouble(locationList.get(i).lon);
                double c = Double.parseDouble(locationList.get(i + 1).lat);
                double d = Double.parseDouble(locationList.get(i + 1).lon);
                // A moving segment is filled in by the interpolating overload.
                dealData(a, b, c, d);
            }
        }
    }

    /**
     * Appends points from (a,b) toward (c,d) along the line lon = k*lat + b_in, stepping by speed
     * along whichever axis the signed comparison below picks. The end point is left for the next
     * segment. Example: (30.0,120.0) to (30.004,120.002) gives k 0.5 and b_in 105, steps latitude
     * in 5 steps, and adds latitudes 30.0 to 30.0032 with longitude lat*0.5+105.
     */
    private void dealData(double a, double b, double c, double d) {
        double length = 0;
        double k = 0;
        double b_in = 0;

        // Equal latitudes would make the slope's divisor zero, so only the start point is added.
        if (new BigDecimal(c).subtract(new BigDecimal(a)).doubleValue() == 0) {
            LatLng pointLanLng = new LatLng(a, b);
            points.add(pointLanLng);
        } else {
            //计算K,b,补充点LanLng
            k = new BigDecimal(d).subtract(new BigDecimal(b)).divide(new BigDecimal(c).subtract(new BigDecimal(a)), 5,
                BigDecimal.ROUND_HALF_UP).doubleValue();
            // Intercept of the line, taken from the start point and the slope that was rounded to
            // 5 decimals.
            b_in = new BigDecimal(b).subtract((new BigDecimal(k).multiply(new BigDecimal(a)))).doubleValue();
            //判断是否恰当布点 按照推荐条件，应遍历的点数应小于length值
            if (new BigDecimal(c).subtract(new BigDecimal(a)).subtract(new BigDecimal(d).subtract(new BigDecimal(b))).doubleValue() > 0) {
                // Number of steps is the latitude gap divided by speed, kept signed so the branch
                // below can choose the direction.
                length = new BigDecimal(c).subtract(new BigDecimal(a)).divide(new BigDecimal(speed), 5, BigDecimal.ROUND_HALF_UP).doubleValue();
                // A gap smaller than one step adds only the start point.
                if (length < 1 && length > -1) {
                    LatLng pointLanLng = new LatLng(a, b);
                    points.add(pointLanLng);
                } else if (length < 0) {
                    length = Math.abs(length);
                    for (double i = 0; i < length; i++) {
                        LatLng pointLanLng = new LatLng(new BigDecimal(a).subtract(new BigDecimal(i).multiply(new BigDecimal(speed))).doubleValue(),
                            new BigDecimal(a).subtract(new BigDecimal(i).multiply(new BigDecimal(speed))).multiply(new BigDecimal(k)).add(new BigDecimal(b_in))
                                .doubleValue());
                        points.add(pointLanLng);
                    }
                } else {
                    // A positive count walks latitude upward from a, i = 0 to length-1, so the
                    // point at c itself is not added.
                    for (double i = 0; i < length; i++) {
                        LatLng pointLanLng = new LatLng(new BigDecimal(a).add(new BigDecimal(i).multiply(new BigDecimal(speed))).doubleValue(),
                            new BigDecimal(a).add(new BigDecimal(i).multiply(new BigDecimal(speed))).multiply(new BigDecimal(k)).add(new BigDecimal(b_in))
                                .doubleValue());
                        points.add(pointLanLng);
                    }
                }
            } else {
                // Same scheme on the longitude axis, with each latitude solved back from the line.
                length = new BigDecimal(d).subtract(new BigDecimal(b)).divide(new BigDecimal(speed), 5, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (length < 1 && length > -1) {
                    LatLng pointLanLng = new LatLng(a, b);
                    points.add(pointLanLng);
                } else if (length < 0) {
                    length = Math.abs(length);
                    for (double i = 0; i < length; i++) {
                        // Latitude is (lon - b_in)/k; divide(k, 4) keeps the dividend's scale and
                        // rounds with mode 4, which is ROUND_HALF_UP.
                        LatLng pointLanLng = new LatLng(new BigDecimal(b).subtract(new BigDecimal(i).multiply(new BigDecimal(speed))).subtract(new BigDecimal(b_in))
                            .divide(new BigDecimal(k), 4).doubleValue(), new BigDecimal(b).subtract(new BigDecimal(i).multiply(new BigDecimal(speed))).doubleValue());
                        points.add(pointLanLng);
                    }
                } else {
                    for (double i = 0; i < length; i++) {
                        LatLng pointLanLng = new LatLng(new BigDecimal(b).add(new BigDecimal(i).multiply(new BigDecimal(speed))).subtract(new BigDecimal(b_in))
                            .divide(new BigDecimal(k), 4).doubleValue(), new BigDecimal(b).add(new BigDecimal(i).multiply(new BigDecimal(speed))).doubleValue());
                        points.add(pointLanLng);
                    }
                }
            }
        }
    }

    /**
     * Prefix of points drawn so far; it is rebuilt on every progress change and given to the
     * polyline.
     */
    private final ArrayList<LatLng> mTraceLatLngs = new ArrayList<>();

    /**
     * Runs on the main thread, so seek bar and map updates from it need no extra posting. Message
     * 1 ticks, 2 resumes and 3 finishes.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Advances one point and schedules the next tick, until progress reaches max; the
                // seek listener handles the end.
                case 1:
                    // Holds the chain while a stop's info is shown; message 2 restarts it.
                    if (isStop) {
                        return;
                    }
                    int progress = mSeekBar.getProgress();
                    if (progress != mSeekBar.getMax()) {
                        mSeekBar.setProgress(progress + 1);
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(1, 50);
                        }
                    }
                    break;
                // Resumes after a stop or a user resume, unless the user has paused meanwhile
                // through the overlay.
                case 2:
                    isStop = false;
                    if (view_play_trace.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(1);
                    }
                    break;
                // Sent after the end is reached; it finishes only if the user has not paused.
                case 3:
                    if (view_play_trace.getVisibility() == View.VISIBLE) {
                        return;
                    }

                    finish();
                    break;
            }
        }
    };

    /**
     * Starts an asynchronous reverse-geocode within 1000 m of the point. The result arrives in the
     * listener registered in initData, which uses the current normalTime fields for the duration.
     */
    private void getStopAddress(LatLng latLng) {
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000, "autonavi");// 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        query.setExtensions("all");
        if (geocodeSearch != null) {
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * Whole minutes from str1 to str2; each must parse as an ISO local time such as "08:10" or
     * "08:10:30".
     */
    public long ShowTimeInterval(String str1, String str2) {
        LocalTime localDateTime1 = LocalTime.parse(str1);
        LocalTime localDateTime2 = LocalTime.parse(str2);

        // Truncates toward zero and goes negative when str2 is earlier: "08:10" to "08:45" gives
        // 35, and "23:50" to "00:10" gives -1180.
        long timeInterval = ChronoUnit.MINUTES.between(localDateTime1, localDateTime2);

        return timeInterval;
    }

    /**
     * True when fix progress and the next fix form a stop, meaning more than 20 minutes apart and
     * under 100 m apart. The last fix, or an index past the end, also counts as a stop, and only
     * its single point is added. It overwrites normalTime1, normalTime2 and arDistance as a side
     * effect.
     */
    private boolean isStopTime(int progress) {
        if (progress < historyLocationList.size()) {
            LatLng pointLanLng = new LatLng(Double.parseDouble(historyLocationList.get(progress).lat),
                Double.parseDouble(historyLocationList.get(progress).lon));
            normalTime1 = historyLocationList.get(progress).getTime();
            if (progress + 1 < historyLocationList.size()) {
                LatLng pointLanLng1 = new LatLng(Double.parseDouble(historyLocationList.get(progress + 1).lat),
                    Double.parseDouble(historyLocationList.get(progress + 1).lon));
                normalTime2 = historyLocationList.get(progress + 1).getTime();
                arDistance = AMapUtils.calculateLineDistance(pointLanLng, pointLanLng1);
                if (ShowTimeInterval(normalTime1, normalTime2) > 20 && arDistance < 100) {
                    return true;
                } else {
                    return false;
                }
            }else {
                return true;
            }
        }else {
            return true;
        }
    }

    /**
     * Called when playback reaches the start of a segment. If the segment is a stop, it records
     * the duration, queries the address, and refreshes the stop list. Times are parsed as "HH:mm",
     * and a parse failure is only logged.
     */
    private void getStopTime(int progress) {
        // 创建一个SimpleDateFormat对象，使用"HH:mm"格式
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        // The list can still be null here, because initConfig leaves it null when the intent lacks
        // valid data.
        if (historyLocationList != null && progress < historyLocationList.size()) {
            LatLng latLng1 = new LatLng(Double.parseDouble(historyLocationList.get(progress).lat),
                Double.parseDouble(historyLocationList.get(progress).lon));
            try {
                normalTime1 = historyLocationList.get(progress).getTime();
                Date date1 = formatter.parse(historyLocationList.get(progress).getTime());
                Console.log.i(TAG, "normalTime1" + historyLocationList.get(progress).getTime());
                Console.log.i(TAG, "historyLocationList.get(progress).getTime()1" + historyLocationList.get(progress).getTime());
                getTime1 = date1.getTime();
            } catch (ParseException e) {
                LogUtil.logError(e.toString());
            }

            if (progress + 1 < historyLocationList.size()) {
                LatLng latLng2 = new LatLng(Double.parseDouble(historyLocationList.get(progress + 1).lat),
                    Double.parseDouble(historyLocationList.get(progress + 1).lon));
                try {
                    normalTime2 = historyLocationList.get(progress + 1).getTime();
                    Date date2 = formatter.parse(historyLocationList.get(progress + 1).getTime());
                    Console.log.i(TAG, "normalTime2" + historyLocationList.get(progress + 1).getTime());
                    Console.log.i(TAG, "historyLocationList.get(progress).getTime()2" + historyLocationList.get(progress + 1).getTime());

                    getTime2 = date2.getTime();
                } catch (ParseException e) {
                    LogUtil.logError(e.toString());
                }

                arDistance = AMapUtils.calculateLineDistance(latLng1, latLng2);

                Console.log.i(TAG, "press:" + progress + " normalTime1---normalTime2:" + historyLocationList.get(progress).getTime() + "--" + historyLocationList.get(
                    progress + 1).getTime() + "间隔时间：" + ShowTimeInterval(normalTime1, normalTime2) + "分钟" + "&&" + "间隔距离=" + arDistance + "米");
                //b-a 大于20分钟,两点距离小于100m,添加停留点
                if (ShowTimeInterval(normalTime1, normalTime2) > 20 && arDistance < 100) {
                    // The duration is kept as text for the list; the address arrives later through
                    // the geocode callback.
                    stopTimeList.add("" + ShowTimeInterval(normalTime1, normalTime2));
                    double lat = Double.parseDouble(historyLocationList.get(progress).lat);
                    double lon = Double.parseDouble(historyLocationList.get(progress).lon);
                    getStopAddress(new LatLng(lat, lon));
                }
            }

            // At most the first 8 stops are shown; subList is a view backed by stopTimeList, not a
            // copy.
            if (stopTimeList.size() > 8) {
                List<String> timeList = stopTimeList.subList(0, 8);
                stopTraceAdapter = new StopTraceAdapter(this, timeList);
                stop_trace_listview.setAdapter(stopTraceAdapter);
            } else if (stopTimeList.size() > 0) {
                stopTraceAdapter = new StopTraceAdapter(this, stopTimeList);
                stop_trace_listview.setAdapter(stopTraceAdapter);
            }

            // Refreshes the adapter when one exists, including when no stop was added on this
            // call.
            if (stopTraceAdapter != null) {
                stopTraceAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_history_trace_play_layout;
    }

    /**
     * Sets up the reverse geocoder used for stop addresses; the search object needs the
     * application context and throws a checked AMapException.
     */
    @Override
    public void initData() {
        try {
            geocodeSearch = new GeocodeSearch(SystemServiceManager.getAppContext());
        } catch (AMapException e) {
            // A failure to build the geocoder is fatal for the screen and is rethrown unchecked.
            throw new RuntimeException(e);
        }
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // Only result code 1000 is handled; any other code is ignored without a log.
                if (rCode == 1000) {
                    try {
                        if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();

                            // The value is minutes from the current normalTime fields and is split
                            // below: 95 gives 1 hour and 35 minutes.
                            long totalSeconds = ShowTimeInterval(normalTime1, normalTime2);

                            int hours = (int) totalSeconds / 60;
                            int minutes = (int) totalSeconds % 60;
                            String durationString;
                            if (hours > 0) {
                                durationString = String.format("%d" + getString(R.string.kidswatch_trace_hour) + "%d" + getString(R.string.kidswatch_trace_minu), hours, minutes);
                            } else {
                                durationString = String.format("%d" + getString(R.string.kidswatch_trace_minu), minutes);
                            }
                            // Bubble shows "start-end", then a line with the address and the
                            // duration.
                            getMarkerContentTv(HistoryTracePlayActivity.this).setText(normalTime1 + "-" + normalTime2 + "\n" + getString(R.string.kidswatch_trace_stop_show, regeocodeAddress.getFormatAddress()) + durationString);

                            Console.log.i(TAG, "address.getFormatAddress()", regeocodeAddress.getFormatAddress());
                            // Pauses ticking while the stop is shown, and marks the state as
                            // playing so that a tap next pauses.
                            isStop = true;
                            isPlay = true;

                            if (mHandler != null) {
                                mHandler.removeMessages(1);
                                // Playback resumes through message 2 after 3 seconds, unless the
                                // overlay has been shown by then.
                                mHandler.sendEmptyMessageDelayed(2, 3000);
                            }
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
    }

    /**
     * Binds views and reads the avatar URL before initConfig, which uses the map view, the back
     * button and the seek bar.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);

        mDeviceMapView = findViewById(R.id.mv_device_map);

        hw_img_back = findViewById(R.id.hw_img_back);

        view_play_trace = findViewById(R.id.view_play_trace);
        history_trace_lenght = findViewById(R.id.history_trace_lenght);
        stop_trace_listview = findViewById(R.id.stop_trace_listview);

        mSeekBar = findViewById(R.id.trace_seekBar);

        header = IntentHelper.getStringSafe(getIntent(), "header");

        initConfig(savedInstanceState);

        // Toggles play and pause; onMapClick applies the same logic to taps on the map.
        view_play_trace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlay) {
                    isPlay = false;
                    view_play_trace.setVisibility(View.VISIBLE);
                    // At either end of the track a new pass is starting, so earlier stops are
                    // dropped.
                    if (mSeekBar.getProgress() == 0 || mSeekBar.getProgress() == mSeekBar.getMax()) {
                        stopTimeList.clear();
                    }
                    if (mHandler != null) {
                        mHandler.removeMessages(1);
                    }
                } else {
                    isPlay = true;
                    view_play_trace.setVisibility(View.GONE);
                    if (points != null && points.size() > 0) {
                        // Resuming from the end rewinds to 0 and clears the stops before ticking
                        // restarts.
                        if (mSeekBar.getProgress() == mSeekBar.getMax()) {
                            mSeekBar.setProgress(0);
                        }
                        if (mSeekBar.getProgress() == 0 || mSeekBar.getProgress() == mSeekBar.getMax()) {
                            stopTimeList.clear();
                        }
                        if (mHandler != null) {
                            // Message 2 clears isStop and sends the first tick immediately.
                            mHandler.sendEmptyMessage(2);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads the fixes from the intent, brings up the map and starts playback when there is data.
     */
    private void initConfig(Bundle savedInstanceState) {
        Object historyLocationListTemp = IntentHelper.getSerializableSafe(getIntent(), "historyLocationList");
        // Accepted only when non-empty and the first element is a HistoryLocationBean; other
        // elements are not checked by the cast.
        if (historyLocationListTemp instanceof List<?>) {
            List<?> tmp = (List<?>) historyLocationListTemp;
            if (tmp != null && tmp.size() > 0) {
                if (tmp.get(0) instanceof HistoryLocationBean) {
                    historyLocationList = (List<HistoryLocationBean>) tmp;
                }
            }
        }

        // Consent is recorded before mDeviceMapView.onCreate below; keep that order. The map SDK
        // served (3dmap 8.0.0) has no privacy gate; the search SDK's geocoding has it.
        ServiceSettings.updatePrivacyShow(SystemServiceManager.getAppContext(), true, true);
        ServiceSettings.updatePrivacyAgree(SystemServiceManager.getAppContext(), true);

        // The map view needs its lifecycle forwarded; onResume, onPause and onDestroy below do the
        // rest.
        mDeviceMapView.onCreate(savedInstanceState);
        initMapConfig();

        hw_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With no valid data the map stays empty and the seek bar is never set up.
        if (historyLocationList != null && historyLocationList.size() > 0) {
            Console.log.d("historyLocationBeanList", historyLocationList.size() + "");

            initTraceData(historyLocationList);
        }
    }

    /**
     * Configures the map once: no zoom or indoor controls, the location layer enabled, the
     * listeners wired to this activity, and the stored map type.
     */
    private void initMapConfig() {
        if (mAMap == null) {
            // The map object is fetched only after the map view's onCreate above.
            mAMap = mDeviceMapView.getMap();
        }
        UiSettings uiSettings = mAMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setIndoorSwitchEnabled(false);

        // 设置定位监听
        mAMap.setLocationSource(this);

        // Initial zoom only; setUpMap and drawLine later animate to zoomLevel.
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(17f));

        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        mAMap.setMyLocationEnabled(true);

        mAMap.setOnMapClickListener(this);
        mAMap.setOnPOIClickListener(this);
        mAMap.setOnMarkerClickListener(this);
        mAMap.setInfoWindowAdapter(this);
        mAMap.setOnIndoorBuildingActiveListener(this);
        mAMap.setMapType(mCurrentMapType);
    }

    /**
     * Builds pointsTime and points from the fixes and starts playback when at least one point
     * results.
     */
    private void initTraceData(List<HistoryLocationBean> locationList) {
        if (locationList != null && locationList.size() > 0) {
            points = new ArrayList<>();
            pointsTime = new ArrayList<>();

            //提取时间
            for (int i = 0; i < locationList.size(); i++) {
                pointsTime.add(locationList.get(i).getTime());
            }

            dealData(locationList);

            Console.log.d("pointsTime", String.join(", ", pointsTime).toString());

            if (points != null && points.size() > 0) {
                setUpMap();
            }
        }
    }

    /**
     * Sizes the seek bar to the path, shows the first fix's time, centres on the start and
     * schedules the first tick after 1.5 s.
     */
    private void setUpMap() {
        // The listener is attached first, so the setProgress call below reaches it.
        initSeekListener();
        // Max equals the point count, so progress max draws every point and puts the marker on the
        // last one.
        mSeekBar.setMax(points.size());
        if (points.size() > 0) {
            if (mSeekBar.getProgress() == mSeekBar.getMax()) {
                mSeekBar.setProgress(0);
            }
            if (pointsTime.size() > 0) {
                mMarkerContentTv.setText(pointsTime.get(0) + "");
            }

            if (mHandler != null) {
                // The map is moved only when the handler still exists, so nothing is scheduled
                // after onDestroy.
                mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(points.get(0), zoomLevel, 0, 0)));
                mHandler.sendEmptyMessageDelayed(1, 1500);
            }
        }
    }

    /**
     * Every progress change, whether from ticks or drags, redraws the trace, updates the bubble,
     * label and stops, and handles the end of the track.
     */
    private void initSeekListener() {
        mSeekBar.setSelected(false);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The polyline is created with a textured 30 px line the first time progress
                // changes.
                if (mPolyline == null) {
                    PolylineOptions polylineOptions = new PolylineOptions();
                    polylineOptions.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.blue_lines)).width(30);
                    mPolyline = mAMap.addPolyline(polylineOptions);
                }
                mTraceLatLngs.clear();
                // Progress 0 draws nothing, and drawLine needs at least one point.
                if (progress != 0) {
                    for (int j = 0; j < seekBar.getProgress(); j++) {
                        mTraceLatLngs.add(points.get(j));
                    }
                    drawLine(mTraceLatLngs, progress);
                }
                // Bubble time changes only when progress lands on a segment start; points in
                // between keep the last time.
                if (pointsProcess.containsKey(progress)) {
                    int index = pointsProcess.get(progress);
                    if (index < pointsTime.size()) {
                        getMarkerContentTv(HistoryTracePlayActivity.this).setText(pointsTime.get(pointsProcess.get(progress)) + "");
                    }
                }
                //轨迹长度
                double distance = 0;
                // Track length in metres is summed over the polyline's consecutive points.
                for (int m = 0; m < mPolyline.getPoints().size() - 1; m++) {
                    LatLng point1 = mPolyline.getPoints().get(m);
                    LatLng point2 = mPolyline.getPoints().get(m + 1);
                    distance = distance + AMapUtils.calculateLineDistance(point1, point2);
                }
                // Metres become kilometres with two decimals: 1234 m gives round(123.4) = 123,
                // then 1.23, shown as "1.23".
                distance = (float) Math.round(distance / 10) / 100;
                DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                String p = decimalFormat.format(distance);//format 返回的是字符串
                history_trace_lenght.setText(p + "");
                // Stop detection runs on every arrival at a segment start, including arrivals from
                // user drags.
                if (pointsProcess.containsKey(progress)) {
                    int index1 = pointsProcess.get(progress);
                    if (index1 < pointsTime.size()) {
                        getStopTime(pointsProcess.get(progress));
                    }
                }
                //播放完后缩放地图到可视区域
                if (progress == mSeekBar.getMax()) {
                    //构造 LatLngBounds
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    // Bounds cover the whole path, not only the drawn prefix.
                    for (LatLng point : points) {
                        builder.include(point);
                    }

                    if (points.size() > 0) {
                        // 400 px padding keeps the path clear of the screen edges.
                        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 400));
                    }
                    if (mHandler != null) {
                        // Finish is scheduled 1.5 s later; message 3 skips it if the user paused
                        // in the meantime.
                        mHandler.sendEmptyMessageDelayed(3, 1500);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Reports a statistics event each time the user starts dragging.
                WatchStatisticUtils.report("030000341", "enter_history_trace_seek_des", "0");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Redraws for the released position and updates the bubble time, without running
                // stop detection.
                mTraceLatLngs.clear();
                int progress = seekBar.getProgress();
                if (progress != 0) {
                    for (int j = 0; j < seekBar.getProgress(); j++) {
                        mTraceLatLngs.add(points.get(j));
                    }
                    drawLine(mTraceLatLngs, progress);
                }
                if (pointsProcess.containsKey(progress)) {
                    int index2 = pointsProcess.get(progress);
                    if (index2 < pointsTime.size()) {
                        getMarkerContentTv(HistoryTracePlayActivity.this).setText(pointsTime.get(pointsProcess.get(progress)) + "");
                    }
                }
            }
        });
    }

    /**
     * Moves the marker to mTraceLatLngs[position-1], follows it with the camera and updates the
     * polyline. Position must be between 1 and the list size.
     */
    private void drawLine(ArrayList<LatLng> mTraceLatLngs, int position) {
        LatLng lat = mTraceLatLngs.get(position - 1);
        if (mCarMarker == null) {
            // The marker view is inflated once and later reused for all moves.
            mMarkerView = View.inflate(SystemServiceManager.getAppContext(), R.layout.kidswatch_watch_location_marker_layout, null);
            mMarkerHeaderIconIv = (AutoLoadImageView) mMarkerView.findViewById(R.id.iv_marker_header_icon);
            mLocationHeaderStatusView = mMarkerView.findViewById(R.id.location_header_status_view);

            // The status ring reflects whether the current device is online at the moment the
            // marker is first created.
            mLocationHeaderStatusView.setImageResource(
                WatchDeviceManager.getInstance().isCurDeviceOnline() ? R.drawable.kidswatch_location_header_status_normal_bg
                    : R.drawable.kidswatch_location_header_status_offline_bg);

            // Avatar loads with a circle crop when a header URL was passed; it is posted to the UI
            // thread and skipped once the activity is gone.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        if (!StringUtil.isNullOrEmpty(header)) {
                            Glide.with(HistoryTracePlayActivity.this).load(header)
                                .placeholder(R.drawable.kidswatch_default_avatar)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(getMarkerHeaderIconIv(HistoryTracePlayActivity.this));
                        }
                    }
                }
            });

            //2. 创建  MarkerOption 并设置Marker图标
            MarkerOptions markerOptions = new MarkerOptions()
                .position(lat)
                .icon(BitmapDescriptorFactory.fromView(mMarkerView));
            //添加车标到地图中
            mCarMarker = mAMap.addMarker(markerOptions);
            // Sets the adapter again once the marker exists, so the bubble uses getInfoWindow.
            mAMap.setInfoWindowAdapter(this);
        } else {
            // 更新Marker的位置
            mCarMarker.setPosition(lat);
        }

        mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(lat, zoomLevel, 0, 0)));

        //显示气泡上的信息
        if (mCarMarker != null) {
            // Showing the info window makes the map call getInfoWindow, which creates
            // mMarkerContentTv on first use.
            mCarMarker.showInfoWindow();
        }
        //更新轨迹线
        if (mTraceLatLngs.size() > 1) {
            // A line needs two points, so a single-point prefix leaves the polyline unchanged.
            mPolyline.setPoints(mTraceLatLngs);
        }
    }

    @Override
    public void onPOIClick(Poi poi) {
    }

    /**
     * Tapping anywhere on the map toggles play and pause, exactly as the overlay click in initView
     * does.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (isPlay) {
            isPlay = false;
            view_play_trace.setVisibility(View.VISIBLE);
            if (mSeekBar.getProgress() == 0 || mSeekBar.getProgress() == mSeekBar.getMax()) {
                stopTimeList.clear();
            }
            if (mHandler != null) {
                mHandler.removeMessages(1);
            }
        } else {
            isPlay = true;
            view_play_trace.setVisibility(View.GONE);
            if (points != null && points.size() > 0) {
                if (mSeekBar.getProgress() == mSeekBar.getMax()) {
                    mSeekBar.setProgress(0);
                }
                if (mSeekBar.getProgress() == 0 || mSeekBar.getProgress() == mSeekBar.getMax()) {
                    stopTimeList.clear();
                }

                if (mHandler != null) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        }
    }

    @Override
    public void OnIndoorBuilding(IndoorBuildingInfo indoorBuildingInfo) {
    }

    /**
     * The custom bubble view replaces the whole default info window frame.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return getInfoWindowView(marker);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return getInfoWindowView(marker);
    }

    /**
     * Inflates the bubble once and returns the same view for every marker, capped at 70% of the
     * content width and showing the first fix's time.
     */
    private View getInfoWindowView(Marker marker) {
        if (mMarkerWindowView == null) {
            mMarkerWindowView = View.inflate(this, R.layout.kidswatch_watch_location_marker_window_layout, null);
            mMarkerContentTv = mMarkerWindowView.findViewById(R.id.tv_marker_window_content);
            int maxWidth = getMapViewWidthSafe();
            mMarkerContentTv.setMaxWidth(maxWidth);
            if (pointsTime != null && !pointsTime.isEmpty()) {
                mMarkerContentTv.setText(pointsTime.get(0));
            }
        }
        return mMarkerWindowView;
    }

    /**
     * Usable width is the screen width, or half of it on a pad, minus a 32 dp margin on each side
     * combined.
     */
    private int getCalendarWidth() {
        int hMargin = ScreenUtils.dip2px(SystemServiceManager.getAppContext(), 32);
        int bodyWidth;
        if (isPad()) {
            bodyWidth = PadScreenUtils.getHalfScreenWidth(SystemServiceManager.getAppContext());
        } else {
            bodyWidth = ScreenUtils.getScreenWidth(SystemServiceManager.getAppContext());
        }
        return bodyWidth - hMargin;
    }

    private int getMapViewWidthSafe() {
        int calendarWidth = getCalendarWidth();
        // Example: a usable width of 984 px gives a bubble at most 688 px wide.
        return (int) (calendarWidth * 0.7f);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // False lets the map's default marker-click handling run.
        return false;
    }

    /**
     * Activate and deactivate do nothing, so the location layer receives no updates from this
     * source.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
    }

    /**
     * Static accessors give code outside the class direct access to private state; the list and
     * map getters return the live fields themselves.
     */
    public static AMap getAMap(HistoryTracePlayActivity srcTarget) {
        return srcTarget.mAMap;
    }

    public static Polyline getPolyline(HistoryTracePlayActivity srcTarget) {
        return srcTarget.mPolyline;
    }

    public static HwSeekBar getSeekBar(HistoryTracePlayActivity srcTarget) {
        return srcTarget.mSeekBar;
    }

    public static AutoLoadImageView getMarkerHeaderIconIv(HistoryTracePlayActivity srcTarget) {
        return srcTarget.mMarkerHeaderIconIv;
    }

    public static Handler getHandler(HistoryTracePlayActivity srcTarget) {
        return srcTarget.mHandler;
    }

    public static TextView getMarkerContentTv(HistoryTracePlayActivity srcTarget) {
        return srcTarget.mMarkerContentTv;
    }

    @Override
    public void deactivate() {
    }

    @Override
    public void onResume() {
        super.onResume();
        mDeviceMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mDeviceMapView.onPause();
    }

    @Override
    public void onDestroy() {
        // The map view is destroyed along with the activity.
        super.onDestroy();
        mDeviceMapView.onDestroy();
        if (mHandler != null) {
            mHandler.removeMessages(1);
            // With the handler nulled, the null checks elsewhere stop any further ticks or resumes
            // from being scheduled.
            mHandler = null;
        }
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        // The title bar's left button closes the screen, just like the back image does.
        finish();
    }

    @Override
    public void onRightClick() {
    }

    public static Map getPointsProcess(HistoryTracePlayActivity srcTarget) {
        return srcTarget.pointsProcess;
    }

    public static View getViewPlayTrace(HistoryTracePlayActivity srcTarget) {
        return srcTarget.view_play_trace;
    }

    public static HwTextView getTraceLengthView(HistoryTracePlayActivity srcTarget) {
        return srcTarget.history_trace_lenght;
    }

    public static boolean isStopped(HistoryTracePlayActivity srcTarget) {
        return srcTarget.isStop;
    }

    public static void setStopped(HistoryTracePlayActivity srcTarget, boolean isStopped) {
        srcTarget.isStop = isStopped;
    }

    public static ArrayList getPoints2(HistoryTracePlayActivity srcTarget) {
        return srcTarget.points;
    }

    public static String getHeader(HistoryTracePlayActivity srcTarget) {
        return srcTarget.header;
    }

    public static ArrayList getTraceLatLngs(HistoryTracePlayActivity srcTarget) {
        return srcTarget.mTraceLatLngs;
    }

    public static void setPolyline(HistoryTracePlayActivity srcTarget, Polyline polyline) {
        srcTarget.mPolyline = polyline;
    }

    public static List getStopTimeList(HistoryTracePlayActivity srcTarget) {
        return srcTarget.stopTimeList;
    }

    /**
     * Runs drawLine with the caller's list, so the same position precondition holds.
     */
    public static void drawLineAt(HistoryTracePlayActivity srcTarget, ArrayList preTraceLatLngs, int position) {
        srcTarget.drawLine(preTraceLatLngs, position);
    }

    /**
     * Runs stop detection for a source fix index, with the same side effects as during playback.
     */
    public static void triggerStopTime(HistoryTracePlayActivity srcTarget, int progress) {
        srcTarget.getStopTime(progress);
    }
}
