/*
 * Bridges each device's MbbProtocolMultiChannelApi to the SPP link and lets several tags share
 * that bridge, with one tag at a time receiving data. The first register() for a mac connects the
 * channel once, with a callback that sends its outgoing bytes through MagichomeSppManager on an io
 * thread. Each register() returns the mac's SppSendDataCallBack. A caller passes incoming bytes to
 * it with its own tag, and they reach the channel only when that tag is curTag. unregister() drops
 * a tag and, if it was current, moves curTag to a remaining tag.
 */
package com.hihonor.magichome.bluetooth.spp;

import android.text.TextUtils;

import com.hihonor.capability.spp.SppManager;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.mbbconnect.MbbProtocolMultiChannelApi;
import com.hihonor.mbbconnect.link.SendDataCallback;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.BiConsumer;

/**
 * @description 适配 本地 or spp
 */
public class MbbProtocolRegister {
    private static final String TAG = "MbbProtocolRegister";

    /**
     * Macs whose channel is already connected; entries are never removed, so each mac connects
     * once per process.
     */
    private final Set<String> mOnceRegisterRecorder = ConcurrentHashMap.newKeySet();
    private final ConcurrentMap<String, MbbRegisterInfo> mRegisterInfoMap = new ConcurrentHashMap<>();

    /**
     * Per-mac record: tags holds every registered tag, curTag is the one whose incoming bytes are
     * passed on, and mLock orders a curTag switch against delivery.
     */
    public static class MbbRegisterInfo {
        public Set<String> tags = ConcurrentHashMap.newKeySet();
        public volatile String curTag = null;
        public final Object mLock = new Object();
        public SppSendDataCallBack onSppSendData;

        public MbbRegisterInfo() {
            // The check and dispatch run under mLock, so unregister() cannot switch curTag between
            // them. For example, with curTag A, a call with tag B drops its bytes and returns
            // false.
            onSppSendData = (mbbMac, cur, bytes) -> {
                LogUtil.logInfo(TAG, "MbbRegisterInfo SppSendDataCallBack curTag = " + curTag + ", tag = " + cur);
                synchronized (mLock) {
                    boolean isEquals = TextUtils.equals(curTag, cur);
                    if (!isEquals) return false;
                    MbbProtocolMultiChannelApi.getInstance(mbbMac)
                            .getChannel(mbbMac)
                            .ifPresent(connectChannel -> connectChannel.dispatchReceiveData(bytes));
                }
                return true;
            };
        }
    }

    public static class MbbProtocolRegisterCreator {
        private static final MbbProtocolRegister instance = new MbbProtocolRegister();

        private MbbProtocolRegisterCreator() {}

        public static MbbProtocolRegister getInstance() {
            return instance;
        }
    }

    public static MbbProtocolRegister inst() {
        return MbbProtocolRegisterCreator.getInstance();
    }

    private final BiConsumer<String, byte[]> mOnSendCommonData;

    private MbbProtocolRegister() {
        SppManager sppManager = MagichomeSppManager.newInstance();
        // sendData is run on the io scheduler, so the channel's sendCommonData returns true
        // without waiting for the send.
        mOnSendCommonData = (mbbMac, bytes) -> {
            LogUtil.logInfo("SppController", "sendCommonData: mbb-->spp " +
                    bytes.length + " mac:" + SecurityUtil.maskContact(mbbMac));
            Completable.create(e -> {
                        sppManager.sendData(mbbMac, bytes);
                        e.onComplete();
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        };
    }

    private void realRegister(String mac, BiConsumer<String, byte[]> onSendCommonData) {
        LogUtil.logInfoFormatted(TAG, true, "realRegister: real registerChannel mac={}", SecurityUtil.maskContact(mac));
        MbbProtocolMultiChannelApi mbbProtocolMultiChannelApi = MbbProtocolMultiChannelApi.getInstance(mac);
        mbbProtocolMultiChannelApi.setContext(Server.appInfo.get().getContext());
        mbbProtocolMultiChannelApi.connect(mac, new SendDataCallback() {
            @Override
            public boolean sendCommonData(String mbbMac, byte[] bytes) {
                // mbb 公共通道下行数据
                onSendCommonData.accept(mbbMac, bytes);
                return true;
            }

            public byte[] encryptData(byte[] unencryptedData) {
                return new byte[0];
            }
        });
    }

    /**
     * Called only from the synchronized register(), so the check and the add cannot interleave.
     */
    private void registerOnceMbbChannel(String mac) {
        if (!mOnceRegisterRecorder.contains(mac)) {
            // 第一次没有注册
            realRegister(mac, mOnSendCommonData);
            mOnceRegisterRecorder.add(mac);
        }
    }

    public synchronized SppSendDataCallBack register(String mac, String tag) {
        LogUtil.logInfo(TAG, "register() called with: mac = [" + SecurityUtil.maskContact(mac) + "], tag = [" + tag + "]");
        if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(tag)) {
            throw new IllegalArgumentException("data is null");
        }

        registerOnceMbbChannel(mac);

        MbbRegisterInfo mbbRegisterInfo = mRegisterInfoMap.get(mac);
        // An empty tag set counts as unused: the record is replaced and the new tag becomes
        // current, for example after the last tag was unregistered.
        if (mbbRegisterInfo == null || mbbRegisterInfo.tags.isEmpty()) {
            mbbRegisterInfo = new MbbRegisterInfo();
            mRegisterInfoMap.put(mac, mbbRegisterInfo);
            mbbRegisterInfo.tags.add(tag);
            mbbRegisterInfo.curTag = tag;
            return mbbRegisterInfo.onSppSendData;
        }

        // Adding or finding a tag does not change curTag; another tag becomes current only through
        // unregister().
        if (mbbRegisterInfo.tags.contains(tag)) {
            return mbbRegisterInfo.onSppSendData;
        }

        mbbRegisterInfo.tags.add(tag);
        return mbbRegisterInfo.onSppSendData;
    }

    public void unregister(String mac, String tag) {
        LogUtil.logInfo(TAG, "unregister() called with: mac = [" + SecurityUtil.maskContact(mac) + "], tag = [" + tag + "]");
        if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(tag)) {
            LogUtil.logError(TAG, "data is null");
            return;
        }

        MbbRegisterInfo mbbRegisterInfo = mRegisterInfoMap.get(mac);
        if (mbbRegisterInfo == null) {
            return;
        }

        mbbRegisterInfo.tags.remove(tag);

        // Only removing the current tag moves delivery. For example, with tags A and B and curTag
        // A, unregistering B just drops B, while unregistering A makes B current.
        if (!StringUtil.isSameString(mbbRegisterInfo.curTag, tag)) {
            LogUtil.logInfo(TAG, "unregister: is not curTag, no need work");
            return;
        }

        // 使用下一个
        String nextTag = null;
        // The set's iteration order picks the next tag. On an empty set, next() throws and nextTag
        // stays null, so curTag keeps the removed tag until register() replaces the record.
        try {
            nextTag = mbbRegisterInfo.tags.iterator().next();
        } catch (Exception ignore) {
        }

        if (nextTag != null) {
            synchronized (mbbRegisterInfo.mLock) {
                mbbRegisterInfo.curTag = nextTag;
            }
        }
    }

    public interface SppSendDataCallBack {
        boolean call(String mbbMac, String tag, byte[] bytes);
    }
}
