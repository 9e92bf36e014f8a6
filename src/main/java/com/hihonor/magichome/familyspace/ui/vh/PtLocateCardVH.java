/*
 * Shows a family-location card: an embedded map marks each reported location, a title comes from
 * the online device count, and a second line gives the last refresh time. Map work lives in a
 * lifecycle observer that the holder creates on its first bind and registers with the item's
 * LifecycleOwner. Once that owner is created, or at once if it already is, onCreate sets the map
 * privacy flags, reports a tagged event, creates the map and draws the markers. Later binds reuse
 * the observer and only redraw through update. Unbinding destroys the map view and drops the
 * observer, so the next bind builds a new one.
 */
package com.hihonor.magichome.familyspace.ui.vh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.ServiceSettings;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.databinding.VhFamilySpaceCardLocateBinding;
import com.hihonor.magichome.familyspace.ui.card.Card;
import com.hihonor.magichome.familyspace.ui.card.ISupplierCard;
import com.hihonor.magichome.familyspace.ui.widget.impl.LocationWidget;
import com.hihonor.magichome.home.family.view.DisableCardUtils;
import com.hihonor.magichome.home.family.view.IDisableCard;
import com.hihonor.magichome.scene.ui.util.StringPluralConvertedUtil;
import com.hihonor.magichome.utils.BitmapUtils;
import com.hihonor.magichome.utils.CollectionUtils;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.utils.StringUtil;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.melmerix.lrvadapter.extend.Content;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.extend.Unique;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

@Keep
@LVHImpl(layoutIdStr = "vh_family_space_card_locate")
public class PtLocateCardVH extends LVH<PtLocateCardVH.ItemViewData> {
    /**
     * Log tag, exposed through getLogTag for the nested observer's log calls.
     */
    private static final String TAG = PtLocateCardVH.class.getSimpleName();

    /**
     * Map observer owned by this holder. It is null until the first bind and again after
     * releaseObserver, and bind checks it to decide between creating and reusing.
     */
    public PtLocateCardVH.DefaultLifecycleObserverImpl observer;
    /**
     * Binding for the inflated card layout, bound once in the constructor.
     */
    public final VhFamilySpaceCardLocateBinding binding;

    /**
     * 实例化 PtLocateCardVH
     *
     * @param itemView 视图布局
     */
    public PtLocateCardVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    /**
     * 获取日志TAG
     *
     * @return 日志TAG
     */
    public static String getLogTag() {
        return TAG;
    }

    @SuppressLint({})
    @Override
    public void bind(@NotNull PtLocateCardVH.ItemViewData data) {
        super.bind(data);
        //渲染位置信息
        if (observer != null) {
            // A reused observer keeps one map per holder; update clears the map, then redraws
            // markers and camera from the new list.
            observer.update(data.latLngList);
        } else {
            // On the first bind the observer is tied to this card's map view, so
            // data.lifecycleOwner must be non-null here. Adding it to the lifecycle dispatches
            // onCreate right away if the owner is already created, which initializes the map and
            // draws this list.
            observer = new DefaultLifecycleObserverImpl(getContext(), binding.map, data.latLngList);
            data.lifecycleOwner.getLifecycle().addObserver(observer);
        }

        // The title's plural form is chosen by onlineDeviceNum, so one device and five devices
        // pick different forms of the same plural resource.
        binding.listpatternText1.setText(StringPluralConvertedUtil.formatPluralString(getContext(),
                R.plurals.family_locate_title1, data.onlineDeviceNum));
        // Refresh time is read as epoch milliseconds and shown in the default time zone. For
        // example, refreshTime 0 in a UTC zone prints 1970-01-01 00:00, and that text fills the
        // localized title2 pattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getDefault());
        binding.listpatternText2.setText(String.format(LocaleManager.getInstance().getSystemLocale(),
                StringUtil.getLocalizedString(getContext(),R.string.family_locate_title2), dateFormat.format(new Date(data.refreshTime))));

        binding.ptUContainer.divider = true;
        // A click anywhere on the card goes through SafeOnClickListener to onItemClick.
        binding.getRoot().setOnClickListener(new SafeOnClickListener(v -> onItemClick(data, v)));
        // Applies the disabled look, driven by the item's disable flag, to the disable container;
        // the root view is passed along as well.
        DisableCardUtils.applyCardState(binding.disableContainer, data, binding.getRoot());
    }

