package com.hihonor.mh.webview;

public final class R {
    public static final class attr {
        public static final int alpha = 2130968664;
        public static final int font = 2130969352;
        public static final int fontProviderAuthority = 2130969354;
        public static final int fontProviderCerts = 2130969355;
        public static final int fontProviderFetchStrategy = 2130969357;
        public static final int fontProviderFetchTimeout = 2130969358;
        public static final int fontProviderPackage = 2130969359;
        public static final int fontProviderQuery = 2130969360;
        public static final int fontStyle = 2130969363;
        public static final int fontVariationSettings = 2130969364;
        public static final int fontWeight = 2130969365;
        public static final int ttcIndex = 2130971308;

        private attr() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131102802;
        public static final int notification_icon_bg_color = 2131102803;
        public static final int ripple_material_light = 2131102852;
        public static final int secondary_text_default_material_light = 2131102914;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165607;
        public static final int compat_button_inset_vertical_material = 2131165608;
        public static final int compat_button_padding_horizontal_material = 2131165609;
        public static final int compat_button_padding_vertical_material = 2131165610;
        public static final int compat_control_corner_material = 2131165611;
        public static final int compat_notification_large_icon_max_height = 2131165612;
        public static final int compat_notification_large_icon_max_width = 2131165613;
        public static final int notification_action_icon_size = 2131168612;
        public static final int notification_action_text_size = 2131168613;
        public static final int notification_big_circle_margin = 2131168614;
        public static final int notification_content_margin_start = 2131168615;
        public static final int notification_large_icon_height = 2131168616;
        public static final int notification_large_icon_width = 2131168617;
        public static final int notification_main_column_padding_top = 2131168618;
        public static final int notification_media_narrow_margin = 2131168619;
        public static final int notification_right_icon_size = 2131168620;
        public static final int notification_right_side_padding_top = 2131168621;
        public static final int notification_small_icon_background_padding = 2131168622;
        public static final int notification_small_icon_size_as_large = 2131168623;
        public static final int notification_subtext_size = 2131168624;
        public static final int notification_top_pad = 2131168625;
        public static final int notification_top_pad_large_text = 2131168626;

        private dimen() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 2131236078;
        public static final int notification_bg = 2131236079;
        public static final int notification_bg_low = 2131236080;
        public static final int notification_bg_low_normal = 2131236081;
        public static final int notification_bg_low_pressed = 2131236082;
        public static final int notification_bg_normal = 2131236083;
        public static final int notification_bg_normal_pressed = 2131236084;
        public static final int notification_icon_background = 2131236085;
        public static final int notification_template_icon_bg = 2131236087;
        public static final int notification_template_icon_low_bg = 2131236088;
        public static final int notification_tile_bg = 2131236089;
        public static final int notify_panel_notification_icon_bg = 2131236090;

        private drawable() {}
    }

    public static final class id {
        public static final int accessibility_action_clickable_span = 2131361883;
        public static final int accessibility_custom_action_0 = 2131361887;
        public static final int accessibility_custom_action_1 = 2131361888;
        public static final int accessibility_custom_action_10 = 2131361889;
        public static final int accessibility_custom_action_11 = 2131361890;
        public static final int accessibility_custom_action_12 = 2131361891;
        public static final int accessibility_custom_action_13 = 2131361892;
        public static final int accessibility_custom_action_14 = 2131361893;
        public static final int accessibility_custom_action_15 = 2131361894;
        public static final int accessibility_custom_action_16 = 2131361895;
        public static final int accessibility_custom_action_17 = 2131361896;
        public static final int accessibility_custom_action_18 = 2131361897;
        public static final int accessibility_custom_action_19 = 2131361898;
        public static final int accessibility_custom_action_2 = 2131361899;
        public static final int accessibility_custom_action_20 = 2131361900;
        public static final int accessibility_custom_action_21 = 2131361901;
        public static final int accessibility_custom_action_22 = 2131361902;
        public static final int accessibility_custom_action_23 = 2131361903;
        public static final int accessibility_custom_action_24 = 2131361904;
        public static final int accessibility_custom_action_25 = 2131361905;
        public static final int accessibility_custom_action_26 = 2131361906;
        public static final int accessibility_custom_action_27 = 2131361907;
        public static final int accessibility_custom_action_28 = 2131361908;
        public static final int accessibility_custom_action_29 = 2131361909;
        public static final int accessibility_custom_action_3 = 2131361910;
        public static final int accessibility_custom_action_30 = 2131361911;
        public static final int accessibility_custom_action_31 = 2131361912;
        public static final int accessibility_custom_action_4 = 2131361913;
        public static final int accessibility_custom_action_5 = 2131361914;
        public static final int accessibility_custom_action_6 = 2131361915;
        public static final int accessibility_custom_action_7 = 2131361916;
        public static final int accessibility_custom_action_8 = 2131361917;
        public static final int accessibility_custom_action_9 = 2131361918;
        public static final int action_container = 2131361958;
        public static final int action_divider = 2131361963;
        public static final int action_image = 2131361969;
        public static final int action_text = 2131361982;
        public static final int actions = 2131361988;
        public static final int async = 2131362374;
        public static final int blocking = 2131362534;
        public static final int chronometer = 2131363067;
        public static final int dialog_button = 2131363544;
        public static final int forever = 2131364064;
        public static final int icon = 2131364678;
        public static final int icon_group = 2131364689;
        public static final int info = 2131364776;
        public static final int italic = 2131364800;
        public static final int line1 = 2131365280;
        public static final int line3 = 2131365281;
        public static final int normal = 2131366090;
        public static final int notification_background = 2131366111;
        public static final int notification_main_column = 2131366112;
        public static final int notification_main_column_container = 2131366113;
        public static final int right_icon = 2131366645;
        public static final int right_side = 2131366651;
        public static final int tag_accessibility_actions = 2131367514;
        public static final int tag_accessibility_clickable_spans = 2131367515;
        public static final int tag_accessibility_heading = 2131367516;
        public static final int tag_accessibility_pane_title = 2131367517;
        public static final int tag_screen_reader_focusable = 2131367522;
        public static final int tag_transition_group = 2131367525;
        public static final int tag_unhandled_key_event_manager = 2131367526;
        public static final int tag_unhandled_key_listeners = 2131367527;
        public static final int text = 2131367583;
        public static final int text2 = 2131367585;
        public static final int time = 2131367645;
        public static final int title = 2131367683;

