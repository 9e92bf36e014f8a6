/*
 * Maps error code strings to Android string resource ids so callers can show a localized message
 * for a failed request. Two fixed tables hold code and resource pairs: errorDescs for home, room,
 * folder and sharing calls, and sceneErrorDescs for scene calls. The lookup methods scan a table
 * in order and fall back to a generic or server-error message when nothing matches. A null code
 * yields -1 instead of a resource id, so callers must check for it before resolving it. The class
 * also passes network errors on to the handler held by Server and offers a small string-array
 * membership test.
 */
package com.hihonor.magichome.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.library.util.R;

/**
 * Used to deal with the error message.
 */
public class ErrorUtil {
    private static final String TAG = "ErrorUtil";

    /**
     * Scanned front to back by getErrorResId, so if a code were ever listed twice only the first
     * entry would count. Several codes share one message; for example 100003, 100005 and 100006
     * all resolve to home_err_system_error. Codes are compared as exact strings, so "timeout"
     * works as a code while "0170402" would not match "170402". The last entry, with an empty
     * code, makes an empty input resolve to the generic failure message, the same id the method
     * returns for any other unmatched code.
     */
    public static final ErrCodeDesc[] errorDescs = {

        new ErrCodeDesc("100000",
            R.string.home_err_invalid_param),
        new ErrCodeDesc("100001", R.string.home_err_illegal_user),
        new ErrCodeDesc("100002", R.string.home_err_illegal_operation),
        new ErrCodeDesc("100003", R.string.home_err_system_error),
        new ErrCodeDesc("100004", R.string.home_err_permission_deny),
        new ErrCodeDesc("100005", R.string.home_err_system_error),
        new ErrCodeDesc("100006", R.string.home_err_system_error),
        new ErrCodeDesc("11205", R.string.home_err_illegal_user),
        new ErrCodeDesc("100022", R.string.home_err_illegal_user),

        new ErrCodeDesc("170000", R.string.home_err_report_blePaireInfo_failed),

        new ErrCodeDesc("170201", R.string.home_err_totalnum_exceed),
        new ErrCodeDesc("170202", R.string.home_err_defaultfamily_exist),
        new ErrCodeDesc("170203", R.string.home_err_familyname_exist),
        new ErrCodeDesc("170204", R.string.home_err_creathome_failed),
        new ErrCodeDesc("170205", R.string.home_err_home_name_length_max),

        new ErrCodeDesc("170400", R.string.home_err_family_notexist),
        new ErrCodeDesc("170401", R.string.home_err_user_notexist),
        new ErrCodeDesc("170402", R.string.home_err_defaultfamily_cantdel),
        new ErrCodeDesc("170403", R.string.home_err_no_opr_permission),

        new ErrCodeDesc("170701", R.string.home_err_no_user_info),
        new ErrCodeDesc("170702", R.string.home_err_no_device_info),

        /* room*/
        new ErrCodeDesc("170801", R.string.home_err_noauth_createroom),
        new ErrCodeDesc("170802", R.string.home_err_roomname_exist),
        new ErrCodeDesc("170803", R.string.home_err_rooms_number_max),
        new ErrCodeDesc("170901", R.string.home_err_noauth_modifyroom),
        new ErrCodeDesc("170902", R.string.home_err_room_notexist),
        new ErrCodeDesc("170903", R.string.home_err_roomname_notchanged),
        new ErrCodeDesc("171001", R.string.home_err_defaultroom_cantdel),
        new ErrCodeDesc("171002", R.string.home_err_noauth_delroom),
        new ErrCodeDesc("171101", R.string.home_err_noauth_movedev),
        new ErrCodeDesc("171102", R.string.home_err_room_nodevices),

        /* folder*/
        new ErrCodeDesc("171201", R.string.home_err_folder_same),
        new ErrCodeDesc("171202", R.string.home_err_folder_notexist),
        new ErrCodeDesc("171301", R.string.home_err_folder_devnotexist),
        new ErrCodeDesc("171501", R.string.home_err_folder_nameempty),
        new ErrCodeDesc("171502", R.string.home_err_folder_nameexist),

        /* share device */
        new ErrCodeDesc("171601", R.string.home_err_user_not_exist),
        new ErrCodeDesc("171701", R.string.home_err_device_qrcode_invalid),
        new ErrCodeDesc("171702", R.string.home_err_device_qrcode_expired),
        new ErrCodeDesc("171703", R.string.home_err_device_share_failed),
        new ErrCodeDesc("170025", R.string.home_err_device_share_repeat),
        new ErrCodeDesc("171804", R.string.home_err_device_share_account_incorrect),
        new ErrCodeDesc("171801", R.string.home_err_no_user_or_device),
        new ErrCodeDesc("171802", R.string.home_err_no_device_to_share),
        new ErrCodeDesc("171901", R.string.home_err_share_code_failed),
        new ErrCodeDesc("171902", R.string.home_err_share_code_time_failed),
        new ErrCodeDesc("171903", R.string.home_err_share_code_not_exist),
        new ErrCodeDesc("171904", R.string.home_err_not_belong_share_user),
        new ErrCodeDesc("171905", R.string.home_err_share_code_used_max),
        new ErrCodeDesc("171906", R.string.home_err_share_code_is_used_before),
        new ErrCodeDesc("171907", R.string.home_err_devices_share_update_data_failed),
        new ErrCodeDesc("172001",
            R.string.home_err_user_not_have_this_device),
        new ErrCodeDesc("172002",
            R.string.home_err_device_not_home_device_or_not_share),
        new ErrCodeDesc("172003",
            R.string.home_err_user_not_share_this),
        new ErrCodeDesc("172004", R.string.home_err_device_is_not_share_device),

        /* share home */
        new ErrCodeDesc("172101", R.string.home_err_user_qrcode_invalid),
        new ErrCodeDesc("172102", R.string.home_err_user_qrcode_expired),
        new ErrCodeDesc("172103",
            R.string.home_err_share_home_not_exist),
        new ErrCodeDesc("172104",
            R.string.home_err_not_owner_the_home),
        new ErrCodeDesc("172105",
            R.string.home_err_is_already_home_member),
        new ErrCodeDesc("172201",
            R.string.home_err_share_home_not_exist),
        new ErrCodeDesc("172202",
            R.string.home_err_device_share_account_incorrect),
        new ErrCodeDesc("172301", R.string.home_share_code_failed),
        new ErrCodeDesc("172302",
            R.string.home_err_home_share_confirm_valid_time_failed),
        new ErrCodeDesc("172303",
            R.string.home_err_share_code_is_not_exist),
        new ErrCodeDesc("172304", R.string.home_err_is_not_share_user),
        new ErrCodeDesc("172305", R.string.home_err_share_code_used_by_max),
        new ErrCodeDesc("172306", R.string.home_err_share_code_is_used),
        new ErrCodeDesc("172307",
            R.string.home_err_share_code_dev_deleted),
        new ErrCodeDesc("172401",
            R.string.home_err_home_share_cancel_user_not_home_owner),
        new ErrCodeDesc("172402", R.string.home_err_men_not_home_member),
        new ErrCodeDesc("172501", R.string.home_err_not_home_member),
        new ErrCodeDesc("172601", R.string.home_err_home_info_not_exist),
        new ErrCodeDesc("172602", R.string.home_err_home_sort_parameter_incorrect),
        new ErrCodeDesc("172603", R.string.home_err_home_sort_parameter_must_unique),
        new ErrCodeDesc("172701", R.string.home_err_room_info_not_exist),
        new ErrCodeDesc("172702", R.string.home_err_can_not_modify_room),
        new ErrCodeDesc("172703", R.string.home_err_room_sort_parameter_incorrect),
        new ErrCodeDesc("172704", R.string.home_err_room_sort_parameter_must_unique),
        new ErrCodeDesc("172801", R.string.home_err_member_info_not_exist),
        new ErrCodeDesc("172802", R.string.home_err_can_not_modify_member),
        new ErrCodeDesc("172803", R.string.home_err_member_sort_parameter_incorrect),
        new ErrCodeDesc("172804",
            R.string.home_err_member_sort_parameter_must_unique),

        new ErrCodeDesc("170003", R.string.stop_service_err_deletehome),
        new ErrCodeDesc("170004", R.string.stop_service_err_deleteuser),
        new ErrCodeDesc("170006", R.string.stop_service_err_deletehome),
        new ErrCodeDesc("173101", R.string.home_err_setting_max_num),
        new ErrCodeDesc("173202", R.string.home_err_setting_empty),
        new ErrCodeDesc("173203", R.string.home_err_setting_wrongkey),
        new ErrCodeDesc("172909", R.string.home_err_setting_save),

        new ErrCodeDesc("timeout", R.string.network_error),

        new ErrCodeDesc("100025", R.string.has_sensitive_word),
        new ErrCodeDesc("175201", R.string.family_nickname_has_exist),
        new ErrCodeDesc("170027", R.string.home_err_device_share_to_oneself),

        // 默认无此错误码
        new ErrCodeDesc("", R.string.home_err_generic_failure)
    };


