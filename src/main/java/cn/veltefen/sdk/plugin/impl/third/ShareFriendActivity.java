/*
 * Builds the invite-friends screen and fills it from the server. onCreate binds the views and
 * wires the click handlers: copy the invite code, close, open the rules screen, and open the
 * code-entry dialog. It then calls initData, which fetches the share task through
 * Veltefen.getShareTask. The callback refills the task list and sets the invite code, the
 * batch-specific price and banner, and the total-progress bar. The claim button is rebound on
 * every load, and a successful claim reloads the whole screen. showSheetDialog builds a bottom
 * sheet of share targets from the title, description and URL it is given.
 */
package cn.veltefen.sdk.plugin.impl.third;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.response.STaskBean;
import cn.veltefen.sdk.entity.response.ShareTask;
import cn.veltefen.sdk.entity.response.ShareTotalTask;
import cn.veltefen.sdk.listener.IVeltefenBaseListener;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.Utils.VeltefenUtils;
import cn.veltefen.sdk.plugin.impl.account.manger.DialogStack;
import cn.veltefen.sdk.plugin.impl.adapter.ShareTaskAdapter;
import cn.veltefen.sdk.plugin.impl.widget.VeltefenListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for the invite-friends feature: the user's invite code, the list of invite tasks and the
 * total invite-task progress. Data comes from Veltefen.getShareTask in initData.
 */
public class ShareFriendActivity extends Activity {

    private VeltefenListView veltefenListView;
    private ShareTaskAdapter shareTaskAdapter;
    /**
     * Handed to the adapter in onCreate and refilled in place by initData, followed by
     * notifyDataSetChanged so the list redraws.
     */
    private List<STaskBean> sTaskBeans = new ArrayList<>();

    private TextView txtShareNum, txtShareTotalDesc, txtTotalPrice;
    private Dialog mBottomDialog;

