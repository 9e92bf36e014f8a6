/*
 * Shows a child's saved geofences on an AMap map as circles and markers, alongside a horizontally
 * paged list of fence cards, and falls back to a current-position card when there are no fences.
 * Lifecycle hooks drive the flow: initView finds the views, reads the launch intent and builds the
 * map fragment, and onResume then reloads the map location, redraws every overlay and rebuilds the
 * cards from the geofence database. Marker clicks, card swipes and map touches keep the
 * highlighted marker, the camera, the visible card and the height of the map buttons in step. The
 * static flags locateOnLoad, isCreateMode and useLastGeofence carry the outcome of a create or
 * edit screen into the next card rebuild, which reads and then clears locateOnLoad.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.GeofenceInfoDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.LocationDataDbHelper;
import com.hihonor.parentcontrol.parentaar.data.location.LocationData;
import com.hihonor.parentcontrol.parentaar.datastructure.GeofenceInfo;
import com.hihonor.parentcontrol.parentaar.eventbus.AbstractEventBusSubscriber;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.presenter.RemotePositioningPresenter;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.display.ImageUtils;
import com.hihonor.parentcontrol.parentaar.tools.time.FormatTime;
import com.hihonor.parentcontrol.parentaar.ui.adapter.recycler.GeofenceCardAdapter;
import com.hihonor.parentcontrol.parentaar.ui.card.CardItem;
import com.hihonor.parentcontrol.parentaar.ui.fragment.RemoteLocationGeoMapFragment;
import com.hihonor.parentcontrol.parentaar.utils.NavigationBarUtils;
import com.hihonor.parentcontrol.parentaar.utils.BlurPopupWindowUtils2;
import com.hihonor.parentcontrol.parentaar.utils.DisplayUtils;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.parentcontrol.parentaar.view.ContentViewListener;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnbubble.widget.HnBubbleFrameLayout;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;
import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * Manage / set geofence
 *
 */
@NBSInstrumented
public class SetGeofenceActivity extends BaseActivity2 implements ContentViewListener {
    // 默认无选中地理围栏
    public static String selectedPlaceName = null;

    /**
     * Read only by showGeofenceCards in edit mode when locateOnLoad is set; true means the edited
     * fence is the last card, so the list just scrolls to the end instead of searching by
     * selectedPlaceName.
     */
    public static Boolean useLastGeofence = false;

    /**
     * Set by onActivityResult after a successful create or edit and set to false by handleIntent;
     * showGeofenceCards consumes it once, clearing it before it moves the camera to the affected
     * fence.
     */
    public static Boolean locateOnLoad = false;

    /**
     * Chooses between the create path (jump to the last fence) and the edit or delete path in
     * onActivityResult and showGeofenceCards; onActivityResult resets it from the result intent,
     * defaulting to true.
     */
    public static Boolean isCreateMode = true;

    private final String tag = "SetGeofenceActivity";

    private Context context;

    // 地理围栏列表
    private List<GeofenceInfo> geofences = new ArrayList<>();

    // 地理围栏卡片提示文本集合
    private List<String> placeNames = new ArrayList<>();

    /**
     * Map markers drawn by this screen. After initMarkerAndCircle the first entries line up one to
     * one with geofences, and redrawn highlight markers are appended after them.
     */
    private List<Marker> markers = new ArrayList<>();

    /**
     * Fence circles added by addGeofenceCircle, tracked so that initMarkerAndCircle can remove all
     * of them before drawing again.
     */
    private List<Circle> circles = new ArrayList<>();

    /**
     * Text that the shared infoWindowAdapter puts in the bubble; it is read from this field rather
     * than from the marker, so it must be set before showInfoWindow is called.
     */
    private String markerTitle;

    /**
     * Upper limit for the bubble text width, two thirds of the screen width, recomputed on create,
     * resume and configuration change.
     */
    private int cardMaxWidth;

    /**
     * Adapter position of the card last settled after a swipe; showGeofenceCards uses it to
     * restore the same fence after a refresh.
     */
    private int currentPosition;

    private HwImageView addButton;

    private String[] weekNames;

    /**
     * Current-position card height plus a 12dp gap, measured after layout and used to lift the map
     * buttons when no fence exists.
     */
    private float positionCardHeight;

    /**
     * Measured height of the fence card list, used to lift the map buttons when at least one fence
     * exists.
     */
    private float geofenceListHeight;

    private PopupWindow menuPopup;

    private HwCardView currentPositionCard;

    private HwTextView cardTitleView;

    private HwTextView addressTitleView;

    private HwTextView addressContentView;

    private HwTextView addressUpdateTimeView;

    private HwRecyclerView geofenceCardList;

    private RemotePositioningPresenter presenter;

    /**
     * Index of the geofence whose coordinates equal the clicked marker's; findMarkerIndex writes
     * it and leaves it unchanged when nothing matches.
     */
    private int markerIndex;

    /**
     * Scratch slots filled per fence by parseRepeatDays; index 0 holds digit 7 and indexes 1 to 6
     * hold digits 1 to 6.
     */
    private boolean[] repeatDays = new boolean[7];

    private Circle geofenceCircle;

    private AMap aMap;

    private RemoteLocationGeoMapFragment mapFragment;

    private List<CardItem> cardItems = new ArrayList<>();

    private LocationData currentLocationData;

    private String currentAddress;

    /**
     * Location passed in the launch intent; when present it seeds the map fragment and the first
     * updateMapView instead of the database.
     */
    private LocationData intentLocationData;

    private String cachedAccountUid;

    private String cachedImId;

    private String cachedUserId;

    private String accountUserId;

    private String accountDeviceId;

    /**
     * Splits marker taps into two cases by comparing the tapped position with the stored fence
     * coordinates: a tap on a non-fence marker shows the current-position card, and a tap on a
     * fence marker highlights that fence.
     */
    private AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // marker 对象被点击时回调的接口
            // 返回 true 则表示接口已响应事件，否则返回false

