/*
 * Declares a final, non-instantiable holder of public static final int identifiers, each of which
 * other code can read by name as R$id.name. Most fields take their value from an initializer and
 * are therefore compile-time constants. Thirty-four are blank finals that only the static block at
 * the end of the class assigns. At run time the two kinds read the same, but at compile time they
 * differ: only the constant ones may serve as switch case labels or annotation element values, and
 * only reading a blank one forces the class to initialize. The class holds no mutable state and
 * has no methods, so no call order applies.
 */
package com.renbetec;

/** Resource identifiers. */
public final class R$id {
  /**
   * This is the only constructor and it is private, and the class is final, so outside code can
   * neither create an instance nor subclass it. Every member is static, so an instance would carry
   * no state anyway.
   */
  private R$id() {}

  /**
   * This initializer is a constant expression, so javac copies 2131296258 into every class that
   * reads BOTTOM_END. A change made here reaches those classes only after they are recompiled
   * against this file.
   */
  public static final int BOTTOM_END = 2131296258;

  public static final int BOTTOM_START = 2131296259;

  /**
   * The values are not consecutive: NO_DEBUG is 2131296271 but SHOW_ALL, the next field, is
   * 2131296273. One identifier therefore cannot be found by adding an offset to another.
   */
  public static final int NO_DEBUG = 2131296271;

  public static final int SHOW_ALL = 2131296273;

  public static final int SHOW_PATH = 2131296274;

  public static final int SHOW_PROGRESS = 2131296275;

  public static final int TOP_END = 2131296279;

  public static final int TOP_START = 2131296280;

  /**
   * A leading underscore is a legal start for a Java identifier, so this field is read as
   * R$id._ll_temp like any other constant here.
   */
  public static final int _ll_temp = 2131296282;

  public static final int accelerate = 2131296283;

  public static final int accessibility_action_clickable_span = 2131296284;

  public static final int accessibility_custom_action_0 = 2131296285;

  public static final int accessibility_custom_action_1 = 2131296286;

  /**
   * The numbered names follow text order, not numeric order. Suffix _1 is 2131296286, _10 is
   * 2131296287, and _2 only comes at 2131296297, so the number in the name does not give the
   * value's place in the sequence.
   */
  public static final int accessibility_custom_action_10 = 2131296287;

  public static final int accessibility_custom_action_11 = 2131296288;

  public static final int accessibility_custom_action_12 = 2131296289;

  public static final int accessibility_custom_action_13 = 2131296290;

  public static final int accessibility_custom_action_14 = 2131296291;

  public static final int accessibility_custom_action_15 = 2131296292;

  public static final int accessibility_custom_action_16 = 2131296293;

  public static final int accessibility_custom_action_17 = 2131296294;

  public static final int accessibility_custom_action_18 = 2131296295;

  public static final int accessibility_custom_action_19 = 2131296296;

  public static final int accessibility_custom_action_2 = 2131296297;

  public static final int accessibility_custom_action_20 = 2131296298;

  public static final int accessibility_custom_action_21 = 2131296299;

  public static final int accessibility_custom_action_22 = 2131296300;

  public static final int accessibility_custom_action_23 = 2131296301;

  public static final int accessibility_custom_action_24 = 2131296302;

  public static final int accessibility_custom_action_25 = 2131296303;

  public static final int accessibility_custom_action_26 = 2131296304;

  public static final int accessibility_custom_action_27 = 2131296305;

  public static final int accessibility_custom_action_28 = 2131296306;

  public static final int accessibility_custom_action_29 = 2131296307;

  public static final int accessibility_custom_action_3 = 2131296308;

  public static final int accessibility_custom_action_30 = 2131296309;

  public static final int accessibility_custom_action_31 = 2131296310;

  public static final int accessibility_custom_action_4 = 2131296311;

  public static final int accessibility_custom_action_5 = 2131296312;

  public static final int accessibility_custom_action_6 = 2131296313;

  public static final int accessibility_custom_action_7 = 2131296314;

