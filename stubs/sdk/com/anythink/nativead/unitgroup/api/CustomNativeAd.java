/*
 * Stand-in for the AnyThink ad SDK, which is not served by any registry: only the members that
 * the SDK calls. Ads with a placement id load at once, calling the listeners later on the main
 * thread.
 */
package com.anythink.nativead.unitgroup.api;

import android.view.View;

/**
 * A self-rendered ad with texts and no images or media.
 */
public class CustomNativeAd {

    private final String placementId;

    public CustomNativeAd(String placementId) {
        this.placementId = placementId;
    }

    public View getAdMediaView(Object... args) {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public String getTitle() {
        return "广告 " + placementId;
    }

    public String getDescriptionText() {
        return "广告位 " + placementId + " 的信息流广告";
    }

    public String getCallToActionText() {
        return "立即下载";
    }

    public String getAdFrom() {
        return "AnyThink stand-in";
    }
}
