/*
 * Maps animator resource names to fixed int IDs for lookup by the rest of the app, with no logic
 * of its own. Most fields are compile-time constants. The mtrl_extended_fab_* motion specs and the
 * mtrl_fab_* specs are blank finals instead, filled by the two static blocks during class
 * initialization. Values are unique and rise in the alphabetical order of the names.
 */
package app.resources;

/**
 * Holds only static fields, and being abstract it cannot be created with new.
 */
public abstract class AnimatorRes {
    /**
     * Values are not contiguous: 2130837515 and 2130837522 through 2130837525 are held by no field
     * here.
     */
    public static final int design_appbar_state_list_animator = 2130837512;
    public static final int design_fab_hide_motion_spec = 2130837513;
    public static final int design_fab_show_motion_spec = 2130837514;
    public static final int fragment_close_enter = 2130837516;
    public static final int fragment_close_exit = 2130837517;
    public static final int fragment_fade_enter = 2130837518;
    public static final int fragment_fade_exit = 2130837519;
    public static final int fragment_open_enter = 2130837520;
    public static final int fragment_open_exit = 2130837521;
    public static final int m3_appbar_state_list_animator = 2130837526;
    public static final int m3_btn_elevated_btn_state_list_anim = 2130837527;
    public static final int m3_btn_state_list_anim = 2130837528;
    public static final int m3_card_elevated_state_list_anim = 2130837529;
    public static final int m3_card_state_list_anim = 2130837530;
    public static final int m3_chip_state_list_anim = 2130837531;
    public static final int m3_elevated_chip_state_list_anim = 2130837532;
    public static final int m3_extended_fab_change_size_collapse_motion_spec = 2130837533;
    public static final int m3_extended_fab_change_size_expand_motion_spec = 2130837534;
    public static final int m3_extended_fab_hide_motion_spec = 2130837535;
    public static final int m3_extended_fab_show_motion_spec = 2130837536;
    public static final int m3_extended_fab_state_list_animator = 2130837537;
    public static final int mtrl_btn_state_list_anim = 2130837538;
    public static final int mtrl_btn_unelevated_state_list_anim = 2130837539;
    public static final int mtrl_card_state_list_anim = 2130837540;
    public static final int mtrl_chip_state_list_anim = 2130837541;
    /**
     * Blank final, so it is not a constant expression and cannot be a switch case label. The
     * static block below gives it 2130837542.
     */
    public static final int mtrl_extended_fab_change_size_collapse_motion_spec;

    static {
        // Assigning by simple name before the declaration is legal Java, but reading one of these
        // fields here would be an illegal forward reference. Each must be assigned exactly once,
        // or compilation fails.
        mtrl_extended_fab_change_size_collapse_motion_spec = 2130837542;
        mtrl_extended_fab_change_size_expand_motion_spec = 2130837543;
        mtrl_extended_fab_hide_motion_spec = 2130837544;
        mtrl_extended_fab_show_motion_spec = 2130837545;
    }

    public static final int mtrl_extended_fab_change_size_expand_motion_spec;
    public static final int mtrl_extended_fab_hide_motion_spec;
    public static final int mtrl_extended_fab_show_motion_spec;
    /**
     * A constant expression like this is copied into callers at compile time, unlike the blank
     * finals around it.
     */
    public static final int mtrl_extended_fab_state_list_animator = 2130837546;
    public static final int mtrl_fab_hide_motion_spec;

    static {
        // Same pattern as the first block: these four blank finals, declared after the block, get
        // 2130837547 through 2130837550.
        mtrl_fab_hide_motion_spec = 2130837547;
        mtrl_fab_show_motion_spec = 2130837548;
        mtrl_fab_transformation_sheet_collapse_spec = 2130837549;
        mtrl_fab_transformation_sheet_expand_spec = 2130837550;
    }

    /**
     * Read at runtime, so callers see whatever this class initialization assigned.
     */
    public static final int mtrl_fab_show_motion_spec;
    public static final int mtrl_fab_transformation_sheet_collapse_spec;
    public static final int mtrl_fab_transformation_sheet_expand_spec;
}
