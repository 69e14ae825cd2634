/*
 * Holds three string values, for event, ad and account, that callers read and write through
 * getters and setters without checks, so any of them may be null. The static create method hands
 * the construction to SDKTools.initPluginParams.
 */
package cn.veltefen.sdk;

import android.content.Context;

import cn.veltefen.sdk.utils.SDKTools;

/**
 * 登陆时传给 SDK 的插件参数（事件、广告、账号）
 */

public class PluginParams {

    /**
     * Returns whatever SDKTools.initPluginParams yields for this context; no instance is built
     * here.
     */
    public static PluginParams create(Context context) {
        return SDKTools.initPluginParams(context);
    }

    //事件
    private String event;
    //广告
    private String ad;
    //账号
    private String account;


    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    /**
     * The accessor pair named AccountPlugin reads and writes the account field.
     */
    public String getAccountPlugin() {
        return account;
    }

    public void setAccountPlugin(String accountPlugin) {
        this.account = accountPlugin;
    }

    @Override
    public String toString() {
        // Labels the account field as accountPlugin, matching its accessor names.
        return "PluginParams{" +
                "event='" + event + '\'' +
                ", ad='" + ad + '\'' +
                ", accountPlugin='" + account + '\'' +
                '}';
    }
}
