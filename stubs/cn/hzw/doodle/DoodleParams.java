package cn.hzw.doodle;

import java.io.Serializable;

/**
 * Stand-in for Doodle's DoodleParams (cn.hzw.doodle, not served by the registry): the settings the
 * app hands to its doodle screen. k0 and p0 (paint size) keep the app's obfuscated names: which
 * of the library's paint-size fields each one is, is not known.
 */
public class DoodleParams implements Serializable {
    /** Where the drawn image is saved. */
    public String mSavePath;
    /**
     * True when {@link #mSavePath} is a directory (the file name is made up), false when it is the
     * file.
     */
    public boolean mSavePathIsDir;
    /** Paint colour. */
    public int mPaintColor;
    /** Size of one paint unit, in pixels. */
    public float k0;
    /** Starting paint size, in paint units. */
    public float p0;
}
