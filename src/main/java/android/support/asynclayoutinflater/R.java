package android.support.asynclayoutinflater;

public final class R {
    public static final class style {
        public static final int TextAppearance_Compat_Notification=cn.veltefen.sdk.plugin.impl.R.style.TextAppearance_Compat_Notification;
        public static final int TextAppearance_Compat_Notification_Info=cn.veltefen.sdk.plugin.impl.R.style.TextAppearance_Compat_Notification_Info;
        public static final int TextAppearance_Compat_Notification_Line2=cn.veltefen.sdk.plugin.impl.R.style.TextAppearance_Compat_Notification_Line2;
        public static final int TextAppearance_Compat_Notification_Time=cn.veltefen.sdk.plugin.impl.R.style.TextAppearance_Compat_Notification_Time;
        public static final int TextAppearance_Compat_Notification_Title=cn.veltefen.sdk.plugin.impl.R.style.TextAppearance_Compat_Notification_Title;
        public static final int Widget_Compat_NotificationActionContainer=cn.veltefen.sdk.plugin.impl.R.style.Widget_Compat_NotificationActionContainer;
        public static final int Widget_Compat_NotificationActionText=cn.veltefen.sdk.plugin.impl.R.style.Widget_Compat_NotificationActionText;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material=cn.veltefen.sdk.plugin.impl.R.dimen.compat_button_inset_horizontal_material;
        public static final int compat_button_inset_vertical_material=cn.veltefen.sdk.plugin.impl.R.dimen.compat_button_inset_vertical_material;
        public static final int compat_button_padding_horizontal_material=cn.veltefen.sdk.plugin.impl.R.dimen.compat_button_padding_horizontal_material;
        public static final int compat_button_padding_vertical_material=cn.veltefen.sdk.plugin.impl.R.dimen.compat_button_padding_vertical_material;
        public static final int compat_control_corner_material=cn.veltefen.sdk.plugin.impl.R.dimen.compat_control_corner_material;
        public static final int compat_notification_large_icon_max_height=cn.veltefen.sdk.plugin.impl.R.dimen.compat_notification_large_icon_max_height;
        public static final int compat_notification_large_icon_max_width=cn.veltefen.sdk.plugin.impl.R.dimen.compat_notification_large_icon_max_width;
        public static final int notification_action_icon_size=cn.veltefen.sdk.plugin.impl.R.dimen.notification_action_icon_size;
        public static final int notification_action_text_size=cn.veltefen.sdk.plugin.impl.R.dimen.notification_action_text_size;
        public static final int notification_big_circle_margin=cn.veltefen.sdk.plugin.impl.R.dimen.notification_big_circle_margin;
        public static final int notification_content_margin_start=cn.veltefen.sdk.plugin.impl.R.dimen.notification_content_margin_start;
        public static final int notification_large_icon_height=cn.veltefen.sdk.plugin.impl.R.dimen.notification_large_icon_height;
        public static final int notification_large_icon_width=cn.veltefen.sdk.plugin.impl.R.dimen.notification_large_icon_width;
        public static final int notification_main_column_padding_top=cn.veltefen.sdk.plugin.impl.R.dimen.notification_main_column_padding_top;
        public static final int notification_media_narrow_margin=cn.veltefen.sdk.plugin.impl.R.dimen.notification_media_narrow_margin;
        public static final int notification_right_icon_size=cn.veltefen.sdk.plugin.impl.R.dimen.notification_right_icon_size;
        public static final int notification_right_side_padding_top=cn.veltefen.sdk.plugin.impl.R.dimen.notification_right_side_padding_top;
        public static final int notification_small_icon_background_padding=cn.veltefen.sdk.plugin.impl.R.dimen.notification_small_icon_background_padding;
        public static final int notification_small_icon_size_as_large=cn.veltefen.sdk.plugin.impl.R.dimen.notification_small_icon_size_as_large;
        public static final int notification_subtext_size=cn.veltefen.sdk.plugin.impl.R.dimen.notification_subtext_size;
        public static final int notification_top_pad=cn.veltefen.sdk.plugin.impl.R.dimen.notification_top_pad;
        public static final int notification_top_pad_large_text=cn.veltefen.sdk.plugin.impl.R.dimen.notification_top_pad_large_text;
    }

