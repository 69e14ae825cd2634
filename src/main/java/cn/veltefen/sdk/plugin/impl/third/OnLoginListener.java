/*
 * Login outcome callbacks: a success or failure string, or a cancellation with no data.
 */
package cn.veltefen.sdk.plugin.impl.third;

public interface OnLoginListener {

    void onLoginSucceed(String result);

    void onLoginFailed(String err);

    void onLoginCancel();
}
