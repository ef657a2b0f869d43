package com.lxj.xpopup.c;

/**
 * Stand-in for XPopup's PopupPosition under its obfuscated name (com.lxj.xpopup.c.c_2): not served
 * by the registry; only the constant this app uses.
 */
public enum c_2 {
    /** Show the popup below its anchor. */
    Bottom
}
