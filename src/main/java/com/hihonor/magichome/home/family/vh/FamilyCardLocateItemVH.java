/*
 * Shows a full-width card with the online device count, the last refresh time and a static map
 * that marks each device's location. bind fills latLngList with the usable coordinates and
 * registers lifecycleObserver on the LifecycleOwner taken from the common params. The observer
 * passes create, resume, pause and destroy on to the MapView and draws one marker per stored
 * point. Once the map has loaded, mapLoadedListener moves the camera to fit every point. Taps on
 * the card, the map or the help icon go through checkShowDialogOrJump, and onViewRecycled removes
 * the observer again.
 */
package com.hihonor.magichome.home.family.vh;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.ServiceSettings;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.VhFamilySpaceCardLocateBinding;
import com.hihonor.magichome.home.family.DataSourcesDialog;
import com.hihonor.magichome.home.family.ParentHelperManager;
import com.hihonor.magichome.home.family.bean.ParentHelperCardItemBean;
import com.hihonor.magichome.home.family.bean.ParentHelperDeviceItemBean;
import com.hihonor.magichome.home.family.bean.ParentHelperLocateCardBean;
import com.hihonor.magichome.scene.ui.util.StringPluralConvertedUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.melmerix.lrvadapter.LItemData;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

/**
 * 定位
 */
@LVHImpl(layoutId = R.layout.vh_family_space_card_locate)
public class FamilyCardLocateItemVH extends LVH<FamilyCardLocateItemVH.ItemViewData> implements AMap.CancelableCallback {
    public static final String TAG = FamilyCardLocateItemVH.class.getSimpleName();
    public final VhFamilySpaceCardLocateBinding binding;
    /**
     * Fetched from the MapView during the first observer onCreate and then reused; aMap and
     * uiSettings are both null before that.
     */
    public AMap aMap;
    public UiSettings uiSettings;
    /**
     * Device positions from the latest bind, read later by the observer's onCreate to place
     * markers and by mapLoadedListener to fit the camera, which is why bind refills it before it
     * adds the observer.
     */
    public final List<LatLng> latLngList = new ArrayList<>();

    public FamilyCardLocateItemVH(@NotNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
        adjustCardLayout();
    }

