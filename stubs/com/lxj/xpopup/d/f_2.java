package com.lxj.xpopup.d;

import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Stand-in for XPopup's OnSelectListener under its obfuscated name (com.lxj.xpopup.d.f_2): not
 * served by the registry. It is the same listener, so both kinds reach the same builder.
 */
public interface f_2 extends OnSelectListener {
}
