package com.dorbebex.kidswatch.app.business.home;

import android.view.View;

import com.dorbebex.kidswatch.app.common.ui.view.ContentScrollLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * manger listener fro home
 */
public class WatchHomeListenerManger {
    /**
     * Created lazily by getInstance and kept for the whole process, so every home-page screen
     * shares these listener lists.
     */
    private static WatchHomeListenerManger instance = null;
    /**
     * Each list keeps registration order, and the notify methods call listeners in that order.
     */
    private List<OnMapTypeChangeListener> mMapTypeChangeListeners = new ArrayList<>();
    private List<OnContentScrollLayoutStatusChangeListener> mScrollLayoutStatusListeners = new ArrayList<>();
    private List<OnContentBasicInfoViewInitListener> mBasicInfoViewInitListeners = new ArrayList<>();
    private List<OnMapOperateListener> mMapOperateListeners = new ArrayList<>();
    private List<OnMapLocationInfoChangeListener> mMapLocationInfoChangeListeners = new ArrayList<>();
    private List<OnMapLocationRollBackListener> mMapLocationRollBackListeners = new ArrayList<>();
    private List<OnMapMarkerViewListener> mMapMarkerViewListeners = new ArrayList<>();

    /**
     * onScrollFinishedListener
     */
    public interface OnContentScrollLayoutStatusChangeListener {
        /**
         * Called from notifyScrollStatus with the status that was passed in.
         */
        void onScrollFinished(ContentScrollLayout.Status status);

    }

    /**
     * onMapTypeChangeListener
     */
    public interface OnMapTypeChangeListener {
        /**
         * All four callbacks share one list: each notify method calls only its own callback, but
         * on every registered OnMapTypeChangeListener.
         */
        void mapTypeChange(int mapType);

        void zoomInOutChange(boolean value);

        void indoorChange(boolean value);

        void mapModelChange(boolean isConsume);
    }

    /**
     * onMapOperateListener
     */
    public interface OnMapOperateListener {
        void onMapPositioning(PositionStatus status);

        void onMapOrMarkerClick();

        /**
         * Passed as-is from notifyMapPositionStatus to onMapPositioning.
         */
        enum PositionStatus {
            START, SUCCESS, TIMEOUT, ERROR
        }

    }

    /**
     * onMapLocationInfoChangeListener
     */
    public interface OnMapLocationInfoChangeListener {
        /**
         * linkType receives the value the caller passes to notifyMapLocationInfoChange as
         * statusOrLocationType.
         */
        void locationInfoChange(String formatStr, long linkType);
    }

    /**
     * onMapLocationRollBackListener
     */
    public interface OnMapLocationRollBackListener {
        void locationRollBack();
    }

    /**
     * Called when a WatchDeviceAdapter footer holder is created, with that footer's root layout.
     */
    public interface OnContentBasicInfoViewInitListener {
        void contentBasicFooterViewInit(View view);
    }

    public interface OnMapMarkerViewListener {
        void onMarkerViewPosition(int position);
    }


