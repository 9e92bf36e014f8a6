/*
 * Fetches the cloud domain map once a country is selected, retrying on failure, and drops a
 * leftover domains table. The public requestDomain uses the static first-load flag, set earlier
 * through setIsFirstLoad, to decide whether to fetch. The private overload sends the GET and, on
 * failure, calls itself with one fewer retry. On success the parsed map goes to DomainUtil and the
 * raw JSON is saved in shared preferences under DomainList.
 */
package com.hihonor.comp.link.entity.manager;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.constants.IotHostManager;
import com.hihonor.comp.common.lib.db.DataBaseHelperHiLink;
import com.hihonor.comp.common.lib.httpclient.CommonCallback;
import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.DomainUtil;
import com.hihonor.comp.common.lib.utils.HonorRouterSharePreferenceUtil;
import com.hihonor.comp.link.entity.entity.builder.json.global.DomainConfigBuilder;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.restful.BaseRestfulService;

import java.util.HashMap;
import java.util.Map;

public class DomainRequestManager {
    private static final String TAG = DomainRequestManager.class.getSimpleName();

    private static final int NO_RETRY_COUNT = 0;

    private static final int MAX_RETRY_COUNT = 3;

    private static final int STEP_LENGTH = 1;

    /**
     * Cleared by the next requestDomain() that gets past the country check, so the first-load
     * branch runs once per setIsFirstLoad(true).
     */
    private static boolean sIsFirstLoad = false;

    /**
     * Set while a request is in flight; the private requestDomain drops any call made in the
     * meantime.
     */
    private static boolean sIsLoading = false;

    private DomainRequestManager() {
    }

    public static void requestDomain() {
        if (TextUtils.isEmpty(App.getUserSelectedCountryCode())) {
            return;
        }
        if (sIsFirstLoad) {
            sIsFirstLoad = false;
            // The first load also needs the Chinese area and a non-empty cloud root path. If
            // either check fails, the flag has already been cleared, so later calls take the
            // normal branch.
            if (!App.isChineseArea() || TextUtils.isEmpty(IotHostManager.getInstance().getCloudUrlRootPath())) {
                return;
            }
            requestDomain(MAX_RETRY_COUNT);
        } else {
            if (DomainUtil.isNeedRequestDomain()) {
                requestDomain(MAX_RETRY_COUNT);
            }
        }
    }

    /**
     * With MAX_RETRY_COUNT at 3, failures run through counts 3, 2, 1 and 0, so at most four
     * requests go out before the failure is logged.
     */
    private static void requestDomain(int retryCount) {
        LogUtil.info(TAG, "requestDomain");
        if (sIsLoading) {
            return;
        }
        sIsLoading = true;
        final DomainConfigBuilder builder = new DomainConfigBuilder();
        BaseRestfulService.get(builder, new CommonCallback<BaseEntityModel>() {
            @Override
            public void onSuccess(int errorCode, BaseEntityModel result) {
                LogUtil.info(TAG, "getDomain Success");
                String domains = builder.getResultStr();
                // An empty body keeps the current map and the stored list, but still ends the
                // load.
                if (!TextUtils.isEmpty(domains)) {
                    HashMap<String, String> domainMap = FastJsonUtils.parseObject(domains,
                        new TypeReference<HashMap<String, String>>() {});
                    DomainUtil.setDomainMap(domainMap);
                    LogUtil.info(TAG, "save domains json");
                    HonorRouterSharePreferenceUtil.setString("DomainList", domains);
                }
                sIsLoading = false;
            }

            @Override
            public void onFailure(int errorCode, String result) {
                // Cleared before retrying; otherwise the recursive call would hit the sIsLoading
                // guard and return at once.
                sIsLoading = false;
                if (retryCount <= NO_RETRY_COUNT) {
                    LogUtil.info(TAG, "getDomain failure");
                } else {
                    int retry = retryCount - STEP_LENGTH;
                    requestDomain(retry);
                }
            }
        });
    }

    public static void deleteUnusedDatabase(Context context) {
        LogUtil.debug(TAG, "deleteUnusedDatabase enter");
        if (context == null) {
            LogUtil.warn(TAG, "deleteUnusedDatabase context is null");
            return;
        }
        DataBaseHelperHiLink dataBase = DataBaseHelperHiLink.getInstance(context);
        try {
            // "if exists" makes the drop a no-op once the table is gone; the finally block closes
            // the database even if the drop throws.
            dataBase.getDatabase().execSQL("drop table if exists DomainsTable");
        } catch (SQLiteException e) {
            LogUtil.error(TAG, "deleteUnusedDatabase exception");
        } finally {
            dataBase.closeDatabase();
        }
    }

    /**
     * set isFirstLoad flag
     *
     * @param isFirstLoad whether the load is the first one
     */
    public static void setIsFirstLoad(boolean isFirstLoad) {
        sIsFirstLoad = isFirstLoad;
    }
}