    /**
     * Unlike the fraud card, this turns full span on so the card fills the whole row of the
     * staggered grid, using the getItemWidth width and a fixed 246 dp height.
     */
    public final void adjustCardLayout() {
        int width = FamilyCardsListVH.getItemWidth(getContext());
        ViewGroup.MarginLayoutParams rootLayoutParams = (ViewGroup.MarginLayoutParams) binding.rootCard.getLayoutParams();
        if (rootLayoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams fullyLayoutParams = (StaggeredGridLayoutManager.LayoutParams) rootLayoutParams;
            fullyLayoutParams.setFullSpan(true);
            fullyLayoutParams.width = width;
            fullyLayoutParams.height = SysUtil.dpToPx(getContext(), 246);
            binding.rootCard.setLayoutParams(fullyLayoutParams);
        }
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void bind(@NotNull ItemViewData item) {
        super.bind(item);
        int onlineDeviceNum = item.cardItemBean.getLocateCardBean().getOnlineDeviceNum();
        long refreshTime = item.cardItemBean.getLocateCardBean().getRefreshTime();
        List<ParentHelperDeviceItemBean> devices = item.cardItemBean.getLocateCardBean().getDevices();

        binding.rootCard.setOnClickListener(v -> {
            LogUtil.info(TAG, "itemCardRoot click");
            checkShowDialogOrJump(item.familyId, item.cardItemBean.getLocateCardBean());
        });

        // 地图监听
        binding.mapView.getMap().setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                LogUtil.info(TAG, "map onMapClick");
                checkShowDialogOrJump(item.familyId, item.cardItemBean.getLocateCardBean());
            }
        });

        // Cleared first so that points from an item bound earlier do not carry over when the
        // holder is reused.
        latLngList.clear();
        for (ParentHelperDeviceItemBean device : devices) {
            // A latitude or longitude of exactly 0 is treated as no position, so for example (0,
            // 116.4) gets no marker; such a device still appears in the dialog list.
            if (device.getLat() == 0 || device.getLng() == 0) {
                continue;
            }
            LogUtil.info(TAG, "DeviceName " + device.getDeviceName());
            latLngList.add(new LatLng(device.getLat(), device.getLng()));
        }

        // The common params are cast to LifecycleOwner; when the result is null, no observer is
        // added and this holder never calls the map view's lifecycle methods.
        lifecycleOwner = (LifecycleOwner) getCommonParams();
        if (lifecycleOwner != null) {
            // Adding an observer to a lifecycle that is already created or resumed delivers the
            // missed events right away, so onCreate runs now, builds the map and draws the markers
            // from latLngList.
            lifecycleOwner.getLifecycle().addObserver(lifecycleObserver);
        }

        // The plural resource picks its form from onlineDeviceNum, so a count of 1 and a count of
        // 3 can produce different wording.
        binding.text1.setText(StringPluralConvertedUtil.formatPluralString(HonorApplication.getAppContext(), R.plurals.family_locate_title1, onlineDeviceNum));
        // refreshTime is read as milliseconds since the epoch and printed as year-month-day
        // hours:minutes in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getDefault());
        String timeStr = dateFormat.format(new Date(refreshTime));
        binding.text2.setText(String.format(LocaleManager.getInstance().getAppLocale(), getContext().getString(R.string.family_locate_title2), timeStr));

        binding.helpIcon.setOnClickListener(v -> {
            LogUtil.info(TAG, "ivHelp click");
            checkShowDialogOrJump(item.familyId, item.cardItemBean.getLocateCardBean());
        });
    }

    /**
     * Branches the same way as the fraud card: it does nothing for a null bean or an empty device
     * list, opens a dialog titled with the locate name for several devices, and jumps with the
     * bind user id when there is a single device.
     */
    public final void checkShowDialogOrJump(String familyId, ParentHelperLocateCardBean locateCardBean) {
        if (null == locateCardBean) {
            LogUtil.info(TAG, "checkShowDialogOrJump locateCardBean is null, return");
            return;
        }
        ArrayList<ParentHelperDeviceItemBean> devices = locateCardBean.getDevices();
        if (ListUtil.isEmpty(devices)) {
            LogUtil.info(TAG, "checkShowDialogOrJump devices is empty, return");
            return;
        }
        if (devices.size() > 1) {
            DataSourcesDialog.show2(getContext(), getContext().getString(R.string.family_locate_name), devices);
        } else {
            LogUtil.info(TAG, "checkShowDialogOrJump jumpToParentHelper start");
            ParentHelperManager.jumpToParentHelperHomeAct(getContext(), familyId, devices.get(0).getBindUserId());
        }
    }

    /**
     * Owner that bind added the observer to, kept so that onViewRecycled can remove it from the
     * same lifecycle.
     */
    public LifecycleOwner lifecycleOwner;
    /**
     * Passes lifecycle events on to the MapView; onStart and onStop only call the default methods.
     */
    public final DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
        @Override
        public void onCreate(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onCreate(owner);
            // The privacy shown and agreed flags are set before the map view is created.
            ServiceSettings.updatePrivacyShow(getContext(), true, true);
            ServiceSettings.updatePrivacyAgree(getContext(), true);
            binding.mapView.onCreate(null);
            // aMap and uiSettings are fetched once per holder and reused on later onCreate calls.
            if (null == aMap) {
                aMap = binding.mapView.getMap();
                uiSettings = aMap.getUiSettings();
            }
            // With zoom and scroll gestures and the zoom controls all turned off, the map acts as
            // a fixed preview.
            uiSettings.setZoomGesturesEnabled(false);
            uiSettings.setScrollGesturesEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            // Clearing removes markers left by an earlier onCreate before one marker is added for
            // each point in latLngList.
            aMap.clear();
            aMap.setOnMapLoadedListener(mapLoadedListener);
            LogUtil.info(TAG, "DefaultLifecycleObserver onCreate latLngList size " + latLngList.size());
            for (LatLng latLng : latLngList) {
                // The icon is decoded again for each point; an anchor of 0.5, 0.5 centres it on
                // the position.
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getContext().getResources(), R.drawable.navi_map_gps_locked);
                aMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(latLng)
                        .draggable(true)
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
            }
        }

        @Override
        public void onStart(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onStart(owner);
        }

        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onResume(owner);
            binding.mapView.onResume();
        }

        @Override
        public void onPause(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onPause(owner);
            binding.mapView.onPause();
        }

        @Override
        public void onStop(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onStop(owner);
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onDestroy(owner);
            binding.mapView.onDestroy();
        }
    };

    /**
     * Once the map has loaded, fits the camera around every stored point with a padding of 10, and
     * does nothing if latLngList is empty; with a single point the bounds hold only that point.
     */
    public final AMap.OnMapLoadedListener mapLoadedListener = new AMap.OnMapLoadedListener() {
        @Override
        public void onMapLoaded() {
            LogUtil.info(TAG, "latLngList.size " + latLngList.size());
            if (latLngList.size() == 0) {
                return;
            }
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : latLngList) {
                builder.include(latLng);
            }
            LatLngBounds bounds = builder.build();

            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
        }
    };

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // Stops lifecycle events from reaching this holder after it is recycled.
        if (null != lifecycleOwner) {
            lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
        }
    }

    @Override
    public void onFinish() {
        LogUtil.info(TAG, "onFinish");
    }

    @Override
    public void onCancel() {
        LogUtil.info(TAG, "onCancel");
    }

    public static class ItemViewData extends LItemData {
        /**
         * 家庭id
         */
        public String familyId;
        public ParentHelperCardItemBean cardItemBean;

        public ItemViewData(String familyId, ParentHelperCardItemBean cardItemBean) {
            this.familyId = familyId;
            this.cardItemBean = cardItemBean;
        }

        @Override
        public boolean areItemsTheSame(@NotNull LItemData other) {
            // Any two locate ItemViewData count as the same entry, so only contentSameWith decides
            // whether the card changed.
            if (other instanceof ItemViewData) {
                return true;
            }
            return false;
        }

        @Override
        public boolean contentSameWith(@NotNull LItemData other) {
            // Family id, online device count and refresh time are checked before the full
            // cardItemBean.equals; a changed refresh time on its own is enough to make the content
            // differ.
            if (other instanceof ItemViewData) {
                ItemViewData o = (ItemViewData) other;
                return TextUtils.equals(o.familyId, this.familyId)
                        && o.cardItemBean.getLocateCardBean().getOnlineDeviceNum() == cardItemBean.getLocateCardBean().getOnlineDeviceNum()
                        && o.cardItemBean.getLocateCardBean().getRefreshTime() == cardItemBean.getLocateCardBean().getRefreshTime()
                        && o.cardItemBean.equals(cardItemBean);
            }
            return false;
        }

        @NotNull
        @Override
        public LItemData copy() {
            return new ItemViewData(familyId, cardItemBean);
        }
    }
}
