/*
 * Holds 367 int constants, one per name, listed in name order with values that rise by one from
 * 0x7f0c0000 at the top to 0x7f0c016e at the bottom. Nothing runs or changes at run time. Each
 * field is a static final primitive with a constant initializer, so code that reads one has the
 * number copied into it when that code is compiled. The class carries no state and no methods; it
 * only gives these numbers names.
 */
package com.jaltavel;

/**
 * Declared final and given only a private constructor, so it can neither be subclassed nor
 * instantiated from outside, and every field is reached through the class name, as in
 * R$layout.activity_main.
 */
public final class R$layout {
  /**
   * Base of the sequence: 0x7f0c0000 is 2131492864 in decimal. The field at position n in this
   * list holds 0x7f0c0000 + n. Because the top byte 0x7f is below 0x80, every value here is a
   * positive int, so comparisons and sorting see no sign flip.
   */
  public static final int _xpopup_adapter_text = 0x7f0c0000;

  /**
   * Worked example of the position rule: this is position 1, so its value is 0x7f0c0000 + 1 =
   * 0x7f0c0001. Names that start with an underscore come before the abc_ names because '_' (0x5F)
   * sorts ahead of every lowercase letter.
   */
  public static final int _xpopup_adapter_text_match = 0x7f0c0001;

  public static final int _xpopup_attach_impl_list = 0x7f0c0002;

  public static final int _xpopup_attach_popup_view = 0x7f0c0003;

  public static final int _xpopup_bottom_impl_list = 0x7f0c0004;

  public static final int _xpopup_bottom_popup_view = 0x7f0c0005;

  public static final int _xpopup_bubble_attach_popup_view = 0x7f0c0006;

  public static final int _xpopup_center_impl_confirm = 0x7f0c0007;

  public static final int _xpopup_center_impl_list = 0x7f0c0008;

  public static final int _xpopup_center_impl_loading = 0x7f0c0009;

  public static final int _xpopup_center_popup_view = 0x7f0c000a;

  public static final int _xpopup_divider = 0x7f0c000b;

  public static final int _xpopup_drawer_popup_view = 0x7f0c000c;

  public static final int _xpopup_fullscreen_popup_view = 0x7f0c000d;

  public static final int _xpopup_image_viewer_popup_view = 0x7f0c000e;

  public static final int _xpopup_partshadow_popup_view = 0x7f0c000f;

  /**
   * Last underscore-prefixed name, at position 16, which gives the low digits 0x10. The next field
   * therefore starts at 0x11.
   */
  public static final int _xpopup_position_popup_view = 0x7f0c0010;

  /**
   * Position 17 gives 0x7f0c0011, which is 2131492881. Names are compared character by character,
   * so abc_action_bar_title_item comes before abc_action_bar_up_container because 't' sorts before
   * 'u'.
   */
  public static final int abc_action_bar_title_item = 0x7f0c0011;

  public static final int abc_action_bar_up_container = 0x7f0c0012;

  public static final int abc_action_menu_item_layout = 0x7f0c0013;

  public static final int abc_action_menu_layout = 0x7f0c0014;

  public static final int abc_action_mode_bar = 0x7f0c0015;

  public static final int abc_action_mode_close_item_material = 0x7f0c0016;

  public static final int abc_activity_chooser_view = 0x7f0c0017;

  public static final int abc_activity_chooser_view_list_item = 0x7f0c0018;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0c0019;

  public static final int abc_alert_dialog_material = 0x7f0c001a;

  public static final int abc_alert_dialog_title_material = 0x7f0c001b;

  public static final int abc_cascading_menu_item_layout = 0x7f0c001c;

  public static final int abc_dialog_title_material = 0x7f0c001d;

  public static final int abc_expanded_menu_layout = 0x7f0c001e;

  public static final int abc_list_menu_item_checkbox = 0x7f0c001f;

  public static final int abc_list_menu_item_icon = 0x7f0c0020;

  public static final int abc_list_menu_item_layout = 0x7f0c0021;

  public static final int abc_list_menu_item_radio = 0x7f0c0022;

  public static final int abc_popup_menu_header_item_layout = 0x7f0c0023;

  public static final int abc_popup_menu_item_layout = 0x7f0c0024;

  public static final int abc_screen_content_include = 0x7f0c0025;