    /*Cloud scene API Error*/
    /*
         *  Cloud scene返回的错误码
         */
    public static final ErrCodeDesc[] sceneErrorDescs = {
        new ErrCodeDesc("100000", R.string.scene_data_error), // 100000 请求参数错误

        new ErrCodeDesc("500020",
            R.string.set_daily_time_error), // 500020 生效时间错误

        new ErrCodeDesc("500002",
            R.string.scene_clound_fail_code_network_error), // 500002 网络异常/服务器异常
        new ErrCodeDesc("500003", R.string.scene_no_device),
        new ErrCodeDesc("500004", R.string.scene_not_exit),
        new ErrCodeDesc("500007", R.string.scene_max),
        new ErrCodeDesc("500008",
            R.string.user_no_permission_to_family),
        new ErrCodeDesc("500021", R.string.family_not_exit),
        new ErrCodeDesc("500023", R.string.family_not_exit),
        new ErrCodeDesc("500010",
            R.string.and_logic_one_time_condition),
        new ErrCodeDesc("500011",
            R.string.device_time_no_and_logic),
        new ErrCodeDesc("500016",
            R.string.user_no_permission_execute),
        new ErrCodeDesc("500017", R.string.execute_scene_fail),
        new ErrCodeDesc("500005",
            R.string.rename_scene_tips),
        new ErrCodeDesc("100011",
            R.string.add_scene_token_invalid),
        new ErrCodeDesc("500024",
            R.string.rename_scene_tips),
        new ErrCodeDesc("100025",
            R.string.has_sensitive_word),
        new ErrCodeDesc("500019",
            R.string.scene_no_device)
    };