  public static final int accessibility_custom_action_8 = 2131296315;

  public static final int accessibility_custom_action_9 = 2131296316;

  public static final int action0 = 2131296317;

  public static final int action_bar = 2131296321;

  public static final int action_bar_activity_content = 2131296322;

  public static final int action_bar_container = 2131296323;

  public static final int action_bar_root = 2131296324;

  public static final int action_bar_spinner = 2131296325;

  public static final int action_bar_subtitle = 2131296326;

  public static final int action_bar_title = 2131296327;

  public static final int action_container = 2131296328;

  public static final int action_context_bar = 2131296329;

  public static final int action_divider = 2131296331;

  public static final int action_image = 2131296332;

  public static final int action_menu_divider = 2131296335;

  public static final int action_menu_presenter = 2131296336;

  public static final int action_mode_bar = 2131296337;

  public static final int action_mode_bar_stub = 2131296338;

  public static final int action_mode_close_button = 2131296339;

  public static final int action_text = 2131296346;

  public static final int actions = 2131296348;

  public static final int activity_chooser_view_content = 2131296349;

  public static final int add = 2131296351;

  public static final int alertTitle = 2131296354;

  public static final int aligned = 2131296355;

  /**
   * Blank final: it has no initializer and gets 2131296357 in the static block. Unlike alphaView
   * just below, it is not a constant variable, so writing case R$id.alphaBar: in a switch does not
   * compile.
   */
  public static final int alphaBar;

  /**
   * This is a constant expression (2131296358), so reading alphaView alone does not trigger
   * initialization of R$id. Reading alphaBar does, and that runs the static block before the value
   * is returned.
   */
  public static final int alphaView = 2131296358;

  public static final int animateToEnd = 2131296360;

  public static final int animateToStart = 2131296361;

  public static final int arc = 2131296363;

  public static final int asConfigured = 2131296382;

  public static final int async = 2131296383;

  public static final int attachPopupContainer = 2131296384;

  public static final int auto = 2131296385;

  public static final int autoComplete = 2131296386;

  public static final int autoCompleteToEnd = 2131296387;

  public static final int autoCompleteToStart = 2131296388;

  /**
   * Blank final, set to 2131296391 in the static block. Other classes fetch it from the field at
   * run time instead of inlining it, so a changed assignment takes effect for them without
   * recompiling.
   */
  public static final int back_btn;

  public static final int barrier = 2131296398;

  public static final int baseline = 2131296399;

  public static final int blocking = 2131296403;

  public static final int bottom = 2131296408;

  public static final int bottomLine = 2131296410;

  public static final int bottomPopupContainer = 2131296411;

  /**
   * Set to 2131296412 during class initialization. Its value falls between bottomPopupContainer
   * (2131296411) and bounce (2131296413), yet only those two neighbours may appear where Java
   * requires a constant expression.
   */
  public static final int bottombar;

  public static final int bounce = 2131296413;

  public static final int btn_Close = 2131296414;

  public static final int btn_OK = 2131296415;

  public static final int btn_back = 2131296418;

  public static final int btn_background_download = 2131296419;

  public static final int btn_common_right = 2131296421;

  public static final int btn_download_cancel = 2131296422;

  public static final int bubbleContainer = 2131296448;

  public static final int buttonPanel = 2131296449;

  /**
   * Blank final, assigned 2131296458. cancel_action and cancel_button below are constants holding
   * the next two values, 2131296459 and 2131296460, so only those two may be case labels in a
   * switch that also tests this one.
   */
  public static final int cancel;

  public static final int cancel_action = 2131296459;

  public static final int cancel_button = 2131296460;

  /**
   * This is a separate field from cancel_button. It is blank and holds 2131296461 once the class
   * is initialized, while cancel_button holds 2131296460 as a constant.
   */
  public static final int cancle_btn;

  public static final int center = 2131296462;

  public static final int centerPopupContainer = 2131296465;

  public static final int chain = 2131296468;