    private ImageView imgTop;
    private TextView txtProgress, txtLingqu;
    private ProgressBar progressBar;
    private LinearLayout layoutTotalProcess;
    /**
     * Set on each load that has total-task data and read only when the claim button is clicked, so
     * a reload before the click changes which id is sent.
     */
    private String totalTaskId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.id(this, R.layout.activity_share_friend));

        veltefenListView = findViewById(ResUtils.id(this, R.id.listView_share_friend));
        txtShareNum = findViewById(ResUtils.id(this, R.id.txt_share_num));
        txtShareTotalDesc = findViewById(ResUtils.id(this, R.id.txt_share_friend_total_task_desc));
        txtTotalPrice = findViewById(ResUtils.id(this, R.id.txt_total_price));
        txtProgress = findViewById(ResUtils.id(this, R.id.txt_progress));
        txtLingqu = findViewById(ResUtils.id(this, R.id.txt_lingqu_total));
        imgTop = findViewById(ResUtils.id(this, R.id.img_top_total));
        layoutTotalProcess = findViewById(ResUtils.id(this, R.id.layout_total_process));
        progressBar = findViewById(ResUtils.id(this, R.id.share_ratingbar));


        txtShareNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the trimmed text currently shown, which is the invite code once initData
                // has run; the toast appears only when the copy reports success.
                boolean isCopy = VeltefenUtils.copy(ShareFriendActivity.this, txtShareNum.getText().toString().trim());
                if (isCopy) {
                    Toast.makeText(ShareFriendActivity.this, "邀请码已复制", Toast.LENGTH_SHORT).show();
                }
            }
        });


        shareTaskAdapter = new ShareTaskAdapter(this, sTaskBeans);
        veltefenListView.setAdapter(shareTaskAdapter);

        findViewById(ResUtils.id(this, R.id.img_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareFriendActivity.this.finish();
            }
        });

        findViewById(ResUtils.id(this, R.id.img_rule)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ShareFriendActivity.this, VeltefenGameRuleActivity.class));
            }
        });

        findViewById(ResUtils.id(this, R.id.img_post_info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        findViewById(ResUtils.id(this, R.id.img_input_share_num)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogStack.startDialog(ShareFriendActivity.this, ShareNumDialog.class);
            }
        });
        // Runs last because the callback writes into shareTaskAdapter and the views bound above;
        // calling it earlier would hit null fields.
        initData();
    }

    public void initData() {
        Veltefen.getInstance().getShareTask(new IVeltefenBaseListener() {
            @Override
            public void baseCallBack(int i, String s, Object o) {
                // The result code and message are ignored here; a null payload returns early and
                // leaves whatever the screen already shows.
                ShareTask shareTask = (ShareTask) o;
                if (shareTask == null) {
                    return;
                }

                // Clearing first makes a reload replace the rows instead of appending to them.
                sTaskBeans.clear();
                sTaskBeans.addAll(shareTask.getInviteUser());

                shareTaskAdapter.setAppUrl(shareTask.getAppUrl());
                shareTaskAdapter.setInviteDesc(shareTask.getInviteDesc());
                shareTaskAdapter.setInviteTitle(shareTask.getInviteTitle());

                // Pads the list to at least 10 rows with null entries, so the adapter receives
                // null items for the empty slots. For example, 3 tasks get 7 nulls for 10 rows in
                // total, while 12 tasks get no padding.
                if (sTaskBeans.size() < 10) {
                    int emptySlots = 10 - sTaskBeans.size();
                    for (int y = 0; y < emptySlots; y++) {
                        sTaskBeans.add(null);
                    }
                }
                shareTaskAdapter.notifyDataSetChanged();
                txtShareNum.setText(shareTask.getInviteCode());

                ShareTotalTask shareTotalTask = shareTask.getInviteTaskProgress();
                // Batch 1 shows "48" and batch 2 shows "98" with the second banner image. Any
                // other batch leaves the price and image as the layout or an earlier load set
                // them.
                if (shareTask.getBatch() == 1) {
                    txtTotalPrice.setText("48");
                } else if (shareTask.getBatch() == 2) {
                    txtTotalPrice.setText("98");
                    imgTop.setImageResource(ResUtils.id(ShareFriendActivity.this, R.drawable.veltefen_share_firend_two));
                }

                // Made visible even when shareTotalTask is null; the bar, text and claim button
                // then keep their earlier state.
                layoutTotalProcess.setVisibility(View.VISIBLE);
                if (shareTotalTask != null) {

                    // The same scale feeds the bar and the label, so a scale of 45 sets progress
                    // 45 and shows "45%".
                    progressBar.setProgress(shareTotalTask.getProgressScale());
                    txtShareTotalDesc.setText(shareTotalTask.getDesc());
                    totalTaskId = shareTotalTask.getTaskId();
                    txtProgress.setText(shareTotalTask.getProgressScale() + "%");
                    // Only a scale of exactly 100 enables claiming. Each load replaces the
                    // listener, so the button always follows the latest progress.
                    if (shareTotalTask.getProgressScale() == 100) {
                        txtLingqu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The server message is toasted whatever the outcome. Only result
                                // code 0 triggers initData, which refreshes the progress and
                                // rebinds this button.
                                Veltefen.getInstance().finishTask(totalTaskId, new IVeltefenBaseListener() {
                                    @Override
                                    public void baseCallBack(int i, String s, Object o) {
                                        Toast.makeText(ShareFriendActivity.this, s, Toast.LENGTH_SHORT).show();
                                        if (i == 0) {
                                            initData();
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        txtLingqu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Shown for any scale below 100, telling the user the task is not
                                // finished yet.
                                Toast.makeText(ShareFriendActivity.this, "任务还未完成", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        });
    }

    public void showSheetDialog(final String inviteTitle, final String inviteDesc, final String appUrl) {
        // A new dialog is created on every call and stored in mBottomDialog, which the click
        // handlers below dismiss.
        mBottomDialog = new Dialog(this, ResUtils.id(this, R.style.ActionSheetDialogStyle));
        View view = LayoutInflater.from(this).inflate(ResUtils.id(this, R.layout.layout_share_bottom), null, false);
        view.findViewById(ResUtils.id(this, R.id.layout_wechat)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet closes before the WeChat share starts, using the title, description
                // and URL captured from the parameters.
                mBottomDialog.dismiss();
                ThirdService.shareWebPageToWechat(ShareFriendActivity.this, inviteTitle, inviteDesc, appUrl);
            }
        });

        view.findViewById(ResUtils.id(this, R.id.layout_link)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isCopy = VeltefenUtils.copy(ShareFriendActivity.this, appUrl);
                if (isCopy) {
                    // The sheet closes only when the URL copy succeeds; on failure it stays open
                    // with no message.
                    mBottomDialog.dismiss();
                    Toast.makeText(ShareFriendActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                }
            }
        });

        view.findViewById(ResUtils.id(this, R.id.layout_QQ)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // QQ and Sina only show a "not supported" toast and leave the sheet open.
                Toast.makeText(ShareFriendActivity.this, "暂不支持", Toast.LENGTH_SHORT).show();
            }
        });

        view.findViewById(ResUtils.id(this, R.id.layout_sina)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(ShareFriendActivity.this, "暂不支持", Toast.LENGTH_SHORT).show();
            }
        });

        mBottomDialog.setContentView(view);
        // The window attributes are changed after show(): full display width and bottom gravity,
        // so the sheet spans the bottom of the screen.
        mBottomDialog.show();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mBottomDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.gravity = Gravity.BOTTOM;
        mBottomDialog.getWindow().setAttributes(lp);
    }
}
