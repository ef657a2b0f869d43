/*
 * Holds 18 named int constants in a non-instantiable class, in ascending order with the names
 * sorted alphabetically, from 2131034112 to 2131034132. Although the class name suggests booleans,
 * every field is an int value.
 */
package com.renbetec;

public final class R$bool {
	/**
	 * The sole constructor is private, so the class is never instantiated.
	 */
	private R$bool() {}

	  public static final int abc_action_bar_embed_tabs = 2131034112;
	  public static final int abc_config_actionMenuItemAllCaps = 2131034113;
	  /**
	   * No field takes 2131034114, 2131034115 or 2131034116, so the m3_sys_typescale_ run starts
	   * three numbers past abc_config_actionMenuItemAllCaps and continues unbroken to 2131034131.
	   */
	  public static final int m3_sys_typescale_body_large_text_all_caps = 2131034117;
	  public static final int m3_sys_typescale_body_medium_text_all_caps = 2131034118;
	  public static final int m3_sys_typescale_body_small_text_all_caps = 2131034119;
	  public static final int m3_sys_typescale_display_large_text_all_caps = 2131034120;
	  public static final int m3_sys_typescale_display_medium_text_all_caps = 2131034121;
	  public static final int m3_sys_typescale_display_small_text_all_caps = 2131034122;
	  public static final int m3_sys_typescale_headline_large_text_all_caps = 2131034123;
	  public static final int m3_sys_typescale_headline_medium_text_all_caps = 2131034124;
	  public static final int m3_sys_typescale_headline_small_text_all_caps = 2131034125;
	  public static final int m3_sys_typescale_label_large_text_all_caps = 2131034126;
	  public static final int m3_sys_typescale_label_medium_text_all_caps = 2131034127;
	  public static final int m3_sys_typescale_label_small_text_all_caps = 2131034128;
	  public static final int m3_sys_typescale_title_large_text_all_caps = 2131034129;
	  public static final int m3_sys_typescale_title_medium_text_all_caps = 2131034130;
	  public static final int m3_sys_typescale_title_small_text_all_caps = 2131034131;
	  public static final int mtrl_btn_textappearance_all_caps = 2131034132;
}
