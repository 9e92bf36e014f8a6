/*
 * Keeps the red-dot badge state for the current watch and notifies registered listeners whenever
 * part of it changes. requestData fires three independent requests: pending bind-member
 * applications, contacts with status 2, and the first album photo. Each one fills its own field of
 * one shared RedDotBean, created lazily on first result, and then calls dispatchResults, so
 * listeners may be called up to three times per refresh with partly filled data. The new-photo
 * flag compares the fetched photo id with a per-device id kept as encrypted JSON in shared
 * preferences and written by markCurDeviceLastPhoto. refreshDataIfNeeded throttles refreshes to
 * one per three seconds, and onInit resets both the throttle and the state.
 */
package com.dorbebex.kidswatch.app.business.reddot;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.base.bean.NoApplyDate;
import com.hihonor.magichome.base.listener.ResultListener;
import com.hihonor.magichome.base.manager.WatchManager;
import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumPhotoBean;
import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumPhotoRsp;
import com.dorbebex.kidswatch.app.business.contacts.bean.ContactBean;
import com.dorbebex.kidswatch.app.business.contacts.bean.ContactsRsp;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.SharedPreferencesUtil;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.util.Console;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小红点管理器
 */
public class RedDotManager {

    /**
     * Minimum gap of 3000 ms between refreshes started through refreshDataIfNeeded.
     */
    private static final long MIN_REFRESH_GAP = 3 * 1000;
    private static final String TAG = "RedDotManager";
    /**
     * Preference key for the encrypted JSON map from device id to the last photo id the user
     * viewed.
     */
    private static final String ALBUM_LAST_PIC_MAP = "WATCH_ALBUM_LAST_PIC_MAP";

    private RedDotBean mRedDotBean;
    private final List<IRedDotCallBack> mRedDotListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Starting at -1 makes the first gap check pass, since the current time minus -1 far exceeds
     * the gap.
     */
    private long mLastRefreshTime = -1;

    private RedDotManager() {
    }

    public interface IRedDotCallBack {
        /**
         * 当小红点数据获取或有变化时回调
         */
        void onDataGetOrChanged();
    }

    public static final class Holder {
        private static final RedDotManager INSTANCE = new RedDotManager();

        private Holder() {
        }
    }

    public static RedDotManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Reads the stored string, decrypts it and parses the map; a null parse result or any
     * exception yields an empty map, so every device then reads as having no marked photo.
     */
    private HashMap<String, Integer> getMarkedAlbumViewMapFromSp() {
        String jsonStr = SharedPreferencesUtil.get(SystemServiceManager.getAppContext(), ALBUM_LAST_PIC_MAP, "");
        try {
            HashMap<String, Integer> ret = JSON.parseObject(
                    Server.cipherService.get().decrypt(jsonStr),
                    new TypeReference<HashMap<String, Integer>>() {}.getType());
            if (ret == null) {
                ret = new HashMap<>();
            }
            return ret;
        } catch (Exception ignore) {
            return new HashMap<>();
        }
    }

    /**
     * Encrypts and saves the whole map; on failure only a log is written and the new mark is lost.
     */
    private void saveMarkedAlbumMapToSp(HashMap<String, Integer> map) {
        try {
            SharedPreferencesUtil.put(SystemServiceManager.getAppContext(),
                    ALBUM_LAST_PIC_MAP, Server.cipherService.get().encrypt(JSON.toJSONString(map)));
        } catch (Exception e) {
            Console.log.e(TAG, "mark album map failed");
        }
    }

    /**
     * Example: newest id 42 and stored id 40 sets the flag true; stored 42 sets it false, clearing
     * the dot. With no stored entry, -1 makes any non-negative id new; with no current device,
     * MAX_VALUE means nothing is ever new.
     */
    private void checkNewPhoto(int lastPhotoId) {
        boolean hasNewPhoto = false; // 默认无新照片
        int preLastId = getCurDeviceLastPhoto(); //上次查看时的图片
        if (lastPhotoId > preLastId) {
            hasNewPhoto = true;
        }

        if (mRedDotBean == null) {
            mRedDotBean = new RedDotBean();
        }
        mRedDotBean.hasNewPhoto = hasNewPhoto;
        dispatchResults();
    }

