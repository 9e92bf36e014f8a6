/*
 * Collects string keys for reporting: top-level BI_KEY_ names, per-event keys in the nested
 * EventKey class, and the two switch values in ValueConstant. Nothing here computes or stores
 * state. Every member is a static final String literal, which Java inlines into each class that
 * reads it, so editing a value needs those callers recompiled. Many values do not spell out their
 * constant name, so a value seen in reported data must be searched for as written.
 */
package com.hihonor.comp.common.lib.constants;

public class BiKey {
    /**
     * Unlike the other BI_KEY_ values, these two are numeric strings rather than words; they stay
     * strings, so matching them needs equals, not a parsed number.
     */
    public static final String BI_KEY_BACKUP_ERROR_CIP = "870102104";
    public static final String BI_KEY_BACKUP_STATUS = "870102103";
    public static final String BI_KEY_FIREWALL = "key_firewall";
    public static final String BI_KEY_FLOAT_HINT = "key_float_hint";
    public static final String BI_KEY_GUIDE = "key_guide";
    public static final String BI_KEY_GUIDE_SPEED_TEST = "key_guide_speed_test";
    public static final String BI_KEY_LOGIN_CARD = "guide_key_login_router_card";
    public static final String BI_KEY_OPTIMIZE_CHANNEL = "key_optimize_channel";
    public static final String BI_KEY_REBOOT = "key_reboot";
    /**
     * These two values use mixed case, so a case-sensitive comparison will not match a lowercased
     * form.
     */
    public static final String BI_KEY_ROUTER = "AI_Life_Home_Router";
    public static final String BI_KEY_ROUTER_CHILD = "Home_Router_Child";
    public static final String BI_KEY_SMART_DIAGNOSE = "key_smart_diagnose";

    /**
     * The constructor is private, so BiKey serves only as a holder of static members and cannot be
     * instantiated from outside.
     */
    private BiKey() {
    }

