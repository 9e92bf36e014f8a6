/*
 * Unbinds parent accounts from child devices, either by asking the server through
 * BindRequestClient or, in notifyUnBind, by clearing local state directly. unBindByToken fetches
 * an access token and passes it to unBindChoice. If both parentId and deviceId are empty,
 * unBindChoice looks up the family's bindings in the local database and sends one request per
 * matching row; otherwise it sends a single request. Each response is timed and reported. A zero
 * code clears that account's contract data and saved preferences. On any code, the export service
 * is notified of the bind change.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.exportdata.DataExportService;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.BindRequestClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.utils.ContractUtils;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;

import java.util.List;

public class UnbindHelper {
    private static String logTag = "UnbindHelper";

    private static void unBindWithAccessToken(String familyId, String parentId, String deviceId, String accessToken) {
        Logger2.info(logTag, "accountAccessToken");
        unBindChoice(familyId, parentId, deviceId, accessToken);
    }

    /**
     * childId is passed on as the family id, which unBindChoice uses to look up bindings when
     * parentId and deviceId are both empty.
     */
    public static void unBindByToken(String childId, String parentId, String deviceId) {
        String accessToken = TraceIdUtils.getAccessToken();
        unBindWithAccessToken(childId, parentId, deviceId, accessToken);
    }

    /**
     * Runs as the unbind callback. It reports the elapsed milliseconds under one event id on
     * failure and another on success, then forwards statusCode and errorMessage to the export
     * notification. It always returns true.
     */
    private static boolean handleUnBindResponse(long startTime, final String parentId, final String deviceId,
                                                final String familyId, final int code, String statusCode, String errorMessage, String resultJson) {
        // Any non-zero code is a failure, so the local data for this account is left in place.
        if (code != 0) {
            ReporterUtils.reportWithBindInfo(
                    AppContextHolder.getContext(), 800001132, code, System.currentTimeMillis() - startTime);
            Logger2.error(logTag, "onResponse error retCode: " + code);
        } else {
            ReporterUtils.reportWithBindInfo(
                    AppContextHolder.getContext(), 800001131, 0, System.currentTimeMillis() - startTime);
            // Performs the same cleanup, in the same order, as notifyUnBind.
            ContractUtils.clearDataWhenUnbind(parentId, deviceId);
            SharedPreferencesUtils.removeValueByUserId(
                    AppContextHolder.getContext(), parentId, deviceId, "APPSORDER");
            SharedPreferencesUtils.removeValueByUserId(
                    AppContextHolder.getContext(), parentId, deviceId, "ALLSORDER");
            SharedPreferencesUtils.removeCardOrder(AppContextHolder.getContext(), parentId, deviceId);
            SharedPreferencesUtils.removeSaveAntifraudInfo(AppContextHolder.getContext(), parentId, deviceId);
            SharedPreferencesUtils.removeSaveNoResponseInfo(AppContextHolder.getContext(), parentId, deviceId);
            // Geofence data is keyed by the logged-in account's parent id as well as by the
            // unbound pair.
            SharedPreferencesUtils.removeSaveGeoFenceInfo(
                    AppContextHolder.getContext(), AccountLoginClient.getInstance().getParentId(), parentId, deviceId);
            Logger2.info(logTag, "onResponse success");
        }
        // Runs on success and failure alike; code is passed so the receiver can tell them apart.
        DataExportService.notifyMagicHomeBindChange(
                AppContextHolder.getContext(), 0, familyId, statusCode, errorMessage, code);
        return true;
    }

    private static void requestUnBind(String familyId, final String parentId, final String deviceId, String accessToken) {
        Logger2.info(logTag, "unBindByUserId");
        // Taken before the request so the callback can compute the round-trip duration.
        long startTime = System.currentTimeMillis();
        BindRequestClient.getInstance().unbindAccount(
                parentId, deviceId, "", accessToken,
                (code, statusCode, errorMessage, resultJson) ->
                        handleUnBindResponse(startTime, parentId, deviceId, familyId, code, statusCode, errorMessage, resultJson));
    }

    /**
     * Clears local data without any server call. It passes parentId and deviceId where the
     * response path passes statusCode and errorMessage, with code 0.
     */
    public static void notifyUnBind(String familyId, String parentId, String deviceId) {
        Logger2.info(logTag, "notifyUnBind");
        ContractUtils.clearDataWhenUnbind(parentId, deviceId);
        SharedPreferencesUtils.removeValueByUserId(
                AppContextHolder.getContext(), parentId, deviceId, "APPSORDER");
        SharedPreferencesUtils.removeValueByUserId(
                AppContextHolder.getContext(), parentId, deviceId, "ALLSORDER");
        SharedPreferencesUtils.removeCardOrder(AppContextHolder.getContext(), parentId, deviceId);
        SharedPreferencesUtils.removeSaveAntifraudInfo(AppContextHolder.getContext(), parentId, deviceId);
        SharedPreferencesUtils.removeSaveNoResponseInfo(AppContextHolder.getContext(), parentId, deviceId);
        SharedPreferencesUtils.removeSaveGeoFenceInfo(
                AppContextHolder.getContext(), AccountLoginClient.getInstance().getParentId(), parentId, deviceId);
        DataExportService.notifyMagicHomeBindChange(
                AppContextHolder.getContext(), 0, familyId, parentId, deviceId, 0);
    }

    private static void unBindChoice(
            String familyId,
            String parentId,
            String deviceId,
            String accessToken) {
        // Both ids empty means every binding of the family is unbound.
        if (TextUtils.isEmpty(parentId) && TextUtils.isEmpty(deviceId)) {
            List<BindingAccount> bindAccountInfoss =
                    BindAccountDbHelper.getInstance().queryByFamilyIds(new String[]{familyId});
            // With no stored rows, nothing is sent and no notification is made.
            if (bindAccountInfoss == null || bindAccountInfoss.size() == 0) {
                Logger2.warn(logTag, "unBindChoce bindAccountInfoss is null");
                return;
            }
            for (BindingAccount bindAccountInfos : bindAccountInfoss) {
                // Rows whose family id differs are skipped. For example, a family with two
                // matching rows produces two requests, and each gets its own response handling and
                // notification.
                if (familyId.equals(bindAccountInfos.getFamilyId())) {
                    requestUnBind(familyId, bindAccountInfos.getBindingUserId(), bindAccountInfos.getImId(), accessToken);
                }
            }
        } else {
            // If either id is non-empty, one request is sent with the values as given, even if the
            // other id is empty.
            requestUnBind(familyId, parentId, deviceId, accessToken);
        }
    }
}
