package com.hihonor.yoyo;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int yoyo_notification_icon = 2131236618;
    }

    public static final class raw {
        private raw() {}

        public static final int not_grant_audio_record_permission = 2131886095;
        public static final int not_grant_location_permission = 2131886096;
        public static final int not_open_location_switch = 2131886098;
        public static final int preparing = 2131886099;
        public static final int say_again = 2131886103;
        public static final int try_when_network_ready = 2131886106;
        public static final int yoyo_start_record = 2131886316;
        public static final int yoyo_think = 2131886317;
        public static final int yoyo_wake_up = 2131886318;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131952417;
        public static final int operation_done = 2131956084;
        public static final int operation_not_support = 2131956085;
        public static final int operation_not_understand = 2131956086;
        public static final int risk_message_tip = 2131956580;
        public static final int yoyo_notification_text_connect = 2131958488;
        public static final int yoyo_notification_text_un_connect = 2131958489;
        public static final int yoyo_notification_title_connect = 2131958490;
        public static final int yoyo_notification_title_un_connect = 2131958491;
    }
}