    /**
     * get resource id of String error code
     *
     * @param code String error code
     * @return resource id
     */
    public static int getErrorResId(String code) {
        // -1 is not a valid resource id, so callers must treat it as "no message" and not pass it
        // to a resource lookup.
        if (null == code) {
            return -1;
        }
        // Linear scan; for example "170402" stops at home_err_defaultfamily_cantdel, while an
        // unlisted code such as "999999" runs past every entry to the fallback below.
        for (int i = 0; i < errorDescs.length; i++) {
            if (errorDescs[i].code.equals(code)) {
                return errorDescs[i].resId;
            }
        }
        // Reached for every non-null code that has no entry in errorDescs.
        return R.string.home_err_generic_failure;
    }

    /*
         return res id, for scene only
         */
    public static int getSceneErrorResId(String code, String type) {
        if (null == code) {
            return -1;
        }
        // Only the type "scene" consults sceneErrorDescs; any other type skips the table and gets
        // the generic failure message. type is dereferenced directly, so a null type throws
        // NullPointerException even when code is valid. Codes mean different things here than in
        // errorDescs: "100000" gives scene_data_error rather than home_err_invalid_param.
        if (type.equals("scene")) {
            for (ErrCodeDesc sceneErrorDesc : sceneErrorDescs) {
                if (sceneErrorDesc.code.equals(code)) {
                    return sceneErrorDesc.resId;
                }
            }
            // Unmatched scene codes get the server-error message, not the generic failure returned
            // for other types.
            return R.string.scene_clound_fail_code_server_error;
        }

        return R.string.home_err_generic_failure;
    }

