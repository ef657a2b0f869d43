/*
 * Holds integer identifiers for XML resources as compile-time constants on a class that cannot be
 * instantiated.
 */
package com.lxj.xpopup;

public final class R$xml {
    public static final int standalone_badge = 0x7f14000a;
    public static final int standalone_badge_gravity_bottom_end = 0x7f14000b;
    public static final int standalone_badge_gravity_bottom_start = 0x7f14000c;
    public static final int standalone_badge_gravity_top_start = 0x7f14000d;
    public static final int standalone_badge_offset = 0x7f14000e;

    private R$xml() {
    }
}
