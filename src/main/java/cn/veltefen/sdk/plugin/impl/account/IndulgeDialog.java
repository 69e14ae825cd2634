/*
 * A full-window dialog whose one control is the btn_hold view, and both tapping that view and
 * pressing back end the whole process with System.exit(0). After the base class inflates the
 * content, the layout_root panel is given a width 80 pixels less than getLayoutWidth(), the base
 * height, and is centred, while the window itself is stretched to full size.
 */
package cn.veltefen.sdk.plugin.impl.account;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.account.manger.BaseDialog;

import java.util.Map;

public class IndulgeDialog extends BaseDialog implements View.OnClickListener {

    private TextView txtHold;

    public IndulgeDialog(Activity context) {
        super(context);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initViewAfter() {
        super.initViewAfter();
        // FrameLayout sizes are in pixels, so the panel is 80 pixels narrower than the base layout
        // width, leaving a margin once it is centred.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getLayoutWidth()-80, getLayoutHeight());
        layoutParams.gravity = Gravity.CENTER;
        findView(R.id.layout_root).setLayoutParams(layoutParams);

        txtHold = findView(R.id.btn_hold);
        txtHold.setOnClickListener(this);
    }

    @Override
    public void initData(Map<String, Object> params) {
        super.initData(params);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.veltefen_sdk_dialog_indulge;
    }

    @Override
    public void setContentView(View view){
        // The one-argument form is overridden so any content view is added at MATCH_PARENT and the
        // window attributes are widened to fill the screen.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (v == txtHold) {
            System.exit(0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The same exit path as the button runs after the base back handling, so back also ends
        // the process.
        onClick(txtHold);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
