package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Stand-in for MagicIndicator's CommonNavigatorAdapter (not served by the registry). The app
 * overrides either the plain names (getCount, getIndicator, getTitleView) or the short ones
 * (a, b, c); each plain one answers with its short one.
 */
public abstract class CommonNavigatorAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public int getCount() {
        return a();
    }

    public int a() {
        return 0;
    }

    public IPagerIndicator getIndicator(Context context) {
        return b(context);
    }

    public IPagerIndicator b(Context context) {
        return null;
    }

    public IPagerTitleView getTitleView(Context context, int index) {
        return c(context, index);
    }

    public IPagerTitleView c(Context context, int index) {
        return null;
    }

    /** The data changed: the navigator builds its tabs again. */
    public void e() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