  public static final int check_view = 2131296473;

  public static final int checkbox = 2131296474;

  public static final int checked = 2131296475;

  public static final int chip = 2131296476;

  public static final int chip1 = 2131296477;

  public static final int chip2 = 2131296478;

  public static final int chip3 = 2131296479;

  public static final int chip_group = 2131296480;

  public static final int chronometer = 2131296481;

  public static final int cirProgressBar = 2131296482;

  public static final int circle_center = 2131296484;

  public static final int clear_text = 2131296487;

  public static final int clockwise = 2131296490;

  /**
   * Blank final whose value, 2131296491, comes from the static block. The compiler rejects a
   * second assignment to it, and it also rejects the class if the block drops this field's single
   * assignment.
   */
  public static final int close_btn;

  /**
   * Assigned 2131296493 in the static block. An annotation element that needs an int constant
   * cannot take this field, because a final without an initializer is never a constant variable.
   */
  public static final int colorPickerView;

  public static final int compress = 2131296494;

  public static final int confirm_button = 2131296495;

  public static final int container = 2131296496;

  public static final int content = 2131296497;

  public static final int contentPanel = 2131296498;

  public static final int contiguous = 2131296499;

  public static final int coordinator = 2131296502;

  public static final int cos = 2131296503;

  public static final int counterclockwise = 2131296505;

  public static final int custom = 2131296517;

  public static final int customPanel = 2131296518;

  public static final int cut = 2131296519;

  /**
   * dark_btn, dark_img and dark_tv are all blank finals, receiving 2131296526, 2131296527 and
   * 2131296528 in the static block. Reading any one of them initializes the class, which assigns
   * all three at once.
   */
  public static final int dark_btn;

  public static final int dark_img;

  public static final int dark_tv;

  /**
   * This constant (2131296532) comes four values after dark_tv (2131296528), another gap that
   * rules out computing one field from its neighbour.
   */
  public static final int date_picker_actions = 2131296532;

  public static final int decelerate = 2131296533;

  public static final int decelerateAndComplete = 2131296534;

  public static final int decor_content_parent = 2131296535;

  public static final int default_activity_button = 2131296536;

  public static final int deltaRelative = 2131296540;

  public static final int design_bottom_sheet = 2131296542;

  public static final int design_menu_item_action_area = 2131296543;

  public static final int design_menu_item_action_area_stub = 2131296544;

  public static final int design_menu_item_text = 2131296545;

  public static final int design_navigation_view = 2131296546;

  public static final int dialog_button = 2131296549;

  public static final int disjoint = 2131296564;

  public static final int doubleRipple = 2131296592;

  public static final int dragDown = 2131296593;

  public static final int dragEnd = 2131296594;

  public static final int dragLeft = 2131296595;

  public static final int dragRight = 2131296596;

  public static final int dragStart = 2131296597;

  public static final int dragUp = 2131296598;

  public static final int drawerContentContainer = 2131296599;

  public static final int drawerLayout = 2131296600;

  public static final int dropdown_menu = 2131296602;

  public static final int easeIn = 2131296603;

  public static final int easeInOut = 2131296604;

  public static final int easeOut = 2131296605;

  public static final int edit_query = 2131296607;

  public static final int edt_layout = 2131296608;

  /**
   * edt_search (2131296609) and edt_view (2131296610) are blank, while edt_layout above
   * (2131296608) is a constant. The three values still run in sequence, so the kind of field says
   * nothing about its value.
   */
  public static final int edt_search;

  public static final int edt_view;

  public static final int elastic = 2131296611;

  public static final int end = 2131296613;

  public static final int endToStart = 2131296614;

  public static final int end_padder = 2131296615;

  public static final int et_input = 2131296625;

  public static final int expand_activities_button = 2131296655;

  public static final int expanded_menu = 2131296656;

  public static final int fade = 2131296658;

  public static final int fill = 2131296659;

  public static final int filled = 2131296662;

  public static final int fixed = 2131296667;

