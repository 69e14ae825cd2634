/*
 * Shows a short tip text in a popup whose content view is inflated from a layout found through
 * ResUtils. The constructor builds and sizes the window once, and setmTvTips replaces the text
 * afterwards.
 */
package cn.veltefen.sdk.plugin.impl.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.Utils.VeltefenUtils;

public class VeltefenPoupwindow extends PopupWindow {

    private View mView;

    private TextView mTvTips;

    public VeltefenPoupwindow(Context context) {
        super();
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(ResUtils.id(context, R.layout.veltefen_popupwindow_layout), null);
        mTvTips = (TextView) mView.findViewById(ResUtils.id(context, R.id.txt_tip));
        // The context must be an Activity or this cast throws ClassCastException. With a
        // 1080-pixel display, 1080 - 125 = 955, and integer division gives a popup width of 955 /
        // 3 = 318.
        int width = VeltefenUtils.getDefaultDisplayWidth((Activity) context)-125;
        setWidth(width / 3);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        setBackgroundDrawable(context.getResources().getDrawable(
                android.R.color.transparent));
        setContentView(mView);
    }

    public void setmTvTips(String str) {
        // The text is set only when the layout supplied a txt_tip view.
        if (mTvTips != null) {
            mTvTips.setText(str);
        }
    }

}
