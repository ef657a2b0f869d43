package com.jaltavel.v1.vo;

/** A language choice: code ("en"), display name, and whether it is selected. */
public class LanguageItem {
    public String code;
    public String name;
    public boolean selected;
}
