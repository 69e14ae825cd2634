/*
 * Account plugin contract: three entry points, each given only the host Activity.
 */
package cn.veltefen.sdk.plugin.interfaces;

import android.app.Activity;

public interface IVeltefenAccount {

    void startLogin(Activity activity);

    void showRealName(Activity activity);

    void showInduDialog(Activity activity);
}