  public static final int abc_screen_simple = 0x7f0c0026;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0027;

  public static final int abc_screen_toolbar = 0x7f0c0028;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0029;

  public static final int abc_search_view = 0x7f0c002a;

  public static final int abc_select_dialog_material = 0x7f0c002b;

  public static final int abc_tooltip = 0x7f0c002c;

  /**
   * The doubled underscore in this name does not change its place. The comparison is already
   * settled at "are" against "backup", so this field holds position 45 (0x2d) ahead of
   * activity_backup_history.
   */
  public static final int activity_are__video_player = 0x7f0c002d;

  public static final int activity_backup_history = 0x7f0c002e;

  public static final int activity_backup_sync = 0x7f0c002f;

  public static final int activity_calendar = 0x7f0c0030;

  public static final int activity_category = 0x7f0c0031;

  public static final int activity_category_list_note = 0x7f0c0032;

  public static final int activity_crop_image = 0x7f0c0033;

  public static final int activity_default_image_preview = 0x7f0c0034;

  public static final int activity_default_profile = 0x7f0c0035;

  public static final int activity_doodle = 0x7f0c0036;

  public static final int activity_favor = 0x7f0c0037;

  public static final int activity_guider = 0x7f0c0038;

  public static final int activity_how_add_widget = 0x7f0c0039;

  public static final int activity_import = 0x7f0c003a;

  public static final int activity_lock = 0x7f0c003b;

  public static final int activity_login = 0x7f0c003c;

  /**
   * Worked value: position 61 gives 0x7f0c003d, which is 2131492864 + 61 = 2131492925. Code
   * compiled against this field holds that literal number, not a reference back to this class.
   */
  public static final int activity_main = 0x7f0c003d;

  public static final int activity_markup_doodle = 0x7f0c003e;

  public static final int activity_mul_edit_page = 0x7f0c003f;

  public static final int activity_multiply_preview = 0x7f0c0040;

  public static final int activity_note_detail = 0x7f0c0041;

  public static final int activity_page_list = 0x7f0c0042;

  public static final int activity_recycle = 0x7f0c0043;

  public static final int activity_remind = 0x7f0c0044;

  public static final int activity_search = 0x7f0c0045;

  public static final int activity_security_question = 0x7f0c0046;

  public static final int activity_select_notes = 0x7f0c0047;

  public static final int activity_set_tag = 0x7f0c0048;

  public static final int activity_setting = 0x7f0c0049;

  public static final int activity_start = 0x7f0c004a;

  public static final int activity_tag = 0x7f0c004b;

  public static final int activity_tag_notes = 0x7f0c004c;

  public static final int activity_theme = 0x7f0c004d;

  public static final int activity_vip = 0x7f0c004e;

  public static final int activity_web = 0x7f0c004f;

  public static final int activity_widget_style = 0x7f0c0050;

  /**
   * The eight app_widget_item_ names run 0x51 through 0x58 without a gap. Their two-digit,
   * zero-padded suffixes keep text order the same as numeric order, so 01 through 08 line up with
   * rising values.
   */
  public static final int app_widget_item_01 = 0x7f0c0051;

  public static final int app_widget_item_02 = 0x7f0c0052;

  public static final int app_widget_item_03 = 0x7f0c0053;

  public static final int app_widget_item_04 = 0x7f0c0054;

  public static final int app_widget_item_05 = 0x7f0c0055;

  public static final int app_widget_item_06 = 0x7f0c0056;

  public static final int app_widget_item_07 = 0x7f0c0057;

  public static final int app_widget_item_08 = 0x7f0c0058;

  /**
   * The are_ names follow app_ because, after the shared "a", 'p' sorts before 'r'.
   */
  public static final int are_activity_at_picker = 0x7f0c0059;

  public static final int are_adapter_at_item_view = 0x7f0c005a;

  public static final int are_color_picker = 0x7f0c005b;

  public static final int are_emoji_item = 0x7f0c005c;

  public static final int are_emoji_panel = 0x7f0c005d;

  public static final int are_fontsize_picker = 0x7f0c005e;

  public static final int are_image_select = 0x7f0c005f;

  public static final int are_link_insert = 0x7f0c0060;

  public static final int are_toolbar = 0x7f0c0061;

  public static final int calendar_body = 0x7f0c0062;

