/*
 * Wallet screen that shows the balance passed in, lists cash-out amounts, handles the daily
 * sign-in claim and submits a cash-out for the chosen amount. On create it sends two independent
 * requests: loadPostTranSet fills the amounts, and takeSign decides whether the sign button can be
 * tapped. The first amount is moved out of the grid into its own txtNPrice box. That box and the
 * grid both select through the same CashOutSetAdapter, whose getSelectPostBean the cash-out button
 * reads. A cash-out reply with code 0 closes the screen.
 */
package cn.veltefen.sdk.plugin.impl.third;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.response.BaseResponse;
import cn.veltefen.sdk.entity.response.PostBean;
import cn.veltefen.sdk.entity.response.PostResponse;
import cn.veltefen.sdk.entity.response.STaskBean;
import cn.veltefen.sdk.entity.response.UserTask;
import cn.veltefen.sdk.listener.IVeltefenBaseListener;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.adapter.CashOutSetAdapter;
import cn.veltefen.sdk.plugin.impl.widget.VeltefenGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包
 */
public class MyWalletActivity extends Activity {

    /**
     * Backing list shared by reference with cashOutSetAdapter, so additions and removals made here
     * reach the grid once notifyDataSetChanged is called.
     */
    private List<PostBean> postBeans = new ArrayList<>();
    private CashOutSetAdapter cashOutSetAdapter = new CashOutSetAdapter(this, postBeans);
    private VeltefenGridView veltefenGridView;
    /**
     * The first amount from the server, kept apart from the grid; it stays null until
     * loadPostTranSet returns a non-empty list.
     */
    private PostBean newPostBean;
    private TextView txtNPrice, txtNDesc, txtSignDays;
    /**
     * wxOpenId is sent with every cash-out, while balance is only displayed.
     */
    private String balance, wxOpenId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.id(this, R.layout.activity_wallet_layout));
        wxOpenId = getIntent().getStringExtra("wxOpenId");
        balance = getIntent().getStringExtra("balance");
        veltefenGridView  = (VeltefenGridView) findViewById(ResUtils.id(this, R.id.gridView_post));
        veltefenGridView.setAdapter(cashOutSetAdapter);
        txtNPrice = (TextView) findViewById(ResUtils.id(this, R.id.txt_new_price));
        txtNDesc = (TextView) findViewById(ResUtils.id(this, R.id.txt_new_desc));
        txtSignDays = (TextView) findViewById(ResUtils.id(this, R.id.txt_signDays));
        TextView txtBalance = (TextView) findViewById(ResUtils.id(this, R.id.txt_balance));
        final TextView txtSigned = (TextView) findViewById(ResUtils.id(this, R.id.txt_signed));
        txtBalance.setText(balance+"元");
        findViewById(ResUtils.id(this, R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Tapping the first-amount box makes it the adapter's selection, highlights the box and
        // refreshes the grid. Before loadPostTranSet has filled newPostBean, this sets a null
        // selection.
        txtNPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cashOutSetAdapter.setSelectPostBean(newPostBean);
                txtNPrice.setBackgroundResource(ResUtils.id(MyWalletActivity.this, R.drawable.veltefen_style_selected));
                cashOutSetAdapter.notifyDataSetChanged();
                cashOutSetAdapter.dismissPopWindow();
            }
        });
        Veltefen.getInstance().loadPostTranSet(new IVeltefenBaseListener() {
            @Override
            public void baseCallBack(int i, String s, Object o) {
                PostResponse postResponse = (PostResponse) o;
                // A null response leaves the sign-day text, the box and the grid unchanged.
                if(postResponse != null){
                    txtSignDays.setText("已签到" + postResponse.getSignDays() + "天");
                    postBeans.addAll(postResponse.getTransferSettingList());
                    // With four settings, for example, the first fills the top box and is removed,
                    // and the other three stay in the grid. An empty list leaves the box as the
                    // layout defines it.
                    if(postBeans.size() > 0){
                        newPostBean = postBeans.get(0);
                        txtNPrice.setText(postBeans.get(0).getAmount() + "元");
                        txtNDesc.setText(postBeans.get(0).getMemo());
                        postBeans.remove(0);
                        cashOutSetAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        Veltefen.getInstance().takeSign(new IVeltefenBaseListener() {
            @Override
            public void baseCallBack(int i, String s, Object o) {
                UserTask userTask = (UserTask) o;
                if(userTask != null){
                    final STaskBean sTaskBean = userTask.getSignTask();
                    if(sTaskBean != null){
                        // The sign button is made tappable only when progress is 100 and status is
                        // 1; any other combination shows it as already signed with no click
                        // handler. A null task or null sign task leaves the button untouched.
                        if(sTaskBean.getProgressScale() == 100 && sTaskBean.getStatus() == 1){
                            txtSigned.setBackgroundResource(ResUtils.id(MyWalletActivity.this, R.drawable.shape_unsign_btn_bg));
                            txtSigned.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Claiming reuses finishTask with the sign task's id. Only a
                                    // reply with code 0 switches to the signed background and
                                    // drops the listener, so after any other reply the button can
                                    // be tapped again.
                                    Veltefen.getInstance().finishTask(sTaskBean.getTaskId(), new IVeltefenBaseListener() {
                                        @Override
                                        public void baseCallBack(int i, String s, Object o) {
                                            BaseResponse baseResponse = (BaseResponse) o;
                                            if(baseResponse != null && baseResponse.getCode() == 0){
                                                txtSigned.setBackgroundResource(ResUtils.id(MyWalletActivity.this, R.drawable.shape_signed_btn_bg));
                                                txtSigned.setOnClickListener(null);
                                            }
                                        }
                                    });
                                }
                            });
                        }else{
                            txtSigned.setBackgroundResource(ResUtils.id(MyWalletActivity.this, R.drawable.shape_signed_btn_bg));
                            txtSigned.setOnClickListener(null);
                        }
                    }
                }
            }
        });

        findViewById(ResUtils.id(this, R.id.img_cash_out)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection may be newPostBean from the top box or any other bean the adapter
                // holds as selected. With none, the user is asked to choose and no request is
                // sent.
                final PostBean postBean = cashOutSetAdapter.getSelectPostBean();
                if(postBean == null){
                    Toast.makeText(MyWalletActivity.this, " 请选择提现金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sends the chosen amount, the wxOpenId from the intent and the setting's id. The
                // reply message is shown as a toast whatever its code, and only code 0 closes the
                // screen; a null reply shows nothing.
                Veltefen.getInstance().cachOut(postBean.getAmount(), wxOpenId, postBean.getId(), new IVeltefenBaseListener() {
                    @Override
                    public void baseCallBack(int i, String s, Object o) {
                        BaseResponse baseResponse = (BaseResponse) o;
                        if(baseResponse != null){
                            Toast.makeText(MyWalletActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                            if(baseResponse.getCode() == 0){
                                finish();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Puts the top box back to its unselected background, undoing the highlight set by its click
     * handler. It changes only the box, not the adapter's selection.
     */
    public void selectAdapter(){
        txtNPrice.setBackgroundResource(ResUtils.id(MyWalletActivity.this, R.drawable.veltefen_style_unselected));
    }
}
