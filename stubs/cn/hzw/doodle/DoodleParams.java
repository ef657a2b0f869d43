package cn.hzw.doodle;

import java.io.Serializable;

/**
 * Stand-in for Doodle's DoodleParams (cn.hzw.doodle, not served by the registry): the settings the
 * app hands to its doodle screen, under the field names it uses.
 */
public class DoodleParams implements Serializable {
    /** Where the drawn image is saved. */
    public String c;
    /** True when {@link #c} is a directory (the file name is made up), false when it is the file. */
    public boolean n;
    /** Paint colour. */
    public int n0;
    /** Size of one paint unit, in pixels. */
    public float k0;
    /** Starting paint size, in paint units. */
    public float p0;
}