    /**
     * The view argument is unused, and a null onClick makes the click a no-op.
     */
    public static void onItemClick(ItemViewData data, View view) {
        Optional.ofNullable(data.onClick).ifPresent(Runnable::run);
    }

    /**
     * Tears down this holder's map. It does nothing when no observer exists, so calling it twice
     * is harmless.
     */
    public final void releaseObserver(@NonNull LifecycleOwner lifecycleOwner) {
        if (observer == null) {
            return;
        }
        // removeObserver delivers no lifecycle event, so onDestroy is called by hand first to
        // release the map view.
        observer.onDestroy(lifecycleOwner);
        lifecycleOwner.getLifecycle().removeObserver(observer);
        // Clearing the field makes the next bind create and register a fresh observer.
        observer = null;
    }

    @Override
    public void unbind() {
        super.unbind();
        // The adapter's common params are cast to LifecycleOwner, and the cast throws on any other
        // type. The removal only affects the lifecycle that bind registered with, which is
        // data.lifecycleOwner.
        KExt.ifPresent((LifecycleOwner) getCommonParams(), v -> releaseObserver(v));

    }


    /**
     * 监听地图生命周期
     */
    public static class DefaultLifecycleObserverImpl implements DefaultLifecycleObserver {
        /**
         * Map controller. It stays null until onCreate fetches it from the map view; update and
         * moveCamera both use it.
         */
        public AMap aMap;
        public final Context context;
        public final TextureMapView mapView;
        /**
         * The list given at construction. onCreate draws this list, while later update calls draw
         * whatever list they are passed.
         */
        public final List<LatLng> latLngList;

        public DefaultLifecycleObserverImpl(Context context, TextureMapView mapView, List<LatLng> latLngList) {
            this.context = context;
            this.mapView = mapView;
            this.latLngList = latLngList;
        }

        @Override
        public void onCreate(@NonNull LifecycleOwner owner) {
            LogUtil.logInfo(PtLocateCardVH.getLogTag(), "Map onCreate: ");
            DefaultLifecycleObserver.super.onCreate(owner);

            //设置 ServiceSettings
            ServiceSettings.updatePrivacyShow(context, true, true);
            // Both privacy flags are set on ServiceSettings before the map view is created further
            // down.
            ServiceSettings.updatePrivacyAgree(context,  true);

            // Enables the world vector map, then reports a tagged event describing that call.
            MapsInitializer.loadWorldVectorMap(true);
            // LinkedHashMap keeps the report's keys in the order they are put below.
            LinkedHashMap<String, String> safetyCheckMap = new LinkedHashMap<>();
            String apiUri = "MapsInitializer.loadWorldVectorMap";
            String apiDesc = context.getString(R.string.world_map_authentication);
            String bundleId = "com.hihonor.homespace";
            String owner2 = "1001";
            String tag = "ptLocateCardVH onCreate";
            String desc = context.getString(R.string.world_map_authentication_desc);
            String prdId = "0";
            String apiKey = LocationWidget.getMaskedApiKey(context);
            String result = "1";
            safetyCheckMap.put("req_api_uri", apiUri);
            safetyCheckMap.put("req_api_desc", apiDesc);
            safetyCheckMap.put("req_owner", owner2);
            safetyCheckMap.put("req_tag", tag);
            safetyCheckMap.put("req_desc", desc);
            safetyCheckMap.put("req_prdid", prdId);
            safetyCheckMap.put("req_api_key", apiKey);
            safetyCheckMap.put("req_bundle_id", bundleId);
            safetyCheckMap.put("res_result", result);
            HAUtil.reportTaggedEvent(
                    "010003306",
                    "map_recoder_qps_gaode_api_req",
                    safetyCheckMap);

            // Creates the map view with no saved state; getMap can only return the controller
            // after this call.
            mapView.onCreate(null);
            aMap = mapView.getMap();

            UiSettings aMapSettings = aMap.getUiSettings();
            // Zoom and scroll gestures and the zoom buttons are all turned off, so the card's
            // camera moves only from code.
            aMapSettings.setZoomGesturesEnabled(false);
            aMapSettings.setScrollGesturesEnabled(false);
            aMapSettings.setZoomControlsEnabled(false);

            // Clears earlier overlays before update draws the constructor list and places the
            // camera.
            aMap.clear();
            update(latLngList);
        }

        /**
         * Runs from the map-loaded listener that update registers, and re-fits the camera to the
         * list captured at that time.
         */
        public final void onMapLoaded(List<LatLng> latLngList) {
            LogUtil.logInfo(PtLocateCardVH.getLogTag(), "setOnMapLoadedListener latLngList.size " + latLngList.size());
            moveCamera(latLngList);
        }

