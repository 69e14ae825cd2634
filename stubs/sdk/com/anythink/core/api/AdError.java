/*
 * Stand-in for the AnyThink ad SDK, which is not served by any registry: only the members that
 * the SDK calls. Ads load and play at once, calling the listeners later on the main thread.
 */
package com.anythink.core.api;

public class AdError {

    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The error for an ad that can't load: no SDK init, or no placement id.
     */
    public static AdError check(String placementId) {
        if (!ATSDK.isInited()) {
            return new AdError("2001", "SDK not initialized");
        }
        if (placementId == null || placementId.isEmpty()) {
            return new AdError("2002", "placement id is empty");
        }
        return null;
    }
}