  /**
   * Blank final that holds 2131296673 once the class is initialized. Like the other blank fields,
   * it cannot replace a constant in a case label.
   */
  public static final int fl_auto_scroll;

  public static final int fl_inner = 2131296675;

  public static final int flip = 2131296677;

  public static final int floating = 2131296678;

  public static final int forever = 2131296687;

  public static final int fragment_container_view_tag = 2131296688;

  public static final int fullPopupContainer = 2131296690;

  /**
   * Blank, assigned 2131296691 in the static block. Its neighbours fullPopupContainer (2131296690)
   * and ghost_view (2131296694) are constants.
   */
  public static final int full_btn;

  public static final int ghost_view = 2131296694;

  public static final int ghost_view_holder = 2131296695;

  public static final int glide_custom_view_target_tag = 2131296696;

  /**
   * Blank, set to 2131296698 during initialization, one below the constant gone (2131296699).
   */
  public static final int go_page_btn;

  public static final int gone = 2131296699;

  public static final int gridview = 2131296703;

  public static final int group_divider = 2131296704;

  public static final int guideline = 2131296707;

  public static final int header_title = 2131296714;

  public static final int home = 2131296717;

  public static final int honorRequest = 2131296719;

  public static final int horizontal = 2131296720;

  public static final int icon = 2131296725;

  public static final int icon_group = 2131296726;

  public static final int ignore = 2131296729;

  public static final int ignoreRequest = 2131296730;

  public static final int image = 2131296731;

  public static final int image_orientation = 2131296732;

  /**
   * img_close (2131296756), img_edit (2131296773) and img_pause (2131296809) are blank finals
   * whose values lie far apart, with img_common_right (2131296762) as a constant between the first
   * two.
   */
  public static final int img_close;

  public static final int img_common_right = 2131296762;

  public static final int img_edit;

  public static final int img_pause;

  public static final int info = 2131296872;

  public static final int invisible = 2131296874;

  public static final int inward = 2131296875;

  public static final int italic = 2131296876;

  public static final int item1 = 2131296877;

  public static final int item2 = 2131296878;

  public static final int item3 = 2131296879;

  public static final int item4 = 2131296880;

  public static final int item_touch_helper_previous_elevation = 2131296883;

  public static final int iv_image = 2131296884;

  public static final int jumpToEnd = 2131296885;

  public static final int jumpToStart = 2131296886;

  public static final int labeled = 2131296887;

  /**
   * Blank, assigned 2131296889. The constant layout that follows holds 2131296892.
   */
  public static final int last_btn;

  public static final int layout = 2131296892;

  public static final int left = 2131296894;

  public static final int leftToRight = 2131296895;

  public static final int line1 = 2131296899;

  public static final int line3 = 2131296900;

  public static final int linear = 2131296901;

  public static final int listMode = 2131296902;

  public static final int list_item = 2131296903;

  public static final int llXTDialog = 2131296904;

  /**
   * The values jump from 2131296904 for llXTDialog to 2131297002 here, a gap of 98. Neighbouring
   * names therefore do not imply neighbouring values.
   */
  public static final int ll_progress = 2131297002;

  public static final int lldlgContent = 2131297057;

  public static final int loadProgress = 2131297059;

  public static final int loadview = 2131297060;

  public static final int lvdropdown = 2131297066;

  public static final int masked = 2131297071;

  public static final int material_clock_display = 2131297072;

  public static final int material_clock_face = 2131297073;

  public static final int material_clock_hand = 2131297074;

  public static final int material_clock_period_am_button = 2131297075;

  public static final int material_clock_period_pm_button = 2131297076;

  public static final int material_clock_period_toggle = 2131297077;

  public static final int material_hour_text_input = 2131297078;

  public static final int material_hour_tv = 2131297079;

  public static final int material_label = 2131297080;

  public static final int material_minute_text_input = 2131297081;

  public static final int material_minute_tv = 2131297082;

  public static final int material_textinput_timepicker = 2131297083;

