package com.solvivo.lib_apidata;

public final class R {
    public static final class attr {
        public static final int font = 2130968882;
        public static final int fontProviderAuthority = 2130968884;
        public static final int fontProviderCerts = 2130968885;
        public static final int fontProviderFetchStrategy = 2130968886;
        public static final int fontProviderFetchTimeout = 2130968887;
        public static final int fontProviderPackage = 2130968888;
        public static final int fontProviderQuery = 2130968889;
        public static final int fontStyle = 2130968890;
        public static final int fontWeight = 2130968891;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099845;
        public static final int notification_icon_bg_color = 2131099846;
        public static final int ripple_material_light = 2131099894;
        public static final int secondary_text_default_material_light = 2131099897;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165318;
        public static final int compat_button_inset_vertical_material = 2131165319;
        public static final int compat_button_padding_horizontal_material = 2131165320;
        public static final int compat_button_padding_vertical_material = 2131165321;
        public static final int compat_control_corner_material = 2131165322;
        public static final int notification_action_icon_size = 2131165403;
        public static final int notification_action_text_size = 2131165404;
        public static final int notification_big_circle_margin = 2131165405;
        public static final int notification_content_margin_start = 2131165406;
        public static final int notification_large_icon_height = 2131165407;
        public static final int notification_large_icon_width = 2131165408;
        public static final int notification_main_column_padding_top = 2131165409;
        public static final int notification_media_narrow_margin = 2131165410;
        public static final int notification_right_icon_size = 2131165411;
        public static final int notification_right_side_padding_top = 2131165412;
        public static final int notification_small_icon_background_padding = 2131165413;
        public static final int notification_small_icon_size_as_large = 2131165414;
        public static final int notification_subtext_size = 2131165415;
        public static final int notification_top_pad = 2131165416;
        public static final int notification_top_pad_large_text = 2131165417;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231001;
        public static final int notification_bg = 2131231002;
        public static final int notification_bg_low = 2131231003;
        public static final int notification_bg_low_normal = 2131231004;
        public static final int notification_bg_low_pressed = 2131231005;
        public static final int notification_bg_normal = 2131231006;
        public static final int notification_bg_normal_pressed = 2131231007;
        public static final int notification_icon_background = 2131231008;
        public static final int notification_template_icon_bg = 2131231009;
        public static final int notification_template_icon_low_bg = 2131231010;
        public static final int notification_tile_bg = 2131231011;
        public static final int notify_panel_notification_icon_bg = 2131231012;
    }

    public static final class id {
        public static final int action_container = 2131296287;
        public static final int action_divider = 2131296289;
        public static final int action_image = 2131296290;
        public static final int action_text = 2131296296;
        public static final int actions = 2131296297;
        public static final int async = 2131296328;
        public static final int blocking = 2131296340;
        public static final int chronometer = 2131296381;
        public static final int forever = 2131296559;
        public static final int icon = 2131296574;
        public static final int icon_group = 2131296575;
        public static final int info = 2131296614;
        public static final int italic = 2131296619;
        public static final int line1 = 2131296758;
        public static final int line3 = 2131296759;
        public static final int normal = 2131296855;
        public static final int notification_background = 2131296856;
        public static final int notification_main_column = 2131296857;
        public static final int notification_main_column_container = 2131296858;
        public static final int right_icon = 2131296947;
        public static final int right_side = 2131296948;
        public static final int text = 2131297103;
        public static final int text2 = 2131297104;
        public static final int time = 2131297115;
        public static final int title = 2131297117;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361805;
    }

    public static final class layout {
        public static final int notification_action = 2131427542;
        public static final int notification_action_tombstone = 2131427543;
        public static final int notification_template_custom_big = 2131427550;
        public static final int notification_template_icon_group = 2131427551;
        public static final int notification_template_part_chronometer = 2131427555;
        public static final int notification_template_part_time = 2131427556;
    }

    public static final class raw {
        public static final int server_crt = 2131558402;
    }

    public static final class string {
        public static final int app_name = 2131624024;
        public static final int status_bar_notification_info_overflow = 2131624688;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689774;
        public static final int TextAppearance_Compat_Notification_Info = 2131689775;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689777;
        public static final int TextAppearance_Compat_Notification_Time = 2131689780;
        public static final int TextAppearance_Compat_Notification_Title = 2131689782;
        public static final int Widget_Compat_NotificationActionContainer = 2131689905;
        public static final int Widget_Compat_NotificationActionText = 2131689906;
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130968882, 2130968890, 2130968891};
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