            // 生成geo坐标
            geofences = GeofenceInfoDbHelper.getInstance().getRulesByStudent(context,
                            getCachedAccountUid(), getCachedAccountImId());
            // Points are built in the same order as geofences so that an index found here can be
            // used directly on geofences and the card list.
            List<LatLng> geoPoints = new ArrayList<LatLng>();
            for (GeofenceInfo geoInfo : geofences) {
                double latitude = geoInfo.getLatitude();
                double longitude = geoInfo.getLongitude();
                LatLng latLngGeo = new LatLng(latitude, longitude);
                geoPoints.add(latLngGeo);
            }
            // findMarkerIndex returns true when the position matches no fence, so this branch
            // handles the current-location marker.
            if (findMarkerIndex(marker, geoPoints)) {
                // 当前定位点
                showCurrentPositionCard(marker);
                // Adds a separate self-location marker on top of the tapped one, using the same
                // position, so the address bubble can be shown on it.
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                        .fromBitmap(ImageUtils.drawableToBitmap(context
                                .getDrawable(R.drawable.shape_location_self)));
                MarkerOptions options = new MarkerOptions();
                options.icon(bitmapDescriptor);
                options.position(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude));
                Marker currMarker = aMap.addMarker(options);
                // The bubble shows the last reverse-geocoded address kept by showLocationInfo;
                // with no address yet, no bubble is opened.
                markerTitle = currentAddress;
                if (!TextUtils.isEmpty(markerTitle)) {
                    aMap.setInfoWindowAdapter(infoWindowAdapter);
                    currMarker.showInfoWindow();
                }
            } else {
                // 地理围栏位置点
                geofenceCardList.scrollToPosition(markerIndex);
                // markerIndex was just set by findMarkerIndex, so it points at the fence whose
                // coordinates equal the tapped marker's.
                GeofenceInfo geoInfo = geofences.get(markerIndex);
                double latitude = geoInfo.getLatitude();
                double longitude = geoInfo.getLongitude();
                int radius = geoInfo.getRadius();
                String simpleAddress = geoInfo.getSimpleAddress();
                // The tapped marker is replaced by a red-tinted copy with an open bubble, which
                // makes it the highlighted fence.
                marker.remove();
                redrawGeofenceMarker(latitude, longitude, radius, simpleAddress);
            }
            return true;
        }
    };

    /**
     * Each map touch recomputes where the locate button should sit, since the card or the list may
     * have been shown or hidden meanwhile.
     */
    private AMap.OnMapTouchListener mapTouchListener = new AMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            updateButtonPosition();
        }
    };

    /**
     * Times are kept as minutes from midnight, and values of 1440 or more mean the next day; 1500,
     * for example, is 01:00 on the following day.
     */
    private boolean isNextDay(int totalMinutes) {
        return totalMinutes >= 24 * 60;
    }

    /**
     * Turns minutes into a duration in milliseconds, so 90 minutes becomes 5,400,000 ms, before
     * FormatTime formats it.
     */
    private String formatMinutes(int totalMinutes) {
        FormatTime formatTime = new FormatTime(context,
            TimeUtils2.durationToCalendar(totalMinutes * 60 * 1000L));
        return formatTime.getDisplayPart(8);
    }

    /**
     * Used only for end times, which may pass midnight; a value of 1500 is formatted and then
     * wrapped in the parent_next_day string.
     */
    private String formatMinutesWithDay(int totalMinutes) {
        String timeStr = formatMinutes(totalMinutes);
        if (isNextDay(totalMinutes)) {
            return context.getString(R.string.parent_next_day, timeStr);
        }
        return timeStr;
    }

    /**
     * Routes window insets for the root layout through applyWindowInsets; onDestroy clears this
     * listener again.
     */
    private void fixNavigationBar() {
        Logger2.info(tag, "fixNavigationBar");
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.activity_set_geofence), this::applyWindowInsets);
    }

    private String getCachedAccountImId() {
        Logger2.debug(tag, "getCachedAccountImId enter");
        return AccountLoginClient.getInstance().getCacheImId();
    }

    private String getCachedAccountUid() {
        Logger2.debug(tag, "getCachedAccountUid enter");
        return AccountLoginClient.getInstance().getCacheUserId();
    }

    /**
     * getActionBar is used without a null check, so the activity theme has to supply an action
     * bar.
     */
    private void setupActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.show();
    }

    /**
     * Hides the map's add-reminder button once three or more fences exist and shows it otherwise;
     * it also fills cachedUserId and cachedImId, which updateButtonPosition reads later.
     */
    private void updateReminderButton() {
        List<GeofenceInfo> cards = new ArrayList<>();

        cachedUserId = AccountLoginClient.getInstance().getCacheUserId();
        cachedImId = AccountLoginClient.getInstance().getCacheImId();
        // The database is queried when a user id exists or when an IM id is non-empty; otherwise
        // cards stays empty and the button is shown.
        if (cachedUserId != null || !TextUtils.isEmpty(cachedImId)) {
            List<GeofenceInfo> geofences = GeofenceInfoDbHelper.getInstance().getRulesByStudent(context,
                             cachedUserId, cachedImId);
            // Only an ArrayList result is used; any other list type leaves cards empty, which
            // counts as zero fences.
            if (geofences instanceof ArrayList<?>) {
                cards = (ArrayList<GeofenceInfo>) geofences;
            }
        }

        if (cards.size() > 2) {
            mapFragment.hideReminderButton();
        } else {
            mapFragment.showReminderButton();
        }
    }

    /**
     * On a 1080 px wide screen this gives 720 px for bubble text.
     */
    private void updateCardMaxWidth() {
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        cardMaxWidth = (screenWidth * 2) / 3;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Order matters here: handleIntent must run before initLocationView because initMapFragment
     * reads intentLocationData, and the views must be found before any callback can touch them.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_set_geofence);
        if (NavigationBarUtils.isGestureNavigation(SetGeofenceActivity.this)) {
            setPaddingBlurTop(SetGeofenceActivity.this);
        } else {
            bindNormalViewHnBlurBasePattern();
        }

        setupActionBar();
        weekNames = getResources().getStringArray(R.array.week_hobby);

        currentPositionCard = findViewById(R.id.current_position_card_view);
        cardTitleView = findViewById(R.id.card_title);
        addressTitleView = findViewById(R.id.address_title);
        addressContentView = findViewById(R.id.address_content);
        addressUpdateTimeView = findViewById(R.id.address_update_time);

        addButton = findViewById(R.id.base_add);
        addButton.setContentDescription(getString(R.string.management_fence_title));
        addButton.setImageDrawable(getDrawable(R.drawable.ic_menu_more_vert));
        addButton.setVisibility(View.VISIBLE);

        geofenceCardList = findViewById(R.id.geofence_card_list);
        // The snap helper makes the horizontal list settle on one card at a time, which the scroll
        // listener in showGeofenceCards relies on when it picks the card that is fully visible.
        PagerSnapHelper suPagerSnapHelper = new PagerSnapHelper();
        suPagerSnapHelper.attachToRecyclerView(geofenceCardList);

        handleIntent();
        initLocationView();
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                showMenuPopupWindow();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        fixNavigationBar();
    }

    /**
     * Launches from the two remote-positioning cards clear locateOnLoad so that an old create or
     * edit result does not move the camera on this visit.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String activityName = intent.getStringExtra("activityName");
        if ("RemotePositionGeofenceCard".equals(activityName) || "RemotePositioningCard".equals(activityName)) {
            locateOnLoad = false;
        }
        intentLocationData = (LocationData) intent.getParcelableExtra("locationData");
    }

    /**
     * initMapFragment must assign mapFragment before the callback is registered and the fragment
     * is committed; aMap read here may not be ready yet, so later methods fetch it again.
     */
    private void initLocationView() {
        Logger2.debug(tag, "initLocationView enter");
        initMapFragment();
        mapFragment.setLocationCallback(this::showLocation);
        aMap = mapFragment.getMapView();
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.set_geofence_map_fragment_layout, mapFragment, "RemoteLocationGeoMapFragment")
            .commit();
    }

    /**
     * Picks how the map fragment is seeded, in order: the intent location, then the first stored
     * location for this child, and otherwise an empty fragment plus a remote location request.
     */
    private void initMapFragment() {
        Logger2.info(tag, "initMapFragment");
        String userId = getCachedAccountUid();
        String accountImId = getCachedAccountImId();
        String parentId = AccountLoginClient.getInstance().getParentId();
        if (intentLocationData != null) {
            Logger2.info(tag, "initMapFragment-》locationData not empty");
            initLocationFragment(intentLocationData, userId, accountImId);
        } else {
            LocationDataDbHelper mLocationDataDbHelper = LocationDataDbHelper.getInstance();
            AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
            // With no account, no database helper, or neither a user id nor an IM id, nothing can
            // be queried locally, so only a remote request is made.
            if (accountInfo == null || mLocationDataDbHelper == null
                    || (TextUtils.isEmpty(userId) && TextUtils.isEmpty(accountImId))) {
                Logger2.error(tag, "initMapFragment -> para null");
                mapFragment = RemoteLocationGeoMapFragment.newInstance();
                // 远程请求当前位置
                presenter.requestMembersLocation(userId, accountImId, 1);
                return;
            }

            List<LocationData> locationDataList = mLocationDataDbHelper.queryLocations(parentId, userId,
                    accountImId);
            if (locationDataList == null || locationDataList.size() <= 0) {
                Logger2.info(tag, "initMapFragment -> empty locationDataList");
                mapFragment = RemoteLocationGeoMapFragment.newInstance();
                // 远程请求当前位置
                presenter.requestMembersLocation(userId, accountImId, 1);
                return;
            } else {
                initLocationFragment(locationDataList.get(0), userId, accountImId);
            }
        }
    }

    /**
     * Rebuilds every fence overlay from scratch: tracked markers and circles are removed, the map
     * listeners are attached again, and one marker and one circle are added for each fence in
     * database order.
     */
    private void initMarkerAndCircle() {
        Logger2.debug(tag, "initMarkerAndCircle --> enter");
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (Circle circle : circles) {
            circle.remove();
        }
        circles.clear();
        // The map is fetched from the fragment again here because the field set in
        // initLocationView may not have been ready when it was set.
        aMap = mapFragment.getMapView();
        aMap.setOnMapTouchListener(mapTouchListener);
        aMap.setOnMarkerClickListener(markerClickListener);
        aMap.setOnInfoWindowClickListener(infoWindowClickListener);
        // 获取数据库所有地理围栏
        geofences = GeofenceInfoDbHelper.getInstance().getRulesByStudent(context, getCachedAccountUid(),
                getCachedAccountImId());
        for (GeofenceInfo geoInfo : geofences) {
            addGeofenceCircle(geoInfo.getLatitude(), geoInfo.getLongitude(), geoInfo.getRadius(),
                geoInfo.getSimpleAddress());
        }
    }

    /**
     * waits for the card layout, then moves the map buttons above the visible card
     */
    private void waitForCardLayout() {
        // Height can only be read after layout, so the listener waits one layout pass and then
        // removes itself so it runs once.
        currentPositionCard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // Removing the listener can throw when the observer is no longer alive; the
                    // error is logged and the height is still used.
                    currentPositionCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } catch (IllegalStateException e) {
                    Logger2.error(tag, "IllegalStateException ->> " + e.getMessage());
                }
                if (currentPositionCard.getVisibility() == View.VISIBLE) {
                    // A 300 px card with a 12 dp gap at density 3 (36 px) gives 336 px, and the
                    // locate button is raised by that amount.
                    positionCardHeight = (float) (currentPositionCard.getHeight() + DisplayUtils.dp2px(context, 12));
                    mapFragment.moveButtonUp(positionCardHeight);
                }
            }
        });
    }

    @Override
    public void refreshMapView() {
        updateMapView(true);
    }

    @Override
    @NonNull
    public AbstractEventBusSubscriber onCreatePresenter() {
        presenter = new RemotePositioningPresenter(this);
        return presenter;
    }

    /**
     * Centres on a fence at a fixed zoom of 15 with no tilt or rotation; it does nothing when the
     * map is not ready.
     */
    private void moveCameraToGeofence(double latitude, double longitude) {
        aMap = mapFragment.getMapView();
        if (aMap == null) {
            return;
        }
        LatLng latLng = new LatLng(latitude, longitude);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15f, 0f, 0f));
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * Called when no address arrives in time: shows the error title, hides the detail line, passes
     * true to handleBtnLockMsg and re-measures the card so the buttons still clear it.
     */
    @Override
    public void showAddressTimeout() {
        Logger2.info(tag, "updateTimeOutAddress -> time out");
        addressTitleView.setText(getResources().getString(R.string.location_error_tips_main));
        addressContentView.setVisibility(View.GONE);
        mapFragment.handleBtnLockMsg(true);
        waitForCardLayout();
    }

    /**
     * Repeat days come as a string of digits 1 to 7; for example "157" sets indexes 1, 5 and 0.
     * Any other character, including letters whose numeric value is 10 or more, is ignored. The
     * string must not be null.
     */
    private boolean[] parseRepeatDays(String repeatDayString) {
        boolean[] repeats = new boolean[7];
        for (int i = 0; i < repeatDayString.length(); i++) {
            switch (Character.getNumericValue(repeatDayString.charAt(i))) {
                case 1:
                    repeats[1] = true;
                    break;
                case 2:
                    repeats[2] = true;
                    break;
                case 3:
                    repeats[3] = true;
                    break;
                case 4:
                    repeats[4] = true;
                    break;
                case 5:
                    repeats[5] = true;
                    break;
                case 6:
                    repeats[6] = true;
                    break;
                case 7:
                    repeats[0] = true;
                    break;
                default:
                    break;
            }
        }
        return repeats;
    }

    /**
     * Draws a red-tinted marker with its bubble open to mark the selected fence; the new marker is
     * appended to markers and leaves existing entries untouched.
     */
    private void redrawGeofenceMarker(double latitude, double longitude, int radius, String simpleAddress) {
        Logger2.info(tag, "reDrawGeofenceCircle");
        aMap = mapFragment.getMapView();
        LatLng latLng = new LatLng(latitude, longitude);
        Drawable drawable = context.getDrawable(R.drawable.ic_location_marker_geo);
        DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.RED);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(ImageUtils.drawableToBitmap(drawable));
        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptor)
                .draggable(false)
                .title(simpleAddress);
        // markerTitle is set before showInfoWindow because the adapter reads this field, not the
        // marker title.
        markerTitle = simpleAddress;
        Marker marker = aMap.addMarker(options);
        markers.add(marker);
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        marker.showInfoWindow();
    }

    /**
     * Used while swiping cards and after a create, so the user's zoom level is kept while the map
     * pans to the fence.
     */
    private void moveCameraKeepZoom(double latitude, double longitude) {
        aMap = mapFragment.getMapView();
        if (aMap == null) {
            return;
        }
        LatLng latLng = new LatLng(latitude, longitude);
        float zoom = aMap.getCameraPosition().zoom;
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoom, 0f, 0f));
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * Adds the plain fence marker and then a circle around the same centre, with the radius in
     * metres. The colours are rebuilt from their ARGB channels, keeping the alpha defined in the
     * resources.
     */
    private void addGeofenceCircle(double latitude, double longitude, int radius, String simpleAddress) {
        Logger2.info(tag, "addGeofenceCircle");
        aMap = mapFragment.getMapView();
        if (aMap == null) {
            return;
        }

        LatLng latLng = new LatLng(latitude, longitude);
        addGeofenceMarker(latLng, simpleAddress);

        // 圈填充区域
        int circleFillColor = context.getResources().getColor(R.color.black_blue_10);
        int circleFillA = Color.alpha(circleFillColor);
        int circleFillR = Color.red(circleFillColor);
        int circleFillG = Color.green(circleFillColor);
        int circleFillB = Color.blue(circleFillColor);

        // 圆轮廓
        int circleOutlineColor = context.getResources().getColor(R.color.black_blue_20);
        int circleOutlineA = Color.alpha(circleOutlineColor);
        int circleOutlineR = Color.red(circleOutlineColor);
        int circleOutlineG = Color.green(circleOutlineColor);
        int circleOutlineB = Color.blue(circleOutlineColor);

        int circleOutlineWidth = DisplayUtils.dp2px(context, 1);

        // geofenceCircle keeps only the most recently added circle; the full set lives in circles.
        geofenceCircle = aMap.addCircle(new CircleOptions()
                .fillColor(Color.argb(circleFillA, circleFillR, circleFillG, circleFillB))
                .strokeColor(Color.argb(circleOutlineA, circleOutlineR, circleOutlineG, circleOutlineB))
                .strokeWidth(circleOutlineWidth)
        );
        geofenceCircle.setCenter(latLng);
        geofenceCircle.setRadius(radius);
        circles.add(geofenceCircle);
    }

    /**
     * Fills the current-position card from a located point and stores the place name in
     * currentAddress for the self-location bubble. With no place name, only the error title is
     * shown.
     */
    private void showLocationInfo(LocationData locationData) {
        currentAddress = locationData.getPlaceName();
        if (!TextUtils.isEmpty(currentAddress)) {
            addressTitleView.setText(locationData.getPlaceName());
            addressContentView.setVisibility(View.VISIBLE);
            addressContentView.setText(locationData.getAddress());
            addressUpdateTimeView.setVisibility(View.VISIBLE);
            addressUpdateTimeView.setText(TimeUtils2.formatSmartDateTime(this, locationData.getTimeStamp()));
            // Showing the detail and time lines changes the card height, so it is measured again
            // to keep the buttons above it.
            waitForCardLayout();
        } else {
            addressTitleView.setText(getResources().getString(R.string.location_error_tips_main));
        }
    }

    /**
     * Highlights the fence at card position pos and centres the camera on it. When pos is a valid
     * marker index, the plain marker there is removed first; either way a red marker is drawn and
     * the camera moves.
     */
    private void showGeofenceMarker(GeofenceInfo geoInfo, int pos) {
        if (geoInfo == null) {
            Logger2.error(tag, "geoInfo is null");
            return;
        }
        double latitude = geoInfo.getLatitude();
        double longitude = geoInfo.getLongitude();
        int radius = geoInfo.getRadius();
        String simpleAddress = geoInfo.getSimpleAddress();

        // 判断markers集合是否为空或者pos是否有效
        if (markers != null && !markers.isEmpty() && pos >= 0 && pos < markers.size()) {
            Marker marker = markers.get(pos);
            // 防止空指针异常
            if (marker != null) {
                // Removing the marker is guarded so that a failure cannot stop the highlight
                // marker and the camera move that follow.
                try {
                    marker.remove();
                } catch (Exception e) {
                    Logger2.error(tag, "Failed to remove marker", e);
                }
            }

            redrawGeofenceMarker(latitude, longitude, radius, simpleAddress);
            moveCameraToGeofence(latitude, longitude);
        } else {
            redrawGeofenceMarker(latitude, longitude, radius, simpleAddress);
            moveCameraToGeofence(latitude, longitude);
        }
    }

    /**
     * Every marker shares this adapter, which builds a bubble view with its arrow pointing down;
     * it shows markerTitle limited to cardMaxWidth.
     */
    AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        @SuppressLint("InflateParams")
        public View getInfoWindow(Marker marker) {
            // 自定义气泡展示内容
            View infoWindow = getLayoutInflater()
                .inflate(R.layout.view_map_infowindow, null);

            final HnBubbleFrameLayout bubbleLayout = infoWindow
                .findViewById(R.id.bubble_layout_content);

            TextView contentTv = (HwTextView) infoWindow.findViewById(R.id.content_text);
            LinearLayout rootLY = infoWindow.findViewById(R.id.ll_content);
            contentTv.setMaxWidth(cardMaxWidth);
            contentTv.setText(markerTitle);
            bubbleLayout.setAnchorView(rootLY);
            bubbleLayout.setArrowDirection(HnBubbleStyle.ArrowDirection.BOTTOM);
            bubbleLayout.refreshLayout();
            // The arrow is centred after the bubble has been laid out, since its width is not
            // known until then.
            bubbleLayout.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    bubbleLayout.setArrowInCenter(true);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
            return infoWindow;
        }

        // Returning null here leaves the whole window to getInfoWindow.
        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };

    /**
     * Registered with the map fragment in initLocationView as the callback for new location
     * results.
     */
    private void showLocation(LocationData locationData) {
        showLocationInfo(locationData);
    }

    /**
     * Builds the map fragment either seeded with this location's coordinates and time or empty
     * with a remote request. When locationData is null nothing is assigned, so mapFragment keeps
     * its previous value.
     */
    private void initLocationFragment(LocationData locationData, String userId, String accountImId) {
        if (locationData != null) {
            String latitude = String.valueOf(locationData.getLatitude());
            String longitude = String.valueOf(locationData.getLongitude());
            long timeStamp = locationData.getTimeStamp();
            if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                Logger2.info(tag, "get location data empty");
                mapFragment = RemoteLocationGeoMapFragment.newInstance();
                // 远程请求当前位置
                presenter.requestMembersLocation(userId, accountImId, 1);
            } else {
                mapFragment = RemoteLocationGeoMapFragment
                        .newInstance(userId, accountImId, latitude, longitude, timeStamp);
            }
        }
    }

    /**
     * Uses the aMap field directly, so callers must have fetched the map first, as
     * addGeofenceCircle does. The bubble for each new marker is opened as it is added.
     */
    public void addGeofenceMarker(LatLng geoLocation, String simpleAddress) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
            .fromBitmap(ImageUtils.drawableToBitmap(context
            .getDrawable(R.drawable.ic_location_marker_geo)));
        // 准备 marker option 添加 marker
        MarkerOptions markerOptionsGeo = new MarkerOptions()
                .position(geoLocation)
                .icon(bitmapDescriptor)
                .draggable(false)
                .title(simpleAddress);
        markerTitle = simpleAddress;
        // 得到 Marker 覆盖物，添加名称
        Marker marker = aMap.addMarker(markerOptionsGeo);
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        marker.showInfoWindow();
        markers.add(marker);
    }

    /**
     * Switches the bottom area from the fence list to the current-position card, re-measures it
     * for the button offset and takes the fragment's latest location. A null marker means no
     * position is known yet, so error text replaces the address lines.
     */
    public void showCurrentPositionCard(Marker marker) {
        geofenceCardList.setVisibility(View.GONE);
        currentPositionCard.setVisibility(View.VISIBLE);
        currentPositionCard.setClickable(true);
        currentPositionCard.setContentPadding(20, 20, 20, 30);
        waitForCardLayout();
        currentLocationData = mapFragment.getLocationData();
        cardTitleView.setText(context.getString(R.string.current_location));
        if (marker == null) {
            addressTitleView.setText(getResources().getString(R.string.location_error_tips_main));
            addressContentView.setVisibility(View.GONE);
            addressUpdateTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the child's location on the map. With isRefresh false, the intent location is used
     * when present; otherwise, or on refresh, the first stored location is used, and the method
     * returns without changes when none is stored.
     */
    private void updateMapView(boolean isRefresh) {
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo == null) {
            Logger2.error(tag, "updateMapView -> account info null");
            return;
        }
        Logger2.info(tag, "updateMapView");
        String parentId = accountInfo.getUserId();
        LocationData mLocationData;
        if (intentLocationData != null && !isRefresh) {
            Logger2.info(tag, "updateMapView-> init mLocationData not empty");
            // Only the coordinates and the timestamp are carried over; the text fields are passed
            // as null and 0, so the fragment plots just the point.
            mLocationData = new LocationData(context,
                    intentLocationData.getLatitude(),
                    intentLocationData.getLongitude(),
                    null, null, null, 0,
                    intentLocationData.getTimeStamp());
        } else {
            List<LocationData> locationDataList = LocationDataDbHelper.getInstance().queryLocations(parentId,
                    getCachedAccountUid(), getCachedAccountImId());
            if (locationDataList == null || locationDataList.size() <= 0) {
                Logger2.debug(tag, "updateMapView empty locationDataList");
                return;
            } else {
                mLocationData = new LocationData(context,
                        locationDataList.get(0).getLatitude(),
                        locationDataList.get(0).getLongitude(),
                        null, null, null, 0,
                        locationDataList.get(0).getTimeStamp());
            }
        }

        mapFragment.handleBtnLockMsg(true);
        mapFragment.showLocationOnMap(mLocationData);
    }

    /**
     * Compares positions by LatLng equality, so only a marker placed exactly at a stored fence
     * point matches. The result is inverted: true means no fence matched.
     */
    private boolean findMarkerIndex(Marker marker, List<LatLng> geoPoints) {
        // 传入Marker实例，获取与之对应的围栏列表下标
        LatLng latLng = marker.getPosition();
        if (geoPoints.contains(latLng)) {
            markerIndex = geoPoints.indexOf(latLng);
        }
        boolean result = geoPoints.contains(latLng);
        return !result;
    }

    /**
     * Request code 5 is the one used by openCreateGeofence. Because onActivityResult runs before
     * onResume, setting locateOnLoad here lets the showGeofenceCards call in onResume jump to the
     * fence.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // A result without the extra counts as create mode.
            isCreateMode = data.getBooleanExtra("isCreateMode", true);
        }
        Logger2.info(tag, "requestCode " + requestCode + " resultCode " + resultCode);
        // 由新建地理围栏页面返回
        if (requestCode == 5 && resultCode == RESULT_OK) {
            geofences = GeofenceInfoDbHelper.getInstance().getRulesByStudent(context, getCachedAccountUid(), getCachedAccountImId());
            // Nothing remains to focus when every fence was deleted, so the flag is left
            // unchanged.
            if (geofences.size() == 0) {
                return;
            }
            currentPositionCard.setVisibility(View.GONE);
            locateOnLoad = true;
            // A newly created fence is taken to be the last one returned by the database.
            if (isCreateMode) {
                moveCameraKeepZoom(geofences.get(geofences.size() - 1).getLatitude(),
                        geofences.get(geofences.size() - 1).getLongitude());
            }
        }
    }

    /**
     * Keeps the top inset at zero and applies the side insets; the bottom inset is applied only
     * while the taskbar is pinned, so the layout otherwise reaches under it.
     */
    private WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets sysBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        if (CommonUtils2.isTaskbarEffectivePinned(this)) {
            view.setPadding(sysBars.left, 0, sysBars.right, sysBars.bottom);
        } else {
            view.setPadding(sysBars.left, 0, sysBars.right, 0);
        }
        return insets;
    }

    /**
     * A rotation or resize changes the screen width, so the bubble width is recomputed and the
     * cards are rebuilt when any fence exists; insets are attached again as well.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        geofences = GeofenceInfoDbHelper.getInstance().getRulesByStudent(context, getCachedAccountUid(), getCachedAccountImId());
        if (geofences.size() != 0) {
            updateCardMaxWidth();
            showGeofenceCards();
        }
        fixNavigationBar();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // context is assigned before the base class setup runs, since many methods here use it to
        // load resources.
        context = this;
        super.onCreate(savedInstanceState);
        initData();
        updateCardMaxWidth();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Takes a snapshot of account ids when the activity is created; the other methods read ids
     * from AccountLoginClient again on each call.
     */
    private void initData() {
        Logger2.debug(tag, "initData ->> enter.");
        cachedAccountUid = getCachedAccountUid();
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo != null) {
            accountUserId = accountInfo.getUserId();
            accountDeviceId = accountInfo.getDeviceId();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.activity_set_geofence), null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetworkChange() {
        super.onNetworkChange();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * The order is needed: the map location comes first, then the reminder button, which fills the
     * ids used by updateButtonPosition; overlays are redrawn before the cards so that
     * showGeofenceCards finds markers aligned with geofences.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        Logger2.debug(tag, "onResume ->> enter");
        updateCardMaxWidth();
        updateMapView(false);
        updateReminderButton();
        initMarkerAndCircle();
        showGeofenceCards();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * 显示地理围栏列表
     */
    private void showGeofenceCards() {
        Logger2.debug(tag, "showGeofenceCards --> enter");
        // Cards are rebuilt from a fresh query on every call, so edits made on other screens
        // appear after the next resume.
        cardItems.clear();
        // 每次刷新都要重新查询一次数据库
        geofences = GeofenceInfoDbHelper.getInstance().getRulesByStudent(context, getCachedAccountUid(), getCachedAccountImId());

        // With no fences, the current-position card takes the place of the list.
        if (geofences.size() == 0) {
            Logger2.info(tag, "no Geofence in DB");
            showCurrentPositionCard(mapFragment.getMarker());
        }

        if (geofences.size() != 0) {
            // Card hints count from 1 while card positions count from 0; three fences give hints
            // 1, 2 and 3 at positions 0, 1 and 2.
            int i = 1;
            for (GeofenceInfo geoInfo : geofences) {
                String hintText = context.getResources().getString(R.string.guard_fence_title, String.valueOf(i));
                i++;
                String title = geoInfo.getPlaceName();
                String addressContent = geoInfo.getSimpleAddress();
                String address = geoInfo.getPlaceAddress();
                String guardRadius = context.getResources()
                        .getString(R.string.guard_radius_text,
                                context.getResources().getQuantityString(R.plurals.metre_text,
                                        geoInfo.getRadius(), geoInfo.getRadius()));
                String uid = geoInfo.getRuleId();
                String ruleId = geoInfo.getGeofenceId();
                repeatDays = parseRepeatDays(geoInfo.getRepeatDay());
                String repeatDaysText;
                // A start and end of 0 means no time window, so only the weekday text is shown;
                // otherwise, for example, a start of 480 and an end of 1500 add both times, with
                // the end marked as next day.
                if (geoInfo.getStartTime() == 0 && geoInfo.getEndTime() == 0) {
                    repeatDaysText = CommonUtils2.buildWeekRepeatText(context, repeatDays, weekNames);
                } else {
                    repeatDaysText = CommonUtils2.buildWeekRepeatText(context, repeatDays, weekNames)
                            + " " + formatMinutes(geoInfo.getStartTime())
                            + "—" + formatMinutesWithDay(geoInfo.getEndTime());
                }
                CardItem cardItem = new CardItem(hintText, title, addressContent, address,
                        guardRadius, repeatDaysText, i - 1, uid, ruleId);
                cardItems.add(cardItem);
            }

            // 地理围栏列表
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            geofenceCardList.setLayoutManager(layoutManager);
            GeofenceCardAdapter newcameraGeofenceCardAdapter = new GeofenceCardAdapter(context, cardItems, false, null);
            geofenceCardList.setAdapter(newcameraGeofenceCardAdapter);
            geofenceCardList.setVisibility(View.VISIBLE);
            currentPositionCard.setVisibility(View.GONE);

            // The list height is measured after layout, once, and the map buttons are raised above
            // it.
            geofenceCardList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        geofenceCardList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } catch (IllegalStateException e) {
                        Logger2.error(tag, "IllegalStateException ->> " + e.toString());
                    }
                    geofenceListHeight = (float) geofenceCardList.getHeight();
                    Logger2.info(tag, "showGeofenceCards height " + geofenceListHeight);
                    mapFragment.moveButtonUp(geofenceListHeight);
                }
            });

            // This branch runs once after a create or edit result; clearing the flag first keeps
            // later refreshes from moving the camera again.
            if (locateOnLoad) {
                locateOnLoad = false;
                if (isCreateMode) {
                    // 新建
                    moveCameraToGeofence(geofences.get(geofences.size() - 1).getLatitude(),
                            geofences.get(geofences.size() - 1).getLongitude());
                    int number = geofences.size();
                    geofenceCardList.smoothScrollToPosition(number - 1);
                } else {
                    // 编辑或删除
                    if (!useLastGeofence) {
                        // 不是编辑最后一个位置点
                        List<CardItem> locationCards = newcameraGeofenceCardAdapter.getCards();
                        // Hints are collected so that selectedPlaceName can be found among them;
                        // its position is taken as the index into geofences, so the name must
                        // match a card hint.
                        for (CardItem locationCard : locationCards) {
                            String hint = locationCard.getHint();
                            placeNames.add(hint);
                        }

                        // 获取选中地理围栏名称集合下标
                        int index = placeNames.indexOf(selectedPlaceName);
                        placeNames.clear();

                        // 寻找geofences中与hint相对应的地理围栏信息封装类
                        // 展示地图对应点屏幕居中
                        GeofenceInfo geoInfo = geofences.get(index);
                        double latitude = geoInfo.getLatitude();
                        double longitude = geoInfo.getLongitude();
                        int radius = geoInfo.getRadius();
                        String simpleAddress = geoInfo.getSimpleAddress();
                        // Only the first marker is redrawn here; other positions just get the
                        // camera move and the list scroll.
                        if (index == 0 && !markers.isEmpty()) {
                            markers.get(0).remove();
                            redrawGeofenceMarker(latitude, longitude, radius, simpleAddress);
                        }

                        // 移动摄像头
                        moveCameraToGeofence(latitude, longitude);
                        // 地理围栏列表滑动
                        geofenceCardList.smoothScrollToPosition(index);
                    } else {
                        // 编辑的是最后一个位置点
                        if (geofences.size() == 1) {
                            // 地图仅有1个marker
                            showGeofenceMarker(geofences.get(0), 0);
                        }
                        geofenceCardList.smoothScrollToPosition(geofences.size() - 1);
                    }
                }
            } else {
                Logger2.debug(tag, "from edit or cardView");
                // Overlays are redrawn again so that the marker indexes line up with the fresh
                // geofences before one is highlighted.
                initMarkerAndCircle();
                // currentPosition can exceed the list after a deletion; for example, position 2
                // with only two fences left falls back to the first fence.
                if (currentPosition < geofences.size()) {
                    showGeofenceMarker(geofences.get(currentPosition), currentPosition);
                    geofenceCardList.scrollToPosition(currentPosition);
                } else {
                    showGeofenceMarker(geofences.get(0), 0);
                    geofenceCardList.scrollToPosition(0);
                }
            }

            // 监听地理围栏列表滑动
            geofenceCardList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The card is resolved only once scrolling stops, so the map is not redrawn
                    // during each frame of a swipe.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                        int childCount = recyclerView.getChildCount();
                        int visibleChildIndex = 0;
                        if (childCount > 0) {
                            // The loop keeps the last child lying fully within the screen, so with
                            // two visible children the later one wins; if none fits, child 0 is
                            // used.
                            for (int i = 0; i < childCount; i++) {
                                View childView = recyclerView.getChildAt(i);
                                int right = childView.getRight();
                                int left = childView.getLeft();
                                Logger2.info(tag, "recyclerView.onScrollStateChanged " + "left "
                                    + left + "  right " + right + " i " + i + " screenWidth " + screenWidth);
                                // 找到完全处于屏幕内的子项
                                if (left >= 0 && right <= screenWidth) {
                                    visibleChildIndex = i;
                                }
                            }

                            try {
                                View firstVisibleChild = recyclerView.getChildAt(visibleChildIndex);
                                // 获取当前子项对应的适配器位置
                                ViewGroup.LayoutParams layoutParams = firstVisibleChild.getLayoutParams();
                                if (layoutParams instanceof RecyclerView.LayoutParams) {
                                    currentPosition = ((RecyclerView.LayoutParams) layoutParams).getViewAdapterPosition();
                                }

                                Logger2.info(tag, "recyclerView.onScrollStateChanged currentPosition" + currentPosition);

                                // 根据 currentPosition 获取对应的地理围栏信息并展示
                                GeofenceInfo geoInfo = geofences.get(currentPosition);
                                double latitude = geoInfo.getLatitude();
                                double longitude = geoInfo.getLongitude();
                                int radius = geoInfo.getRadius();
                                String simpleAddress = geoInfo.getSimpleAddress();

                                // 移除当前显示的 Marker
                                if (!markers.isEmpty()) {
                                    markers.get(currentPosition).remove();
                                }

                                redrawGeofenceMarker(latitude, longitude, radius, simpleAddress);
                                moveCameraKeepZoom(latitude, longitude);
                            } catch (Exception ignored) {
                                Logger2.error(tag, "get current position error");
                            }
                        }
                    }
                }
            });
        } else {
            // With no fences, the fragment's own location marker is restored only after getIsMoved
            // reports true.
            if (mapFragment.getIsMoved()) {
                Logger2.info(tag, "delete All Geofence");
                geofenceCardList.setVisibility(View.GONE);
                aMap = mapFragment.getMapView();
                mapFragment.showMarker();
                showCurrentPositionCard(mapFragment.getMarker());
            }
        }
    }

    /**
     * Raises the locate button by the card or the list height, depending on whether the database
     * currently holds any fence for the ids cached by updateReminderButton, and shows the matching
     * bottom view.
     */
    public void updateButtonPosition() {
        if (GeofenceInfoDbHelper.getInstance().getRulesByStudent(context, cachedUserId, cachedImId).size() == 0) {
            // 向上移动定位按钮
            mapFragment.moveButtonUp(positionCardHeight);
            geofenceCardList.setVisibility(View.GONE);
        } else {
            // 向上移动定位按钮
            mapFragment.moveButtonUp(geofenceListHeight);
            currentPositionCard.setVisibility(View.GONE);
            geofenceCardList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a bubble on a non-fence marker reacts; it reopens the current-position card, and
     * bubbles on fence markers do nothing.
     */
    AMap.OnInfoWindowClickListener infoWindowClickListener = new AMap.OnInfoWindowClickListener() {
        @Override
        public void onInfoWindowClick(Marker marker) {
            // 生成geo坐标
            geofences = GeofenceInfoDbHelper.getInstance().getRulesByStudent(context, getCachedAccountUid(), getCachedAccountImId());
            List<LatLng> geoPoints = new ArrayList<LatLng>();
            for (GeofenceInfo geoInfo : geofences) {
                double latitude = geoInfo.getLatitude();
                double longitude = geoInfo.getLongitude();
                LatLng latLngGeo = new LatLng(latitude, longitude);
                geoPoints.add(latLngGeo);
            }
            if (findMarkerIndex(marker, geoPoints)) {
                showCurrentPositionCard(marker);
            }
        }
    };

    /**
     * A new popup is built on each call and anchored below the add button. When the HnBlurSwitch
     * check returns true the blur layout is used; otherwise the plain layout is used with a
     * transparent background.
     */
    private void showMenuPopupWindow() {
        menuPopup = BlurPopupWindowUtils2.createBlurPopupWindow(context, null, 0, 0);
        View mLinearLayoutView;
        if (HnBlurSwitch.r(SetGeofenceActivity.this)) {
            mLinearLayoutView = LayoutInflater.from(this).inflate
                (R.layout.geofence_menu_popup_blur_layout, null);
        } else {
            mLinearLayoutView = LayoutInflater.from(this).inflate
                (R.layout.geofence_menu_popup_layout, null);
            menuPopup.setBackgroundDrawable(new ColorDrawable(getColor(R.color.transparent)));
        }
        menuPopup.setContentView(mLinearLayoutView);
        LinearLayout editBtn = mLinearLayoutView.findViewById(R.id.ll_edit_geofence);
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The edit screen is started without a request code, so its return does not pass
                // through onActivityResult; the list is refreshed by onResume.
                Intent intent = new Intent(context, EditGeofenceActivity.class);
                startActivity(intent);
                if (menuPopup != null && menuPopup.isShowing()) {
                    menuPopup.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        menuPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setTouchable(true);
        if (!menuPopup.isShowing()) {
            menuPopup.showAsDropDown(addButton);
        }
    }

    /**
     * Request code 5 is what onActivityResult checks before jumping to the new fence.
     */
    public void openCreateGeofence() {
        Intent intent = new Intent(this, CreateGeofence.class);
        intent.putExtra("from", "reminder_btn");
        startActivityForResult(intent, 5);
    }

    /**
     * Starts a remote location request and shows a loading title; the detail and time lines stay
     * hidden until showLocationInfo or showAddressTimeout updates the card.
     */
    public void refreshAddress() {
        presenter.requestMembersLocation(getCachedAccountUid(), getCachedAccountImId(), 1);
        addressTitleView.setText(getResources().getString(R.string.statue_address_loading));
        addressContentView.setVisibility(View.GONE);
        addressUpdateTimeView.setVisibility(View.GONE);
    }
}