  public static final int crop_image_activity = 0x7f0c0063;

  public static final int crop_image_view = 0x7f0c0064;

  public static final int custom_dialog = 0x7f0c0065;

  /**
   * The cv_ names follow custom_dialog because 'u' sorts before 'v', which puts
   * cv_layout_calendar_view at 0x66.
   */
  public static final int cv_layout_calendar_view = 0x7f0c0066;

  /**
   * A name that is a prefix of another sorts first, so cv_week_bar (0x67) comes before
   * cv_week_bar_1 (0x68).
   */
  public static final int cv_week_bar = 0x7f0c0067;

  public static final int cv_week_bar_1 = 0x7f0c0068;

  public static final int design_bottom_navigation_item = 0x7f0c0069;

  public static final int design_bottom_sheet_dialog = 0x7f0c006a;

  public static final int design_layout_snackbar = 0x7f0c006b;

  public static final int design_layout_snackbar_include = 0x7f0c006c;

  public static final int design_layout_tab_icon = 0x7f0c006d;

  public static final int design_layout_tab_text = 0x7f0c006e;

  public static final int design_menu_item_action_area = 0x7f0c006f;

  public static final int design_navigation_item = 0x7f0c0070;

  public static final int design_navigation_item_header = 0x7f0c0071;

  public static final int design_navigation_item_separator = 0x7f0c0072;

  public static final int design_navigation_item_subheader = 0x7f0c0073;

  public static final int design_navigation_menu = 0x7f0c0074;

  public static final int design_navigation_menu_item = 0x7f0c0075;

  public static final int design_text_input_end_icon = 0x7f0c0076;

  public static final int design_text_input_start_icon = 0x7f0c0077;

  /**
   * The dialog_ block runs from 0x78 to 0x9e, which is positions 120 to 158, or 39 consecutive
   * values.
   */
  public static final int dialog_add_link = 0x7f0c0078;

  public static final int dialog_add_widget_tips = 0x7f0c0079;

  public static final int dialog_backup_information = 0x7f0c007a;

  public static final int dialog_backup_progress = 0x7f0c007b;

  public static final int dialog_backup_tips = 0x7f0c007c;

  public static final int dialog_category = 0x7f0c007d;

  public static final int dialog_category_input = 0x7f0c007e;

  public static final int dialog_choose_date = 0x7f0c007f;

  public static final int dialog_choose_language = 0x7f0c0080;

  public static final int dialog_choose_mood = 0x7f0c0081;

  public static final int dialog_clear_note = 0x7f0c0082;

  public static final int dialog_close_ads_tips = 0x7f0c0083;

  /**
   * dialog_color_choose (0x84) and dialog_colour_choose (0x85) differ by one letter, yet each has
   * its own value. Both are plain ints, so using one where the other was meant still compiles and
   * silently points at a different entry.
   */
  public static final int dialog_color_choose = 0x7f0c0084;

  public static final int dialog_colour_choose = 0x7f0c0085;

  public static final int dialog_compactview = 0x7f0c0086;

  public static final int dialog_dateformat = 0x7f0c0087;

  public static final int dialog_delete_note = 0x7f0c0088;

  public static final int dialog_feedback = 0x7f0c0089;

  /**
   * Within each style set, the numbered names come before the one ending in "default", because
   * digits sort ahead of letters. dialog_header_style_3 (0x8f) therefore precedes
   * dialog_header_style_default (0x90).
   */
  public static final int dialog_footer_style_1 = 0x7f0c008a;

  public static final int dialog_footer_style_2 = 0x7f0c008b;

  public static final int dialog_footer_style_3 = 0x7f0c008c;

  public static final int dialog_header_style_1 = 0x7f0c008d;

  public static final int dialog_header_style_2 = 0x7f0c008e;

  public static final int dialog_header_style_3 = 0x7f0c008f;

  public static final int dialog_header_style_default = 0x7f0c0090;

  public static final int dialog_history_note = 0x7f0c0091;

  public static final int dialog_how_to_backup = 0x7f0c0092;

  public static final int dialog_markup_color_choose = 0x7f0c0093;

  public static final int dialog_progress = 0x7f0c0094;

  public static final int dialog_rate_us = 0x7f0c0095;

  public static final int dialog_remind_set = 0x7f0c0096;

  public static final int dialog_repeat = 0x7f0c0097;