    private WatchHomeListenerManger() {

    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from each creating one.
     */
    public static WatchHomeListenerManger getInstance() {
        if (instance == null) {
            synchronized (WatchHomeListenerManger.class) {
                if (instance == null) {
                    instance = new WatchHomeListenerManger();
                }
            }
        }
        return instance;
    }

    /**
     * Adding a listener that is already present (by equals) does nothing, so a listener is called
     * at most once per notify.
     */
    public void addContentBasicInfoViewInitListener(OnContentBasicInfoViewInitListener listener) {
        if (!mBasicInfoViewInitListeners.contains(listener)) {
            mBasicInfoViewInitListeners.add(listener);
        }
    }

    public void addMapLocationInfoChangeListener(OnMapLocationInfoChangeListener listener) {
        if (!mMapLocationInfoChangeListeners.contains(listener)) {
            mMapLocationInfoChangeListeners.add(listener);
        }
    }

    public void addMapLocationRollBackListener(OnMapLocationRollBackListener listener) {
        if (!mMapLocationRollBackListeners.contains(listener)) {
            mMapLocationRollBackListeners.add(listener);
        }
    }

    public void addMapMarkerViewListener(OnMapMarkerViewListener listener) {
        if (!mMapMarkerViewListeners.contains(listener)) {
            mMapMarkerViewListeners.add(listener);
        }
    }

    public void addMapOperateListener(OnMapOperateListener listener) {
        if (!mMapOperateListeners.contains(listener)) {
            mMapOperateListeners.add(listener);
        }
    }

    public void addMapTypeChangeListener(OnMapTypeChangeListener listener) {
        if (!mMapTypeChangeListeners.contains(listener)) {
            mMapTypeChangeListeners.add(listener);
        }
    }

    public void addScrollLayoutStatusListener(OnContentScrollLayoutStatusChangeListener listener) {
        if (!mScrollLayoutStatusListeners.contains(listener)) {
            mScrollLayoutStatusListeners.add(listener);
        }
    }


    /**
     * The for-each walks the live list. A listener that adds or removes a listener on the same
     * list during its callback makes the iterator throw ConcurrentModificationException.
     */
    public void notifyContentBasicFooterViewInit(View view) {
        for (OnContentBasicInfoViewInitListener listener : mBasicInfoViewInitListeners) {
            listener.contentBasicFooterViewInit(view);
        }
    }

    public void notifyIndoorChange(boolean show) {
        for (OnMapTypeChangeListener listener : mMapTypeChangeListeners) {
            listener.indoorChange(show);
        }
    }

    public void notifyMapLocationInfoChange(String formatStr, long statusOrLocationType) {
        for (OnMapLocationInfoChangeListener listener : mMapLocationInfoChangeListeners) {
            listener.locationInfoChange(formatStr, statusOrLocationType);
        }
    }

    public void notifyMapLocationRollBack() {
        for (OnMapLocationRollBackListener listener : mMapLocationRollBackListeners) {
            listener.locationRollBack();
        }
    }

    public void notifyMapModelChange(boolean isConsume) {
        for (OnMapTypeChangeListener listener : mMapTypeChangeListeners) {
            listener.mapModelChange(isConsume);
        }
    }

    public void notifyMapPositionStatus(OnMapOperateListener.PositionStatus status) {
        for (OnMapOperateListener listener : mMapOperateListeners) {
            listener.onMapPositioning(status);
        }
    }

    public void notifyMarkerViewPosition(int position) {
        for (OnMapMarkerViewListener listener : mMapMarkerViewListeners) {
            listener.onMarkerViewPosition(position);
        }
    }

    public void notifyOnMapOrMarkerClick() {
        for (OnMapOperateListener listener : mMapOperateListeners) {
            listener.onMapOrMarkerClick();
        }
    }

    public void notifyScrollStatus(ContentScrollLayout.Status status) {
        for (OnContentScrollLayoutStatusChangeListener listener : mScrollLayoutStatusListeners) {
            listener.onScrollFinished(status);
        }
    }

    public void notifyTypeChangeListener(int type) {
        for (OnMapTypeChangeListener listener : mMapTypeChangeListeners) {
            listener.mapTypeChange(type);
        }
    }

    public void notifyZoomInOutChange(boolean isZoomEnable) {
        for (OnMapTypeChangeListener listener : mMapTypeChangeListeners) {
            listener.zoomInOutChange(isZoomEnable);
        }
    }

    /**
     * Removing a listener that is not registered does nothing. Because add never stores
     * duplicates, one remove fully unregisters a listener.
     */
    public void removeContentBasicInfoViewInitListener(OnContentBasicInfoViewInitListener listener) {
        if (mBasicInfoViewInitListeners.contains(listener)) {
            mBasicInfoViewInitListeners.remove(listener);
        }
    }

    public void removeMapLocationInfoChangeListener(OnMapLocationInfoChangeListener listener) {
        if (mMapLocationInfoChangeListeners.contains(listener)) {
            mMapLocationInfoChangeListeners.remove(listener);
        }
    }

    public void removeMapLocationRollBackListener(OnMapLocationRollBackListener listener) {
        if (mMapLocationRollBackListeners.contains(listener)) {
            mMapLocationRollBackListeners.remove(listener);
        }
    }

    public void removeMapMarkerViewListener(OnMapMarkerViewListener listener) {
        if (mMapMarkerViewListeners.contains(listener)) {
            mMapMarkerViewListeners.remove(listener);
        }
    }

    public void removeMapOperateListener(OnMapOperateListener listener) {
        if (mMapOperateListeners.contains(listener)) {
            mMapOperateListeners.remove(listener);
        }
    }

    public void removeScrollLayoutStatusListener(OnContentScrollLayoutStatusChangeListener listener) {
        if (mScrollLayoutStatusListeners.contains(listener)) {
            mScrollLayoutStatusListeners.remove(listener);
        }
    }

    public void removeTypeChangeListener(OnMapTypeChangeListener listener) {
        if (mMapTypeChangeListeners.contains(listener)) {
            mMapTypeChangeListeners.remove(listener);
        }
    }


}
