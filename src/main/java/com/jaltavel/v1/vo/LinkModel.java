package com.jaltavel.v1.vo;

import java.io.Serializable;

/** A web link block: shown text and address. */
public class LinkModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String content;
    public String url;
}