  public static final int material_timepicker_cancel_button = 2131297084;

  public static final int material_timepicker_container = 2131297085;

  public static final int material_timepicker_edit_text = 2131297086;

  public static final int material_timepicker_mode_button = 2131297087;

  public static final int material_timepicker_ok_button = 2131297088;

  public static final int material_timepicker_view = 2131297089;

  public static final int material_value_index = 2131297090;

  public static final int media_actions = 2131297091;

  public static final int message = 2131297094;

  public static final int middle = 2131297095;

  public static final int mini = 2131297096;

  public static final int month_grid = 2131297104;

  public static final int month_navigation_bar = 2131297105;

  public static final int month_navigation_fragment_toggle = 2131297106;

  public static final int month_navigation_next = 2131297107;

  public static final int month_navigation_previous = 2131297108;

  public static final int month_title = 2131297109;

  /**
   * Blank final, given 2131297110 by the static block. It comes before the constant motion_base
   * (2131297112).
   */
  public static final int more_btn;

  public static final int motion_base = 2131297112;

  public static final int mtrl_anchor_parent = 2131297113;

  public static final int mtrl_calendar_day_selector_frame = 2131297114;

  public static final int mtrl_calendar_days_of_week = 2131297115;

  public static final int mtrl_calendar_frame = 2131297116;

  public static final int mtrl_calendar_main_pane = 2131297117;

  public static final int mtrl_calendar_months = 2131297118;

  public static final int mtrl_calendar_selection_frame = 2131297119;

  public static final int mtrl_calendar_text_input_frame = 2131297120;

  public static final int mtrl_calendar_year_selector_frame = 2131297121;

  public static final int mtrl_card_checked_layer_id = 2131297122;

  public static final int mtrl_child_content_container = 2131297123;

  public static final int mtrl_internal_children_alpha_tag = 2131297124;

  public static final int mtrl_motion_snapshot_view = 2131297125;

  public static final int mtrl_picker_fullscreen = 2131297126;

  public static final int mtrl_picker_header = 2131297127;

  public static final int mtrl_picker_header_selection_text = 2131297128;

  public static final int mtrl_picker_header_title_and_selection = 2131297129;

  public static final int mtrl_picker_header_toggle = 2131297130;

  public static final int mtrl_picker_text_input_date = 2131297131;

  public static final int mtrl_picker_text_input_range_end = 2131297132;

  public static final int mtrl_picker_text_input_range_start = 2131297133;

  public static final int mtrl_picker_title_text = 2131297134;

  public static final int mtrl_view_tag_bottom_padding = 2131297135;

  public static final int multiply = 2131297137;

  public static final int navigation_bar_item_active_indicator_view = 2131297140;

  public static final int navigation_bar_item_icon_container = 2131297141;

  public static final int navigation_bar_item_icon_view = 2131297142;

  public static final int navigation_bar_item_labels_group = 2131297143;

  public static final int navigation_bar_item_large_label_view = 2131297144;

  public static final int navigation_bar_item_small_label_view = 2131297145;

  public static final int navigation_header_container = 2131297146;

  /**
   * Blank, assigned 2131297148. The constant none below it holds 2131297150.
   */
  public static final int next_btn;

  public static final int none = 2131297150;

  public static final int normal = 2131297151;

  public static final int notification_background = 2131297156;

  public static final int notification_main_column = 2131297157;

  public static final int notification_main_column_container = 2131297158;

  public static final int off = 2131297159;

  public static final int on = 2131297163;

  /**
   * This field is declared after on (2131297163) yet gets the smaller value 2131297160, so
   * declaration order does not sort these fields by value. ok and ok_btn (2131297161) are both
   * blank finals.
   */
  public static final int ok;

  public static final int ok_btn;

  /**
   * orientation_btn, orientation_img and orientation_tv are blank finals assigned 2131297171,
   * 2131297172 and 2131297173. The constant outline follows at 2131297174.
   */
  public static final int orientation_btn;

  public static final int orientation_img;

