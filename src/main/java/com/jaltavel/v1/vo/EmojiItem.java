package com.jaltavel.v1.vo;

import java.io.Serializable;

/** A sticker: its name, image path and the path of its group's title image. */
public class EmojiItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String path;
    public String titlePath;
}
