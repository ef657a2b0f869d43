package com.jaltavel.v1.vo;

/** One day of a calendar statistic: the day ("yyyy-MM-dd") and its number (count or mood). */
public class SimpleRemindStaticsModel {
    public int count;
    public String date;
}
