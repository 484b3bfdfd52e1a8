package com.ixletor.core.config.components;

public final class R {
    public static final class attr {
        public static final int font = 2130772317;
        public static final int fontProviderAuthority = 2130772310;
        public static final int fontProviderCerts = 2130772313;
        public static final int fontProviderFetchStrategy = 2130772314;
        public static final int fontProviderFetchTimeout = 2130772315;
        public static final int fontProviderPackage = 2130772311;
        public static final int fontProviderQuery = 2130772312;
        public static final int fontStyle = 2130772316;
        public static final int fontWeight = 2130772318;
        public static final int keylines = 2130772263;
        public static final int layout_anchor = 2130772266;
        public static final int layout_anchorGravity = 2130772268;
        public static final int layout_behavior = 2130772265;
        public static final int layout_dodgeInsetEdges = 2130772270;
        public static final int layout_insetEdge = 2130772269;
        public static final int layout_keyline = 2130772267;
        public static final int statusBarBackground = 2130772264;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131623937;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131755036;
        public static final int notification_icon_bg_color = 2131755220;
        public static final int notification_material_background_media_default_color = 2131755221;
        public static final int primary_text_default_material_dark = 2131755240;
        public static final int ripple_material_light = 2131755251;
        public static final int secondary_text_default_material_dark = 2131755257;
        public static final int secondary_text_default_material_light = 2131755258;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131427918;
        public static final int compat_button_inset_vertical_material = 2131427919;
        public static final int compat_button_padding_horizontal_material = 2131427920;
        public static final int compat_button_padding_vertical_material = 2131427921;
        public static final int compat_control_corner_material = 2131427922;
        public static final int notification_action_icon_size = 2131427980;
        public static final int notification_action_text_size = 2131427981;
        public static final int notification_big_circle_margin = 2131427982;
        public static final int notification_content_margin_start = 2131427834;
        public static final int notification_large_icon_height = 2131427983;
        public static final int notification_large_icon_width = 2131427984;
        public static final int notification_main_column_padding_top = 2131427835;
        public static final int notification_media_narrow_margin = 2131427836;
        public static final int notification_right_icon_size = 2131427985;
        public static final int notification_right_side_padding_top = 2131427832;
        public static final int notification_small_icon_background_padding = 2131427986;
        public static final int notification_small_icon_size_as_large = 2131427987;
        public static final int notification_subtext_size = 2131427988;
        public static final int notification_top_pad = 2131427989;
        public static final int notification_top_pad_large_text = 2131427990;
    }

    public static final class drawable {
        public static final int notification_action_background = 2130838078;
        public static final int notification_bg = 2130838079;
        public static final int notification_bg_low = 2130838080;
        public static final int notification_bg_low_normal = 2130838081;
        public static final int notification_bg_low_pressed = 2130838082;
        public static final int notification_bg_normal = 2130838083;
        public static final int notification_bg_normal_pressed = 2130838084;
        public static final int notification_icon_background = 2130838085;
        public static final int notification_template_icon_bg = 2130838243;
        public static final int notification_template_icon_low_bg = 2130838244;
        public static final int notification_tile_bg = 2130838086;
        public static final int notify_panel_notification_icon_bg = 2130838087;
    }

    public static final class id {
        public static final int action0 = 2131821133;
        public static final int action_container = 2131821130;
        public static final int action_divider = 2131821137;
        public static final int action_image = 2131821131;
        public static final int action_text = 2131821132;
        public static final int actions = 2131821146;
        public static final int async = 2131820660;
        public static final int blocking = 2131820661;
        public static final int bottom = 2131820644;
        public static final int cancel_action = 2131821134;
        public static final int chronometer = 2131821142;
        public static final int end = 2131820648;
        public static final int end_padder = 2131821148;
        public static final int forever = 2131820662;
        public static final int icon = 2131820694;
        public static final int icon_group = 2131821147;
        public static final int info = 2131821143;
        public static final int italic = 2131820663;
        public static final int left = 2131820650;
        public static final int line1 = 2131820588;
        public static final int line3 = 2131820589;
        public static final int media_actions = 2131821136;
        public static final int none = 2131820612;
        public static final int normal = 2131820622;
        public static final int notification_background = 2131821144;
        public static final int notification_main_column = 2131821139;
        public static final int notification_main_column_container = 2131821138;
        public static final int right = 2131820651;
        public static final int right_icon = 2131821145;
        public static final int right_side = 2131821140;
        public static final int start = 2131820652;
        public static final int status_bar_latest_event_content = 2131821135;
        public static final int text = 2131820599;
        public static final int text2 = 2131820600;
        public static final int time = 2131821141;
        public static final int title = 2131820601;
        public static final int top = 2131820653;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131689484;
        public static final int status_bar_notification_info_maxnum = 2131689495;
    }

    public static final class layout {
        public static final int notification_action = 2130968709;
        public static final int notification_action_tombstone = 2130968710;
        public static final int notification_media_action = 2130968711;
        public static final int notification_media_cancel_action = 2130968712;
        public static final int notification_template_big_media = 2130968713;
        public static final int notification_template_big_media_custom = 2130968714;
        public static final int notification_template_big_media_narrow = 2130968715;
        public static final int notification_template_big_media_narrow_custom = 2130968716;
        public static final int notification_template_custom_big = 2130968717;
        public static final int notification_template_icon_group = 2130968718;
        public static final int notification_template_lines_media = 2130968719;
        public static final int notification_template_media = 2130968720;
        public static final int notification_template_media_custom = 2130968721;
        public static final int notification_template_part_chronometer = 2130968722;
        public static final int notification_template_part_time = 2130968723;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131361892;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131558544;
        public static final int TextAppearance_Compat_Notification_Info = 2131558545;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131558546;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558760;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131558761;
        public static final int TextAppearance_Compat_Notification_Media = 2131558547;
        public static final int TextAppearance_Compat_Notification_Time = 2131558548;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131558549;
        public static final int TextAppearance_Compat_Notification_Title = 2131558550;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131558551;
        public static final int Widget_Compat_NotificationActionContainer = 2131558552;
        public static final int Widget_Compat_NotificationActionText = 2131558553;
    }

    public static final class styleable {
        public static final int[] CoordinatorLayout = {2130772263, 2130772264};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 2;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 4;
        public static final int CoordinatorLayout_Layout_layout_behavior = 1;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 6;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 3;
        public static final int[] CoordinatorLayout_Layout = {16842931, 2130772265, 2130772266, 2130772267, 2130772268, 2130772269, 2130772270};
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] FontFamily = {2130772310, 2130772311, 2130772312, 2130772313, 2130772314, 2130772315};
        public static final int FontFamilyFont_font = 1;
        public static final int[] FontFamilyFont = {2130772316, 2130772317, 2130772318};
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
    }
}