  public static final int orientation_tv;

  public static final int outline = 2131297174;

  public static final int outward = 2131297175;

  public static final int packed = 2131297177;

  public static final int pager = 2131297178;

  public static final int parallax = 2131297180;

  public static final int parent = 2131297181;

  public static final int parentPanel = 2131297182;

  public static final int parentRelative = 2131297183;

  public static final int parent_matrix = 2131297184;

  public static final int password_toggle = 2131297187;

  public static final int path = 2131297188;

  public static final int pathRelative = 2131297189;

  public static final int pb_view = 2131297191;

  /**
   * Blank, set to 2131297192. It lies between the constants pb_view (2131297191) and percent
   * (2131297195).
   */
  public static final int pdfView;

  public static final int percent = 2131297195;

  public static final int photoViewContainer = 2131297197;

  public static final int pin = 2131297199;

  public static final int placeholderView = 2131297200;

  public static final int position = 2131297202;

  public static final int positionPopupContainer = 2131297203;

  public static final int postLayout = 2131297204;

  public static final int progress_circular = 2131297209;

  public static final int progress_horizontal = 2131297210;

  public static final int pull_to_refresh_image = 2131297215;

  public static final int pull_to_refresh_progress = 2131297216;

  public static final int pull_to_refresh_sub_text = 2131297217;

  public static final int pull_to_refresh_text = 2131297218;

  public static final int radio = 2131297219;

  public static final int rectangle = 2131297228;

  public static final int rectangles = 2131297229;

  public static final int recyclerView = 2131297230;

  public static final int reverseSawtooth = 2131297234;

  public static final int right = 2131297235;

  public static final int rightToLeft = 2131297236;

  public static final int right_icon = 2131297237;

  public static final int right_side = 2131297238;

  public static final int rounded = 2131297248;

  public static final int row_index_key = 2131297249;

  public static final int save_non_transition_alpha = 2131297283;

  public static final int save_overlay_view = 2131297284;

  public static final int sawtooth = 2131297285;

  public static final int scale = 2131297286;

  public static final int screen = 2131297287;

  public static final int scrollIndicatorDown = 2131297289;

  public static final int scrollIndicatorUp = 2131297290;

  public static final int scrollView = 2131297291;

  public static final int scrollable = 2131297293;

  /**
   * Java names are case-sensitive, so scrollview (2131297294) and scrollView (2131297291) are
   * separate fields with different values. Using one where the other was meant still compiles.
   */
  public static final int scrollview = 2131297294;

  /**
   * search_back_btn (2131297295) and search_btn (2131297298) are blank, while the search_* fields
   * around them are constants. Mixing them in one switch compiles only if neither blank field is
   * used as a label.
   */
  public static final int search_back_btn;

  public static final int search_badge = 2131297296;

  public static final int search_bar = 2131297297;

  public static final int search_btn;

  public static final int search_button = 2131297299;

  public static final int search_close_btn = 2131297300;

  public static final int search_edit_frame = 2131297301;

  public static final int search_go_btn = 2131297302;

  public static final int search_mag_icon = 2131297303;

  public static final int search_plate = 2131297304;

  public static final int search_src_text = 2131297305;

  public static final int search_voice_btn = 2131297306;

  public static final int select_dialog_listview = 2131297310;

  public static final int selected = 2131297311;

  public static final int selection_type = 2131297312;

  /**
   * Blank, assigned 2131297315 in the static block. The constant shortcut follows at 2131297316.
   */
  public static final int share_btn;

  public static final int shortcut = 2131297316;

  public static final int simpleRipple = 2131297321;

  public static final int sin = 2131297322;

  public static final int slide = 2131297338;

  /**
   * Blank final that holds 2131297339 after initialization. It sits between the constants slide
   * (2131297338) and snackbar_action (2131297343).
   */
  public static final int slider;

  public static final int snackbar_action = 2131297343;

  public static final int snackbar_text = 2131297344;

  public static final int spacer = 2131297348;