    public static final class drawable {
        public static final int notification_action_background=cn.veltefen.sdk.plugin.impl.R.drawable.notification_action_background;
        public static final int notification_bg=cn.veltefen.sdk.plugin.impl.R.drawable.notification_bg;
        public static final int notification_bg_low=cn.veltefen.sdk.plugin.impl.R.drawable.notification_bg_low;
        public static final int notification_bg_low_normal=cn.veltefen.sdk.plugin.impl.R.drawable.notification_bg_low_normal;
        public static final int notification_bg_low_pressed=cn.veltefen.sdk.plugin.impl.R.drawable.notification_bg_low_pressed;
        public static final int notification_bg_normal=cn.veltefen.sdk.plugin.impl.R.drawable.notification_bg_normal;
        public static final int notification_bg_normal_pressed=cn.veltefen.sdk.plugin.impl.R.drawable.notification_bg_normal_pressed;
        public static final int notification_icon_background=cn.veltefen.sdk.plugin.impl.R.drawable.notification_icon_background;
        public static final int notification_template_icon_bg=cn.veltefen.sdk.plugin.impl.R.drawable.notification_template_icon_bg;
        public static final int notification_template_icon_low_bg=cn.veltefen.sdk.plugin.impl.R.drawable.notification_template_icon_low_bg;
        public static final int notification_tile_bg=cn.veltefen.sdk.plugin.impl.R.drawable.notification_tile_bg;
        public static final int notify_panel_notification_icon_bg=cn.veltefen.sdk.plugin.impl.R.drawable.notify_panel_notification_icon_bg;
    }

    public static final class id {
        public static final int action_container=cn.veltefen.sdk.plugin.impl.R.id.action_container;
        public static final int action_divider=cn.veltefen.sdk.plugin.impl.R.id.action_divider;
        public static final int action_image=cn.veltefen.sdk.plugin.impl.R.id.action_image;
        public static final int action_text=cn.veltefen.sdk.plugin.impl.R.id.action_text;
        public static final int actions=cn.veltefen.sdk.plugin.impl.R.id.actions;
        public static final int async=cn.veltefen.sdk.plugin.impl.R.id.async;
        public static final int blocking=cn.veltefen.sdk.plugin.impl.R.id.blocking;
        public static final int chronometer=cn.veltefen.sdk.plugin.impl.R.id.chronometer;
        public static final int forever=cn.veltefen.sdk.plugin.impl.R.id.forever;
        public static final int icon=cn.veltefen.sdk.plugin.impl.R.id.icon;
        public static final int icon_group=cn.veltefen.sdk.plugin.impl.R.id.icon_group;
        public static final int info=cn.veltefen.sdk.plugin.impl.R.id.info;
        public static final int italic=cn.veltefen.sdk.plugin.impl.R.id.italic;
        public static final int line1=cn.veltefen.sdk.plugin.impl.R.id.line1;
        public static final int line3=cn.veltefen.sdk.plugin.impl.R.id.line3;
        public static final int normal=cn.veltefen.sdk.plugin.impl.R.id.normal;
        public static final int notification_background=cn.veltefen.sdk.plugin.impl.R.id.notification_background;
        public static final int notification_main_column=cn.veltefen.sdk.plugin.impl.R.id.notification_main_column;
        public static final int notification_main_column_container=cn.veltefen.sdk.plugin.impl.R.id.notification_main_column_container;
        public static final int right_icon=cn.veltefen.sdk.plugin.impl.R.id.right_icon;
        public static final int right_side=cn.veltefen.sdk.plugin.impl.R.id.right_side;
        public static final int tag_transition_group=cn.veltefen.sdk.plugin.impl.R.id.tag_transition_group;
        public static final int tag_unhandled_key_event_manager=cn.veltefen.sdk.plugin.impl.R.id.tag_unhandled_key_event_manager;
        public static final int tag_unhandled_key_listeners=cn.veltefen.sdk.plugin.impl.R.id.tag_unhandled_key_listeners;
        public static final int text=cn.veltefen.sdk.plugin.impl.R.id.text;
        public static final int text2=cn.veltefen.sdk.plugin.impl.R.id.text2;
        public static final int time=cn.veltefen.sdk.plugin.impl.R.id.time;
        public static final int title=cn.veltefen.sdk.plugin.impl.R.id.title;
    }

