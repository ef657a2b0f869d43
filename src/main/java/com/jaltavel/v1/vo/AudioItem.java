package com.jaltavel.v1.vo;

import java.io.Serializable;

/** A recording in a note: the audio file's path. */
public class AudioItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String path;
}