  public static final int dialog_share_choose = 0x7f0c0098;

  public static final int dialog_sort = 0x7f0c0099;

  public static final int dialog_table_horizontal_more = 0x7f0c009a;

  public static final int dialog_table_vertical_more = 0x7f0c009b;

  public static final int dialog_time = 0x7f0c009c;

  public static final int dialog_upcoming_tips = 0x7f0c009d;

  public static final int dialog_whats_new = 0x7f0c009e;

  /**
   * The doodle_ names start at 0x9f and run in name order. doodle_layout (0xa4) comes before
   * doodle_layout_image_selector (0xa5) because the shorter name is a prefix of the longer.
   */
  public static final int doodle_color_selector_dialog = 0x7f0c009f;

  public static final int doodle_create_bitmap = 0x7f0c00a0;

  public static final int doodle_create_text = 0x7f0c00a1;

  public static final int doodle_dialog = 0x7f0c00a2;

  public static final int doodle_imageselector_item = 0x7f0c00a3;

  public static final int doodle_layout = 0x7f0c00a4;

  public static final int doodle_layout_image_selector = 0x7f0c00a5;

  public static final int doodle_title_bar = 0x7f0c00a6;

  public static final int exo_list_divider = 0x7f0c00a7;

  public static final int exo_playback_control_view = 0x7f0c00a8;

  public static final int exo_player_control_view = 0x7f0c00a9;

  public static final int exo_player_view = 0x7f0c00aa;

  public static final int exo_simple_player_view = 0x7f0c00ab;

  public static final int exo_track_selection_dialog = 0x7f0c00ac;

  public static final int file_detail_title_view = 0x7f0c00ad;

  public static final int file_search_title_view = 0x7f0c00ae;

  /**
   * The fragment_ block takes positions 175 to 182 (0xaf to 0xb6), eight values.
   */
  public static final int fragment_background_image = 0x7f0c00af;

  public static final int fragment_calendar = 0x7f0c00b0;

  public static final int fragment_category = 0x7f0c00b1;

  public static final int fragment_face = 0x7f0c00b2;

  public static final int fragment_main = 0x7f0c00b3;

  public static final int fragment_media_image = 0x7f0c00b4;

  public static final int fragment_media_video = 0x7f0c00b5;

  public static final int fragment_setting = 0x7f0c00b6;

  public static final int gnt_exit_medium_template_view = 0x7f0c00b7;

  public static final int gnt_medium_template_view = 0x7f0c00b8;

  public static final int gnt_small_template_view = 0x7f0c00b9;

  /**
   * go_editext follows the gnt_ names because 'n' sorts before 'o'.
   */
  public static final int go_editext = 0x7f0c00ba;

  public static final int item_adapter_backup = 0x7f0c00bb;

  public static final int item_adapter_choose_language = 0x7f0c00bc;

  public static final int item_adapter_gallery = 0x7f0c00bd;

  /**
   * item_adapter_grallery_folder_list comes right after item_adapter_gallery because "ga" sorts
   * before "gr". Lookups must use the names exactly as spelled here.
   */
  public static final int item_adapter_grallery_folder_list = 0x7f0c00be;

  public static final int item_adapter_note = 0x7f0c00bf;

  public static final int item_adapter_richedit = 0x7f0c00c0;

  public static final int item_adapter_widget_item = 0x7f0c00c1;

  public static final int item_add_upcoming = 0x7f0c00c2;

  public static final int item_background = 0x7f0c00c3;

  public static final int item_background_header = 0x7f0c00c4;

  public static final int item_banner_theme = 0x7f0c00c5;

  public static final int item_clear_upcoming = 0x7f0c00c6;

  /**
   * The same one-letter difference as in the dialog pair appears here: item_color_choose is 0xc8
   * and item_colour_choose is 0xc9, two distinct values that the compiler will not tell apart by
   * meaning.
   */
  public static final int item_color = 0x7f0c00c7;

  public static final int item_color_choose = 0x7f0c00c8;

  public static final int item_colour_choose = 0x7f0c00c9;

  public static final int item_doodle_background = 0x7f0c00ca;

  public static final int item_download = 0x7f0c00cb;

  public static final int item_download_notify = 0x7f0c00cc;

  public static final int item_dropdown = 0x7f0c00cd;

