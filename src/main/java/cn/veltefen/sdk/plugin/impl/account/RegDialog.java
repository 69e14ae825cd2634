/*
 * Registration dialog opened from LoginDialog's register link. It checks that the trimmed username
 * and password are not empty, shows progress and calls Veltefen.register, with the result arriving
 * through a listener set on the Veltefen singleton during view setup. On a zero code it calls
 * checkReal. A value of 1 removes the login and register dialogs and opens RealDialog for the
 * account, and other values notify the Veltefen listener and close every dialog. The back icon and
 * the back key remove only this dialog.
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
import cn.veltefen.sdk.entity.response.CheckResponse;
import cn.veltefen.sdk.entity.response.LoginResponse;
import cn.veltefen.sdk.listener.CheckRealListener;
import cn.veltefen.sdk.listener.IVeltefenRegisterListener;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.account.manger.BaseDialog;
import cn.veltefen.sdk.plugin.impl.account.manger.DialogStack;

import java.util.Map;

public class RegDialog extends BaseDialog implements View.OnClickListener {

    private EditText editUser, editPwd;
    private TextView txtLogin;

    private ImageView imgBack;

    public RegDialog(Activity context) {
        super(context);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initViewAfter() {
        super.initViewAfter();
        //注册接口回调监听器
        Veltefen.getInstance().setRegisterListener(iVeltefenRegisterListener);

        // The panel is 80 pixels narrower than getLayoutWidth() and centred.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getLayoutWidth()-80, getLayoutHeight());
        layoutParams.gravity = Gravity.CENTER;
        findView(R.id.layout_root).setLayoutParams(layoutParams);

        txtLogin = findView(R.id.register_and_login);
        txtLogin.setOnClickListener(this);

        // 用户名
        editUser = findView(R.id.edit_user);
        // 密码
        editPwd = findView(R.id.edit_pwd);

        imgBack = findView(R.id.img_back);
        imgBack.setOnClickListener(this);
    }

    @Override
    public void initData(Map<String, Object> params) {
        super.initData(params);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.veltefen_sdk_dialog_register;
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
        // Unlike login, no agreement check runs before registering.
        if (v == txtLogin) {

            String username = editUser.getText().toString().trim();
            String password = editPwd.getText().toString().trim();
            if(TextUtils.isEmpty(username)){
                showToast("请输入登录账号");
                return;
            }
            if(TextUtils.isEmpty(password)){
                showToast("请输入登录密码");
                return;
            }
            showProgress();
            // The progress shown above is closed only in iVeltefenRegisterListener, since the
            // register result comes back through that listener.
            Veltefen.getInstance().register(username,password);
        } else if(v == imgBack){
            // The back icon goes through onBackPressed, so both ways out share the same
            // DialogStack removal.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the base handling the dialog is removed from DialogStack, which returns the user
        // to whatever dialog is below.
        DialogStack.exitDialog(mContext, RegDialog.class);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    IVeltefenRegisterListener iVeltefenRegisterListener = new IVeltefenRegisterListener() {
        @Override
        public void register(final LoginResponse loginResponse) {
            // The progress from onClick is closed first, whatever the outcome.
            closeProgress();
            if(loginResponse != null){
                if(loginResponse.getCode()==0){
                    Veltefen.getInstance().checkReal(loginResponse.getAccountId(), new CheckRealListener() {
                        @Override
                        public void check(int isReal, CheckResponse response) {
                            // For 1, this dialog and LoginDialog are removed before RealDialog is
                            // started, the reverse of LoginDialog's order, and the new accountId
                            // is passed as its parameter.
                            if (isReal == 1) {
                                //退出账号登录框
                                DialogStack.exitDialog(mContext, LoginDialog.class);
                                //退出注册框，启动认证框
                                DialogStack.exitDialog(mContext, RegDialog.class);
                                DialogStack.startDialog(mContext, RealDialog.class,
                                        DialogStack.createParams().putNew("accountId", loginResponse.getAccountId()));
                            } else {
                                Veltefen.getInstance().notifyIVeltefenListener(loginResponse.getAccountId());
                                DialogStack.exitAllDialog(mContext, false);
                            }
                        }
                    });
                } else {
                    // A non-zero code shows the server message and keeps this dialog open for
                    // another attempt.
                    showToast(loginResponse.getMsg());
                }
            } else {
                // A null response has no message, so a fixed failure text is shown.
                showToast("注册失败，请重试！！！");
            }
        }
    };
}
