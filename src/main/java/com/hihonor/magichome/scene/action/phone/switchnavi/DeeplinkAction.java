/*
 * Scene action with event id "Deeplink". It keeps its settings as a JSON map-info parameter. It
 * reports whether a navigation or route entry still lacks a travel mode or destination
 * coordinates. Entries that open an app page, and entries without a URI, count as complete.
 */
package com.hihonor.magichome.scene.action.phone.switchnavi;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.domain.entity.input.AMapInfo;
import com.hihonor.magichome.scene.util.MathUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UriUtil;

/**
 * 功    能：标准规范-打开应用对应页面
 */
@Keep
public class DeeplinkAction extends PhoneActionBO {
    public DeeplinkAction() {
        setEventId("Deeplink");
    }

    @Override
    public boolean hasUnEdited() {
        AMapInfo mapInfo = GsonUtil.fromJson5(getParam(), AMapInfo.class);
        if (mapInfo == null || StringUtil.isNullOrEmpty(mapInfo.getUri())) {
            return false;
        }
        // Opening an app page needs no mode or destination, so this entry is never incomplete.
        if ("OpenAppPage".equals(mapInfo.getActionItemType())) {
            return false;
        }
        String mode = mapInfo.getMode();
        Uri uri = Uri.parse(mapInfo.getUri());
        boolean isNav = mapInfo.isNavi();
        // Navigation URIs carry the destination in lat/lon, and other map URIs carry it in
        // dlat/dlon. A coordinate equal to zero is treated as not yet chosen.
        double dLat = MathUtils.parseDouble(UriUtil.getQueryParameterSafe(uri, isNav ? "lat" : "dlat"));
        double dLon = MathUtils.parseDouble(UriUtil.getQueryParameterSafe(uri, isNav ? "lon" : "dlon"));
        return "-1".equals(mode)
                || TextUtils.isEmpty(mode)
                || dLat == 0
                || dLon == 0;
    }

    @Override
    public void updateActionFormat(Context context, String content) {
        super.updateActionFormat(context, content);
        setActionFormat(content);
        hasUnEdited();
    }
}