    /**
     * EventKey values are lowercase snake_case. The nested class is static, so its constants are
     * read as BiKey.EventKey.NAME without any BiKey instance.
     */
    public static class EventKey {
        public static final String KEY_BACKUP_ERROR_CIP_TIME = "key_backup_error_cip_time";
        /**
         * The three KEY_CHANNEL_ACTIVITY_FROM_ values share the key_goto_channel_from_ prefix and
         * differ only in their suffix; for example, the home-animation name ends in ani.
         */
        public static final String KEY_CHANNEL_ACTIVITY_FROM_HOME_ANIMATION = "key_goto_channel_from_ani";
        public static final String KEY_CHANNEL_ACTIVITY_FROM_ONE_CLICK = "key_goto_channel_from_one_click";
        public static final String KEY_CHANNEL_ACTIVITY_FROM_SECONDARY = "key_goto_channel_from_secondary";
        public static final String KEY_CLICK_REBOOT = "key_click_reboot";
        /**
         * The KEY_FIREWALL_ values drop the firewall word and all end in _times; for example,
         * KEY_FIREWALL_NET_HIJACK_TIMES is just hijack_times.
         */
        public static final String KEY_FIREWALL_AUTHORIZATION_ACTION_TIMES = "authorization_action_times";
        public static final String KEY_FIREWALL_CRACKING_TIMES = "cracking_times";
        public static final String KEY_FIREWALL_HEALTH_NET_TIMES = "health_net_times";
        public static final String KEY_FIREWALL_NET_CONTROL_TIMES = "net_control_times";
        public static final String KEY_FIREWALL_NET_HIJACK_TIMES = "hijack_times";
        public static final String KEY_FIREWALL_SAFE_BOX_ADD_TIMES = "safe_box_add_times";
        public static final String KEY_FIREWALL_SAFE_BOX_TIMES = "safe_box_times";
        public static final String KEY_FIREWALL_SWITCH_MODE_TIMES = "switch_mode_times";
        public static final String KEY_FLOAT_HINT_STATUS = "key_float_hint_status";
        public static final String KEY_FLOAT_HINT_TIME = "key_float_hint_time";
        public static final String KEY_GUIDE_BACKUP = "key_guide_backup";
        /**
         * KEY_GUIDE_BACKUP_CIP, _ENABLE and _SAME use the shorter key_bp_ prefix instead of
         * key_guide_backup_.
         */
        public static final String KEY_GUIDE_BACKUP_CIP = "key_bp_cipher";
        public static final String KEY_GUIDE_BACKUP_ENABLE = "key_bp_enable";
        public static final String KEY_GUIDE_BACKUP_FAIL = "key_guide_backup_fail";
        public static final String KEY_GUIDE_BACKUP_SAME = "key_bp_cipher_same";
        public static final String KEY_GUIDE_BACKUP_SUCCESS = "key_guide_backup_success";
        public static final String KEY_GUIDE_COMPLETE = "key_guide_complete";
        public static final String KEY_GUIDE_DHCP_DIAGNOSE_TIME = "key_guide_dhcp_diagnose_time";
        public static final String KEY_GUIDE_MANUAL_CONFIG_CLICK = "key_guide_manual_config_click";
        public static final String KEY_GUIDE_OLD_ROUTER_LEARN_CLICK = "key_guide_old_router_learn_click";
        public static final String KEY_GUIDE_OLD_ROUTER_LEARN_FAIL = "key_guide_old_router_learn_fail";
        public static final String KEY_GUIDE_OLD_ROUTER_LEARN_SUCCESS = "key_guide_old_router_learn_success";
        public static final String KEY_GUIDE_OLD_ROUTER_LEARN_TIME = "key_guide_old_router_learn_time";
        public static final String KEY_GUIDE_PPPOE_DIAGNOSE_TIME = "key_guide_pppoe_diagnose_time";
        public static final String KEY_GUIDE_PPPOE_DIAL_SUCCESS_TIME = "key_guide_pppoe_dial_success_time";
        public static final String KEY_GUIDE_SPEED_TEST_DIALOG_CONFIRM_BUTTON_CLICKED = "key_guide_speed_test_dialog_confirm_button_clicked";
        public static final String KEY_GUIDE_SPEED_TEST_DIALOG_CONFIRM_BUTTON_CLICKED_TIME = "key_guide_speed_test_dialog_confirm_button_clicked_time";
        /**
         * The two PREPARE_ACTIVITY names map to values that omit prepare_activity and add other
         * words, such as key_guide_speed_test_wifi_connect_success_time.
         */
        public static final String KEY_GUIDE_SPEED_TEST_PREPARE_ACTIVITY_CANCEL_CONNECT_TIME = "key_guide_speed_test_cancel_connect_button_clicked_time";
        public static final String KEY_GUIDE_SPEED_TEST_PREPARE_ACTIVITY_CONNECT_SUCCESS_TIME = "key_guide_speed_test_wifi_connect_success_time";
        public static final String KEY_GUIDE_SPEED_TEST_SHOW_CONFIRM_DIALOG = "key_guide_speed_test_show_confirm_dialog";
        public static final String KEY_GUIDE_SPEED_TEST_SHOW_CONFIRM_DIALOG_TIME = "key_guide_speed_test_show_confirm_dialog_time";
        public static final String KEY_GUIDE_WIFI_RECONNECT_SUCCESS = "key_guide_wifi_reconnect_success";
        public static final String KEY_GUIDE_WIFI_RECONNECT_TIMEOUT = "key_guide_wifi_reconnect_timeout";
        public static final String KEY_IN_CHANNEL_ACTIVITY = "key_in_channel_activity";
        public static final String KEY_LOGIN_DURATION = "key_login_duration";
        public static final String KEY_LOGIN_STATUS = "key_login_status";
        public static final String KEY_SMART_DIAGNOSE_CHECK_POINT_SIZE = "key_smart_diagnose_check_point_size";
        public static final String KEY_SMART_DIAGNOSE_CREATE_HEAT_MAP = "key_smart_diagnose_create_heat_map";
        public static final String KEY_SMART_DIAGNOSE_INTERNET_ACCESS_SLOW = "key_smart_diagnose_internet_access_slow";
        public static final String KEY_SMART_DIAGNOSE_LOCATION_SUGGESTION = "key_smart_diagnose_location_suggestion";
        public static final String KEY_SMART_DIAGNOSE_PLC_DOWN = "key_smart_diagnose_plc_down";
        /**
         * The value omits the word actual that appears in the constant name.
         */
        public static final String KEY_SMART_DIAGNOSE_ROOM_EDIT_ACTUAL_ROOM_SIZE = "key_smart_diagnose_room_edit_room_size";
        public static final String KEY_SMART_DIAGNOSE_ROOM_EDIT_LINE_SPLIT = "key_smart_diagnose_room_edit_line_split";
        public static final String KEY_SMART_DIAGNOSE_ROOM_EDIT_LINE_TYPE = "key_smart_diagnose_room_edit_line_type";
        public static final String KEY_SMART_DIAGNOSE_ROOM_EDIT_TYPE = "key_smart_diagnose_room_edit_type";
        public static final String KEY_SMART_DIAGNOSE_START_SCAN_BUTTON = "key_smart_diagnose_start_scan_button";
        public static final String KEY_SMART_DIAGNOSE_TOOL_MANAGER = "key_smart_diagnose_tool_manager";
        public static final String KEY_SMART_DIAGNOSE_USER_FEEDBACK = "key_smart_diagnose_user_feedback";
        public static final String KEY_SMART_DIAGNOSE_WIFI_CAN_NOT_ACCESS = "key_smart_diagnose_wifi_can_not_access";
        public static final String KEY_SMART_DIAGNOSE_WIFI_FREQUENT_OFFLINE = "key_smart_diagnose_wifi_frequent_offline";
        public static final String KEY_SMART_DIAGNOSE_WIFI_NO_SIGNAL = "key_smart_diagnose_wifi_no_signal";
    }

    /**
     * These values are the same strings that String.valueOf gives for false and true, so a boolean
     * converted that way compares equal to them with equals.
     */
    public static class ValueConstant {
        public static final String BACKUP_SWITCH_CLOSE = "false";
        public static final String BACKUP_SWITCH_OPEN = "true";
    }
}
