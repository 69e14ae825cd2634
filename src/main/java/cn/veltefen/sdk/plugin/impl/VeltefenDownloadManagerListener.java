/*
 * Three-stage download callbacks: start, success with the saved file's path, and failure with its
 * cause.
 */
package cn.veltefen.sdk.plugin.impl;

public interface VeltefenDownloadManagerListener {

    void onPrepare();

    void onSuccess(String path);

    void onFailed(Throwable throwable);
}
