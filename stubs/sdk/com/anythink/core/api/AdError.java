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

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