  public static final int item_edit_tools = 0x7f0c00ce;

  public static final int item_face = 0x7f0c00cf;

  public static final int item_font = 0x7f0c00d0;

  public static final int item_font_decoration_config = 0x7f0c00d1;

  public static final int item_gallery_confirm = 0x7f0c00d2;

  public static final int item_history_note = 0x7f0c00d3;

  public static final int item_image = 0x7f0c00d4;

  public static final int item_image_selected = 0x7f0c00d5;

  public static final int item_image_thumb = 0x7f0c00d6;

  public static final int item_link = 0x7f0c00d7;

  public static final int item_menu = 0x7f0c00d8;

  public static final int item_menu_popup_item = 0x7f0c00d9;

  public static final int item_menu_popup_item_image_right = 0x7f0c00da;

  public static final int item_menu_popup_item_no_icon = 0x7f0c00db;

  public static final int item_mul_edit_page = 0x7f0c00dc;

  public static final int item_note_tag = 0x7f0c00dd;

  public static final int item_notify = 0x7f0c00de;

  public static final int item_pdf = 0x7f0c00df;

  public static final int item_pop_import_gallery = 0x7f0c00e0;

  public static final int item_readonly_upcoming = 0x7f0c00e1;

  public static final int item_record = 0x7f0c00e2;

  public static final int item_recycleview_category = 0x7f0c00e3;

  public static final int item_richedit = 0x7f0c00e4;

  public static final int item_status_bar = 0x7f0c00e5;

  public static final int item_table = 0x7f0c00e6;

  public static final int item_upcoming = 0x7f0c00e7;

  public static final int item_widget_image = 0x7f0c00e8;

  public static final int item_widget_text = 0x7f0c00e9;

  public static final int item_widget_upcoming = 0x7f0c00ea;

  /**
   * The m3_ names sort before material_ because the digit '3' comes before the letter 'a'.
   */
  public static final int m3_alert_dialog = 0x7f0c00eb;

  public static final int m3_alert_dialog_actions = 0x7f0c00ec;

  public static final int m3_alert_dialog_title = 0x7f0c00ed;

  public static final int material_chip_input_combo = 0x7f0c00ee;

  public static final int material_clock_display = 0x7f0c00ef;

  public static final int material_clock_display_divider = 0x7f0c00f0;

  public static final int material_clock_period_toggle = 0x7f0c00f1;

  public static final int material_clock_period_toggle_land = 0x7f0c00f2;

  public static final int material_clockface_textview = 0x7f0c00f3;

  public static final int material_clockface_view = 0x7f0c00f4;

  public static final int material_radial_view_group = 0x7f0c00f5;

  public static final int material_textinput_timepicker = 0x7f0c00f6;

  public static final int material_time_chip = 0x7f0c00f7;

  public static final int material_time_input = 0x7f0c00f8;

  public static final int material_timepicker = 0x7f0c00f9;

  public static final int material_timepicker_dialog = 0x7f0c00fa;

  public static final int material_timepicker_textinput_display = 0x7f0c00fb;

  /**
   * The mtrl_ names follow material_ because "ma" sorts before "mt".
   */
  public static final int mtrl_alert_dialog = 0x7f0c00fc;

  public static final int mtrl_alert_dialog_actions = 0x7f0c00fd;

  public static final int mtrl_alert_dialog_title = 0x7f0c00fe;

  /**
   * This is position 255, the largest value whose low byte is still 0xff. The next field rolls to
   * 0x7f0c0100, because each value is plain addition on the base and not a per-byte count.
   */
  public static final int mtrl_alert_select_dialog_item = 0x7f0c00ff;

  /**
   * Position 256. The carry from 0xff to 0x100 keeps the step at exactly one, so 0x7f0c0100 -
   * 0x7f0c00ff = 1.
   */
  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0c0100;

  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0c0101;

  public static final int mtrl_calendar_day = 0x7f0c0102;

  public static final int mtrl_calendar_day_of_week = 0x7f0c0103;

  public static final int mtrl_calendar_days_of_week = 0x7f0c0104;

  public static final int mtrl_calendar_horizontal = 0x7f0c0105;

  public static final int mtrl_calendar_month = 0x7f0c0106;

  public static final int mtrl_calendar_month_labeled = 0x7f0c0107;

