package com.dorbebex.updater.upsdk;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int update_sdk_color_primary = 2131103075;
        public static final int update_sdk_color_secondary = 2131103076;

        private color() {
        }
    }

    public static final class dimen {
        public static final int update_sdk_text_size_body1 = 2131169070;
        public static final int update_sdk_text_size_body2 = 2131169071;
        public static final int update_sdk_text_size_body3 = 2131169072;

        private dimen() {
        }
    }

    public static final class id {
        public static final int iv_update_app_icon;
        public static final int tv_app_info;
        public static final int tv_app_version;
        public static final int tv_content_title;
        public static final int tv_dialog_title;
        public static final int tv_download_tip;
        public static final int tv_message;
        public static final int update_sdk_image_tag;

        static {
            iv_update_app_icon = 2131365071;
            tv_app_info = 2131367838;
            tv_app_version = 2131367844;
            tv_content_title = 2131367906;
            tv_dialog_title = 2131367963;
            tv_download_tip = 2131367969;
            tv_message = 2131368069;
            update_sdk_image_tag = 2131368326;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int update_sdk_layout_update_remind;

        static {
            update_sdk_layout_update_remind = 2131560365;
        }

        private layout() {
        }
    }

    public static final class string {
        public static final int app_download_cancel;
        public static final int app_download_continue;
        public static final int app_list_item_update_version_name = 2131952407;
        public static final int app_list_net_not_connect_des;
        public static final int app_market_provider_uri_string;
        public static final int app_package_dialog_tip;
        public static final int cert_begin_tag = 2131952818;
        public static final int cert_end_tag = 2131952819;
        public static final int mobile_network_remind_title;
        public static final int sys_updater_agreement_sign_uri_string;
        public static final int sys_updater_deeplink;
        public static final int sys_updater_provider_uri_string;
        public static final int sys_updater_remind_uri_string;
        public static final int sys_updater_transfer_page_uri_string;
        public static final int update_app_size;
        public static final int update_app_version;
        public static final int update_btn_cancel;
        public static final int update_btn_go_to_update;
        public static final int update_btn_notify_update;
        public static final int update_describe = 2131958143;
        public static final int update_dialog_download_tip;
        public static final int update_dialog_tip;
        public static final int update_get_info_fail;
        public static final int update_message_update_fail;
        public static final int update_message_updating;
        public static final int update_new_version_found;
        public static final int update_no_new_version;
        public static final int update_sdk_text_font_family_light = 2131958157;
        public static final int update_sdk_text_font_family_medium = 2131958158;
        public static final int update_sdk_text_font_family_regular = 2131958159;

        static {
            app_download_cancel = 2131952397;
            app_download_continue = 2131952398;
            app_list_net_not_connect_des = 2131952408;
            app_market_provider_uri_string = 2131952416;
            app_package_dialog_tip = 2131952424;
            mobile_network_remind_title = 2131955730;
            sys_updater_agreement_sign_uri_string = 2131957979;
            sys_updater_deeplink = 2131957980;
            sys_updater_provider_uri_string = 2131957981;
            sys_updater_remind_uri_string = 2131957982;
            sys_updater_transfer_page_uri_string = 2131957983;
            update_app_size = 2131958137;
            update_app_version = 2131958138;
            update_btn_cancel = 2131958139;
            update_btn_go_to_update = 2131958140;
            update_btn_notify_update = 2131958141;
            update_dialog_download_tip = 2131958144;
            update_dialog_tip = 2131958145;
            update_get_info_fail = 2131958147;
            update_message_update_fail = 2131958149;
            update_message_updating = 2131958150;
            update_new_version_found = 2131958151;
            update_no_new_version = 2131958152;
        }

        private string() {
        }
    }

    public static final class style {
        public static final int DialogText = 2132017481;

        private style() {
        }
    }
}
