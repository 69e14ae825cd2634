package cn.veltefen.sdk.wxapi;

import cn.veltefen.sdk.plugin.impl.third.VeltefenWXEntryActivity;

/**
 * WeChat calls back into <package>.wxapi.WXEntryActivity; the SDK's base class handles it.
 */
public class WXEntryActivity extends VeltefenWXEntryActivity {
}
