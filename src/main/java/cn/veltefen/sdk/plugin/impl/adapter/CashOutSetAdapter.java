/*
 * Binds cash-out options from a list of PostBean entries into rows that show each option's
 * description and its amount with "元" appended, and tracks one selected option in selectPostBean.
 * Tapping a row's background image selects that option, redraws the whole list, calls
 * selectAdapter on the hosting MyWalletActivity, and shows a popup with the option's memo when it
 * has one. Tapping the already selected row clears the selection and hides the popup. The context
 * passed in must be a MyWalletActivity, because the click handler casts it. dismissPopWindow lets
 * the host hide the popup.
 */
package cn.veltefen.sdk.plugin.impl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.veltefen.sdk.entity.response.PostBean;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.third.MyWalletActivity;
import cn.veltefen.sdk.plugin.impl.widget.VeltefenPoupwindow;

import java.util.ArrayList;
import java.util.List;

public class CashOutSetAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * The constructor replaces this default with the caller's list and keeps it by reference, so
     * later changes to that list appear after notifyDataSetChanged.
     */
    private List<PostBean> postBeans = new ArrayList<PostBean>();

    /**
     * At most one option is selected at a time, and null means none. Rows are matched to it by id.
     */
    private PostBean selectPostBean = null;

    /**
     * Created on the first tap that selects an option and reused after that. It stays null until
     * then, which is why the deselect path and dismissPopWindow check for null.
     */
    private VeltefenPoupwindow veltefenPoupwindow;

    public CashOutSetAdapter(Context context, List<PostBean> postList) {
        mContext = context;
        postBeans = postList;

    }

    public PostBean getSelectPostBean() {
        return selectPostBean;
    }

    /**
     * Setting the selection from outside does not redraw the list. The caller must call
     * notifyDataSetChanged for the highlight to move.
     */
    public void setSelectPostBean(PostBean selectPostBean) {
        this.selectPostBean = selectPostBean;
    }

    @Override
    public int getCount() {
        return postBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return postBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an option if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its children are looked up once. A recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(ResUtils.id(mContext, R.layout.veltefen_item_cash_layout), null);
            viewHolder.txtAmount = (TextView) convertView.findViewById(ResUtils.id(mContext, R.id.txt_post_money));
            viewHolder.txtDesc = (TextView) convertView.findViewById(ResUtils.id(mContext, R.id.txt_desc));
            viewHolder.imgSelectBg = (ImageView) convertView.findViewById(ResUtils.id(mContext, R.id.img_select_bg));
            viewHolder.imgSan = (ImageView) convertView.findViewById(ResUtils.id(mContext, R.id.img_san));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txtDesc.setText(postBeans.get(position).getDesc());
        viewHolder.txtAmount.setText(postBeans.get(position).getAmount() + "元");
        // Every bind sets the background to either selected or unselected, so a recycled row never
        // keeps the highlight of the option it showed before.
        if (selectPostBean != null) {
            if (postBeans.get(position).getId().equals(selectPostBean.getId())) {
                viewHolder.imgSelectBg.setImageResource(ResUtils.id(mContext, R.drawable.veltefen_style_selected));
            } else {
                viewHolder.imgSelectBg.setImageResource(ResUtils.id(mContext, R.drawable.veltefen_style_unselected));
            }
        } else {
            viewHolder.imgSelectBg.setImageResource(ResUtils.id(mContext, R.drawable.veltefen_style_unselected));
        }

        final ViewHolder finalViewHolder = viewHolder;
        // The listener is replaced on every bind and captures this position, so a recycled row
        // always acts on the option it currently shows.
        viewHolder.imgSelectBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row that is already selected toggles the selection off and returns
                // before any popup is shown.
                if (selectPostBean != null && selectPostBean.getId() == postBeans.get(position).getId()) {
                    selectPostBean = null;
                    notifyDataSetChanged();
                    if (veltefenPoupwindow != null && veltefenPoupwindow.isShowing()) {
                        veltefenPoupwindow.dismiss();
                    }
                    return;
                }
                if (veltefenPoupwindow == null) {
                    veltefenPoupwindow = new VeltefenPoupwindow(mContext);
                }
                // The previous option's popup is dismissed first, so it does not stay anchored to
                // the old row once another row is selected.
                veltefenPoupwindow.dismiss();
                selectPostBean = postBeans.get(position);
                notifyDataSetChanged();
                ((MyWalletActivity) mContext).selectAdapter();
                // The popup is shown only when the memo is non-empty. Otherwise it stays dismissed
                // from the step above. The -30 y offset moves it up, over the bottom edge of the
                // tapped image.
                if (!TextUtils.isEmpty(selectPostBean.getMemo())) {
                    veltefenPoupwindow.setmTvTips(selectPostBean.getMemo());
                    veltefenPoupwindow.showAsDropDown(finalViewHolder.imgSelectBg, 0, -30);
                }
            }
        });
        return convertView;
    }

    public void dismissPopWindow() {
        if (veltefenPoupwindow != null && veltefenPoupwindow.isShowing()) {
            veltefenPoupwindow.dismiss();
        }
    }

    class ViewHolder {
        TextView txtDesc;
        TextView txtAmount;
        ImageView imgSelectBg;
        ImageView imgSan;
    }
}
