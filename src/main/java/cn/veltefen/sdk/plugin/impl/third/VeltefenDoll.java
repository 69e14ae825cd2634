/*
 * Holds a lazily created single instance that stores the host app's name and logo resource id. It
 * opens BonusActivity with a reward type and level, and passes WeChat credentials on to
 * ThirdService.
 */
package cn.veltefen.sdk.plugin.impl.third;

import android.app.Activity;
import android.content.Intent;

public class VeltefenDoll {
    private static VeltefenDoll instance = null;


    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized VeltefenDoll getInstance() {
        if (instance == null) {
            instance = new VeltefenDoll();
        }
        return instance;
    }


    public void openRedPack(Activity activity, int rewardType, String level) {
        Intent intent = new Intent(activity, BonusActivity.class);
        // The reward type and level travel as intent extras under the keys "rewardType" and
        // "level".
        intent.putExtra("rewardType", rewardType);
        intent.putExtra("level", level);
        activity.startActivity(intent);
    }


    /**
     * Stays null until setAppName is called.
     */
    private String appName;

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }


    /**
     * Stays 0 until setAppLogo is called.
     */
    private int appLogo;

    public int getAppLogo() {
        return this.appLogo;
    }

    public void setAppLogo(int appLogo) {
        this.appLogo = appLogo;
    }


    /**
     * 设置微信参数
     *
     * @param wxappid
     * @param wxsecret
     */
    public void setWeChatParams(String wxappid, String wxsecret) {
        ThirdService.setWxParams(wxappid, wxsecret);
    }

}