    public RedDotBean getRedDotBean() {
        return mRedDotBean;
    }

    /**
     * After this getRedDotBean returns null until a response arrives, and the next
     * refreshDataIfNeeded always runs.
     */
    public void onInit() {
        mLastRefreshTime = -1;
        mRedDotBean = null;
    }

    /**
     * Returns -1 when the current device has no stored entry and Integer.MAX_VALUE when there is
     * no current device, so checkNewPhoto reports nothing new in the second case.
     */
    public int getCurDeviceLastPhoto() {
        DeviceInfo deviceInfo = WatchDeviceManager.getInstance().getCurrentDevice();
        if (deviceInfo != null) {
            String deviceId = deviceInfo.deviceId;
            HashMap<String, Integer> map = getMarkedAlbumViewMapFromSp();
            Integer lastId = map.get(deviceId);
            return (lastId == null) ? -1 : lastId;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Read-modify-write of the whole map; without a current device nothing is stored.
     */
    public void markCurDeviceLastPhoto(int id) {
        DeviceInfo deviceInfo = WatchDeviceManager.getInstance().getCurrentDevice();
        if (deviceInfo != null) {
            String deviceId = deviceInfo.deviceId;
            HashMap<String, Integer> map = getMarkedAlbumViewMapFromSp();
            map.put(deviceId, id);
            saveMarkedAlbumMapToSp(map);
        }
    }

    /**
     * 注册小红点获取回调
     *
     * @param callBack 回调
     */
    public void registerInfoChangeListener(IRedDotCallBack callBack) {
        // Null callbacks are ignored, and contains uses equals, so an equal callback is kept only
        // once.
        if (callBack != null) {
            // 过滤重复注册
            if (!mRedDotListeners.contains(callBack)) {
                mRedDotListeners.add(callBack);
            }
        }
    }

    /**
     * 解注册小红点获取回调
     *
     * @param callBack 回调
     */
    public void unregisterInfoChangeListener(IRedDotCallBack callBack) {
        if (callBack != null) {
            mRedDotListeners.remove(callBack);
        }
    }

    /**
     * Called once per partial update, so listeners should read getRedDotBean for the combined
     * state rather than expect one call per refresh.
     */
    public void dispatchResults() {
        for (IRedDotCallBack callBack : mRedDotListeners) {
            if (callBack != null) {
                callBack.onDataGetOrChanged();
            }
        }
    }

    public void refreshDataIfNeeded() {
        // Example: with the last refresh 2000 ms ago, 2000 > 3000 is false and nothing is sent;
        // after onInit the -1 always passes.
        if (System.currentTimeMillis() - mLastRefreshTime > MIN_REFRESH_GAP) {
            requestData();
        }
    }

    public void requestData() {
        // Stamped before sending, so refreshes that fail still count toward the gap.
        mLastRefreshTime = System.currentTimeMillis();
        requestApplyBindMembers();
        requestApplyContacts();
        requestAlbums();
    }

    public void requestAlbums() {
        // Asks for one entry, the first of page one, which is taken as the latest photo to
        // compare.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("page", 1);
        paramMap.put("pageSize", 1);

        GateWayParam param = new GateWayParam("serv://photo-service/v1/photo/list", paramMap);
        GatewayHttpHelper helper = new GatewayHttpHelper();
        Type typeOfT = new TypeReference<WatchAlbumPhotoRsp>() {}.getType();
        IGatewayCallback<WatchAlbumPhotoRsp> iresultCallback = new IGatewayCallback<WatchAlbumPhotoRsp>() {
            @Override
            public void onSuccess(int i, WatchAlbumPhotoRsp watchAlbumPhotoRsp) {
                Console.log.i(TAG, "requestAlbums success ");
                // 取列表第一张
                if (watchAlbumPhotoRsp == null || ArrayUtils.isEmpty(watchAlbumPhotoRsp.getPhotoList())) {
                    // An empty or missing list leaves hasNewPhoto as it was and notifies no one.
                    return;
                }

                WatchAlbumPhotoBean photoBean = ArrayUtils.getElement(watchAlbumPhotoRsp.getPhotoList(), 0);
                if (photoBean == null) {
                    return;
                }
                checkNewPhoto(photoBean.getId());
            }

            @Override
            public void onFail(int code, String s) {
                Console.log.e(TAG, "requestAlbums err, code is " + code + ", msg is " + s);
            }
        };
        // The gateway param is serialized to JSON as the request body, and the reply is parsed as
        // typeOfT for the callback.
        CommonRequest<String> request = helper.buildRequest(JSON.toJSONString(param), typeOfT, iresultCallback);
        NetworkHelper.getInstance().post(request);
    }

    public void requestApplyBindMembers() {
        DeviceInfo deviceInfo = WatchDeviceManager.getInstance().getCurrentDevice();
        // With no current device no request is made, and applyMembersNum keeps its old value.
        if (deviceInfo == null) {
            return;
        }

        String deviceId = deviceInfo.deviceId;
        Bundle params = new Bundle();
        params.putString("deviceId", deviceId);
        WatchManager.getInstance().getNoApplyMember(params, new ResultListener() {
            @Override
            public void onFailure(Bundle params) {
                Console.log.i(TAG, "getNoApplyMember onFailure");
            }

            @Override
            public void onSuccess(Bundle params) {
                Console.log.i(TAG, "getNoApplyMember onSuccess");
                // The bean update and listener calls are moved onto the main looper through
                // mHandler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        NoApplyDate noApplyDate = null;
                        try {
                            // A missing extra or one of another type leaves null, which
                            // analyzeUnbindMembers ignores.
                            noApplyDate = (NoApplyDate) params.getSerializable("noApplyDate");
                        } catch (Exception ignore) {
                        }
                        analyzeUnbindMembers(noApplyDate);
                    }
                });
            }
        });
    }

    public void analyzeUnbindMembers(NoApplyDate noApplyDate) {
        if (noApplyDate != null) {
            if (mRedDotBean == null) {
                mRedDotBean = new RedDotBean();
            }
            // The pending-member count is the size of the audit list and replaces the earlier
            // value.
            mRedDotBean.applyMembersNum = ArrayUtils.getSize(noApplyDate.getAuditList());
            dispatchResults();
        }
    }

    public void requestApplyContacts() {
        Map<String, Object> params = new HashMap<>();
        // The parameter map is sent empty.
        GateWayParam param = new GateWayParam("serv://contact-service/v1/contactList", params);
        Console.log.i(TAG, "reddot, requestApplyContacts");

        GatewayHttpHelper helper = new GatewayHttpHelper();
        Type typeOfT = new TypeReference<ContactsRsp>() {}.getType();
        IGatewayCallback<ContactsRsp> iresultCallback = new IGatewayCallback<ContactsRsp>() {
            @Override
            public void onSuccess(int code, ContactsRsp resp) {
                // A null response or list is logged, and applyContactsNum keeps its old value.
                if (resp == null || resp.list == null) {
                    Console.log.e(TAG, "loadContacts err, resp is null");
                    return;
                }
                Console.log.i(TAG, "loadContacts finish");

                int applyCount = 0;

                for (ContactBean bean : resp.list) {
                    // Null entries are skipped. Example: statuses 2, 1, 2 give a count of 2.
                    if (bean != null && bean.status == 2) {
                        applyCount++;
                    }
                }

                if (mRedDotBean == null) {
                    mRedDotBean = new RedDotBean();
                }
                mRedDotBean.applyContactsNum = applyCount;
                dispatchResults();
            }

            @Override
            public void onFail(int code, String s) {
                Console.log.e(TAG, "loadContacts err, code is " + code + ", msg is " + s);
            }
        };
        CommonRequest<String> request = helper.buildRequest(JSON.toJSONString(param), typeOfT, iresultCallback);
        NetworkHelper.getInstance().post(request);
    }
}
