/*
 * Account login dialog that checks the agreement box and non-empty trimmed fields, then calls
 * Veltefen.login, with the result arriving through a listener registered on the Veltefen singleton
 * when the view is built. On a zero result code it calls checkReal for the account. A value of 1
 * opens RealDialog with the accountId and removes the login and register dialogs, and any other
 * value notifies the Veltefen listener with the accountId and closes every dialog on DialogStack.
 * The register link and both agreement links open further dialogs through DialogStack.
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
import cn.veltefen.sdk.listener.IVeltefenLoginListener;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.account.manger.BaseDialog;
import cn.veltefen.sdk.plugin.impl.account.manger.DialogStack;

import java.util.Map;

public class LoginDialog extends BaseDialog implements View.OnClickListener {

    private EditText editUser, editPwd;
    private TextView txtLogin, txtRegister, txtPrivate, txtService;

    private ImageView imgSelect;
    /**
     * Starts true, so the agreement counts as accepted until the user taps the checkbox to clear
     * it.
     */
    private boolean isSelected = true;

    public LoginDialog(Activity context) {
        super(context);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initViewAfter() {
        super.initViewAfter();
        //注册接口回调监听器
        Veltefen.getInstance().setLoginListener(iVeltefenLoginListener);

        // The panel is 80 pixels narrower than getLayoutWidth() and centred, matching the other
        // account dialogs.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getLayoutWidth()-80, getLayoutHeight());
        layoutParams.gravity = Gravity.CENTER;
        findView(R.id.layout_root).setLayoutParams(layoutParams);

        txtLogin = findView(R.id.btn_login);
        txtLogin.setOnClickListener(this);

        // 用户名
        editUser = findView(R.id.edit_user);
        // 密码
        editPwd = findView(R.id.edit_pwd);

        // 注册按钮
        txtRegister = findView(R.id.txt_register);
        txtRegister.setOnClickListener(this);

        // 服务协议
        txtService = findView(R.id.txt_service);
        txtService.setOnClickListener(this);

        // 用户协议
        txtPrivate = findView(R.id.txt_private);
        txtPrivate.setOnClickListener(this);

        // 勾选
        imgSelect = findView(R.id.img_select);
        imgSelect.setOnClickListener(this);
    }

    @Override
    public void initData(Map<String, Object> params) {
        super.initData(params);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.hg_sdk_dialog_login;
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
        if (v == txtLogin) {
            // The agreement check comes first, so a cleared box blocks login before either field
            // is read.
            if(!isSelected){
                showToast("请同意用户服务协议");
                return;
            }
            // Trimming means whitespace-only input counts as empty, and a password with leading or
            // trailing spaces is sent without them.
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
            // This progress is closed by iVeltefenLoginListener, not here. The result of login()
            // arrives only through that listener.
            showProgress();
            Veltefen.getInstance().login(username,password);
        } else if(v == txtRegister){
            DialogStack.startDialog(mContext, RegDialog.class);
        } else if(v == txtPrivate){
            DialogStack.startDialog(mContext, PrivateDialog.class);
        } else if(v == txtService){
            // The service and privacy links both open the same PrivateDialog class.
            DialogStack.startDialog(mContext, PrivateDialog.class);
        } else if(v == imgSelect){
            // Each tap flips the flag, and the image shows icon_selected while accepted and
            // icon_select while cleared.
            if(isSelected){
                isSelected = false;
                imgSelect.setImageResource(ResUtils.id(mContext, R.drawable.icon_select));
            } else {
                isSelected = true;
                imgSelect.setImageResource(ResUtils.id(mContext, R.drawable.icon_selected));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only the base back handling runs here, and this dialog is not removed from DialogStack
        // the way RegDialog removes itself.
        super.onBackPressed();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Registered in initViewAfter on the Veltefen singleton. Login results for this dialog arrive
     * here.
     */
    IVeltefenLoginListener iVeltefenLoginListener = new IVeltefenLoginListener() {
        @Override
        public void login(final LoginResponse loginResponse) {
            // The progress from onClick is closed before any branch, so it goes away on success,
            // an error code and a null response alike.
            closeProgress();
            if(loginResponse != null){
                // Code 0 is success, and any other code shows the server's message and leaves the
                // dialog open for another try.
                if(loginResponse.getCode()==0){
                    // loginResponse is final so this nested callback can still read its accountId
                    // later.
                    Veltefen.getInstance().checkReal(loginResponse.getAccountId(), new CheckRealListener() {
                        @Override
                        public void check(int isReal, CheckResponse response) {
                            // Only isReal equal to 1 leads to RealDialog. In that case RealDialog
                            // is started before this dialog and RegDialog are removed, and every
                            // other value finishes login straight away.
                            if (isReal == 1) {
                                DialogStack.startDialog(mContext, RealDialog.class,
                                        DialogStack.createParams().putNew("accountId", loginResponse.getAccountId()));
                                DialogStack.exitDialog(mContext, LoginDialog.class);
                                DialogStack.exitDialog(mContext, RegDialog.class);
                            } else {
                                Veltefen.getInstance().notifyIVeltefenListener(loginResponse.getAccountId());
                                DialogStack.exitAllDialog(mContext, false);
                            }
                        }
                    });
                } else {
                    showToast(loginResponse.getMsg());
                }
            } else {
                // A null response carries no message, so a fixed failure text is shown instead.
                showToast("登录失败，请重试！！！");
            }
        }
    };
}