  public static final int mtrl_calendar_month_navigation = 0x7f0c0108;

  public static final int mtrl_calendar_months = 0x7f0c0109;

  public static final int mtrl_calendar_vertical = 0x7f0c010a;

  public static final int mtrl_calendar_year = 0x7f0c010b;

  public static final int mtrl_layout_snackbar = 0x7f0c010c;

  public static final int mtrl_layout_snackbar_include = 0x7f0c010d;

  public static final int mtrl_navigation_rail_item = 0x7f0c010e;

  public static final int mtrl_picker_actions = 0x7f0c010f;

  public static final int mtrl_picker_dialog = 0x7f0c0110;

  public static final int mtrl_picker_fullscreen = 0x7f0c0111;

  public static final int mtrl_picker_header_dialog = 0x7f0c0112;

  public static final int mtrl_picker_header_fullscreen = 0x7f0c0113;

  public static final int mtrl_picker_header_selection_text = 0x7f0c0114;

  public static final int mtrl_picker_header_title_text = 0x7f0c0115;

  public static final int mtrl_picker_header_toggle = 0x7f0c0116;

  public static final int mtrl_picker_text_input_date = 0x7f0c0117;

  public static final int mtrl_picker_text_input_date_range = 0x7f0c0118;

  /**
   * The notification_ block covers 0x119 through 0x127, fifteen values. Within it, the _custom
   * names come right after their shorter prefix names.
   */
  public static final int notification_action = 0x7f0c0119;

  public static final int notification_action_tombstone = 0x7f0c011a;

  public static final int notification_media_action = 0x7f0c011b;

  public static final int notification_media_cancel_action = 0x7f0c011c;

  public static final int notification_template_big_media = 0x7f0c011d;

  public static final int notification_template_big_media_custom = 0x7f0c011e;

  public static final int notification_template_big_media_narrow = 0x7f0c011f;

  public static final int notification_template_big_media_narrow_custom = 0x7f0c0120;

  public static final int notification_template_custom_big = 0x7f0c0121;

  public static final int notification_template_icon_group = 0x7f0c0122;

  public static final int notification_template_lines_media = 0x7f0c0123;

  public static final int notification_template_media = 0x7f0c0124;

  public static final int notification_template_media_custom = 0x7f0c0125;

  public static final int notification_template_part_chronometer = 0x7f0c0126;

  public static final int notification_template_part_time = 0x7f0c0127;

  public static final int pager_navigator_layout = 0x7f0c0128;

  public static final int pager_navigator_layout_no_scroll = 0x7f0c0129;

  public static final int pen_setting_dialog = 0x7f0c012a;

  /**
   * The popup_ names follow pen_setting_dialog because 'e' sorts before 'o'. popwin_ names come
   * after all popup_ names because 'u' sorts before 'w'.
   */
  public static final int popup_attach = 0x7f0c012b;

  public static final int popup_autoscroll_set = 0x7f0c012c;

  public static final int popup_background = 0x7f0c012d;

  public static final int popup_background_guider = 0x7f0c012e;

  public static final int popup_calendar = 0x7f0c012f;

  public static final int popup_convert_menu = 0x7f0c0130;

  public static final int popup_diary_background = 0x7f0c0131;

  public static final int popup_doodle_background = 0x7f0c0132;

  public static final int popup_face = 0x7f0c0133;

  public static final int popup_font_set = 0x7f0c0134;

  public static final int popup_home_menu = 0x7f0c0135;

  public static final int popup_image_size = 0x7f0c0136;

  public static final int popup_image_source = 0x7f0c0137;

  public static final int popup_lock = 0x7f0c0138;

  public static final int popup_note_info = 0x7f0c0139;

  public static final int popup_pdf = 0x7f0c013a;

  public static final int popup_pdf_orientation = 0x7f0c013b;

  public static final int popup_pdf_quality = 0x7f0c013c;

  public static final int popup_record = 0x7f0c013d;

  public static final int popup_text_align = 0x7f0c013e;

  public static final int popup_view_exit = 0x7f0c013f;

  public static final int popwin_dropdown = 0x7f0c0140;

  public static final int popwin_item_dropdown = 0x7f0c0141;

  public static final int pull_to_refresh_header_horizontal = 0x7f0c0142;

  public static final int pull_to_refresh_header_vertical = 0x7f0c0143;

