package com.jaltavel.v1.vo;

/** Event posted when a banner ad has loaded. */
public class BannerLoadedEvent {
}
