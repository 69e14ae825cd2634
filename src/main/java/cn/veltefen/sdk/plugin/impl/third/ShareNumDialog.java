/*
 * Shows a dialog, opened through DialogStack, where the user types an invite code and sends it
 * with Veltefen.submitShareNum. Empty input is rejected locally. On success the dialog exits
 * through DialogStack; on failure the server message is shown and the dialog stays open for
 * another try. getContentViewId supplies the layout, and initViewAfter narrows the root and
 * centres it.
 */
package cn.veltefen.sdk.plugin.impl.third;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.listener.IVeltefenBaseListener;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.account.manger.BaseDialog;
import cn.veltefen.sdk.plugin.impl.account.manger.DialogStack;

public class ShareNumDialog extends BaseDialog {

    public ShareNumDialog(Activity context) {
        super(context);
        // A touch outside the dialog cancels it, as does the close icon.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        ImageView imgClose = (ImageView) findView(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogStack.finishCurDialog(mContext);
            }
        });
        ImageView imgSubmit = (ImageView) findView(R.id.img_submit);
        final EditText editCode = (EditText) findView(R.id.edit_share_code);
        imgSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareCode = editCode.getText().toString().trim();
                // Trimming first means input of only spaces counts as empty and sends no request.
                if (TextUtils.isEmpty(shareCode)) {
                    Toast.makeText(mContext, "请输入邀请码", Toast.LENGTH_SHORT).show();
                    return;
                }
                Veltefen.getInstance().submitShareNum(shareCode, new IVeltefenBaseListener() {
                    @Override
                    public void baseCallBack(int i, String s, Object o) {
                        // Result code 0 means success; any other code keeps the dialog open and
                        // appends the server message to the failure toast.
                        if (i == 0) {
                            Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                            DialogStack.exitDialog(mContext, ShareNumDialog.class);
                        } else {
                            Toast.makeText(mContext, "提交失败：" + s, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.veltefen_dialog_share_number;
    }

    @Override
    protected void initViewAfter() {
        super.initViewAfter();
        // The root is 80 px narrower than getLayoutWidth at the same height; a width of 720 gives
        // 640, centred.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getLayoutWidth() - 80, getLayoutHeight());
        layoutParams.gravity = Gravity.CENTER;
        findView(R.id.layout_root).setLayoutParams(layoutParams);
    }
}
