/*
 * Maps drawable resource names to fixed int IDs for lookup by the rest of the app, with no logic
 * of its own. Most fields carry a constant initializer. Thirteen are blank finals that the single
 * static block assigns during class initialization, so they are not constant expressions. Across
 * the whole table the values are unique and ascend in the alphabetical order of the names, with
 * gaps between groups.
 */
package app.resources;

/**
 * Only static fields are declared. Because the class is abstract it cannot be instantiated with
 * new; callers read the fields directly.
 */
public abstract class DrawableRes {
    /**
     * The abc_ names run with no gap from 2131231010 through 2131231088. Each step in the names
     * adds one, which keeps the alphabetical order matching the numeric order.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131231010;
    public static final int abc_action_bar_item_background_material = 2131231011;
    public static final int abc_btn_borderless_material = 2131231012;
    public static final int abc_btn_check_material = 2131231013;
    public static final int abc_btn_check_material_anim = 2131231014;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131231015;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131231016;
    public static final int abc_btn_colored_material = 2131231017;
    public static final int abc_btn_default_mtrl_shape = 2131231018;
    public static final int abc_btn_radio_material = 2131231019;
    public static final int abc_btn_radio_material_anim = 2131231020;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131231021;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131231022;
    /**
     * The digit suffixes are part of the name as it stands. They are unrelated to the field value:
     * this one is 2131231023 and the next is 2131231024.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131231023;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131231024;
    public static final int abc_cab_background_internal_bg = 2131231025;
    public static final int abc_cab_background_top_material = 2131231026;
    public static final int abc_cab_background_top_mtrl_alpha = 2131231027;
    public static final int abc_control_background_material = 2131231028;
    public static final int abc_dialog_material_background = 2131231029;
    public static final int abc_edit_text_material = 2131231030;
    public static final int abc_ic_ab_back_material = 2131231031;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131231032;
    public static final int abc_ic_clear_material = 2131231033;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131231034;
    public static final int abc_ic_go_search_api_material = 2131231035;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131231036;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131231037;
    public static final int abc_ic_menu_overflow_material = 2131231038;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131231039;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131231040;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131231041;
    public static final int abc_ic_search_api_material = 2131231042;
    public static final int abc_ic_voice_search_api_material = 2131231043;
    public static final int abc_item_background_holo_dark = 2131231044;
    public static final int abc_item_background_holo_light = 2131231045;
    public static final int abc_list_divider_material = 2131231046;
    public static final int abc_list_divider_mtrl_alpha = 2131231047;
    public static final int abc_list_focused_holo = 2131231048;
    public static final int abc_list_longpressed_holo = 2131231049;
    public static final int abc_list_pressed_holo_dark = 2131231050;
    public static final int abc_list_pressed_holo_light = 2131231051;
    public static final int abc_list_selector_background_transition_holo_dark = 2131231052;
    public static final int abc_list_selector_background_transition_holo_light = 2131231053;
    public static final int abc_list_selector_disabled_holo_dark = 2131231054;
    public static final int abc_list_selector_disabled_holo_light = 2131231055;
    public static final int abc_list_selector_holo_dark = 2131231056;
    public static final int abc_list_selector_holo_light = 2131231057;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131231058;
    public static final int abc_popup_background_mtrl_mult = 2131231059;
    public static final int abc_ratingbar_indicator_material = 2131231060;
    public static final int abc_ratingbar_material = 2131231061;
    public static final int abc_ratingbar_small_material = 2131231062;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131231063;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131231064;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131231065;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131231066;
    public static final int abc_scrubber_track_mtrl_alpha = 2131231067;
    public static final int abc_seekbar_thumb_material = 2131231068;
    public static final int abc_seekbar_tick_mark_material = 2131231069;
    public static final int abc_seekbar_track_material = 2131231070;
    public static final int abc_spinner_mtrl_am_alpha = 2131231071;
    public static final int abc_spinner_textfield_background_material = 2131231072;
    public static final int abc_star_black_48dp = 2131231073;
    public static final int abc_star_half_black_48dp = 2131231074;
    public static final int abc_switch_thumb_material = 2131231075;
    public static final int abc_switch_track_mtrl_alpha = 2131231076;
    public static final int abc_tab_indicator_material = 2131231077;
    public static final int abc_tab_indicator_mtrl_alpha = 2131231078;
    public static final int abc_text_cursor_material = 2131231079;
    public static final int abc_text_select_handle_left_mtrl = 2131231080;
    public static final int abc_text_select_handle_middle_mtrl = 2131231081;
    public static final int abc_text_select_handle_right_mtrl = 2131231082;
    public static final int abc_textfield_activated_mtrl_alpha = 2131231083;
    public static final int abc_textfield_default_mtrl_alpha = 2131231084;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131231085;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131231086;
    public static final int abc_textfield_search_material = 2131231087;
    public static final int abc_vector_test = 2131231088;
    /**
     * The sequence jumps from 2131231088 to 2131231118, so code that iterates or range-checks
     * these IDs must not assume contiguity.
     */
    public static final int avd_hide_password = 2131231118;
    public static final int avd_show_password = 2131231119;
    /**
     * Four checkbox IDs, 2131231142 to 2131231145, are followed by a jump to 2131231151 for the
     * radio entries.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231142;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231143;
    public static final int btn_checkbox_unchecked_mtrl = 2131231144;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231145;
    public static final int btn_radio_off_mtrl = 2131231151;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231152;
    public static final int btn_radio_on_mtrl = 2131231153;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231154;
    /**
     * Another jump, from 2131231154 to 2131231250.
     */
    public static final int design_fab_background = 2131231250;
    public static final int design_ic_visibility = 2131231251;
    public static final int design_ic_visibility_off = 2131231252;

