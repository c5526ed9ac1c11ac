package eu.davidea.flexibleadapter.livedata;

public final class R {

    private R() {

    }

    public static final class styleable {

        private styleable() {
        }

        public static final int[] FontFamily = new int[]{0x7f040142, 0x7f040143, 0x7f040144, 0x7f040145, 0x7f040146, 0x7f040147};
        public static final int FontFamily_fontProviderAuthority = 0x0;
        public static final int FontFamily_fontProviderCerts = 0x1;
        public static final int FontFamily_fontProviderFetchStrategy = 0x2;
        public static final int FontFamily_fontProviderFetchTimeout = 0x3;
        public static final int FontFamily_fontProviderPackage = 0x4;
        public static final int FontFamily_fontProviderQuery = 0x5;
        public static final int[] FontFamilyFont = new int[]{0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570, 0x7f040140, 0x7f040148, 0x7f040149, 0x7f04014a, 0x7f04037e};
        public static final int FontFamilyFont_android_font = 0x0;
        public static final int FontFamilyFont_android_fontStyle = 0x2;
        public static final int FontFamilyFont_android_fontVariationSettings = 0x4;
        public static final int FontFamilyFont_android_fontWeight = 0x1;
        public static final int FontFamilyFont_android_ttcIndex = 0x3;
        public static final int FontFamilyFont_font = 0x5;
        public static final int FontFamilyFont_fontStyle = 0x6;
        public static final int FontFamilyFont_fontVariationSettings = 0x7;
        public static final int FontFamilyFont_fontWeight = 0x8;
        public static final int FontFamilyFont_ttcIndex = 0x9;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f1201bd;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f1201be;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f1201c0;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f1201c3;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f1201c5;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f1202ac;
        public static final int Widget_Compat_NotificationActionText = 0x7f1202ad;

        private style() {
        }

    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f1101fc;

        private string() {
        }

    }

    public static final class layout {
        public static final int notification_action = 0x7f0c0089;
        public static final int notification_action_tombstone = 0x7f0c008a;
        public static final int notification_template_custom_big = 0x7f0c0092;
        public static final int notification_template_icon_group = 0x7f0c0093;
        public static final int notification_template_part_chronometer = 0x7f0c0097;
        public static final int notification_template_part_time = 0x7f0c0098;

        private layout() {
        }

    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 0x7f0a0017;

        private integer() {
        }
    }

    public static final class id {
        public static final int action_container = 0x7f090034;
        public static final int action_divider = 0x7f090036;
        public static final int action_image = 0x7f090037;
        public static final int action_text = 0x7f090043;
        public static final int actions = 0x7f090046;
        public static final int async = 0x7f09004f;
        public static final int blocking = 0x7f090053;
        public static final int chronometer = 0x7f090078;
        public static final int forever = 0x7f0900df;
        public static final int icon = 0x7f0900ed;
        public static final int icon_group = 0x7f0900f0;
        public static final int info = 0x7f0900f5;
        public static final int italic = 0x7f0900f9;
        public static final int line1 = 0x7f090102;
        public static final int line3 = 0x7f090103;
        public static final int normal = 0x7f09015d;
        public static final int notification_background = 0x7f09015e;
        public static final int notification_main_column = 0x7f09015f;
        public static final int notification_main_column_container = 0x7f090160;
        public static final int right_icon = 0x7f09017e;
        public static final int right_side = 0x7f09017f;
        public static final int text = 0x7f0901d5;
        public static final int text2 = 0x7f0901d6;
        public static final int time = 0x7f0901ee;
        public static final int title = 0x7f0901ef;

        private id() {
        }

    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f0800ee;
        public static final int notification_bg = 0x7f0800ef;
        public static final int notification_bg_low = 0x7f0800f0;
        public static final int notification_bg_low_normal = 0x7f0800f1;
        public static final int notification_bg_low_pressed = 0x7f0800f2;
        public static final int notification_bg_normal = 0x7f0800f3;
        public static final int notification_bg_normal_pressed = 0x7f0800f4;
        public static final int notification_icon_background = 0x7f0800f5;
        public static final int notification_template_icon_bg = 0x7f0800f6;
        public static final int notification_template_icon_low_bg = 0x7f0800f7;
        public static final int notification_tile_bg = 0x7f0800f8;
        public static final int notify_panel_notification_icon_bg = 0x7f0800f9;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f070061;
        public static final int compat_button_inset_vertical_material = 0x7f070062;
        public static final int compat_button_padding_horizontal_material = 0x7f070063;
        public static final int compat_button_padding_vertical_material = 0x7f070064;
        public static final int compat_control_corner_material = 0x7f070065;
        public static final int notification_action_icon_size = 0x7f070179;
        public static final int notification_action_text_size = 0x7f07017a;
        public static final int notification_big_circle_margin = 0x7f07017b;
        public static final int notification_content_margin_start = 0x7f07017c;
        public static final int notification_large_icon_height = 0x7f07017d;
        public static final int notification_large_icon_width = 0x7f07017e;
        public static final int notification_main_column_padding_top = 0x7f07017f;
        public static final int notification_media_narrow_margin = 0x7f070180;
        public static final int notification_right_icon_size = 0x7f070181;
        public static final int notification_right_side_padding_top = 0x7f070182;
        public static final int notification_small_icon_background_padding = 0x7f070183;
        public static final int notification_small_icon_size_as_large = 0x7f070184;
        public static final int notification_subtext_size = 0x7f070185;
        public static final int notification_top_pad = 0x7f070186;
        public static final int notification_top_pad_large_text = 0x7f070187;

        private dimen() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f0600d2;
        public static final int notification_icon_bg_color = 0x7f0600d3;
        public static final int ripple_material_light = 0x7f0600e5;
        public static final int secondary_text_default_material_light = 0x7f0600e7;

        private color() {
        }

    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f050000;

        private bool() {
        }

    }

    public static final class attr {
        public static final int font = 0x7f040140;
        public static final int fontProviderAuthority = 0x7f040142;
        public static final int fontProviderCerts = 0x7f040143;
        public static final int fontProviderFetchStrategy = 0x7f040144;
        public static final int fontProviderFetchTimeout = 0x7f040145;
        public static final int fontProviderPackage = 0x7f040146;
        public static final int fontProviderQuery = 0x7f040147;
        public static final int fontStyle = 0x7f040148;
        public static final int fontWeight = 0x7f04014a;

        private attr() {
        }

    }
}
