package com.jaltavel.v1.vo;

import java.io.Serializable;

/** A colour choice: its value, "#RRGGBB" text, and whether it is selected. */
public class ColorItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public int color;
    public String hex;
    public boolean selected;
}