    static {
        // This block runs in textual order with the field initializers during class
        // initialization, before any read of these fields completes. Assignment by simple name
        // ahead of the declarations is allowed, but reading them here would be an illegal forward
        // reference. Each of the thirteen must be assigned exactly once, or compilation fails.
        design_password_eye = 2131231253;
        // Its value sits far from its neighbours in this block: 2131231436 here against 2131231253
        // just above. The block is not ordered as a range.
        ic_arrow_back_black_24 = 2131231436;
        ic_search_black_24 = 2131231890;
        material_ic_calendar_black_24dp = 2131232145;
        material_ic_edit_black_24dp = 2131232147;
        // These three are consecutive, 2131232172 to 2131232174. The next entry,
        // mtrl_checkbox_button_icon_checked_indeterminate, continues at 2131232175 with a normal
        // initializer.
        mtrl_checkbox_button = 2131232172;
        mtrl_checkbox_button_checked_unchecked = 2131232173;
        mtrl_checkbox_button_icon = 2131232174;
        mtrl_dropdown_arrow = 2131232183;
        mtrl_ic_arrow_drop_down = 2131232184;
        mtrl_ic_cancel = 2131232186;
        mtrl_navigation_bar_item_background = 2131232192;
        navigation_empty_icon = 2131232215;
    }

