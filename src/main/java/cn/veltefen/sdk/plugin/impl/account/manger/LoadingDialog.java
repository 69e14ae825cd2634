/*
 * Loading dialog that shows an optional title and animates the radio buttons of a group as moving
 * dots, checking the next child every 500 ms. show starts the cycle after the base class sizes the
 * window. The runnable then reschedules itself, and dismiss removes it from the handler so the
 * cycle stops.
 */
package cn.veltefen.sdk.plugin.impl.account.manger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;

public class LoadingDialog extends HgDialog {
    private TextView txtTitle;
    private RadioGroup mGroup;
    /**
     * Starts at -1 so that the first tick checks child 0. After the last child it wraps back to 0.
     */
    private int index = -1;
    private int dotCount;
    private Handler mHandler = new Handler();
    private Runnable changeRunnable = new Runnable() {

        @Override
        public void run() {
            index++;
            if (index >= dotCount || index < 0) {
                index = 0;
            }
            ((RadioButton) mGroup.getChildAt(index)).setChecked(true);
            // Removing before re-posting leaves at most one pending tick, even if show was called
            // more than once.
            mHandler.removeCallbacks(changeRunnable);
            mHandler.postDelayed(changeRunnable, 500);
        }
    };

    public LoadingDialog(Context context) {
        super(context);
        init(context, null);
    }

    public LoadingDialog(Context context, CharSequence title) {
        super(context);
        init(context, title);
    }

    private void init(Context context, CharSequence title) {
        // requestFeature has to run before setContentView, so it comes first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(ResUtils.id(context, R.layout.hg_sdk_dialog_loading));
        setCanceledOnTouchOutside(false);
        mGroup = (RadioGroup) findViewById(ResUtils.id(context, R.id.rdoGroup));
        mGroup.setVisibility(View.VISIBLE);
        // The dot count is fixed here from the layout's children, and the runnable cycles through
        // exactly that many.
        dotCount = mGroup.getChildCount();

        txtTitle = (TextView) findViewById(ResUtils.id(context, R.id.txtTitle));
        // A null or empty title hides the view with GONE so it takes no space.
        if (!TextUtils.isEmpty(title)) {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(title);
        } else {
            txtTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 设置提示标题
     */
    @Override
    public void setTitle(CharSequence text) {
        // This does not call super, so only the text view in the layout changes. It follows the
        // same empty-means-GONE rule as init.
        if (!TextUtils.isEmpty(text)) {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(text);
        } else {
            txtTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() { // 启动加载动画
        super.show();
        if (mGroup != null) {
            // The first tick comes 500 ms after showing, so no dot is checked by this class until
            // then.
            mHandler.postDelayed(changeRunnable, 500);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the pending tick stops the runnable from rescheduling itself after dismissal.
        mHandler.removeCallbacks(changeRunnable);
    }
}
