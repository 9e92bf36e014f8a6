/*
 * Names statistics events: each constant pairs a numeric-string event code with a lowercase
 * description, read back through getTag and getDesc. The enum also exposes four plain String
 * constants that are not tied to any event.
 */
package com.dorbebex.kidswatch.app.core.util;

public enum WatchStatisticEnum {
    /**
     * Codes do not follow declaration order, so a new code cannot be inferred from its position.
     * SHOW_JOIN_DIALOG uses 030000370, while the next two constants use 030000360 and 030000361.
     */
    CLICK_ALBUM_ENTRY("030000349", "click_album_entry"),
    ENTER_ALBUM_MAIN("030000350", "enter_album_main"),
    ENTER_ALBUM_CHOOSE_DISK("030000351", "enter_album_choose_disk"),
    SHOW_AUTH_DIALOG_MANAGER("030000352", "show_auth_dialog_manager"),
    SHOW_AUTH_DIALOG_MANAGER_AGREE("030000353", "show_auth_dialog_manager_agree"),
    SHOW_AUTH_DIALOG_MANAGER_CANCEL("030000354", "show_auth_dialog_manager_cancel"),
    SHOW_AUTH_DIALOG_MEMBER("030000355", "show_auth_dialog_member"),
    SHOW_AUTH_DIALOG_MEMBER_NOTICE("030000356", "show_auth_dialog_member_notice"),
    SHOW_NOTICE_WATCH_OPEN_SVR("030000357", "show_noitce_watch_open_svr"),
    SHOW_NOTICE_WATCH_OPEN_SVR_CLICK_NOTICE("030000358", "show_noitce_watch_open_svr_click_notice"),
    CLICK_GOTO_OPEN_SVR("030000359", "click_goto_open_svr"),
    SHOW_JOIN_DIALOG("030000370", "show_join_dialog"),
    CLICK_JOIN_DIALOG_AGREE("030000360", "click_join_dialog_agree"),
    CLICK_JOIN_DIALOG_DISAGREE("030000361", "click_join_dialog_disagree"),
    SHOW_OTA_UPDATE_DIALOG("030000371", "show_ota_update_dialog"),
    CLICK_OTA_UPDATE_AGREE("030000372", "click_ota_update_agree"),
    CLICK_OTA_UPDATE_DISAGREE("030000373", "click_ota_update_disagree"),
    CLICK_ALL_DAY_PROTECT_SWITCH("030000374", "click_all_day_protect_switch"),

    ALBUM_LOGIN_SUCCESS("030000362", "album_login_success"),
    SHOW_ERROR_PAGE("030000363", "show_error_page"),
    NOTICE_WATCH_RELOGIN_WHEN_ERROR("030000364", "notice_watch_relogin_when_error"),
    CLICK_ALBUM_SETTINGS("030000365", "click_album_settings"),
    SWITCH_ALBUM_NEW_UPLOAD_REMIND("030000366", "switch_album_new_upload_remind"),
    CLICK_ALBUM_AUTO_UPLOAD("030000367", "click_album_auto_upload"),
    SWITCH_ALBUM_AUTO_UPLOAD_MODE_CHOOSE("030000368", "click_album_auto_upload_mode_choose"),
    CLICK_ALBUM_ABOUT("030000369", "click_album_about");


    /**
     * tag holds the event code and desc the description; both are set only in the constructor.
     */
    private final String tag;
    private final String desc;


    /**
     * These strings are shared class-level values, not per-constant fields.
     */
    public final static String ALBUM_SOURCE = "source";
    public final static String ALBUM_SWITCH_VALUE = "albumSwitchValue";
    public final static String ALBUM_ERROR_CODE = "albumErrorCode";
    public final static String CLOUD_ALBUM_ID = "cloudAlbumId";


    /**
     * Enum constructors are implicitly private, so the set of events is fixed to the constants
     * declared above.
     */
    WatchStatisticEnum(String tag, String desc) {
        this.tag = tag;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getTag() {
        return tag;
    }
}