        private id() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427506;

        private integer() {}
    }

    public static final class layout {
        public static final int custom_dialog = 2131558912;
        public static final int notification_action = 2131560042;
        public static final int notification_action_tombstone = 2131560043;
        public static final int notification_template_custom_big = 2131560050;
        public static final int notification_template_icon_group = 2131560051;
        public static final int notification_template_part_chronometer = 2131560055;
        public static final int notification_template_part_time = 2131560056;

        private layout() {}
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131957757;

        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2132017781;
        public static final int TextAppearance_Compat_Notification_Info = 2132017782;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132017784;
        public static final int TextAppearance_Compat_Notification_Time = 2132017787;
        public static final int TextAppearance_Compat_Notification_Title = 2132017789;
        public static final int Widget_Compat_NotificationActionContainer = 2132018238;
        public static final int Widget_Compat_NotificationActionText = 2132018239;

        private style() {}
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 0x00000003;
        public static final int ColorStateListItem_android_alpha = 0x00000001;
        public static final int ColorStateListItem_android_color = 0x00000000;
        public static final int ColorStateListItem_android_lStar = 0x00000002;
        public static final int ColorStateListItem_lStar = 0x00000004;
        public static final int FontFamilyFont_android_font = 0x00000000;
        public static final int FontFamilyFont_android_fontStyle = 0x00000002;
        public static final int FontFamilyFont_android_fontVariationSettings = 0x00000004;
        public static final int FontFamilyFont_android_fontWeight = 0x00000001;
        public static final int FontFamilyFont_android_ttcIndex = 0x00000003;
        public static final int FontFamilyFont_font = 0x00000005;
        public static final int FontFamilyFont_fontStyle = 0x00000006;
        public static final int FontFamilyFont_fontVariationSettings = 0x00000007;
        public static final int FontFamilyFont_fontWeight = 0x00000008;
        public static final int FontFamilyFont_ttcIndex = 0x00000009;
        public static final int FontFamily_fontProviderAuthority = 0x00000000;
        public static final int FontFamily_fontProviderCerts = 0x00000001;
        public static final int FontFamily_fontProviderFallbackQuery = 0x00000002;
        public static final int FontFamily_fontProviderFetchStrategy = 0x00000003;
        public static final int FontFamily_fontProviderFetchTimeout = 0x00000004;
        public static final int FontFamily_fontProviderPackage = 0x00000005;
        public static final int FontFamily_fontProviderQuery = 0x00000006;
        public static final int FontFamily_fontProviderSystemFontFamily = 0x00000007;
        public static final int GradientColorItem_android_color = 0x00000000;
        public static final int GradientColorItem_android_offset = 0x00000001;
        public static final int GradientColor_android_centerColor = 0x00000007;
        public static final int GradientColor_android_centerX = 0x00000003;
        public static final int GradientColor_android_centerY = 0x00000004;
        public static final int GradientColor_android_endColor = 0x00000001;
        public static final int GradientColor_android_endX = 0x0000000a;
        public static final int GradientColor_android_endY = 0x0000000b;
        public static final int GradientColor_android_gradientRadius = 0x00000005;
        public static final int GradientColor_android_startColor = 0x00000000;
        public static final int GradientColor_android_startX = 0x00000008;
        public static final int GradientColor_android_startY = 0x00000009;
        public static final int GradientColor_android_tileMode = 0x00000006;
        public static final int GradientColor_android_type = 0x00000002;

        public static final int[] ColorStateListItem = new int[] {
            16843173, 16843551, 16844359, 2130968664, 2130970210
        };

        public static final int[] FontFamily = new int[] {
            2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361
        };

        public static final int[] FontFamilyFont = new int[] {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969352, 2130969363, 2130969364, 2130969365, 2130971308
        };

        public static final int[] GradientColor = new int[] {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
        };

        public static final int[] GradientColorItem = new int[] {
            16843173, 16844052
        };

        private styleable() {}
    }
}
