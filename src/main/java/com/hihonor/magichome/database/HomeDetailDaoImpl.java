/*
 * Wraps the Room-built HomeDetailDao taken from HomeDatabase so that exceptions thrown by a call
 * do not escape. Each method forwards to mDelegate. On failure it reports the message with a
 * per-method key through HAUtil, logs it, and returns a fallback. The fallbacks differ by method:
 * null for single-detail lookups, -1 for update, and an empty list for the list reads.
 */
package com.hihonor.magichome.database;

import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装家庭详情表访问，捕获并上报数据库异常
 */
public class HomeDetailDaoImpl implements HomeDetailDao {
    private static final String TAG = "HomeDetailDaoImpl";
    /**
     * Obtained once in the constructor, and every call goes through it.
     */
    public final HomeDetailDao mDelegate;

    public HomeDetailDaoImpl(HomeDatabase homeDatabase) {
        mDelegate = homeDatabase.getHomeDetailDao();
    }

    @Override
    public void insert(HomeDetailInfo homeDetail) {
        try {
            mDelegate.insert(homeDetail);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_insert", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }

    @Override
    public Maybe<HomeDetailInfo> getDetailByHomeIdAsync(String homeId) {
        try {
            // Only errors raised while building the Maybe are caught here. The query itself runs
            // on subscription, so a database failure then arrives as the Maybe's error and
            // bypasses this catch.
            return mDelegate.getDetailByHomeIdAsync(homeId);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_getHomeDetailByHomeId", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
        // Callers must null-check the result, because null is returned when building the Maybe
        // fails.
        return null;
    }

    @Override
    public HomeDetailInfo getDetailByHomeId(String homeId) {
        try {
            return mDelegate.getDetailByHomeId(homeId);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_getHomeDetailByHomeIdSync", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
        // Null here means either that no row has this homeId or that a failure was caught.
        return null;
    }

    @Override
    public void deleteAll() {
        try {
            mDelegate.deleteAll();
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_deleteAll", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }

    @Override
    public int update(HomeDetailInfo homeDetailInfo) {
        try {
            return mDelegate.update(homeDetailInfo);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_update", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
        // -1 marks failure, which callers can tell apart from 0, meaning no row matched.
        return -1;
    }

    @Override
    public Observable<List<HomeDetailInfo>> getAllDetailsAsync() {
        try {
            return mDelegate.getAllDetailsAsync();
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "getHomeDetailListAsync", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
        // On failure the stream emits one empty list and completes, with no updates afterwards.
        return Observable.just(new ArrayList<>());
    }

    @Override
    public List<HomeDetailInfo> getAllDetails() {
        try {
            return mDelegate.getAllDetails();
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_getHomeDetailListSync", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
        return new ArrayList<>();
    }
}
