/*
 * Stand-in for the AnyThink ad SDK, which is not served by any registry: only the members that
 * the SDK calls. Ads with a placement id load at once, calling the listeners later on the main
 * thread.
 */
package com.anythink.core.api;

public class AdError {

    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** The stand-in's only load failure: an empty placement id. Null when the id is given. */
    public static AdError ifNoPlacement(String placementId) {
        return placementId == null || placementId.isEmpty() ? new AdError("2002", "placement id is empty") : null;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