  public static final int special_effects_controller_view_tag = 2131297349;

  public static final int spline = 2131297350;

  public static final int split_action_bar = 2131297351;

  public static final int spread = 2131297352;

  public static final int spread_inside = 2131297353;

  public static final int square = 2131297354;

  public static final int src_atop = 2131297355;

  public static final int src_in = 2131297356;

  public static final int src_over = 2131297357;

  public static final int standard = 2131297364;

  public static final int start = 2131297365;

  public static final int startHorizontal = 2131297366;

  public static final int startToEnd = 2131297368;

  public static final int startVertical = 2131297369;

  public static final int state_current = 2131297370;

  public static final int state_default = 2131297371;

  public static final int state_exit = 2131297372;

  public static final int state_origin = 2131297373;

  public static final int state_temp = 2131297374;

  public static final int state_thumb = 2131297375;

  public static final int state_touch_drag = 2131297376;

  public static final int state_touch_scale = 2131297377;

  public static final int staticLayout = 2131297378;

  public static final int staticPostLayout = 2131297379;

  public static final int status_bar_latest_event_content = 2131297380;

  public static final int statusbarutil_fake_status_bar_view = 2131297381;

  public static final int statusbarutil_translucent_view = 2131297382;

  public static final int stop = 2131297383;

  public static final int stretch = 2131297384;

  /**
   * Blank, set to 2131297385, while strokeText just below is the constant 2131297386. Only
   * strokeText can be inlined into other classes or used as a case label.
   */
  public static final int strokeBar;

  public static final int strokeText = 2131297386;

  public static final int submenuarrow = 2131297387;

  public static final int submit_area = 2131297388;

  public static final int tabMode = 2131297396;

  public static final int tag_accessibility_actions = 2131297398;

  public static final int tag_accessibility_clickable_spans = 2131297399;

  public static final int tag_accessibility_heading = 2131297400;

  public static final int tag_accessibility_pane_title = 2131297401;

  public static final int tag_on_apply_window_listener = 2131297402;

  public static final int tag_on_receive_content_listener = 2131297403;

  public static final int tag_on_receive_content_mime_types = 2131297404;

  public static final int tag_screen_reader_focusable = 2131297405;

  public static final int tag_state_description = 2131297406;

  public static final int tag_transition_group = 2131297407;

  public static final int tag_unhandled_key_event_manager = 2131297408;

  public static final int tag_unhandled_key_listeners = 2131297409;

  public static final int tag_window_insets_animation_callback = 2131297410;

  public static final int test_checkbox_android_button_tint = 2131297411;

  public static final int test_checkbox_app_button_tint = 2131297412;

  public static final int test_radiobutton_android_button_tint = 2131297413;

  public static final int test_radiobutton_app_button_tint = 2131297414;

  public static final int text = 2131297415;

  public static final int text2 = 2131297416;

  public static final int textSpacerNoButtons = 2131297418;

  public static final int textSpacerNoTitle = 2131297419;

  public static final int text_input_end_icon = 2131297425;

  public static final int text_input_error_icon = 2131297426;

  public static final int text_input_start_icon = 2131297427;

  public static final int textinput_counter = 2131297428;

  public static final int textinput_error = 2131297429;

  public static final int textinput_helper_text = 2131297430;

  public static final int textinput_placeholder = 2131297431;

  public static final int textinput_prefix_text = 2131297432;

  public static final int textinput_suffix_text = 2131297433;

  public static final int time = 2131297436;

  public static final int title = 2131297438;

  public static final int titleDividerNoCustom = 2131297439;

  /**
   * title_layout (2131297442) and title_tv (2131297444) are blank finals. title_template between
   * them (2131297443) is a constant.
   */
  public static final int title_layout;

  public static final int title_template = 2131297443;

  public static final int title_tv;

  public static final int top = 2131297447;

  public static final int topPanel = 2131297448;

  public static final int touch_outside = 2131297450;

  public static final int transition_current_scene = 2131297453;

  public static final int transition_layout_save = 2131297454;

