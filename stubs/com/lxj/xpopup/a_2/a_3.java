package com.lxj.xpopup.a_2;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Stand-in for XPopup's Builder under its obfuscated name (com.lxj.xpopup.a_2.a_3): not served by
 * the registry; only the members this app calls. It is the same builder as XPopup.Builder.
 */
public class a_3 extends XPopup.Builder {

    public a_3(Context context) {
        super(context);
    }

    @Override
    public a_3 g(boolean isDarkTheme) {
        super.g(isDarkTheme);
        return this;
    }

    @Override
    public a_3 d(View atView) {
        super.d(atView);
        return this;
    }

    @Override
    public a_3 e(Boolean hasShadowBg) {
        super.e(hasShadowBg);
        return this;
    }

    @Override
    public a_3 j(int offsetY) {
        super.j(offsetY);
        return this;
    }

    /** asAttachList under its obfuscated name. */
    public AttachListPopupView a(String[] data, int[] icons, OnSelectListener listener, int layoutId,
                                 int itemLayoutId) {
        return asAttachList(data, icons, listener, layoutId, itemLayoutId);
    }
}
