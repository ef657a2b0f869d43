package com.lxj.xpopup.enums;

/**
 * Stand-in for XPopup's PopupPosition: not served by the registry; only the constant this app
 * uses.
 */
public enum PopupPosition {
    /** Show the popup below its anchor. */
    Bottom
}
