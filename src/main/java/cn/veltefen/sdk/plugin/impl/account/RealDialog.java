/*
 * Real-name verification dialog opened with an accountId parameter. It reads a name and ID number
 * and sends them with the accountId through Veltefen.realName. On a zero result code it stores the
 * ID number under idNumber, notifies the Veltefen listener with the account and closes every
 * dialog. The dialog cannot be left for the app: the close icon and the back key both call
 * System.exit(0).
 */
package cn.veltefen.sdk.plugin.impl.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.response.LoginResponse;
import cn.veltefen.sdk.entity.response.RealNameLisenter;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.account.manger.BaseDialog;
import cn.veltefen.sdk.plugin.impl.account.manger.DialogStack;

import java.util.Map;

public class RealDialog extends BaseDialog implements View.OnClickListener {

    private EditText editRealName, editNumberId;
    private TextView txtAuth;
    /**
     * Set only from the accountId entry of initData params, it stays null when params are null or
     * lack the key and is then passed to realName as is.
     */
    private String accountId;
    private ImageView imgClose;

    public RealDialog(Activity context) {
        super(context);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initViewAfter() {
        super.initViewAfter();
        // The panel is 80 pixels narrower than getLayoutWidth() and centred.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getLayoutWidth()-80, getLayoutHeight());
        layoutParams.gravity = Gravity.CENTER;
        findView(R.id.layout_root).setLayoutParams(layoutParams);

        txtAuth = findView(R.id.btn_auth);
        txtAuth.setOnClickListener(this);

        // 真实姓名
        editRealName = findView(R.id.edit_user);
        // 身份证号
        editNumberId = findView(R.id.edit_number);

        imgClose = findView(R.id.img_close);
        imgClose.setOnClickListener(this);
    }

    @Override
    public void initData(Map<String, Object> params) {
        super.initData(params);
        if(params!=null){
            // The cast throws ClassCastException if the entry holds a non-String value.
            accountId = (String) params.get("accountId");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.veltefen_sdk_dialog_certification;
    }

    @Override
    public void setContentView(View view){
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (v == txtAuth) {
            String realName = editRealName.getText().toString().trim();
            String numberId = editNumberId.getText().toString().trim();
            // The name is checked before the ID number, so with both empty only the name message
            // shows.
            if(TextUtils.isEmpty(realName)){
                showToast("姓名不能为空");
                return;
            }
            if(TextUtils.isEmpty(numberId)){
                showToast("身份证号码不能为空");
                return;
            }
            showProgress();
            Veltefen.getInstance().realName(accountId, realName, numberId, new RealNameLisenter() {
                @Override
                public void realName(LoginResponse loginResponse, String accountId, String realName, String numberId) {
                    // Inside this callback accountId, realName and numberId are the callback's own
                    // parameters, which shadow the field and the locals, so the values saved and
                    // notified are those the callback passes in.
                    closeProgress();
                    if(loginResponse != null){
                        if(loginResponse.getCode()==0){
                            //保存用户实名信息
                            Veltefen.getInstance().saveData("idNumber",numberId);
                            //调用成功回调接口
                            Veltefen.getInstance().notifyIVeltefenListener(accountId);
                            //退出实名验证框
                            DialogStack.exitAllDialog(mContext, false);
                        } else {
                            // A non-zero code prefixes the server message, and the dialog stays
                            // open so the user can correct the input.
                            showToast("认证失败："+loginResponse.getMsg());
                        }
                    } else {
                        showToast("认证失败");
                    }
                }
            });
        } else if(v == imgClose){
            //退出应用
            System.exit(0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The process ends after the base back handling, so back leads to the same exit as the
        // close icon.
        System.exit(0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
