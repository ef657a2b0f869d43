/*
 * Maps appcompat string resource names to integer IDs held in static final int fields. Every ID
 * shares the upper bits 0x7f11 and differs in its low 16-bit entry number; some fields are blank
 * finals set in the static block.
 */
package androidx.appcompat;

public final class R$string {
    /**
     * Example: 2131820563 is 0x7f110013, entry 0x13, one below abc_searchview_description_clear at
     * 0x14.
     */
    public static final int abc_search_hint = 2131820563; // 0x7f110013

    public static final int abc_toolbar_collapse_description = 2131820571; // 0x7f11001b

    public static final int abc_action_bar_home_description = 2131820545; // 0x7f110001
    /**
     * Blank final set only in the static initializer, so it is not a compile-time constant: other
     * classes read it at run time rather than inlining it, and it cannot be a switch case label.
     */
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = 2131820547; // 0x7f110003
    public static final int abc_action_mode_done = 2131820548; // 0x7f110004
    public static final int abc_activity_chooser_view_see_all;
    public static final int abc_activitychooserview_choose_application = 2131820550; // 0x7f110006
    public static final int abc_capital_off;
    public static final int abc_capital_on;
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    public static final int abc_searchview_description_clear = 2131820564; // 0x7f110014
    public static final int abc_searchview_description_query = 2131820565; // 0x7f110015
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit = 2131820567; // 0x7f110017
    public static final int abc_searchview_description_voice = 2131820568; // 0x7f110018
    public static final int abc_shareactionprovider_share_with = 2131820569; // 0x7f110019
    public static final int abc_shareactionprovider_share_with_application = 2131820570; // 0x7f11001a
    /**
     * Its entry 0x2af lies far past the 0x01 to 0x1b run of the other fields.
     */
    public static final int search_menu_title = 2131821231; // 0x7f1102af

    /**
     * Private so the class is never instantiated.
     */
    private R$string() {
    }

    static {
      // Fills entries the inline initializers skip, here 0x02 between 0x01 and 0x03; each blank
      // final must be assigned exactly once.
      abc_action_bar_up_description = 2131820546; // 0x7f110002
      abc_activity_chooser_view_see_all = 2131820549; // 0x7f110005
      abc_capital_off = 2131820551; // 0x7f110007
      abc_capital_on = 2131820552; // 0x7f110008
      abc_menu_alt_shortcut_label = 2131820553; // 0x7f110009
      abc_menu_ctrl_shortcut_label = 2131820554; // 0x7f11000a
      abc_menu_delete_shortcut_label = 2131820555; // 0x7f11000b
      abc_menu_enter_shortcut_label = 2131820556; // 0x7f11000c
      abc_menu_function_shortcut_label = 2131820557; // 0x7f11000d
      abc_menu_meta_shortcut_label = 2131820558; // 0x7f11000e
      abc_menu_shift_shortcut_label = 2131820559; // 0x7f11000f
      abc_menu_space_shortcut_label = 2131820560; // 0x7f110010
      abc_menu_sym_shortcut_label = 2131820561; // 0x7f110011
      abc_prepend_shortcut_label = 2131820562; // 0x7f110012
      // Entry 0x16 sits between query at 0x15 and submit at 0x17.
      abc_searchview_description_search = 2131820566; // 0x7f110016
    }
}
