package com.dorbebex.updater.upsdk.api;

/**
 * Corresponding interactive function result
 */
public interface InteractionResult {

    /**
     * There is a problem with the activity.
     */
    int ACTIVITY_IS_INVALID = 3001;

    /**
     * Check for update can't draw overlays
     */
    int CAN_NOT_DRAW_OVERLAYS = 3016;

    /**
     * Clicked cancel on the network tip
     */
    int CLICK_CANCEL_NET_TIP = 3010;

    /**
     * Cancel update reminder
     */
    int CLICK_CANCEL_UPDATE_REMIND = 3009;

    /**
     * Check for update interface context exception
     */
    int CONTEXT_IS_INVALID = 3015;

    /**
     * The current version is the latest
     */
    int CURRENT_IS_NEW_VERSION = 3006;

    /**
     * Failed to jump to the application store
     */
    int FAILED_TO_SKIP_APP_MARKET = 3008;

    /**
     * Updating
     */
    int IS_UPDATING = 3014;

    /**
     * Network tip dismissed
     */
    int NET_TIP_ON_DISMISS = 3012;

    /**
     * No network
     */
    int NO_NETWORK = 3003;

    /**
     * No update
     */
    int NO_UPDATE = 3004;

    /**
     * Application information exception
     */
    int APP_INFO_IS_INVALID = 3005;

    /**
     * Update check timed out
     */
    int CHECK_UPDATE_TIME_OUT = 3019;

    /**
     * Request update remind time limit
     */
    int REQUEST_REMINDER_TIME_LIMIT = 3018;

    /**
     * Response information error
     */
    int RESPONSE_INFO_IS_INVALID = 3002;

    /**
     * Show dialog error
     */
    int SHOW_DIALOG_ERROR = 3017;

    /**
     * Successfully jumped to the application store
     */
    int SUCCESSFULLY_SKIP_APP_MARKET = 3007;

    /**
     * Download triggered through the updater
     */
    int TRIGGER_UPDATER_DOWNLOAD = 3013;

    /**
     * Update reminder dismissed
     */
    int UPDATE_REMIND_ON_DISMISS = 3011;
}
