/*
 * Dialog that loads a raw HTML resource into a WebView and closes itself through DialogStack when
 * the close image is tapped.
 */
package cn.veltefen.sdk.plugin.impl.account;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.account.manger.BaseDialog;
import cn.veltefen.sdk.plugin.impl.account.manger.DialogStack;

import java.io.InputStream;
import java.util.Scanner;

/**
 * 用户服务协议和隐私政策，内容为 raw/veltefen_sdk_protocol
 */
public class PrivateDialog extends BaseDialog {

    public PrivateDialog(Activity context) {
        super(context);
    }

    @Override
    protected void initView() {
        WebView webView = findView(R.id.webView);
        InputStream in = mContext.getResources().openRawResource(ResUtils.id(mContext, R.raw.veltefen_sdk_protocol));
        // The \A delimiter matches only at the start of input, so next() returns the whole stream
        // as one token; an empty resource has no token, hence the "" fallback.
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        webView.loadDataWithBaseURL(null, scanner.hasNext() ? scanner.next() : "", "text/html", "utf-8", null);
        scanner.close();
        findView(R.id.imgTClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exitDialog dismisses every PrivateDialog on the stack, so whatever dialog lies
                // beneath, such as the login dialog, is on top again.
                DialogStack.exitDialog(mContext, PrivateDialog.class);
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.veltefen_sdk_dialog_webview;
    }
}
