/*
 * Stand-in for ByteDance AppLog, an analytics service that no registry serves: it keeps what it
 * is given. Only the members that the SDK calls.
 */
package com.bytedance.applog;

public class InitConfig {

    public final String appId;
    public final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setEnablePlay(boolean enablePlay) {
    }

    public void setUriConfig(int uriConfig) {
    }
}
