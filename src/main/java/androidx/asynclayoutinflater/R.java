package androidx.asynclayoutinflater;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int alpha = 2130968615;
        public static final int font = 2130968804;
        public static final int fontProviderAuthority = 2130968806;
        public static final int fontProviderCerts = 2130968807;
        public static final int fontProviderFetchStrategy = 2130968808;
        public static final int fontProviderFetchTimeout = 2130968809;
        public static final int fontProviderPackage = 2130968810;
        public static final int fontProviderQuery = 2130968811;
        public static final int fontStyle = 2130968812;
        public static final int fontVariationSettings = 2130968813;
        public static final int fontWeight = 2130968814;
        public static final int ttcIndex = 2130969125;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099824;
        public static final int notification_icon_bg_color = 2131099825;
        public static final int ripple_material_light = 2131099836;
        public static final int secondary_text_default_material_light = 2131099838;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165269;
        public static final int compat_button_inset_vertical_material = 2131165270;
        public static final int compat_button_padding_horizontal_material = 2131165271;
        public static final int compat_button_padding_vertical_material = 2131165272;
        public static final int compat_control_corner_material = 2131165273;
        public static final int compat_notification_large_icon_max_height = 2131165274;
        public static final int compat_notification_large_icon_max_width = 2131165275;
        public static final int notification_action_icon_size = 2131165451;
        public static final int notification_action_text_size = 2131165452;
        public static final int notification_big_circle_margin = 2131165453;
        public static final int notification_content_margin_start = 2131165454;
        public static final int notification_large_icon_height = 2131165455;
        public static final int notification_large_icon_width = 2131165456;
        public static final int notification_main_column_padding_top = 2131165457;
        public static final int notification_media_narrow_margin = 2131165458;
        public static final int notification_right_icon_size = 2131165459;
        public static final int notification_right_side_padding_top = 2131165460;
        public static final int notification_small_icon_background_padding = 2131165461;
        public static final int notification_small_icon_size_as_large = 2131165462;
        public static final int notification_subtext_size = 2131165463;
        public static final int notification_top_pad = 2131165464;
        public static final int notification_top_pad_large_text = 2131165465;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230914;
        public static final int notification_bg = 2131230915;
        public static final int notification_bg_low = 2131230916;
        public static final int notification_bg_low_normal = 2131230917;
        public static final int notification_bg_low_pressed = 2131230918;
        public static final int notification_bg_normal = 2131230919;
        public static final int notification_bg_normal_pressed = 2131230920;
        public static final int notification_icon_background = 2131230921;
        public static final int notification_template_icon_bg = 2131230922;
        public static final int notification_template_icon_low_bg = 2131230923;
        public static final int notification_tile_bg = 2131230924;
        public static final int notify_panel_notification_icon_bg = 2131230925;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131361841;
        public static final int action_divider = 2131361843;
        public static final int action_image = 2131361844;
        public static final int action_text = 2131361855;
        public static final int actions = 2131361856;
        public static final int async = 2131361868;
        public static final int blocking = 2131361872;
        public static final int chronometer = 2131361897;
        public static final int forever = 2131361985;
        public static final int icon = 2131362001;
        public static final int icon_group = 2131362002;
        public static final int info = 2131362027;
        public static final int italic = 2131362030;
        public static final int line1 = 2131362039;
        public static final int line3 = 2131362040;
        public static final int normal = 2131362091;
        public static final int notification_background = 2131362092;
        public static final int notification_main_column = 2131362093;
        public static final int notification_main_column_container = 2131362094;
        public static final int right_icon = 2131362129;
        public static final int right_side = 2131362130;
        public static final int tag_transition_group = 2131362195;
        public static final int tag_unhandled_key_event_manager = 2131362196;
        public static final int tag_unhandled_key_listeners = 2131362197;
        public static final int text = 2131362198;
        public static final int text2 = 2131362199;
        public static final int time = 2131362382;
        public static final int title = 2131362383;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427343;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558496;
        public static final int notification_action_tombstone = 2131558497;
        public static final int notification_template_custom_big = 2131558504;
        public static final int notification_template_icon_group = 2131558505;
        public static final int notification_template_part_chronometer = 2131558509;
        public static final int notification_template_part_time = 2131558510;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131820758;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131886362;
        public static final int TextAppearance_Compat_Notification_Info = 2131886363;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886365;
        public static final int TextAppearance_Compat_Notification_Time = 2131886368;
        public static final int TextAppearance_Compat_Notification_Title = 2131886370;
        public static final int Widget_Compat_NotificationActionContainer = 2131886540;
        public static final int Widget_Compat_NotificationActionText = 2131886541;

        private style() {
        }
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 2;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color;
        public static int FontFamilyFont_android_font;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFetchStrategy = 2;
        public static int FontFamily_fontProviderFetchTimeout = 3;
        public static int FontFamily_fontProviderPackage = 4;
        public static int FontFamily_fontProviderQuery = 5;
        public static int GradientColorItem_android_color;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static final int[] ColorStateListItem = {16843173, 16843551, 2130968615};
        public static final int[] FontFamily = {2130968806, 2130968807, 2130968808, 2130968809, 2130968810, 2130968811};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968804, 2130968812, 2130968813, 2130968814, 2130969125};
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }
}