    /*
         return res id, for share scene only
         */
    public static int getSceneErrorResIdWithShare(String code, String type) {
        if (null == code) {
            return -1;
        }
        if (type.equals("scene")) {
            for (ErrCodeDesc sceneErrorDesc : sceneErrorDescs) {
                if (sceneErrorDesc.code.equals(code)) {
                    // This override is the only difference from getSceneErrorResId: "100000" is in
                    // sceneErrorDescs, so its match is found and then replaced by
                    // share_scene_error. Every other matched code returns its table entry, and the
                    // null, unmatched and non-scene cases fall back exactly as in
                    // getSceneErrorResId.
                    if (code.equals("100000")) {
                        return R.string.share_scene_error;
                    }
                    return sceneErrorDesc.resId;
                }
            }
            return R.string.scene_clound_fail_code_server_error;
        }

        return R.string.home_err_generic_failure;
    }

    /**
     * handle network error
     *
     * @param context   Application Context
     * @param errorCode network response code
     * @return true of false
     */
    public static boolean handleNetworkError2(Context context, String errorCode) {
        // Adds no logic of its own: the result is whatever the handler returned by
        // Server.errorHandler.get() at call time decides.
        return Server.errorHandler.get().handleNetworkError(context, errorCode);
    }

    /**
     * check if target contain in strings arr
     *
     * @param target target string
     * @param arr    string arr
     * @return true contian or false not contain
     */
    public static boolean containsString(String target, String[] arr) {
        // A null or empty target, a null array or an empty array all return false before the loop
        // runs.
        if (TextUtils.isEmpty(target) || null == arr || arr.length == 0) {
            return false;
        }
        for (int i = 0; i < arr.length; i++) {
            // TextUtils.equals accepts null on either side, so null elements in arr are skipped
            // harmlessly; for example target "a" with {null, "a"} returns true at the second
            // element.
            if (TextUtils.equals(target, arr[i])) {
                return true;
            }
        }
        return false;
    }


    // The names the app's callers use for the lookups above; each gives a string resource id.
    public static int getErrorMessage(String code) {
        return getErrorResId(code);
    }

    public static int getErrorMsg(String code) {
        return getErrorResId(code);
    }

    /**
     * The two-argument forms go through getSceneErrorResId, so they never apply the "100000" share
     * override of getSceneErrorResIdWithShare; the one-argument forms above use errorDescs only.
     */
    public static int getErrorMessage(String code, String type) {
        return getSceneErrorResId(code, type);
    }

    public static int getErrorMsg(String code, String type) {
        return getSceneErrorResId(code, type);
    }

    public static int getErrorMsgRes(String code, String type) {
        return getSceneErrorResId(code, type);
    }

    /**
     * One table row: a code matched by exact string equality and the string resource shown for it.
     * Lookups call code.equals, so an entry with a null code would throw NullPointerException
     * during a scan. The fields are public and non-final, so changing an entry changes the result
     * of every later lookup.
     */
    public static class ErrCodeDesc {
        public String code;

        public int resId;

        public ErrCodeDesc(String code, int resId) {
            this.code = code;
            this.resId = resId;
        }
    }
}
