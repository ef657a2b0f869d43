/*
 * Gives each of 74 names a fixed int value, held as public static final int fields of a class that
 * cannot be instantiated, so other code can refer to a value by name. The values rise in step with
 * the alphabetical order of the names, from 2130771968 to 2130772045, and no two fields share a
 * value. Each field is a compile-time constant, so the Java compiler copies its value into every
 * class that reads it, and a changed value reaches only callers that are recompiled.
 */
package com.renbetec;

/**
 * Final, with only static members, so the class serves purely as a namespace and no subclass can
 * add to or shadow its constants.
 */
public final class R$anim {
	/**
	 * The private constructor is the only one declared, so code outside the class cannot create an
	 * instance.
	 */
	private R$anim() {}

	  /**
	   * The twelve abc_ fields hold the unbroken run 2130771968 through 2130771979, one step per
	   * field.
	   */
	  public static final int abc_fade_in = 2130771968;
	  public static final int abc_fade_out = 2130771969;
	  public static final int abc_grow_fade_in_from_bottom = 2130771970;
	  public static final int abc_popup_enter = 2130771971;
	  public static final int abc_popup_exit = 2130771972;
	  public static final int abc_shrink_fade_out_from_bottom = 2130771973;
	  public static final int abc_slide_in_bottom = 2130771974;
	  public static final int abc_slide_in_top = 2130771975;
	  public static final int abc_slide_out_bottom = 2130771976;
	  public static final int abc_slide_out_top = 2130771977;
	  public static final int abc_tooltip_enter = 2130771978;
	  public static final int abc_tooltip_exit = 2130771979;
	  /**
	   * anim_bar_fill follows straight on at 2130771980, the value after abc_tooltip_exit, and the
	   * run stays unbroken through the btn_ fields up to 2130772003.
	   */
	  public static final int anim_bar_fill = 2130771980;
	  public static final int anim_enter = 2130771981;
	  public static final int anim_exit = 2130771982;
	  public static final int anim_fade = 2130771983;
	  public static final int anim_leftin = 2130771984;
	  public static final int anim_leftout = 2130771985;
	  public static final int anim_rightin = 2130771986;
	  public static final int anim_rightout = 2130771987;
	  public static final int appear_bottom_right_in = 2130771988;
	  public static final int appear_bottom_right_out = 2130771989;
	  public static final int appear_top_left_in = 2130771990;
	  public static final int appear_top_left_out = 2130771991;
	  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771992;
	  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771993;
	  public static final int btn_checkbox_to_checked_icon_null_animation = 2130771994;
	  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771995;
	  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771996;
	  public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771997;
	  public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771998;
	  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771999;
	  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130772000;
	  public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772001;
	  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772002;
	  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772003;
	  public static final int design_bottom_sheet_slide_in = 2130772004;
	  public static final int design_bottom_sheet_slide_out = 2130772005;
	  public static final int design_snackbar_in = 2130772006;
	  public static final int design_snackbar_out = 2130772007;
	  /**
	   * After design_snackbar_out at 2130772007 the next field starts at 2130772010, so 2130772008
	   * and 2130772009 belong to no field in this class.
	   */
	  public static final int disappear_bottom_right_in = 2130772010;
	  public static final int disappear_bottom_right_out = 2130772011;
	  public static final int disappear_top_left_in = 2130772012;
	  public static final int disappear_top_left_out = 2130772013;
	  /**
	   * fade_ins sorts between fade_in and fade_out because a name that is a prefix of another
	   * comes first, so the three take 2130772014, 2130772015 and 2130772016 in that order.
	   */
	  public static final int fade_in = 2130772014;
	  public static final int fade_ins = 2130772015;
	  public static final int fade_out = 2130772016;
	  public static final int flip_horizontal_in = 2130772017;
	  public static final int flip_horizontal_out = 2130772018;
	  public static final int flip_vertical_in = 2130772019;
	  public static final int flip_vertical_out = 2130772020;
	  public static final int fragment_fast_out_extra_slow_in = 2130772021;
	  public static final int in_from_bottom = 2130772022;
	  /**
	   * No field takes 2130772023 between in_from_bottom and mtrl_bottom_sheet_slide_in, nor
	   * 2130772028 between out_from_bottom and out_from_top.
	   */
	  public static final int mtrl_bottom_sheet_slide_in = 2130772024;
	  public static final int mtrl_bottom_sheet_slide_out = 2130772025;
	  public static final int mtrl_card_lowers_interpolator = 2130772026;
	  public static final int out_from_bottom = 2130772027;
	  public static final int out_from_top = 2130772029;
	  public static final int progress_translate = 2130772030;
	  public static final int pull_in_left = 2130772031;
	  public static final int pull_in_right = 2130772032;
	  public static final int push_bottom_in_2 = 2130772033;
	  public static final int push_out_left = 2130772034;
	  public static final int push_out_right = 2130772035;
	  public static final int slide_in_from_bottom = 2130772036;
	  public static final int slide_in_from_top = 2130772037;
	  public static final int slide_in_right = 2130772038;
	  public static final int slide_out_left = 2130772039;
	  public static final int slide_out_to_bottom = 2130772040;
	  public static final int slide_out_to_top = 2130772041;
	  public static final int unzoom_in = 2130772042;
	  public static final int unzoom_out = 2130772043;
	  public static final int zoomin = 2130772044;
	  /**
	   * zoomout ends the class at 2130772045, so the span from the first field covers 78 numbers,
	   * of which four belong to no field and 74 belong to one field each.
	   */
	  public static final int zoomout = 2130772045;
}
