package android.support.a;

public final class R
{

    public R()
    {
    }

    public static final class styleable
    {

        public static final int FontFamily[];
        public static final int FontFamilyFont[];
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        static 
        {
            int fontFamilyAttrs[] = new int[6];
            fontFamilyAttrs[0] = 0x7f0400e2;
            fontFamilyAttrs[1] = 0x7f0400e3;
            fontFamilyAttrs[2] = 0x7f0400e4;
            fontFamilyAttrs[3] = 0x7f0400e5;
            fontFamilyAttrs[4] = 0x7f0400e6;
            fontFamilyAttrs[5] = 0x7f0400e7;
            FontFamily = fontFamilyAttrs;
            int fontFamilyFontAttrs[] = new int[6];
            fontFamilyFontAttrs[0] = 0x1010532;
            fontFamilyFontAttrs[1] = 0x1010533;
            fontFamilyFontAttrs[2] = 0x101053f;
            fontFamilyFontAttrs[3] = 0x7f0400e0;
            fontFamilyFontAttrs[4] = 0x7f0400e8;
            fontFamilyFontAttrs[5] = 0x7f0400e9;
            FontFamilyFont = fontFamilyFontAttrs;
        }

        public styleable()
        {
        }
    }

    public static final class string
    {

        public static final int status_bar_notification_info_overflow = 0x7f0e0146;

        public string()
        {
        }
    }

    public static final class layout
    {

        public static final int notification_action = 0x7f0b003d;
        public static final int notification_action_tombstone = 0x7f0b003e;
        public static final int notification_template_custom_big = 0x7f0b0045;
        public static final int notification_template_icon_group = 0x7f0b0046;
        public static final int notification_template_part_chronometer = 0x7f0b004a;
        public static final int notification_template_part_time = 0x7f0b004b;

        public layout()
        {
        }
    }

    public static final class integer
    {

        public static final int status_bar_notification_info_maxnum = 0x7f0a000a;

        public integer()
        {
        }
    }

    public static final class id
    {

        public static final int action_container = 0x7f090019;
        public static final int action_divider = 0x7f09001b;
        public static final int action_image = 0x7f09001c;
        public static final int action_text = 0x7f090022;
        public static final int actions = 0x7f090023;
        public static final int async = 0x7f090037;
        public static final int blocking = 0x7f090043;
        public static final int chronometer = 0x7f090055;
        public static final int forever = 0x7f090087;
        public static final int icon = 0x7f090092;
        public static final int icon_group = 0x7f090094;
        public static final int info = 0x7f090098;
        public static final int italic = 0x7f09009d;
        public static final int line1 = 0x7f0900ab;
        public static final int line3 = 0x7f0900ac;
        public static final int normal = 0x7f0900c4;
        public static final int notification_background = 0x7f0900c5;
        public static final int notification_main_column = 0x7f0900c6;
        public static final int notification_main_column_container = 0x7f0900c7;
        public static final int right_icon = 0x7f0900e4;
        public static final int right_side = 0x7f0900e5;
        public static final int tag_transition_group = 0x7f090119;
        public static final int text = 0x7f09011a;
        public static final int text2 = 0x7f09011b;
        public static final int time = 0x7f090124;
        public static final int title = 0x7f090126;

        public id()
        {
        }
    }

    public static final class drawable
    {

        public static final int notification_action_background = 0x7f0800ac;
        public static final int notification_bg = 0x7f0800ad;
        public static final int notification_bg_low = 0x7f0800ae;
        public static final int notification_bg_low_normal = 0x7f0800af;
        public static final int notification_bg_low_pressed = 0x7f0800b0;
        public static final int notification_bg_normal = 0x7f0800b1;
        public static final int notification_bg_normal_pressed = 0x7f0800b2;
        public static final int notification_icon_background = 0x7f0800b3;
        public static final int notification_template_icon_bg = 0x7f0800b4;
        public static final int notification_template_icon_low_bg = 0x7f0800b5;
        public static final int notification_tile_bg = 0x7f0800b6;
        public static final int notify_panel_notification_icon_bg = 0x7f0800b7;

        public drawable()
        {
        }
    }

    public static final class dimen
    {

        public static final int compat_button_inset_horizontal_material = 0x7f070060;
        public static final int compat_button_inset_vertical_material = 0x7f070061;
        public static final int compat_button_padding_horizontal_material = 0x7f070062;
        public static final int compat_button_padding_vertical_material = 0x7f070063;
        public static final int compat_control_corner_material = 0x7f070064;
        public static final int notification_action_icon_size = 0x7f0700ac;
        public static final int notification_action_text_size = 0x7f0700ad;
        public static final int notification_big_circle_margin = 0x7f0700ae;
        public static final int notification_content_margin_start = 0x7f0700af;
        public static final int notification_large_icon_height = 0x7f0700b0;
        public static final int notification_large_icon_width = 0x7f0700b1;
        public static final int notification_main_column_padding_top = 0x7f0700b2;
        public static final int notification_media_narrow_margin = 0x7f0700b3;
        public static final int notification_right_icon_size = 0x7f0700b4;
        public static final int notification_right_side_padding_top = 0x7f0700b5;
        public static final int notification_small_icon_background_padding = 0x7f0700b6;
        public static final int notification_small_icon_size_as_large = 0x7f0700b7;
        public static final int notification_subtext_size = 0x7f0700b8;
        public static final int notification_top_pad = 0x7f0700b9;
        public static final int notification_top_pad_large_text = 0x7f0700ba;

        public dimen()
        {
        }
    }

    public static final class color
    {

        public static final int notification_action_color_filter = 0x7f06010b;
        public static final int notification_icon_bg_color = 0x7f06010c;
        public static final int ripple_material_light = 0x7f060151;
        public static final int secondary_text_default_material_light = 0x7f060155;

        public color()
        {
        }
    }

}