        public final void moveCamera(List<LatLng> latLngList) {
            LogUtil.logInfo(PtLocateCardVH.getLogTag(), "moveCamera: size " + latLngList.size());
            // An empty list has nothing to frame, so the camera stays where it is.
            if (latLngList.size() == 0) {
                return;
            }

            // Bounds are gathered from every point, but they are only used when there are two or
            // more.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : latLngList) {
                builder.include(latLng);
            }
            // Before onCreate there is no controller, so the camera is not moved.
            if (aMap == null) {
                return;
            }
            // A single point gives bounds with no extent, so it is centered at a fixed zoom of 18
            // instead, as newLatLngZoom(thatPoint, 18).
            if (latLngList.size() == 1) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngList.get(0), 18));
            } else {
                LatLngBounds bounds = builder.build();
                // With two or more points, the camera fits the box enclosing them all, with 10
                // pixels of padding.
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
            }
        }

        public void update(List<LatLng> latLngList) {
            LogUtil.logInfo(PtLocateCardVH.getLogTag(), "update: latLngList.size " + latLngList.size());
            // Every update starts from an empty map, so markers from an earlier list never stay
            // behind.
            aMap.clear();
            if (ListUtil.isEmpty(latLngList)) {
                // An empty list moves the camera to a fixed default coordinate at zoom 10 and sets
                // no markers and no load listener.
                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(39.904989, 116.405285), 10);
                aMap.moveCamera(update);
                return;
            }
            // Each update replaces the map-loaded listener, so when loading finishes the camera
            // fits the most recent list.
            aMap.setOnMapLoadedListener(() -> onMapLoaded(latLngList));
            for (LatLng latLng : latLngList) {
                // Each location gets a marker made from the locked-GPS drawable, centered on its
                // point by the 0.5, 0.5 anchor.
                Bitmap bitmap = BitmapUtils.decodeResourceSafely(context.getResources(), R.drawable.navi_map_gps_locked);
                aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                        .position(latLng).draggable(true)
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
            }
            // The camera is also fitted immediately, not only when the map-loaded callback fires.
            moveCamera(latLngList);
        }


        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            LogUtil.logInfo(PtLocateCardVH.getLogTag(), "Map onDestroy: ");
            DefaultLifecycleObserver.super.onDestroy(owner);
            // Destroys the TextureMapView, so this observer must not be reused afterwards;
            // releaseObserver drops it for that reason.
            mapView.onDestroy();
        }

        @Override
        public void onPause(@NonNull LifecycleOwner owner) {
            // Start, stop, pause and resume only call the interface's default methods, which do
            // nothing.
            DefaultLifecycleObserver.super.onPause(owner);
        }

        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onResume(owner);
        }

        @Override
        public void onStart(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onStart(owner);
        }

        @Override
        public void onStop(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onStop(owner);
        }
    }


    /**
     * 首页卡片数据模型
     */
    @Keep
    @Unique
    public static class ItemViewData extends SimpleLItemData implements ISupplierCard, IDisableCard {
        /**
         * Content fields are the refresh time in epoch milliseconds, the online device count and
         * the disabled flag.
         */
        @Content
        public long refreshTime;
        @Content
        public int onlineDeviceNum;
        @Content
        public boolean disable;

        /**
         * The lifecycle owner that the map observer is registered with on the first bind.
         */
        public LifecycleOwner lifecycleOwner;
        public Runnable onClick;
        /**
         * The points to mark. The field is not annotated, but contentSameWith compares it
         * explicitly.
         */
        public List<LatLng> latLngList;

        @Override
        public boolean contentSameWith(@NonNull LItemData source) {
            // A source of another type leaves this null, so its list is compared as null.
            List<LatLng> sourceLatLngList= null;
            if (source instanceof ItemViewData) {
                sourceLatLngList = ((ItemViewData) source).latLngList;
            }
            // Content matches only when both the base comparison and the location lists agree.
            if(!super.contentSameWith(source) || !CollectionUtils.areListsEqual(sourceLatLngList, latLngList)){
                return false;
            }
            return true;
        }

        @NonNull
        @Override
        public Card getCard() {
            return Card.LOCATION;
        }

        @Override
        public boolean isDisableCard() {
            // Backs IDisableCard with the disable field.
            return disable;
        }
    }

}
