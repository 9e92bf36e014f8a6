/*
 * Builds the watch-album key bundle returned through IWatchAlbumService. It reads keys.json from
 * the app assets, picks the entry named watchAlbumMobile, and parses that entry's param into a
 * WatchAlbumPubBean. Each of the bean's four hex fields then goes through AppKeyUtil.a together
 * with the bytes of the honordevs.png asset and a fixed AAD. The four results, read as UTF-8 text,
 * fill a new bean that is returned. Any missing step or thrown exception yields null, so callers
 * must handle null.
 */
package com.hihonor.magichome.multimedia.encrypt.watchalbum;

import android.text.TextUtils;

import com.hihonor.magichome.multimedia.encrypt.base.KeyInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.secure.android.common.tool.AppKeyUtil;
import com.dorbebex.kidswatch.app.business.album.IWatchAlbumService;
import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumPubBean;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.util.List;

import org.bouncycastle.util.encoders.Hex;

@ServiceImpl
public class WatchAlbumOperate implements IWatchAlbumService {
    /**
     * Its UTF-8 bytes are passed as the third argument of every AppKeyUtil.a call below.
     */
    private static final String AAD = "com.hihonor.magichome";
    private String TAG = "WatchAlbumOperate";
    /**
     * Compared with KeyInfo.getName() to choose the entry from keys.json.
     */
    private String watchAlbumValue = "watchAlbumMobile";

    @Override
    public WatchAlbumPubBean getWatchAlbumPubBean() {
        String jsonString = SysUtil.readAppAssetText("keys.json");
        List<KeyInfo> encryptionList =
                GsonUtil.fromJson(jsonString, new GsonUtil.MyTypeToken<List<KeyInfo>>() {
                }.getType());
        // An unreadable, unparsable or empty keys.json ends here with null.
        if (ListUtil.isEmpty(encryptionList)) {
            LogUtil.u(TAG, "encryptionList is null");
            return null;
        }
        // findFirst keeps only the first matching entry if several share the name.
        KeyInfo keyInfo = encryptionList.stream().filter(keyInfo1 ->
                ((TextUtils.equals(watchAlbumValue, keyInfo1.getName())))).findFirst().orElse(null);
        if (keyInfo == null) {
            LogUtil.u(TAG, "keyInfo is null");
            return null;
        }
        if (keyInfo.getParam() == null) {
            LogUtil.u(TAG, "keyInfo.getParam() is null");
            return null;
        }
        // The param value is itself a JSON string holding the four hex-encoded fields.
        WatchAlbumPubBean watchAlbumPubBean =
                GsonUtil.fromJson(keyInfo.getParam(), WatchAlbumPubBean.class);
        try {
            byte[] rootRSAKey = SysUtil.readAssetBytes(HonorApplicationUtil.getContext(), "honordevs.png");
            // Hex.decode throws on a null or malformed field, and the catch below turns that into
            // a null result.
            byte[] kidsCloud = Hex.decode(watchAlbumPubBean.getKidsCloud());
            byte[] kidsCloudApp = Hex.decode(watchAlbumPubBean.getKidsCloudApp());
            byte[] kidsPrivate = Hex.decode(watchAlbumPubBean.getKidsPrivate());
            byte[] kidsPub = Hex.decode(watchAlbumPubBean.getKidsPub());
            byte[] aad = AAD.getBytes("utf-8");
            byte[] result1 = AppKeyUtil.a(rootRSAKey, kidsCloud, aad);
            byte[] result2 = AppKeyUtil.a(rootRSAKey, kidsCloudApp, aad);
            byte[] result3 = AppKeyUtil.a(rootRSAKey, kidsPrivate, aad);
            byte[] result4 = AppKeyUtil.a(rootRSAKey, kidsPub, aad);
            // A fresh bean is filled instead of the parsed one, so the parsed hex values stay
            // unchanged.
            WatchAlbumPubBean watchAlbumPubBean1 = new WatchAlbumPubBean();
            watchAlbumPubBean1.setKidsCloud(new String(result1, "utf-8"));
            watchAlbumPubBean1.setKidsCloudApp(new String(result2, "utf-8"));
            watchAlbumPubBean1.setKidsPrivate(new String(result3, "utf-8"));
            watchAlbumPubBean1.setKidsPub(new String(result4, "utf-8"));
            LogUtil.u(TAG, "getWatchAlbumPubBean success");
            return watchAlbumPubBean1;
        } catch (Exception e) {
            LogUtil.u(TAG, "getWatchAlbumPubBean fail" + e);
        }
        return null;
    }
}
