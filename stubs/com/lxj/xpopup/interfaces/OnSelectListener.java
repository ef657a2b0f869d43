package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup's OnSelectListener: not served by the registry; only the members this app calls. */
public interface OnSelectListener {
    /** Called with the chosen row's position and text. */
    void onSelect(int position, String text);
}