    public static final class styleable {
        public static final int[] ColorStateListItem=cn.veltefen.sdk.plugin.impl.R.styleable.ColorStateListItem;
        public static final int ColorStateListItem_alpha=cn.veltefen.sdk.plugin.impl.R.styleable.ColorStateListItem_alpha;
        public static final int ColorStateListItem_android_alpha=cn.veltefen.sdk.plugin.impl.R.styleable.ColorStateListItem_android_alpha;
        public static final int ColorStateListItem_android_color=cn.veltefen.sdk.plugin.impl.R.styleable.ColorStateListItem_android_color;
        public static final int[] FontFamily=cn.veltefen.sdk.plugin.impl.R.styleable.FontFamily;
        public static final int FontFamily_fontProviderAuthority=cn.veltefen.sdk.plugin.impl.R.styleable.FontFamily_fontProviderAuthority;
        public static final int FontFamily_fontProviderCerts=cn.veltefen.sdk.plugin.impl.R.styleable.FontFamily_fontProviderCerts;
        public static final int FontFamily_fontProviderFetchStrategy=cn.veltefen.sdk.plugin.impl.R.styleable.FontFamily_fontProviderFetchStrategy;
        public static final int FontFamily_fontProviderFetchTimeout=cn.veltefen.sdk.plugin.impl.R.styleable.FontFamily_fontProviderFetchTimeout;
        public static final int FontFamily_fontProviderPackage=cn.veltefen.sdk.plugin.impl.R.styleable.FontFamily_fontProviderPackage;
        public static final int FontFamily_fontProviderQuery=cn.veltefen.sdk.plugin.impl.R.styleable.FontFamily_fontProviderQuery;
        public static final int[] FontFamilyFont=cn.veltefen.sdk.plugin.impl.R.styleable.FontFamilyFont;
        public static final int FontFamilyFont_android_font=cn.veltefen.sdk.plugin.impl.R.styleable.FontFamilyFont_android_font;
        public static final int FontFamilyFont_android_fontStyle=cn.veltefen.sdk.plugin.impl.R.styleable.FontFamilyFont_android_fontStyle;
        public static final int FontFamilyFont_android_fontVariationSettings=cn.veltefen.sdk.plugin.impl.R.styleable.FontFamilyFont_android_fontVariationSettings;
        public static final int FontFamilyFont_android_fontWeight=cn.veltefen.sdk.plugin.impl.R.styleable.FontFamilyFont_android_fontWeight;
        public static final int FontFamilyFont_android_ttcIndex=cn.veltefen.sdk.plugin.impl.R.styleable.FontFamilyFont_android_ttcIndex;
        public static final int FontFamilyFont_font=cn.veltefen.sdk.plugin.impl.R.styleable.FontFamilyFont_font;
        public static final int FontFamilyFont_fontStyle=cn.veltefen.sdk.plugin.impl.R.styleable.FontFamilyFont_fontStyle;
        public static final int FontFamilyFont_fontVariationSettings=cn.veltefen.sdk.plugin.impl.R.styleable.FontFamilyFont_fontVariationSettings;
        public static final int FontFamilyFont_fontWeight=cn.veltefen.sdk.plugin.impl.R.styleable.FontFamilyFont_fontWeight;
        public static final int FontFamilyFont_ttcIndex=cn.veltefen.sdk.plugin.impl.R.styleable.FontFamilyFont_ttcIndex;
        public static final int[] GradientColor=cn.veltefen.sdk.plugin.impl.R.styleable.GradientColor;
        public static final int GradientColor_android_centerColor=cn.veltefen.sdk.plugin.impl.R.styleable.GradientColor_android_centerColor;
        public static final int GradientColor_android_centerX=cn.veltefen.sdk.plugin.impl.R.styleable.GradientColor_android_centerX;
        public static final int GradientColor_android_centerY=cn.veltefen.sdk.plugin.impl.R.styleable.GradientColor_android_centerY;
        public static final int GradientColor_android_endColor=cn.veltefen.sdk.plugin.impl.R.styleable.GradientColor_android_endColor;
        public static final int GradientColor_android_endX=cn.veltefen.sdk.plugin.impl.R.styleable.GradientColor_android_endX;
        public static final int GradientColor_android_endY=cn.veltefen.sdk.plugin.impl.R.styleable.GradientColor_android_endY;
        public static final int GradientColor_android_gradientRadius=cn.veltefen.sdk.plugin.impl.R.styleable.GradientColor_android_gradientRadius;
        public static final int GradientColor_android_startColor=cn.veltefen.sdk.plugin.impl.R.styleable.GradientColor_android_startColor;
        public static final int GradientColor_android_startX=cn.veltefen.sdk.plugin.impl.R.styleable.GradientColor_android_startX;
        public static final int GradientColor_android_startY=cn.veltefen.sdk.plugin.impl.R.styleable.GradientColor_android_startY;
        public static final int GradientColor_android_tileMode=cn.veltefen.sdk.plugin.impl.R.styleable.GradientColor_android_tileMode;
        public static final int GradientColor_android_type=cn.veltefen.sdk.plugin.impl.R.styleable.GradientColor_android_type;
        public static final int[] GradientColorItem=cn.veltefen.sdk.plugin.impl.R.styleable.GradientColorItem;
        public static final int GradientColorItem_android_color=cn.veltefen.sdk.plugin.impl.R.styleable.GradientColorItem_android_color;
        public static final int GradientColorItem_android_offset=cn.veltefen.sdk.plugin.impl.R.styleable.GradientColorItem_android_offset;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow=cn.veltefen.sdk.plugin.impl.R.string.status_bar_notification_info_overflow;
    }

