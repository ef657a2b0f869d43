/*
 * Assigns 221 names fixed int values as compile-time constants of a class that cannot be
 * instantiated, rising from 2131230727 to 2131231235 in the alphabetical order of the names. The
 * span covers 509 numbers, so many values in it belong to no field, and each field's value must be
 * read from its own line rather than worked out from its neighbours. No value repeats, and none
 * overlaps the anim, animator or bool ranges, which all end below 2131034133. As with any static
 * final int set from a literal, code that reads these fields gets the value copied in at compile
 * time.
 */
package com.renbetec;

/**
 * Final, with only static members, so the class only holds constants.
 */
public final class R$drawable {
	/**
	 * The sole constructor is private, so no instance can exist.
	 */
	private R$drawable() {}

		  /**
		   * The abc_ fields form one unbroken run of 79 values, from 2131230727 to 2131230805,
		   * ending at abc_vector_test.
		   */
		  public static final int abc_ab_share_pack_mtrl_alpha=2131230727;
		  public static final int abc_action_bar_item_background_material=2131230728;
		  public static final int abc_btn_borderless_material=2131230729;
		  public static final int abc_btn_check_material=2131230730;
		  public static final int abc_btn_check_material_anim=2131230731;
		  /**
		   * Names with numeric suffixes sort as text, so abc_btn_check_to_on_mtrl_000 at
		   * 2131230732 comes just before abc_btn_check_to_on_mtrl_015 at 2131230733.
		   */
		  public static final int abc_btn_check_to_on_mtrl_000=2131230732;
		  public static final int abc_btn_check_to_on_mtrl_015=2131230733;
		  public static final int abc_btn_colored_material=2131230734;
		  public static final int abc_btn_default_mtrl_shape=2131230735;
		  public static final int abc_btn_radio_material=2131230736;
		  public static final int abc_btn_radio_material_anim=2131230737;
		  public static final int abc_btn_radio_to_on_mtrl_000=2131230738;
		  public static final int abc_btn_radio_to_on_mtrl_015=2131230739;
		  /**
		   * The _00001 and _00012 suffixes follow the same text ordering and take 2131230740 and
		   * 2131230741.
		   */
		  public static final int abc_btn_switch_to_on_mtrl_00001=2131230740;
		  public static final int abc_btn_switch_to_on_mtrl_00012=2131230741;
		  public static final int abc_cab_background_internal_bg=2131230742;
		  public static final int abc_cab_background_top_material=2131230743;
		  public static final int abc_cab_background_top_mtrl_alpha=2131230744;
		  public static final int abc_control_background_material=2131230745;
		  public static final int abc_dialog_material_background=2131230746;
		  public static final int abc_edit_text_material=2131230747;
		  public static final int abc_ic_ab_back_material=2131230748;
		  public static final int abc_ic_arrow_drop_right_black_24dp=2131230749;
		  public static final int abc_ic_clear_material=2131230750;
		  public static final int abc_ic_commit_search_api_mtrl_alpha=2131230751;
		  public static final int abc_ic_go_search_api_material=2131230752;
		  public static final int abc_ic_menu_copy_mtrl_am_alpha=2131230753;
		  public static final int abc_ic_menu_cut_mtrl_alpha=2131230754;
		  public static final int abc_ic_menu_overflow_material=2131230755;
		  public static final int abc_ic_menu_paste_mtrl_am_alpha=2131230756;
		  public static final int abc_ic_menu_selectall_mtrl_alpha=2131230757;
		  public static final int abc_ic_menu_share_mtrl_alpha=2131230758;
		  public static final int abc_ic_search_api_material=2131230759;
		  public static final int abc_ic_voice_search_api_material=2131230760;
		  public static final int abc_item_background_holo_dark=2131230761;
		  public static final int abc_item_background_holo_light=2131230762;
		  public static final int abc_list_divider_material=2131230763;
		  public static final int abc_list_divider_mtrl_alpha=2131230764;
		  public static final int abc_list_focused_holo=2131230765;
		  public static final int abc_list_longpressed_holo=2131230766;
		  public static final int abc_list_pressed_holo_dark=2131230767;
		  public static final int abc_list_pressed_holo_light=2131230768;
		  public static final int abc_list_selector_background_transition_holo_dark=2131230769;
		  public static final int abc_list_selector_background_transition_holo_light=2131230770;
		  public static final int abc_list_selector_disabled_holo_dark=2131230771;
		  public static final int abc_list_selector_disabled_holo_light=2131230772;
		  public static final int abc_list_selector_holo_dark=2131230773;
		  public static final int abc_list_selector_holo_light=2131230774;
		  public static final int abc_menu_hardkey_panel_mtrl_mult=2131230775;
		  public static final int abc_popup_background_mtrl_mult=2131230776;
		  public static final int abc_ratingbar_indicator_material=2131230777;
		  public static final int abc_ratingbar_material=2131230778;
		  public static final int abc_ratingbar_small_material=2131230779;
		  public static final int abc_scrubber_control_off_mtrl_alpha=2131230780;
		  public static final int abc_scrubber_control_to_pressed_mtrl_000=2131230781;
		  public static final int abc_scrubber_control_to_pressed_mtrl_005=2131230782;
		  public static final int abc_scrubber_primary_mtrl_alpha=2131230783;
		  public static final int abc_scrubber_track_mtrl_alpha=2131230784;
		  public static final int abc_seekbar_thumb_material=2131230785;
		  public static final int abc_seekbar_tick_mark_material=2131230786;
		  public static final int abc_seekbar_track_material=2131230787;
		  public static final int abc_spinner_mtrl_am_alpha=2131230788;
		  public static final int abc_spinner_textfield_background_material=2131230789;
		  public static final int abc_star_black_48dp=2131230790;
		  public static final int abc_star_half_black_48dp=2131230791;
		  public static final int abc_switch_thumb_material=2131230792;
		  public static final int abc_switch_track_mtrl_alpha=2131230793;
		  public static final int abc_tab_indicator_material=2131230794;
		  public static final int abc_tab_indicator_mtrl_alpha=2131230795;
		  public static final int abc_text_cursor_material=2131230796;
		  public static final int abc_text_select_handle_left_mtrl=2131230797;
		  public static final int abc_text_select_handle_middle_mtrl=2131230798;
		  public static final int abc_text_select_handle_right_mtrl=2131230799;
		  public static final int abc_textfield_activated_mtrl_alpha=2131230800;
		  public static final int abc_textfield_default_mtrl_alpha=2131230801;
		  public static final int abc_textfield_search_activated_mtrl_alpha=2131230802;
		  public static final int abc_textfield_search_default_mtrl_alpha=2131230803;
		  public static final int abc_textfield_search_material=2131230804;
		  public static final int abc_vector_test=2131230805;
		  /**
		   * The apv_ fields start at 2131230809, so 2131230806 through 2131230808 belong to no
		   * field here; the four apv_ fields then run unbroken to 2131230812.
		   */
		  public static final int apv_default_scroll_handle_bottom=2131230809;
		  public static final int apv_default_scroll_handle_left=2131230810;
		  public static final int apv_default_scroll_handle_right=2131230811;
		  public static final int apv_default_scroll_handle_top=2131230812;
		  /**
		   * avd_hide_password sits at 2131230824, twelve past the last apv_ field, and back_white
		   * follows at 2131230826.
		   */
		  public static final int avd_hide_password=2131230824;
		  public static final int avd_show_password=2131230825;
		  public static final int back_white=2131230826;
		  /**
		   * The eight btn_ fields take 2131230832 through 2131230839, and cancel_bg continues at
		   * 2131230840, after which the next value is 2131230875.
		   */
		  public static final int btn_checkbox_checked_mtrl=2131230832;
		  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=2131230833;
		  public static final int btn_checkbox_unchecked_mtrl=2131230834;
		  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=2131230835;
		  public static final int btn_radio_off_mtrl=2131230836;
		  public static final int btn_radio_off_to_on_mtrl_animation=2131230837;
		  public static final int btn_radio_on_mtrl=2131230838;
		  public static final int btn_radio_on_to_off_mtrl_animation=2131230839;
		  public static final int cancel_bg=2131230840;
		  /**
		   * The five design_ fields fill 2131230875 through 2131230879 without a gap.
		   */
		  public static final int design_fab_background=2131230875;
		  public static final int design_ic_visibility=2131230876;
		  public static final int design_ic_visibility_off=2131230877;
		  public static final int design_password_eye=2131230878;
		  public static final int design_snackbar_background=2131230879;
		  /**
		   * The file_ fields form an unbroken run of 21 values, 2131230956 through 2131230976;
		   * each name ending in _disable sits one step after its plain form, as with file_left at
		   * 2131230956 and file_left_disable at 2131230957.
		   */
		  public static final int file_left=2131230956;
		  public static final int file_left_disable=2131230957;
		  public static final int file_right=2131230958;
		  public static final int file_right_disable=2131230959;
		  public static final int file_search=2131230960;
		  public static final int file_search_disable=2131230961;
		  public static final int file_share=2131230962;
		  public static final int file_share_disable=2131230963;
		  public static final int file_slideshow=2131230964;
		  /**
		   * The _eraser_check, _eraser_normal and _eraser_push names keep text order, taking
		   * 2131230965, 2131230966 and 2131230967.
		   */
		  public static final int file_slideshow_eraser_check=2131230965;
		  public static final int file_slideshow_eraser_normal=2131230966;
		  public static final int file_slideshow_eraser_push=2131230967;
		  public static final int file_slideshow_left=2131230968;
		  public static final int file_slideshow_left_push=2131230969;
		  public static final int file_slideshow_pen_check=2131230970;
		  public static final int file_slideshow_pen_normal=2131230971;
		  public static final int file_slideshow_pen_push=2131230972;
		  public static final int file_slideshow_right=2131230973;
		  public static final int file_slideshow_right_push=2131230974;
		  public static final int file_slideshow_settings_normal=2131230975;
		  public static final int file_slideshow_settings_push=2131230976;
		  /**
		   * From here the values skip more often: ic_clock_black_24dp at 2131230993 and ic_close
		   * at 2131230994 are followed by ic_keyboard_black_24dp at 2131230997, leaving 2131230995
		   * and 2131230996 to no field.
		   */
		  public static final int ic_clock_black_24dp=2131230993;
		  public static final int ic_close=2131230994;
		  public static final int ic_keyboard_black_24dp=2131230997;
		  public static final int ic_last=2131230998;
		  /**
		   * ic_launcher_background takes 2131231000, two past ic_last at 2131230998, and the run
		   * then holds unbroken through ic_mtrl_chip_close_circle at 2131231008.
		   */
		  public static final int ic_launcher_background=2131231000;
		  public static final int ic_launcher_foreground=2131231001;
		  public static final int ic_m3_chip_check=2131231002;
		  public static final int ic_m3_chip_checked_circle=2131231003;
		  public static final int ic_m3_chip_close=2131231004;
		  public static final int ic_mtrl_checked_circle=2131231005;
		  public static final int ic_mtrl_chip_checked_black=2131231006;
		  public static final int ic_mtrl_chip_checked_circle=2131231007;
		  public static final int ic_mtrl_chip_close_circle=2131231008;
		  /**
		   * ic_next at 2131231010 sorts before the icon_ fields because an underscore has a lower
		   * character code than the letter o, so every ic_ name precedes every icon_ name.
		   */
		  public static final int ic_next=2131231010;
		  /**
		   * The nine icon_ fields run unbroken from 2131231012 to 2131231020.
		   */
		  public static final int icon_back=2131231012;
		  public static final int icon_dark=2131231013;
		  public static final int icon_fullscreen=2131231014;
		  public static final int icon_horizontal=2131231015;
		  public static final int icon_more_b=2131231016;
		  public static final int icon_page=2131231017;
		  public static final int icon_rename_close=2131231018;
		  public static final int icon_search=2131231019;
		  public static final int icon_share=2131231020;
		  /**
		   * The two indicator_bg_ fields take 2131231025 and 2131231026, with bottom before top
		   * because b sorts before t.
		   */
		  public static final int indicator_bg_bottom=2131231025;
		  public static final int indicator_bg_top=2131231026;
		  /**
		   * The m3_ fields precede material_ because the digit 3 sorts before the letter a, and
		   * together the two groups run unbroken from 2131231035 to 2131231052.
		   */
		  public static final int m3_appbar_background=2131231035;
		  public static final int m3_popupmenu_background_overlay=2131231036;
		  public static final int m3_radiobutton_ripple=2131231037;
		  public static final int m3_selection_control_ripple=2131231038;
		  public static final int m3_tabs_background=2131231039;
		  public static final int m3_tabs_line_indicator=2131231040;
		  public static final int m3_tabs_rounded_line_indicator=2131231041;
		  public static final int m3_tabs_transparent_background=2131231042;
		  public static final int material_cursor_drawable=2131231043;
		  public static final int material_ic_calendar_black_24dp=2131231044;
		  public static final int material_ic_clear_black_24dp=2131231045;
		  public static final int material_ic_edit_black_24dp=2131231046;
		  public static final int material_ic_keyboard_arrow_left_black_24dp=2131231047;
		  public static final int material_ic_keyboard_arrow_next_black_24dp=2131231048;
		  public static final int material_ic_keyboard_arrow_previous_black_24dp=2131231049;
		  public static final int material_ic_keyboard_arrow_right_black_24dp=2131231050;
		  public static final int material_ic_menu_arrow_down_black_24dp=2131231051;
		  public static final int material_ic_menu_arrow_up_black_24dp=2131231052;
		  /**
		   * mtrl_dialog_background opens the mtrl_ group at 2131231057, four numbers past the last
		   * material_ field, and the ten mtrl_ fields run unbroken to 2131231066.
		   */
		  public static final int mtrl_dialog_background=2131231057;
		  public static final int mtrl_dropdown_arrow=2131231058;
		  public static final int mtrl_ic_arrow_drop_down=2131231059;
		  public static final int mtrl_ic_arrow_drop_up=2131231060;
		  public static final int mtrl_ic_cancel=2131231061;
		  public static final int mtrl_ic_error=2131231062;
		  public static final int mtrl_navigation_bar_item_background=2131231063;
		  public static final int mtrl_popupmenu_background=2131231064;
		  public static final int mtrl_popupmenu_background_overlay=2131231065;
		  public static final int mtrl_tabs_default_indicator=2131231066;
		  /**
		   * navigation_empty_icon at 2131231067 starts an unbroken run through the notification_
		   * fields and notify_panel_notification_icon_bg up to ok_bg at 2131231080.
		   */
		  public static final int navigation_empty_icon=2131231067;
		  /**
		   * The notification_ names precede notify_panel_notification_icon_bg because both share
		   * notif and then i sorts before y.
		   */
		  public static final int notification_action_background=2131231068;
		  public static final int notification_bg=2131231069;
		  public static final int notification_bg_low=2131231070;
		  public static final int notification_bg_low_normal=2131231071;
		  public static final int notification_bg_low_pressed=2131231072;
		  public static final int notification_bg_normal=2131231073;
		  public static final int notification_bg_normal_pressed=2131231074;
		  public static final int notification_icon_background=2131231075;
		  public static final int notification_template_icon_bg=2131231076;
		  public static final int notification_template_icon_low_bg=2131231077;
		  public static final int notification_tile_bg=2131231078;
		  public static final int notify_panel_notification_icon_bg=2131231079;
		  public static final int ok_bg=2131231080;
		  /**
		   * popumenu_bg at 2131231083 and the rect_ fields at 2131231090 through 2131231093 have
		   * numbers held by no field on both sides.
		   */
		  public static final int popumenu_bg=2131231083;
		  public static final int rect_normal=2131231090;
		  public static final int rect_pressed=2131231091;
		  public static final int rect_progress=2131231092;
		  public static final int rect_progressbg=2131231093;
		  /**
		   * The selector_ and shape_ fields are widely spaced, for example 2131231105 and
		   * 2131231119 for the two selector_ fields, fourteen apart, so consecutive fields need
		   * not have consecutive values.
		   */
		  public static final int selector_button_style=2131231105;
		  public static final int selector_style_transparent=2131231119;
		  public static final int shape_dropdown_style=2131231150;
		  public static final int shape_popup_dialog_style=2131231183;
		  /**
		   * shape_view_progress and shape_view_radius are adjacent at 2131231199 and 2131231200.
		   */
		  public static final int shape_view_progress=2131231199;
		  public static final int shape_view_radius=2131231200;
		  /**
		   * The thirteen ss_sheetbar_ fields form an unbroken run from 2131231203 through
		   * 2131231215, with the focus_, normal_ and push_ triples each ordered left, middle,
		   * right as text sorts them.
		   */
		  public static final int ss_sheetbar_bg=2131231203;
		  public static final int ss_sheetbar_button_focus_left=2131231204;
		  public static final int ss_sheetbar_button_focus_middle=2131231205;
		  public static final int ss_sheetbar_button_focus_right=2131231206;
		  public static final int ss_sheetbar_button_normal_left=2131231207;
		  public static final int ss_sheetbar_button_normal_middle=2131231208;
		  public static final int ss_sheetbar_button_normal_right=2131231209;
		  public static final int ss_sheetbar_button_push_left=2131231210;
		  public static final int ss_sheetbar_button_push_middle=2131231211;
		  public static final int ss_sheetbar_button_push_right=2131231212;
		  public static final int ss_sheetbar_separated_horizontal=2131231213;
		  public static final int ss_sheetbar_shadow_left=2131231214;
		  public static final int ss_sheetbar_shadow_right=2131231215;
		  /**
		   * The sys_ fields start at 2131231219 and, together with the two test_ fields, run
		   * unbroken to 2131231225.
		   */
		  public static final int sys_title_bg_horizontal=2131231219;
		  public static final int sys_title_bg_vertical=2131231220;
		  public static final int sys_toolsbar_button_bg_normal=2131231221;
		  public static final int sys_toolsbar_button_bg_push=2131231222;
		  public static final int sys_toolsbar_separated_horizontal=2131231223;
		  public static final int test_custom_background=2131231224;
		  public static final int test_level_drawable=2131231225;
		  /**
		   * The two tooltip_frame_ fields at 2131231234 and 2131231235 end the class; 2131231235
		   * is its highest value and lies below Integer.MAX_VALUE, 2147483647, so it fits a Java
		   * int.
		   */
		  public static final int tooltip_frame_dark=2131231234;
		  public static final int tooltip_frame_light=2131231235;
	}
