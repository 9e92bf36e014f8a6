/*
 * Produces three key strings by name, filling static byte-array fields on first use. getKey first
 * checks the cache through getCachedKey. On a miss it reads the keys.json asset and takes the
 * first entry whose name matches FEEDBACK_TYPE. It parses that entry's param into a KeyBean and
 * hex-decodes the three fields. Each is passed, with an asset file's bytes and the package name,
 * to AppKeyUtil.a, and the three results are stored before the cache is read again. Any failure is
 * logged and yields null.
 */
package com.hihonor.magichome.utils;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.hihonor.magichome.multimedia.encrypt.base.KeyInfo;
import com.hihonor.secure.android.common.tool.AppKeyUtil;

import java.util.List;

import org.bouncycastle.util.encoders.Hex;

/**
 * KeyDec
 */
public class KeyDec {
    private static final String TAG = "KeyDec";

    @Keep
    public class KeyBean {
        private String k_init;
        private String k_inner;
        private String k_oversea;

        public String getK_init() {
            return k_init;
        }

        public String getK_inner() {
            return k_inner;
        }

        public String getK_oversea() {
            return k_oversea;
        }

        public void setK_init(String k_init) {
            this.k_init = k_init;
        }

        public void setK_inner(String k_inner) {
            this.k_inner = k_inner;
        }

        public void setK_oversea(String k_oversea) {
            this.k_oversea = k_oversea;
        }
    }

    //init key数据
    public static byte[] initKeyBytes;
    //key数据
    public static byte[] appKeyBytes;
    //oversea key数据
    public static byte[] appKeyOverseaBytes;

    /**
     * feedback
     */
    public static final CharSequence FEEDBACK_TYPE = "feedback";

    /**
     * Maps each of the three accepted names to its cached bytes, turned into a String with the
     * platform default charset; an unknown name, or a field not yet filled, gives null, which
     * getKey treats as a cache miss.
     */
    @Nullable
    public static String getCachedKey(String key) {
        if (initKeyBytes != null && "init_key".equals(key)) {
            return new String(initKeyBytes);
        }
        if (appKeyOverseaBytes != null && "appKey_oversea".equals(key)) {
            return new String(appKeyOverseaBytes);
        }
        if (appKeyBytes != null && "appKey".equals(key)) {
            return new String(appKeyBytes);
        }
        return null;
    }

    /**
     * getKey
     * @param key key名
     * @return String
     */
    public static String getKey(String key) {
        try {
            if (TextUtils.isEmpty(key)) {
                LogUtil.logInfo(TAG, "key is null");
                return null;
            }
            // A name other than the three known ones is never cached, so each such call rereads
            // and reprocesses the assets and still returns null.
            String cachedKey = getCachedKey(key);
            if (cachedKey != null) {
                return cachedKey;
            }

            String content = SysUtil.readAppAssetText("keys.json");
            List<KeyInfo> encryptionList = GsonUtil.fromJsonType(content,
                    new GsonUtil.MyTypeToken<List<KeyInfo>>() {}.getType());
            if (ListUtil.isEmpty(encryptionList)) {
                LogUtil.logError(TAG, "encryptionList is null");
                return null;
            }
            // Only the first entry named FEEDBACK_TYPE is used; later entries with the same name
            // are ignored.
            KeyInfo keyInfo = encryptionList.stream().filter((keyInfo1 -> isFeedbackKeyInfo(keyInfo1))).findFirst().orElse(null);
            if (keyInfo == null) {
                LogUtil.logError(TAG, "keyInfo is null");
                return null;
            }
            if (keyInfo.getParam() == null) {
                LogUtil.logError(TAG, "keyInfo.getParam() is null");
                return null;
            }
            KeyBean keyBean = GsonUtil.fromJson5(keyInfo.getParam(), KeyBean.class);
            if (keyBean == null) {
                LogUtil.logWarn(TAG, "KeyBean == null");
                return null;
            }

            byte[] extensionPNG = SysUtil.readAssetBytes(HonorApplicationUtil.getContext(),
                "honordevs.png");
            byte[] initKeyArray = Hex.decode(keyBean.getK_init());
            byte[] appKeyArray = Hex.decode(keyBean.getK_inner());
            byte[] appKeyOverseaArray = Hex.decode(keyBean.getK_oversea());
            byte[] packageName = "com.hihonor.magichome".getBytes("utf-8");
            // 解密keys.json的appkey和initkey
            // 用本应用的apk包名+校验文件通过kit解密
            initKeyBytes = AppKeyUtil.a(extensionPNG, initKeyArray, packageName);
            appKeyBytes = AppKeyUtil.a(extensionPNG, appKeyArray, packageName);
            appKeyOverseaBytes = AppKeyUtil.a(extensionPNG, appKeyOverseaArray, packageName);
            // All three fields were assigned just above, so one miss for any known name fills the
            // cache for all three; this lookup then returns the one requested.
            return getCachedKey(key);
        } catch (Exception e) {
            LogUtil.logError(TAG, "fail:" + e);
        }
        return null;
    }

    /**
     * TextUtils.equals makes a null name simply not match.
     */
    public static boolean isFeedbackKeyInfo(KeyInfo keyInfo) {
        return TextUtils.equals(FEEDBACK_TYPE, keyInfo.getName());
    }
}
