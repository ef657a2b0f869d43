package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for MagicIndicator's tab view interface (not served by the registry).
 */
public interface IPagerTitleView {

    /** Called when this tab's page becomes, or stops being, the current one. */
    void onSelectedChanged(boolean selected);
}
