/*
 * Registers ThirdService.APP_ID with the WeChat OpenSDK each time a broadcast arrives. Does
 * nothing while the id is null or empty.
 */
package cn.veltefen.sdk.plugin.impl.third;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class VeltefenWXAppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该appId注册到微信
        String appId = ThirdService.APP_ID;
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        // The API is created without an app id, and the id is supplied afterwards through
        // registerApp.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(appId);
    }
}
