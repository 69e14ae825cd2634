/*
 * Maps each account call to a DialogStack start with no params; every call builds a fresh dialog
 * instance, so calling twice stacks two dialogs of the same class.
 */
package cn.veltefen.sdk.plugin.impl.account;

import android.app.Activity;

import cn.veltefen.sdk.plugin.impl.account.manger.DialogStack;
import cn.veltefen.sdk.plugin.interfaces.IVeltefenAccount;

/**
 * 账号插件：登录、实名认证和防沉迷对话框
 */
public class VeltefenAccountImpl implements IVeltefenAccount {

    @Override
    public void startLogin(Activity activity) {
        DialogStack.startDialog(activity, LoginDialog.class);
    }

    @Override
    public void showRealName(Activity activity) {
        DialogStack.startDialog(activity, RealDialog.class);
    }

    @Override
    public void showInduDialog(Activity activity) {
        DialogStack.startDialog(activity, IndulgeDialog.class);
    }
}