    /**
     * Declared as a blank final and filled by the static block above. Because it is not a constant
     * expression, it cannot serve as a switch case label or annotation element value, unlike
     * design_snackbar_background on the next line.
     */
    public static final int design_password_eye;
    /**
     * Being a constant expression, this value is copied into calling code at compile time.
     * Changing it only takes effect in callers after they are recompiled, whereas the blank finals
     * are read when the class initializes.
     */
    public static final int design_snackbar_background = 2131231254;
    public static final int ic_arrow_back_black_24;
    /**
     * Values between 2131231254 and 2131232130 are sparse; for example, 2131231528 and 2131231530
     * leave 2131231529 unused by any field here.
     */
    public static final int ic_clear_black_24 = 2131231528;
    public static final int ic_clock_black_24dp = 2131231530;
    public static final int ic_keyboard_black_24dp = 2131231719;
    public static final int ic_m3_chip_check = 2131231741;
    public static final int ic_m3_chip_checked_circle = 2131231742;
    public static final int ic_m3_chip_close = 2131231743;
    public static final int ic_mtrl_checked_circle = 2131231760;
    public static final int ic_mtrl_chip_checked_black = 2131231761;
    public static final int ic_mtrl_chip_checked_circle = 2131231762;
    public static final int ic_mtrl_chip_close_circle = 2131231763;
    public static final int ic_search_black_24;
    /**
     * The m3_ group is contiguous from 2131232130 to 2131232141, then resumes at 2131232144 with
     * material_cursor_drawable.
     */
    public static final int m3_appbar_background = 2131232130;
    public static final int m3_avd_hide_password = 2131232131;
    public static final int m3_avd_show_password = 2131232132;
    public static final int m3_bottom_sheet_drag_handle = 2131232133;
    public static final int m3_password_eye = 2131232134;
    public static final int m3_popupmenu_background_overlay = 2131232135;
    public static final int m3_radiobutton_ripple = 2131232136;
    public static final int m3_selection_control_ripple = 2131232137;
    public static final int m3_tabs_background = 2131232138;
    public static final int m3_tabs_line_indicator = 2131232139;
    public static final int m3_tabs_rounded_line_indicator = 2131232140;
    public static final int m3_tabs_transparent_background = 2131232141;
    public static final int material_cursor_drawable = 2131232144;
    /**
     * Blank final whose value, 2131232145, comes from the static block. It keeps the ascending
     * order with material_ic_clear_black_24dp at 2131232146.
     */
    public static final int material_ic_calendar_black_24dp;
    public static final int material_ic_clear_black_24dp = 2131232146;
    /**
     * Blank final set to 2131232147 by the static block, between 2131232146 and 2131232148 in name
     * order.
     */
    public static final int material_ic_edit_black_24dp;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232148;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232149;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232150;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232151;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131232152;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131232153;
    public static final int mtrl_bottomsheet_drag_handle = 2131232171;
    /**
     * Its value lies between its initialized neighbours: 2131232171 before and 2131232175 after.
     */
    public static final int mtrl_checkbox_button;
    public static final int mtrl_checkbox_button_checked_unchecked;
    public static final int mtrl_checkbox_button_icon;
    /**
     * The six icon transition names run consecutively from 2131232175 to 2131232180 in
     * alphabetical order, then mtrl_checkbox_button_unchecked_checked takes 2131232181.
     */
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131232175;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131232176;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131232177;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131232178;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131232179;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131232180;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131232181;
    public static final int mtrl_dialog_background = 2131232182;
    /**
     * Together with the next line and mtrl_ic_cancel, this fills 2131232183, 2131232184 and
     * 2131232186 from the static block. Meanwhile 2131232185 stays a compile-time constant on
     * mtrl_ic_arrow_drop_up.
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down;
    public static final int mtrl_ic_arrow_drop_up = 2131232185;
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_check_mark = 2131232187;
    public static final int mtrl_ic_checkbox_checked = 2131232188;
    public static final int mtrl_ic_checkbox_unchecked = 2131232189;
    public static final int mtrl_ic_error = 2131232190;
    public static final int mtrl_ic_indeterminate = 2131232191;
    /**
     * Blank final assigned 2131232192, just below mtrl_popupmenu_background at 2131232193.
     */
    public static final int mtrl_navigation_bar_item_background;
    public static final int mtrl_popupmenu_background = 2131232193;
    public static final int mtrl_popupmenu_background_overlay = 2131232194;
    /**
     * The switch thumb and track names run unbroken from 2131232195 to 2131232206, followed by
     * mtrl_tabs_default_indicator at 2131232207.
     */
    public static final int mtrl_switch_thumb = 2131232195;
    public static final int mtrl_switch_thumb_checked = 2131232196;
    public static final int mtrl_switch_thumb_checked_pressed = 2131232197;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131232198;
    public static final int mtrl_switch_thumb_pressed = 2131232199;
    public static final int mtrl_switch_thumb_pressed_checked = 2131232200;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131232201;
    public static final int mtrl_switch_thumb_unchecked = 2131232202;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131232203;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131232204;
    public static final int mtrl_switch_track = 2131232205;
    public static final int mtrl_switch_track_decoration = 2131232206;
    public static final int mtrl_tabs_default_indicator = 2131232207;
    /**
     * Blank final assigned 2131232215 by the static block, leaving a gap before
     * notification_action_background at 2131232234.
     */
    public static final int navigation_empty_icon;
    /**
     * The notification group is mostly consecutive but skips 2131232241, 2131232243, 2131232244
     * and 2131232245.
     */
    public static final int notification_action_background = 2131232234;
    public static final int notification_bg = 2131232235;
    public static final int notification_bg_low = 2131232236;
    public static final int notification_bg_low_normal = 2131232237;
    public static final int notification_bg_low_pressed = 2131232238;
    public static final int notification_bg_normal = 2131232239;
    public static final int notification_bg_normal_pressed = 2131232240;
    public static final int notification_icon_background = 2131232242;
    public static final int notification_template_icon_bg = 2131232246;
    public static final int notification_template_icon_low_bg = 2131232247;
    public static final int notification_tile_bg = 2131232248;
    public static final int notify_panel_notification_icon_bg = 2131232249;
    /**
     * A large jump follows the notification group, from 2131232249 to 2131232447.
     */
    public static final int test_level_drawable = 2131232447;
    /**
     * The last two entries are adjacent, 2131232456 and 2131232457. Adding a field here must keep
     * its value unique within the class.
     */
    public static final int tooltip_frame_dark = 2131232456;
    public static final int tooltip_frame_light = 2131232457;
}
