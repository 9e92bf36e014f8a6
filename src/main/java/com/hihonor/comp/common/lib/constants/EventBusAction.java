/*
 * Holds only string action names for event bus messages. A sender and a receiver match an event
 * only when they use the same string, so each value must stay distinct from all the others.
 */
package com.hihonor.comp.common.lib.constants;

/**
 * EventBus Action
 */
public class EventBusAction {
    /**
     * Action to config MPS, but overtime
     */
    public static final String CONFIG_MPS_OVER = "config_mps_over";

    /**
     * Add plugin shortcut
     */
    public static final String ACTION_ADD_PLUGIN_SHORTCUT = "action_add_plugin_shortcut";

    /**
     * Ping success action.
     */
    public static final String ACTION_PING_SUCCESS = "action_ping_success";

    /**
     * Ping failed action.
     */
    public static final String ACTION_PING_FAILED = "action_ping_failed";

    public static final String ACTION_EXCHANGE_AWARD = "action_exchange_award";

    public static final String ACTION_QUERY_IS_WINNING = "action_query_is_winning";

    public static final String ACTION_QR_SCAN_FINISH = "action_qr_scan_finish";

    public static final String ACTION_GET_AWARD_ACTIVITIES = "action_get_award_activities";

    public static final String ACTION_INQUIRE_ACTIVITY_INFO = "action_inqurie_activity_info";

    public static final String ACTION_QUERY_WINNER_LIST = "action_query_winner_list";

    /**
     * The value "domain_missed" does not follow the constant name, so search by the value when
     * tracing its senders.
     */
    public static final String ACTION_APP_DOMAINS_MISS = "domain_missed";

    public static final String REMOTE_OR_LOCAL = "hilink_remote_or_local";

    /**
     * The values here ("app_version" and "manual_check_app_version") differ from the constant
     * names, so the names alone do not show the string sent.
     */
    public static final String ACTION_APP_HAS_NEW_VERSION = "app_version";

    public static final String ACTION_APP_NOT_NEW_VERSION = "manual_check_app_version";

    /**
     * The CLICK and CLICK_END actions form a start and end pair, and the feedback actions cover
     * success, failure and clearing.
     */
    public static final String DEVICE_CARD_CLICK = "device_card_click";
    public static final String DEVICE_CARD_CLICK_END = "device_card_click_end";
    public static final String NPS_SUBMIT_FINISH = "nps_submit_finish";
    public static final String FEEDBACK_UPLOAD_SUCCESS = "feedback_upload_success";
    public static final String FEEDBACK_UPLOAD_FAILURE = "feedback_upload_failure";
    public static final String FEEDBACK_INFO_CLEAR = "feedback_info_clear";

    /**
     * The private constructor stops instances from being made, because every member is a static
     * constant.
     */
    private EventBusAction() {
    }
}
