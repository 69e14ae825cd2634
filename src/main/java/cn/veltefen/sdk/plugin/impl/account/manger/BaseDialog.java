/*
 * Subclasses supply a layout id and build their views in initView. onCreate inflates the layout
 * and then runs initView and initViewAfter in that order, while each onStart calls the onResume
 * hook. showProgress and closeProgress share one lazily created LoadingDialog.
 */
package cn.veltefen.sdk.plugin.impl.account.manger;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;

import java.util.Map;

/**
 * Dialogs opened through DialogStack. The content view is built on the first show, after
 * initData, so subclass fields are ready when initView and initViewAfter run.
 */
public abstract class BaseDialog extends HgDialog {

    private LoadingDialog loadingDialog;

    public BaseDialog(Activity context) {
        super(context, ResUtils.id(context, R.style.VeltefenDialogTheme));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(mContext).inflate(ResUtils.id(mContext, getContentViewId()), null));
        initView();
        initViewAfter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwarding here makes onResume run every time the dialog starts, independent of the host
        // Activity's own resume.
        onResume();
    }

    protected abstract void initView();

    protected void initViewAfter() {
    }

    /**
     * DialogStack calls this before show, so it runs before onCreate and initView; params is null
     * when the dialog was started without any.
     */
    public void initData(Map<String, Object> params) {
    }

    /**
     * @return the layout's id in cn.veltefen.sdk.plugin.impl.R
     */
    protected abstract int getContentViewId();

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int rId) {
        return (T) findViewById(ResUtils.id(mContext, rId));
    }

    public void onResume() {
    }

    protected void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showProgress() {
        // Created on first use and reused afterwards, so repeated calls show the same loading
        // dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    protected void closeProgress() {
        // Before any showProgress call there is nothing to dismiss, and this does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
