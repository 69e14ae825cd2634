/*
 * Shows invite-friend slots from a list of STaskBean entries, where a null entry is an empty slot.
 * Every row shows its 1-based rank. A filled slot shows the friend's avatar, the task text and a
 * button whose image and action depend on progressScale and status. Claiming calls
 * Veltefen.finishTask, toasts the returned message and, on code 0, calls initData on the host
 * ShareFriendActivity to reload. An empty slot's button opens that activity's share sheet with the
 * title, description and URL set through the setters, so the context must be a
 * ShareFriendActivity.
 */
package cn.veltefen.sdk.plugin.impl.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.response.STaskBean;
import cn.veltefen.sdk.listener.IVeltefenBaseListener;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.third.ShareFriendActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ShareTaskAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * The list is kept by reference and may hold null entries, which getView draws as empty invite
     * slots.
     */
    private List<STaskBean> shareTaskBeans = new ArrayList<>();

    /**
     * appUrl, inviteTitle and inviteDesc are read only when an invite button is clicked, so
     * setting them after the rows are bound still affects later clicks.
     */
    private String appUrl;

    private String inviteTitle;

    private String inviteDesc;

    public ShareTaskAdapter(Context context, List<STaskBean> shareTaskBeans) {
        this.mContext = context;
        this.shareTaskBeans = shareTaskBeans;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setInviteTitle(String inviteTitle) {
        this.inviteTitle = inviteTitle;
    }

    public void setInviteDesc(String inviteDesc) {
        this.inviteDesc = inviteDesc;
    }

    @Override
    public int getCount() {
        return shareTaskBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return shareTaskBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its children are looked up once. A recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(ResUtils.id(mContext, R.layout.veltefen_item_share_task_layout), null);
            viewHolder.txtTaskInfo = (TextView) convertView.findViewById(ResUtils.id(mContext, R.id.txt_desc));
            viewHolder.imgHead = (ImageView) convertView.findViewById(ResUtils.id(mContext, R.id.img_head));
            viewHolder.imgShare = (ImageView) convertView.findViewById(ResUtils.id(mContext, R.id.txt_share));
            viewHolder.txtPosition = (TextView) convertView.findViewById(ResUtils.id(mContext, R.id.txt_position));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final STaskBean sTaskBean = shareTaskBeans.get(position);
        // The rank is 1-based and set for empty slots too. For example, position 0 shows "第 1 位".
        viewHolder.txtPosition.setText("第 " + (position + 1) + " 位");
        if (sTaskBean != null) {
            Glide.with(mContext).load(sTaskBean.getUserImage()).
                    placeholder(ResUtils.id(mContext, R.drawable.veltefen_default_avatar_circle)).centerCrop().into(viewHolder.imgHead);
            viewHolder.txtTaskInfo.setText(sTaskBean.getDesc());
            // A slot can be claimed only when progressScale is exactly 100 and status is 1. Only
            // this branch attaches a claim listener.
            if (sTaskBean.getProgressScale() == 100 && sTaskBean.getStatus() == 1) {
                viewHolder.imgShare.setImageResource(ResUtils.id(mContext, R.drawable.veltefen_img_get_now));
                viewHolder.imgShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Veltefen.getInstance().finishTask(sTaskBean.getTaskId(), new IVeltefenBaseListener() {
                            @Override
                            public void baseCallBack(int code, String message, Object o) {
                                // The server message is toasted for any response code, but the
                                // list is reloaded only when the code is 0.
                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                if (code == 0) {
                                    ((ShareFriendActivity) mContext).initData();
                                }
                            }
                        });
                    }
                });
            } else if (sTaskBean.getProgressScale() == 100 && sTaskBean.getStatus() == 10) {
                // When progress is 100 and status is 10, the already-get image is shown. Clearing
                // the listener stops a recycled row from keeping a claim click.
                viewHolder.imgShare.setImageResource(ResUtils.id(mContext, R.drawable.veltefen_img_already_get));
                viewHolder.imgShare.setOnClickListener(null);
            } else {
                // Every other combination, including progress below 100, shows the unget image and
                // has no click action.
                viewHolder.imgShare.setImageResource(ResUtils.id(mContext, R.drawable.veltefen_img_unget_now));
                viewHolder.imgShare.setOnClickListener(null);
            }
        } else {
            // Empty slot: opens the share sheet with the current invite title, description and
            // URL, which may still be null if their setters were never called. A recycled row
            // drops the task's avatar and text.
            Glide.clear(viewHolder.imgHead);
            // Clearing Glide first cancels a pending avatar load for this view, so it cannot
            // replace the placeholder after it has been set.
            viewHolder.imgHead.setImageResource(ResUtils.id(mContext, R.drawable.veltefen_default_avatar_circle));
            viewHolder.txtTaskInfo.setText("等待好友加入");
            viewHolder.imgShare.setImageResource(ResUtils.id(mContext, R.drawable.veltefen_img_invite_now));
            viewHolder.imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ShareFriendActivity) mContext).showSheetDialog(inviteTitle, inviteDesc, appUrl);
                }
            });
        }
        return convertView;
    }


    class ViewHolder {
        TextView txtTaskInfo;
        TextView txtPosition;
        ImageView imgHead;
        ImageView imgShare;
    }
}