    public static final class attr {
        public static final int alpha=cn.veltefen.sdk.plugin.impl.R.attr.alpha;
        public static final int font=cn.veltefen.sdk.plugin.impl.R.attr.font;
        public static final int fontProviderAuthority=cn.veltefen.sdk.plugin.impl.R.attr.fontProviderAuthority;
        public static final int fontProviderCerts=cn.veltefen.sdk.plugin.impl.R.attr.fontProviderCerts;
        public static final int fontProviderFetchStrategy=cn.veltefen.sdk.plugin.impl.R.attr.fontProviderFetchStrategy;
        public static final int fontProviderFetchTimeout=cn.veltefen.sdk.plugin.impl.R.attr.fontProviderFetchTimeout;
        public static final int fontProviderPackage=cn.veltefen.sdk.plugin.impl.R.attr.fontProviderPackage;
        public static final int fontProviderQuery=cn.veltefen.sdk.plugin.impl.R.attr.fontProviderQuery;
        public static final int fontStyle=cn.veltefen.sdk.plugin.impl.R.attr.fontStyle;
        public static final int fontVariationSettings=cn.veltefen.sdk.plugin.impl.R.attr.fontVariationSettings;
        public static final int fontWeight=cn.veltefen.sdk.plugin.impl.R.attr.fontWeight;
        public static final int ttcIndex=cn.veltefen.sdk.plugin.impl.R.attr.ttcIndex;
    }

    public static final class color {
        public static final int notification_action_color_filter=cn.veltefen.sdk.plugin.impl.R.color.notification_action_color_filter;
        public static final int notification_icon_bg_color=cn.veltefen.sdk.plugin.impl.R.color.notification_icon_bg_color;
        public static final int ripple_material_light=cn.veltefen.sdk.plugin.impl.R.color.ripple_material_light;
        public static final int secondary_text_default_material_light=cn.veltefen.sdk.plugin.impl.R.color.secondary_text_default_material_light;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum=cn.veltefen.sdk.plugin.impl.R.integer.status_bar_notification_info_maxnum;
    }

    public static final class layout {
        public static final int notification_action=cn.veltefen.sdk.plugin.impl.R.layout.notification_action;
        public static final int notification_action_tombstone=cn.veltefen.sdk.plugin.impl.R.layout.notification_action_tombstone;
        public static final int notification_template_custom_big=cn.veltefen.sdk.plugin.impl.R.layout.notification_template_custom_big;
        public static final int notification_template_icon_group=cn.veltefen.sdk.plugin.impl.R.layout.notification_template_icon_group;
        public static final int notification_template_part_chronometer=cn.veltefen.sdk.plugin.impl.R.layout.notification_template_part_chronometer;
        public static final int notification_template_part_time=cn.veltefen.sdk.plugin.impl.R.layout.notification_template_part_time;
    }
}
