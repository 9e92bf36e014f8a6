/*
 * Groups string constants for event reporting around network configuration, connection,
 * verification and mesh setup: DESC_ values name stages, SUB_EVENT_ values name page-level
 * actions, and TAG_ values are nine-digit numeric strings. The class holds no state or logic.
 * Every member is a static final String set from a literal, so Java inlines it into each class
 * that reads it, and a changed value only takes effect once those classes are recompiled.
 */
package com.hihonor.comp.common.lib.constants;

public class BiConstants {
    /**
     * DESC_ strings are short stage names, and each _START or _SUC variant appends that suffix to
     * a base value; for example, configNetwork becomes configNetwork_suc.
     */
    public static final String DESC_CONFIGNETWORK_START = "configNetwork_start";
    public static final String DESC_CONFIG_NETWORK = "configNetwork";
    public static final String DESC_CONFIG_NETWORK_SUC = "configNetwork_suc";
    public static final String DESC_CONNECT = "connect";
    public static final String DESC_CONNECT_SUC = "connect_suc";
    public static final String DESC_VERFIY = "verify";
    public static final String DESC_VERFIY_START = "verify_start";
    public static final String KEY_NODEID = "nodeId";
    public static final String SUB_EVENT_CLICK_START_EXP = "click_start_exp";
    public static final String SUB_EVENT_CONFIGURE_BACKUP_EXIT_BY_RETURN_KEY = "configure_backup_exit_by_return_key ";
    public static final String SUB_EVENT_CONFIG_NETWORK_CONFIG_FAIL = "config_network_config_fail";
    public static final String SUB_EVENT_CONFIG_NETWORK_CONFIG_PAGE_ENTER = "config_network_config_page_enter";
    public static final String SUB_EVENT_CONFIG_NETWORK_CONFIG_SUC = "config_network_config_suc";
    public static final String SUB_EVENT_CONFIG_NETWORK_GUIDE_PAGE_CLICK_NEXT = "config_network_guide_page_click_next";
    public static final String SUB_EVENT_CONFIG_NETWORK_GUIDE_PAGE_ENTER = "config_network_guide_page_enter";
    public static final String SUB_EVENT_CONFIG_NETWORK_GUIDE_PAGE_EXIT = "config_network_guide_page_exit";
    public static final String SUB_EVENT_CONFIG_NETWORK_WELCOME_PAGE_ENTER = "config_network_welcome_page_enter";
    public static final String SUB_EVENT_ENTER_MESH_PAGE = "enter_mesh_page";
    public static final String SUB_EVENT_INTERNET_GUIDE_COMPLETE_EXIT_BY_RETURN_KEY = "internet_guide_complete_exit_by_return_key";
    public static final String SUB_EVENT_INTERNET_GUIDE_PAGE_EXIT_BY_RETURN_KEY = "internet_guide_page_exit_by_return_key";
    public static final String SUB_EVENT_MESH_PAGE_CANCEL = "mesh_page_cancel";
    public static final String SUB_EVENT_MESH_PAGE_FAIL = "mesh_page_fail";
    public static final String SUB_EVENT_MESH_PAGE_RETRY = "mesh_page_retry";
    public static final String SUB_EVENT_MESH_PAGE_SUC = "mesh_page_suc";
    public static final String SUB_EVENT_PASSWORD_PAGE_ENTER = "password_page_enter";
    public static final String SUB_EVENT_PASSWORD_PAGE_ERROR = "password_page_error";
    public static final String SUB_EVENT_PASSWORD_PAGE_EXIT = "password_page_exit";
    public static final String SUB_EVENT_PASSWORD_PAGE_EXIT_BY_RETURN_KEY = "password_page_exit_by_return_key";
    /**
     * Unlike the other welcome-page entries, these two names drop the CONFIG_NETWORK part while
     * their values keep the config_network_ prefix, so match reported events by value rather than
     * by name.
     */
    public static final String SUB_EVENT_WELCOME_PAGE_CLICK_CONFIG = "config_network_welcome_page_click_config";
    public static final String SUB_EVENT_WELCOME_PAGE_EXIT = "config_network_welcome_page_exit";
    /**
     * This value has no config_network_ prefix, unlike the two lines above it.
     */
    public static final String SUB_EVENT_WELCOME_PAGE_EXIT_BY_RETURN_KEY = "welcome_page_exit_by_return_key";
    /**
     * TAG_ values are digit strings, not numbers, so their leading zeros are kept; compare them as
     * strings with equals rather than parsing them.
     */
    public static final String TAG_CONFIG = "030000020";
    public static final String TAG_CONFIG_NETWORK = "030000025";
    public static final String TAG_CONFIG_NETWORK_SUC = "030000029";
    public static final String TAG_MESH = "030000035";
    public static final String TAG_MESH_SUC = "030000039";
    public static final String TAG_VERIFY = "030000065";
    public static final String TAG_VERIFY_START = "030000060";
}
