/*
 * Picks the crowd-test upload app id and MCC code for the device's region. Domestic builds, as
 * CrowdTestApi reports them, get the China id and China MCC. Overseas builds read the stored MCC
 * from PreferenceUtils. For the app id, they also match that MCC against the bundled
 * countryList.json asset to choose the Europe or Asia Pacific id. AppContext must hold a Context
 * before getAppId runs on an overseas build.
 */
package com.hihonor.beta.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.api.CrowdTestApi;
import com.hihonor.crowdtestsdk.task.util.GsonUtil;
import com.hihonor.crowdtestsdk.utils.preference.PreferenceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

public class AppIdUtil {
    // 国内crowdtest-appid
    public static final String CHINA_UPLOAD_APPID = "2061";

    // 可穿戴
    public static final String WEARABLE_APP_ID = "2061";

    // 欧洲crowdtest-appid
    public static final String EUROPE_UPLOAD_APPID = "1005";

    // 亚太crowdtest-appid
    public static final String ASIA_UPLOAD_APPID = "1007";

    // json文件日志filename
    public static final String COUNTRY_JSON = "countryList.json";

    // 中国MCC码
    public final static String CHINA_MCC_CODE = "460";

    // json文件欧洲
    public static final String EUROPE = "Europe";

    // json文件亚太
    public static final String ASIA_PACIFIC = "Asia Pacific";

    /**
     * One entry of countryList.json, filled by Gson by field name; only countryCode (compared to
     * the MCC) and continent are read here.
     */
    public static class CountryEntity {
        public String name;
        public String continent;
        public String countryCode;
        public String language;
        public String langShow;
    }

    /**
     * Overseas builds delegate to getCountryListStr with the global context and may get an empty
     * string; other builds get CHINA_UPLOAD_APPID.
     */
    public static String getAppId() {
        L.d("BetaClub", "[AppIdUtil.getAppId] isOverSea:"
                + CrowdTestApi.getInstance().isOverseaVersion());
        if (CrowdTestApi.getInstance().isOverseaVersion()) {
            return getCountryListStr(AppContext.getContext());
        } else {
            L.d("BetaClub", "[AppIdUtil.getAppId] return china appid");
            return CHINA_UPLOAD_APPID;
        }
    }

    /**
     * On overseas builds the stored MCC is returned as-is, with no empty check; otherwise the
     * China MCC stands.
     */
    public static String getMccCode() {
        String mccCode = CHINA_MCC_CODE;
        if (CrowdTestApi.getInstance().isOverseaVersion()) {
            mccCode = PreferenceUtils.getMccCode();
            L.d("BetaClub", "[AppIdUtil.getMccCode]mcc code:" + mccCode);
            return mccCode;
        }
        return mccCode;
    }

    public static String getWearableAppId() {
        String wearableAppId = WEARABLE_APP_ID;

        return wearableAppId;
    }

    public static String getCountryListStr(Context context) {
        final String mccCode = PreferenceUtils.getMccCode();
        // Without an MCC no entry could match, so return before touching the asset.
        if (TextUtils.isEmpty(mccCode)) {
            L.d("BetaClub",
                    "[AppIdUtil.getCountryListStr] MCC code is null !!!");
            return "";
        }
        String appId = null;
        BufferedReader br = null;
        try {
            InputStream sStream = context.getAssets().open(COUNTRY_JSON);
            br = new BufferedReader(new InputStreamReader(sStream));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            Type type = new TypeToken<List<CountryEntity>>() {
            }.getType();
            List<CountryEntity> countryList = GsonUtil.fromJson(sb.toString(), type);
            // The first entry whose countryCode equals the MCC and whose continent is Europe or
            // Asia Pacific decides the id; for example, such an entry with continent "Asia
            // Pacific" gives "1007". A match on another continent is only logged and the scan
            // continues. A null list makes this loop throw into the catch below.
            for (CountryEntity entity : countryList) {
                L.d("BetaClub",
                        "[AppIdUtil.getCountryListStr] countryCode:" + entity.countryCode);
                if (mccCode.equals(entity.countryCode)) {
                    if (EUROPE.equals(entity.continent)) {
                        appId = EUROPE_UPLOAD_APPID;
                        break;
                    }
                    if (ASIA_PACIFIC.equals(entity.continent)) {
                        appId = ASIA_UPLOAD_APPID;
                        break;
                    } else {
                        L.d("BetaClub",
                                "[AppIdUtil.getCountryListStr] else countryCode:"
                                        + entity.countryCode + ";mccCode:" + mccCode);
                    }
                }
            }
        } catch (Exception e) {
            // Any read or parse failure, including a missing asset, leaves appId null.
            L.d("BetaClub",
                    "[AppIdUtil.getCountryListStr]:get countlist json exception");
        } finally {
            // Closing the BufferedReader also closes the wrapped asset stream.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    L.d("BetaClub",
                            "[AppIdUtil.getCountryListStr]:close stream exception");
                }
            }
        }
        L.d("BetaClub",
                "[AppIdUtil.getCountryListStr]:MCC code is :" + appId);
        // No match or a failure becomes the empty string, so callers never see null.
        return appId != null ? appId : "";

    }

}
