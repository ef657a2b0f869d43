package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

/**
 * Stand-in for MagicIndicator's indicator interface (not served by the registry): follows the
 * pager over the row of tab views.
 */
public interface IPagerIndicator {

    /** The pager shows position, positionOffset of the way to the next page; titles holds the tabs. */
    void onPageScrolled(ViewGroup titles, int position, float positionOffset);
}
