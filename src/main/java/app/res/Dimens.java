/*
 * Declares named integer ids for dimension resources as constant fields; the class keeps no state,
 * has no methods and needs no call order.
 */
package app.res;

/** Dimension resource ids. */
public final class Dimens {
    /**
     * Each field is a compile-time constant, so Java copies its value into every class that reads
     * it; a changed number here takes effect there only after recompiling.
     */
    public static final int compat_button_inset_horizontal_material = 2131165280;
    public static final int compat_button_inset_vertical_material = 2131165281;
    public static final int compat_button_padding_horizontal_material = 2131165282;
    public static final int compat_button_padding_vertical_material = 2131165283;
    public static final int compat_control_corner_material = 2131165284;
    public static final int compat_notification_large_icon_max_height = 2131165285;
    public static final int compat_notification_large_icon_max_width = 2131165286;
    /**
     * The ids jump here instead of continuing by one from the group above, so they cannot be
     * derived by offset across groups.
     */
    public static final int fastscroll_default_thickness = 2131165339;
    public static final int fastscroll_margin = 2131165340;
    public static final int fastscroll_minimum_range = 2131165341;
    /**
     * Within a group the ids rise by one, e.g. 2131165350 here and 2131165351 next.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165350;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165351;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165352;
    /**
     * No two fields share a value, so each id maps back to one name.
     */
    public static final int notification_action_icon_size = 2131165401;
    public static final int notification_action_text_size = 2131165402;
    public static final int notification_big_circle_margin = 2131165403;
    public static final int notification_content_margin_start = 2131165404;
    public static final int notification_large_icon_height = 2131165405;
    public static final int notification_large_icon_width = 2131165406;
    public static final int notification_main_column_padding_top = 2131165407;
    public static final int notification_media_narrow_margin = 2131165408;
    public static final int notification_right_icon_size = 2131165409;
    public static final int notification_right_side_padding_top = 2131165410;
    public static final int notification_small_icon_background_padding = 2131165411;
    public static final int notification_small_icon_size_as_large = 2131165412;
    public static final int notification_subtext_size = 2131165413;
    public static final int notification_top_pad = 2131165414;
    public static final int notification_top_pad_large_text = 2131165415;
}
