package androidx.core;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int alpha = 0x7f020027;
        public static final int font = 0x7f020081;
        public static final int fontProviderAuthority = 0x7f020083;
        public static final int fontProviderCerts = 0x7f020084;
        public static final int fontProviderFetchStrategy = 0x7f020085;
        public static final int fontProviderFetchTimeout = 0x7f020086;
        public static final int fontProviderPackage = 0x7f020087;
        public static final int fontProviderQuery = 0x7f020088;
        public static final int fontStyle = 0x7f020089;
        public static final int fontVariationSettings = 0x7f02008a;
        public static final int fontWeight = 0x7f02008b;
        public static final int ttcIndex = 0x7f02015e;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f04009d;
        public static final int notification_icon_bg_color = 0x7f04009e;
        public static final int ripple_material_light = 0x7f0400ad;
        public static final int secondary_text_default_material_light = 0x7f0400af;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f05004d;
        public static final int compat_button_inset_vertical_material = 0x7f05004e;
        public static final int compat_button_padding_horizontal_material = 0x7f05004f;
        public static final int compat_button_padding_vertical_material = 0x7f050050;
        public static final int compat_control_corner_material = 0x7f050051;
        public static final int compat_notification_large_icon_max_height = 0x7f050052;
        public static final int compat_notification_large_icon_max_width = 0x7f050053;
        public static final int notification_action_icon_size = 0x7f0500a4;
        public static final int notification_action_text_size = 0x7f0500a5;
        public static final int notification_big_circle_margin = 0x7f0500a6;
        public static final int notification_content_margin_start = 0x7f0500a7;
        public static final int notification_large_icon_height = 0x7f0500a8;
        public static final int notification_large_icon_width = 0x7f0500a9;
        public static final int notification_main_column_padding_top = 0x7f0500aa;
        public static final int notification_media_narrow_margin = 0x7f0500ab;
        public static final int notification_right_icon_size = 0x7f0500ac;
        public static final int notification_right_side_padding_top = 0x7f0500ad;
        public static final int notification_small_icon_background_padding = 0x7f0500ae;
        public static final int notification_small_icon_size_as_large = 0x7f0500af;
        public static final int notification_subtext_size = 0x7f0500b0;
        public static final int notification_top_pad = 0x7f0500b1;
        public static final int notification_top_pad_large_text = 0x7f0500b2;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f0601b2;
        public static final int notification_bg = 0x7f0601b3;
        public static final int notification_bg_low = 0x7f0601b4;
        public static final int notification_bg_low_normal = 0x7f0601b5;
        public static final int notification_bg_low_pressed = 0x7f0601b6;
        public static final int notification_bg_normal = 0x7f0601b7;
        public static final int notification_bg_normal_pressed = 0x7f0601b8;
        public static final int notification_icon_background = 0x7f0601b9;
        public static final int notification_template_icon_bg = 0x7f0601ba;
        public static final int notification_template_icon_low_bg = 0x7f0601bb;
        public static final int notification_tile_bg = 0x7f0601bc;
        public static final int notify_panel_notification_icon_bg = 0x7f0601bd;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 0x7f07000f;
        public static final int action_divider = 0x7f070011;
        public static final int action_image = 0x7f070012;
        public static final int action_text = 0x7f070018;
        public static final int actions = 0x7f070019;
        public static final int async = 0x7f070021;
        public static final int blocking = 0x7f070029;
        public static final int chronometer = 0x7f07005b;
        public static final int forever = 0x7f070098;
        public static final int icon = 0x7f0700ad;
        public static final int icon_group = 0x7f0700ae;
        public static final int info = 0x7f0700b9;
        public static final int italic = 0x7f0700bd;
        public static final int line1 = 0x7f070133;
        public static final int line3 = 0x7f070134;
        public static final int normal = 0x7f07017f;
        public static final int notification_background = 0x7f070180;
        public static final int notification_main_column = 0x7f070181;
        public static final int notification_main_column_container = 0x7f070182;
        public static final int right_icon = 0x7f07020c;
        public static final int right_side = 0x7f07020d;
        public static final int tag_transition_group = 0x7f070235;
        public static final int tag_unhandled_key_event_manager = 0x7f070236;
        public static final int tag_unhandled_key_listeners = 0x7f070237;
        public static final int text = 0x7f070239;
        public static final int text2 = 0x7f07023a;
        public static final int time = 0x7f07023d;
        public static final int title = 0x7f07023e;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 0x7f080004;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 0x7f0900a0;
        public static final int notification_action_tombstone = 0x7f0900a1;
        public static final int notification_template_custom_big = 0x7f0900a2;
        public static final int notification_template_icon_group = 0x7f0900a3;
        public static final int notification_template_part_chronometer = 0x7f0900a4;
        public static final int notification_template_part_time = 0x7f0900a5;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f0c00ab;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f0d00f2;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0d00f3;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0d00f4;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0d00f5;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0d00f6;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0d015f;
        public static final int Widget_Compat_NotificationActionText = 0x7f0d0160;

        private style() {
        }
    }

    public static final class styleable {
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#alpha}
         * attribute's value can be found in the {@link #ColorStateListItem} array.
         *
         * @attr name android:alpha
         */
        public static final int ColorStateListItem_android_alpha = 1;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#color}
         * attribute's value can be found in the {@link #ColorStateListItem} array.
         *
         * @attr name android:color
         */
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_alpha = 2;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#font}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name android:font
         */
        public static final int FontFamilyFont_android_font = 0;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#fontStyle}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name android:fontStyle
         */
        public static final int FontFamilyFont_android_fontStyle = 2;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#fontVariationSettings}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name android:fontVariationSettings
         */
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#fontWeight}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name android:fontWeight
         */
        public static final int FontFamilyFont_android_fontWeight = 1;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#ttcIndex}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name android:ttcIndex
         */
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#color}
         * attribute's value can be found in the {@link #GradientColorItem} array.
         *
         * @attr name android:color
         */
        public static final int GradientColorItem_android_color = 0;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#offset}
         * attribute's value can be found in the {@link #GradientColorItem} array.
         *
         * @attr name android:offset
         */
        public static final int GradientColorItem_android_offset = 1;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#centerColor}
         * attribute's value can be found in the {@link #GradientColor} array.
         *
         * @attr name android:centerColor
         */
        public static final int GradientColor_android_centerColor = 7;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#centerX}
         * attribute's value can be found in the {@link #GradientColor} array.
         *
         * @attr name android:centerX
         */
        public static final int GradientColor_android_centerX = 3;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#centerY}
         * attribute's value can be found in the {@link #GradientColor} array.
         *
         * @attr name android:centerY
         */
        public static final int GradientColor_android_centerY = 4;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#endColor}
         * attribute's value can be found in the {@link #GradientColor} array.
         *
         * @attr name android:endColor
         */
        public static final int GradientColor_android_endColor = 1;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#endX}
         * attribute's value can be found in the {@link #GradientColor} array.
         *
         * @attr name android:endX
         */
        public static final int GradientColor_android_endX = 10;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#endY}
         * attribute's value can be found in the {@link #GradientColor} array.
         *
         * @attr name android:endY
         */
        public static final int GradientColor_android_endY = 11;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#gradientRadius}
         * attribute's value can be found in the {@link #GradientColor} array.
         *
         * @attr name android:gradientRadius
         */
        public static final int GradientColor_android_gradientRadius = 5;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#startColor}
         * attribute's value can be found in the {@link #GradientColor} array.
         *
         * @attr name android:startColor
         */
        public static final int GradientColor_android_startColor = 0;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#startX}
         * attribute's value can be found in the {@link #GradientColor} array.
         *
         * @attr name android:startX
         */
        public static final int GradientColor_android_startX = 8;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#startY}
         * attribute's value can be found in the {@link #GradientColor} array.
         *
         * @attr name android:startY
         */
        public static final int GradientColor_android_startY = 9;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#tileMode}
         * attribute's value can be found in the {@link #GradientColor} array.
         *
         * @attr name android:tileMode
         */
        public static final int GradientColor_android_tileMode = 6;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#type}
         * attribute's value can be found in the {@link #GradientColor} array.
         *
         * @attr name android:type
         */
        public static final int GradientColor_android_type = 2;
        public static final int[] ColorStateListItem = {
                0x010101a5, 0x0101031f, 0x7f020027
        };
        public static final int[] FontFamily = {
                0x7f020083, 0x7f020084, 0x7f020085, 0x7f020086,
                0x7f020087, 0x7f020088
        };
        public static final int[] FontFamilyFont = {
                0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
                0x01010570, 0x7f020081, 0x7f020089, 0x7f02008a,
                0x7f02008b, 0x7f02015e
        };
        public static final int[] GradientColor = {
                0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
                0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
                0x01010510, 0x01010511, 0x01010512, 0x01010513
        };
        public static final int[] GradientColorItem = {
                0x010101a5, 0x01010514
        };

        private styleable() {
        }
    }
}
