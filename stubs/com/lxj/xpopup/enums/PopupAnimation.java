package com.lxj.xpopup.enums;

/** Stand-in for XPopup's PopupAnimation: not served by the registry; only the constant this app uses. */
public enum PopupAnimation {
    /** Unfold from the top edge while fading in. */
    ScrollAlphaFromTop
}