  /**
   * pv_activity_main follows the pull_to_refresh_ names because 'u' sorts before 'v'.
   */
  public static final int pv_activity_main = 0x7f0c0144;

  public static final int select_dialog_item_material = 0x7f0c0145;

  public static final int select_dialog_multichoice_material = 0x7f0c0146;

  public static final int select_dialog_singlechoice_material = 0x7f0c0147;

  public static final int srl_classics_footer = 0x7f0c0148;

  public static final int srl_classics_header = 0x7f0c0149;

  public static final int support_simple_spinner_dropdown_item = 0x7f0c014a;

  /**
   * All values in the class are distinct compile-time constants. Any of them can serve as a switch
   * case label, and no two labels drawn from this class can collide.
   */
  public static final int test_action_chip = 0x7f0c014b;

  public static final int test_chip_zero_corner_radius = 0x7f0c014c;

  public static final int test_design_checkbox = 0x7f0c014d;

  public static final int test_design_radiobutton = 0x7f0c014e;

  public static final int test_navigation_bar_item_layout = 0x7f0c014f;

  public static final int test_reflow_chipgroup = 0x7f0c0150;

  public static final int test_toolbar = 0x7f0c0151;

  public static final int test_toolbar_custom_background = 0x7f0c0152;

  public static final int test_toolbar_elevation = 0x7f0c0153;

  public static final int test_toolbar_surface = 0x7f0c0154;

  /**
   * The "with" names come before text_view_without_line_height. At the fifth character of "with_"
   * against "witho", '_' (0x5F) sorts below 'o' (0x6F).
   */
  public static final int text_view_with_line_height_from_appearance = 0x7f0c0155;

  public static final int text_view_with_line_height_from_layout = 0x7f0c0156;

  public static final int text_view_with_line_height_from_style = 0x7f0c0157;

  public static final int text_view_with_theme_line_height = 0x7f0c0158;

  public static final int text_view_without_line_height = 0x7f0c0159;

  /**
   * The v1_ names follow the t-names because the first letter 'v' settles the order. The digit
   * only matters among names that also start with "v".
   */
  public static final int v1_activity_backup = 0x7f0c015a;

  public static final int v1_activity_note = 0x7f0c015b;

  public static final int v1_adapter_folder = 0x7f0c015c;

  public static final int v1_adapter_rate_reason = 0x7f0c015d;

  public static final int v1_adapter_search = 0x7f0c015e;

  /**
   * This name is spelled as it stands here, so any reference to it must use that exact spelling or
   * the code will not compile.
   */
  public static final int v1_dialog_enter_passowrd = 0x7f0c015f;

  public static final int v1_dialog_folder = 0x7f0c0160;

  public static final int v1_dialog_fontsize = 0x7f0c0161;

  public static final int v1_dialog_note_info = 0x7f0c0162;

  public static final int v1_dialog_password = 0x7f0c0163;

  public static final int v1_dialog_rate = 0x7f0c0164;

  public static final int v1_dialog_rate_gp = 0x7f0c0165;

  public static final int v1_dialog_rate_reason = 0x7f0c0166;

  /**
   * view_ names come after every v1_ name because the digit '1' sorts before the letter 'i'.
   */
  public static final int view_dialog = 0x7f0c0167;

  public static final int view_progress = 0x7f0c0168;

  /**
   * The six wheel_picker_ names close the list, taking positions 361 to 366.
   */
  public static final int wheel_picker_date = 0x7f0c0169;

  /**
   * wheel_picker_datime follows wheel_picker_date because, at the fourth letter after the prefix,
   * 'e' sorts before 'i'.
   */
  public static final int wheel_picker_datime = 0x7f0c016a;

  public static final int wheel_picker_linkage = 0x7f0c016b;

  public static final int wheel_picker_number = 0x7f0c016c;

  public static final int wheel_picker_option = 0x7f0c016d;

  /**
   * Highest value: position 366 gives 0x7f0c016e, which is 2131492864 + 366 = 2131493230. With
   * position 0 counted, that makes 367 fields in all.
   */
  public static final int wheel_picker_time = 0x7f0c016e;

  /**
   * Declaring this constructor stops the compiler from adding a default public one. Since it is
   * private and empty, no code outside this class can create an instance.
   */
  private R$layout() {}
}
