/*
 * Lists user tasks from STaskBean entries, showing the title, the description and an operate label
 * whose text, background and click action depend on progressScale and status. Tapping a claimable
 * task with rewardType 1 or 11 opens BonusActivity with the task's id. Any other claimable task
 * calls Veltefen.finishTask directly, toasts the integral reward from the response and calls
 * initData on the host UserCenterActivity. The context must be a UserCenterActivity for that
 * direct-claim path.
 */
package cn.veltefen.sdk.plugin.impl.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.response.BaseResponse;
import cn.veltefen.sdk.entity.response.STaskBean;
import cn.veltefen.sdk.listener.IVeltefenBaseListener;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.third.BonusActivity;
import cn.veltefen.sdk.plugin.impl.third.UserCenterActivity;

import java.util.ArrayList;
import java.util.List;

public class UserTaskAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * The constructor replaces this default with the caller's list and keeps it by reference.
     */
    private List<STaskBean> userTaskList = new ArrayList<>();

    public UserTaskAdapter(Context context, List<STaskBean> userTaskList) {
        this.userTaskList = userTaskList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return userTaskList.size();
    }

    @Override
    public Object getItem(int position) {
        return userTaskList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * View.setBackground, used below, exists only from API 16, which is what this annotation
     * declares.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A new row is inflated and its children are looked up once. A recycled row reuses the
            // holder stored in its tag.
            convertView = LayoutInflater.from(mContext).inflate(ResUtils.id(mContext, R.layout.veltefen_user_task_item_layout), null);
            viewHolder.txtTaskName = (TextView) convertView.findViewById(ResUtils.id(mContext, R.id.txt_title));
            viewHolder.txtDesc = (TextView) convertView.findViewById(ResUtils.id(mContext, R.id.txt_desc));
            viewHolder.txtOperate = (TextView) convertView.findViewById(ResUtils.id(mContext, R.id.txt_operate));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final STaskBean sTaskBean = userTaskList.get(position);
        viewHolder.txtTaskName.setText(sTaskBean.getTitle());
        viewHolder.txtDesc.setText(sTaskBean.getDesc());
        // A task is claimable only when progressScale is exactly 100 and status is 1.
        if (sTaskBean.getProgressScale() == 100 && sTaskBean.getStatus() == 1) {//可领取
            viewHolder.txtOperate.setText("领取");
            viewHolder.txtOperate.setBackground(mContext.getResources().getDrawable(ResUtils.id(mContext, R.drawable.shape_user_task_receive_bg)));
            viewHolder.txtOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For rewardType 1 or 11 the claim is not made here. BonusActivity is started
                    // with the id under the extra key "taskId".
                    if (sTaskBean.getRewardType() == 1 || sTaskBean.getRewardType() == 11) {
                        Intent intent = new Intent(mContext, BonusActivity.class);
                        intent.putExtra("taskId", sTaskBean.getTaskId());
                        mContext.startActivity(intent);
                    } else {
                        Veltefen.getInstance().finishTask(sTaskBean.getTaskId(), new IVeltefenBaseListener() {
                            @Override
                            public void baseCallBack(int code, String message, Object o) {
                                // The response is null-checked before it is toasted. For example,
                                // an integral of 50 shows "获得50积分奖励". initData runs whether or not
                                // the response is null, so the list reloads in both cases.
                                BaseResponse baseResponse = (BaseResponse) o;
                                if (baseResponse != null) {
                                    Toast.makeText(mContext, "获得" + baseResponse.getReward().getIntegral() + "积分奖励", Toast.LENGTH_SHORT).show();
                                }
                                ((UserCenterActivity)mContext).initData();
                            }
                        });
                    }
                }
            });
        } else if (sTaskBean.getProgressScale() == 100 && sTaskBean.getStatus() == 10) {//已领取
            viewHolder.txtOperate.setText("已领取");
            // The background and the listener are both cleared, so a recycled row drops the claim
            // styling and the claim click.
            viewHolder.txtOperate.setBackground(null);
            viewHolder.txtOperate.setOnClickListener(null);
        } else {  // 未领取
            // This shows the same "领取" text as a claimable task, but with the unreceive background
            // and no listener. Only the background tells the two apart.
            viewHolder.txtOperate.setText("领取");
            viewHolder.txtOperate.setBackground(mContext.getResources().getDrawable(ResUtils.id(mContext, R.drawable.shape_user_task_unreceive_bg)));
            viewHolder.txtOperate.setOnClickListener(null);
        }
        return convertView;
    }


    class ViewHolder {
        private TextView txtTaskName;
        private TextView txtDesc;
        private TextView txtOperate;
    }
}
