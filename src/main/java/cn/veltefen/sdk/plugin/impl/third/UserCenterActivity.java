/*
 * Shows the user's balance, avatar, invite code, task list and bonus progress, and drives the
 * authorize-then-withdraw flow. initView binds views once in onCreate, while initData runs on
 * every resume and after a successful login. initData issues two independent requests whose
 * callbacks each update their own views. The isAuth flag, set from the user info, decides whether
 * the post button opens the wallet or starts authorization through ThirdService.login.
 */
package cn.veltefen.sdk.plugin.impl.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.response.STaskBean;
import cn.veltefen.sdk.entity.response.ShareTotalTask;
import cn.veltefen.sdk.entity.response.UserInfo;
import cn.veltefen.sdk.entity.response.UserTask;
import cn.veltefen.sdk.listener.IVeltefenBaseListener;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.Utils.VeltefenUtils;
import cn.veltefen.sdk.plugin.impl.adapter.UserTaskAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class UserCenterActivity extends Activity implements View.OnClickListener{
    private ListView taskListView;
    private ImageView imgBack,imgHead,imgCopy;
    private TextView txtBalance,txtNick,txtInviteCode,txtUserTotalProcess;
    private ProgressBar progressBar;
    private LinearLayout layoutAuth;
    /**
     * Stays false until loadUserInfo reports a non-empty open id, so tapping the post button
     * before that starts authorization.
     */
    private boolean isAuth=false;
    private UserTaskAdapter userTaskAdapter;
    private ImageView imgProcess,imgPost;

    /**
     * Latest user info from loadUserInfo; null until the first response, or after a response
     * carrying no data.
     */
    private UserInfo userInfo;
    /**
     * Shared with the adapter, so updates clear and refill this same list.
     */
    private List<STaskBean> taskList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.id(this, R.layout.activity_usercenter_layout));
        initView();
    }

    /**
     * Registers this activity as the click handler for the back, copy, post and auth views;
     * onClick tells them apart by identity.
     */
    private void initView() {
        imgBack= (ImageView) findViewById(ResUtils.id(this,R.id.img_back));
        layoutAuth= (LinearLayout) findViewById(ResUtils.id(this,R.id.layout_auth));
        imgHead= (ImageView) findViewById(ResUtils.id(this,R.id.img_head));
        txtBalance= (TextView) findViewById(ResUtils.id(this,R.id.txt_balance));
        layoutAuth.setOnClickListener(this);
        txtNick= (TextView) findViewById(ResUtils.id(this,R.id.txt_nick));
        txtInviteCode= (TextView) findViewById(ResUtils.id(this,R.id.txt_inviteCode));
        imgCopy= (ImageView) findViewById(ResUtils.id(this,R.id.copy));
        progressBar= (ProgressBar) findViewById(ResUtils.id(this,R.id.ratingbar));
        imgProcess= (ImageView) findViewById(ResUtils.id(this,R.id.img_get_process));
        txtUserTotalProcess= (TextView) findViewById(ResUtils.id(this,R.id.txt_user_task_total_process));
        imgCopy.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        taskListView= (ListView) findViewById(ResUtils.id(this,R.id.recyclerView));
        userTaskAdapter=new UserTaskAdapter(this,taskList);
        taskListView.setAdapter(userTaskAdapter);
        imgPost= (ImageView) findViewById(ResUtils.id(this,R.id.btn_post));
        imgPost.setOnClickListener(this);
    }
    public void initData() {
        Veltefen.getInstance().loadUserInfo(new IVeltefenBaseListener() {
            @Override
            public void baseCallBack(int code, String message, Object data) {
                // Assigned before the null check, so a null response also clears earlier user
                // info, and the post button then shows the failure toast.
                userInfo= (UserInfo) data;
                if(userInfo!=null){
                    if(TextUtils.isEmpty(userInfo.getWxOpenId())){
                        isAuth=false;
                    }else{
                        isAuth=true;
                    }

                    txtBalance.setText("￥"+userInfo.getBalance());
                    Glide.with(UserCenterActivity.this).load(userInfo.getUserImage()).placeholder(ResUtils.id(
                            UserCenterActivity.this,R.drawable.veltefen_default_avatar_circle))
                            .centerCrop().into(imgHead);
                    txtInviteCode.setText(userInfo.getInviteCode());
                    // Authorized users see their nickname and no auth prompt; otherwise the
                    // nickname is hidden and the auth prompt is shown.
                    if(!TextUtils.isEmpty(userInfo.getWxOpenId())){
                        txtNick.setVisibility(View.VISIBLE);
                        layoutAuth.setVisibility(View.GONE);
                        txtNick.setText(userInfo.getNick());
                    }else{
                        txtNick.setVisibility(View.GONE);
                        layoutAuth.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        Veltefen.getInstance().getUserTask(new IVeltefenBaseListener() {
            @Override
            public void baseCallBack(int code, String message, Object data) {
                if(data!=null){
                    // The task list is replaced as a whole each time the request returns data; a
                    // null response keeps the old tasks.
                    taskList.clear();
                    UserTask userTask= (UserTask) data;
                    taskList.addAll(userTask.getTaskList());
                    userTaskAdapter.notifyDataSetChanged();
                    ShareTotalTask shareTotalTask= userTask.getBonusProgress();
                    // Without bonus progress the task list is still shown, but the progress text,
                    // bar and reward button keep their previous state.
                    if(shareTotalTask==null){
                        return;
                    }
                    txtUserTotalProcess.setText("我的现金分红进度"+shareTotalTask.getProgressScale()+"%");
                    // The same percentage feeds the text and the bar; for example, 40 shows "40%"
                    // and sets the bar to 40.
                    progressBar.setProgress(shareTotalTask.getProgressScale());
                    //status;//task状态 0 未完成；1 已完成 未领取；10已经领取；
                    if(shareTotalTask.getProgressScale()==100&& shareTotalTask.getStatus()==1){
                        // Only a full 100 with status 1 offers the reward button, which opens
                        // BonusActivity with the task id. 100 with status 10 shows a non-clickable
                        // claimed image, and anything else, such as 80 with status 1, hides it.
                        imgProcess.setVisibility(View.VISIBLE);
                        imgProcess.setImageResource(ResUtils.id(UserCenterActivity.this,R.drawable.veltefen_try_game_reward));
                        imgProcess.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(UserCenterActivity.this,BonusActivity.class);
                                intent.putExtra("taskId", shareTotalTask.getTaskId());
                                startActivity(intent);
                            }
                        });
                    }else if(shareTotalTask.getProgressScale()==100&& shareTotalTask.getStatus()==10){
                        imgProcess.setVisibility(View.VISIBLE);
                        imgProcess.setImageResource(ResUtils.id(UserCenterActivity.this,R.drawable.veltefen_img_already_get));
                        imgProcess.setOnClickListener(null);
                    }else{
                        imgProcess.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps balance, tasks and progress current whenever this screen
        // returns to the foreground.
        initData();
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        if(v==imgCopy){
           // Copies the trimmed invite code text as displayed; the toast appears only when the
           // copy helper reports success.
           boolean isCopy= VeltefenUtils.copy(this,txtInviteCode.getText().toString().trim());
           if(isCopy)
           {
               Toast.makeText(this, "邀请码已复制", Toast.LENGTH_SHORT).show();
           }

       }else if(v==imgBack){
            finish();
        }else if(v==imgPost){
            //1.微信授权 2.领取余额
            if(isAuth){
                //领取余额
                if(userInfo!=null){
                    // Passes the balance and open id from the last loaded user info to the wallet
                    // screen.
                    Intent intent=new Intent(UserCenterActivity.this,MyWalletActivity.class);
                    intent.putExtra("balance",userInfo.getBalance());
                    intent.putExtra("wxOpenId",userInfo.getWxOpenId());
                    startActivity(intent);
                }else {
                    Toast.makeText(this, "用户信息获取失败", Toast.LENGTH_SHORT).show();
                }

            }else{
                // An unauthorized user tapping the post button goes through the same path as
                // tapping the auth layout.
                onClick(layoutAuth);
            }
        }else if(v==layoutAuth){
                   //授权登录
                    ThirdService.login(this, new OnLoginListener() {
                        @Override
                        public void onLoginSucceed(String thirdLoginResult) {
                            // Reloading after login updates isAuth and swaps the auth prompt for
                            // the nickname once the server reports the open id.
                            initData();

                        }

                        @Override
                        public void onLoginFailed(String err) {
                            // The error text from the login flow is not shown; every failure gets
                            // the same toast.
                            Toast.makeText(UserCenterActivity.this,"授权失败",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onLoginCancel() {
                            Toast.makeText(UserCenterActivity.this,"授权取消",Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
