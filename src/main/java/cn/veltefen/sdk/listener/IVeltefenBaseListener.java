/*
 * Catch-all callback taking a numeric status, a message and an untyped payload.
 */
package cn.veltefen.sdk.listener;

public interface IVeltefenBaseListener {

    void baseCallBack(int code, String message, Object data);
}