  public static final int transition_position = 2131297455;

  public static final int transition_scene_layoutid_cache = 2131297456;

  public static final int transition_transform = 2131297457;

  public static final int triangle = 2131297458;

  public static final int tv_cancel = 2131297467;

  public static final int tv_confirm = 2131297480;

  public static final int tv_content = 2131297481;

  public static final int tv_pager_indicator = 2131297540;

  public static final int tv_save = 2131297563;

  public static final int tv_text = 2131297580;

  public static final int tv_title = 2131297583;

  public static final int txv_common_title = 2131297595;

  public static final int txv_downloaddesc = 2131297596;

  public static final int txv_downloading_desc = 2131297597;

  public static final int txv_progress = 2131297598;

  public static final int txvdlgContent = 2131297599;

  public static final int txvdlgTitle = 2131297600;

  public static final int txvdropdown_item = 2131297601;

  public static final int unchecked = 2131297602;

  public static final int uniform = 2131297604;

  public static final int unlabeled = 2131297605;

  public static final int up = 2131297606;

  public static final int vertical = 2131297608;

  public static final int view_image_watcher = 2131297620;

  public static final int view_offset_helper = 2131297623;

  public static final int view_tree_lifecycle_owner = 2131297627;

  public static final int view_tree_saved_state_registry_owner = 2131297628;

  public static final int view_tree_view_model_store_owner = 2131297629;

  public static final int viewsplit = 2131297630;

  public static final int visible = 2131297631;

  public static final int visible_removing_fragment_view_tag = 2131297632;

  public static final int vv_divider = 2131297637;

  public static final int weChat = 2131297638;

  public static final int webview = 2131297640;

  public static final int withinBounds = 2131297669;

  public static final int wrap = 2131297671;

  public static final int wrap_content = 2131297672;

  public static final int xpopup_divider = 2131297673;

  public static final int xpopup_divider1 = 2131297674;

  public static final int xpopup_divider2 = 2131297675;

  /**
   * At 2131297678 this value is still 16185969 below Integer.MAX_VALUE (2147483647). It fits in an
   * int as a positive number.
   */
  public static final int zero_corner_chip = 2131297678;

  // Assigned at class initialization, so these are not compile-time constants.
  static {
    // The block runs once, when the class is first initialized, and it must assign each of these
    // 34 blank finals exactly once. Omitting an assignment or adding a second one is a compile
    // error. Before the block runs, the fields hold 0, which only a read made during a circular
    // initialization could see.
    alphaBar = 2131296357;
    // The assignments run top to bottom, but none of them reads another field, so their order does
    // not affect any value.
    back_btn = 2131296391;
    bottombar = 2131296412;
    cancel = 2131296458;
    cancle_btn = 2131296461;
    close_btn = 2131296491;
    colorPickerView = 2131296493;
    dark_btn = 2131296526;
    dark_img = 2131296527;
    dark_tv = 2131296528;
    edt_search = 2131296609;
    edt_view = 2131296610;
    fl_auto_scroll = 2131296673;
    full_btn = 2131296691;
    go_page_btn = 2131296698;
    img_close = 2131296756;
    img_edit = 2131296773;
    img_pause = 2131296809;
    last_btn = 2131296889;
    more_btn = 2131297110;
    next_btn = 2131297148;
    // ok is assigned here after cancel and the other earlier names. The block's order follows the
    // names, not the order in which the fields are declared above.
    ok = 2131297160;
    ok_btn = 2131297161;
    orientation_btn = 2131297171;
    orientation_img = 2131297172;
    orientation_tv = 2131297173;
    pdfView = 2131297192;
    search_back_btn = 2131297295;
    search_btn = 2131297298;
    share_btn = 2131297315;
    slider = 2131297339;
    strokeBar = 2131297385;
    title_layout = 2131297442;
    // This is the last assignment in the block. Any new blank final declared above needs its own
    // assignment here, or the class will not compile.
    title_tv = 2131297444;
  }
}
