/*
 * Shows a red-packet claim screen and, when the open image is tapped, plays a frame animation
 * while asking the SDK for the reward. The intent's rewardType picks the request: 0 finishes the
 * task named by taskId, and any other value requests cash using rewardType and level. A response
 * with code 0 passes its cash and integral on to BonusAdsActivity and closes this screen, while
 * any other code shows the response message as a toast. The animation lives in mFrameAnimation and
 * is released through stopAnim, both before a restart and in onDestroy.
 */
package cn.veltefen.sdk.plugin.impl.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.response.BaseResponse;
import cn.veltefen.sdk.listener.IVeltefenBaseListener;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.widget.FrameAnimation;

/**
 * 福利引导页
 */
public class BonusActivity extends Activity {

    private ImageView imgGameLogo, imgOpen;
    private TextView txtGameName;
    /**
     * Read once from the launching intent in onCreate; level is only sent on the cash path.
     */
    private String taskId, level;
    /**
     * Defaults to 0 when the extra is absent, which selects the finishTask path.
     */
    private int rewardType;
    /**
     * The current animation, or null when none is held; stopAnim is the only place that releases
     * and clears it.
     */
    private FrameAnimation mFrameAnimation;
    /**
     * Frames played in array order by startAnim. At 125 ms a frame, these 11 entries take 1375 ms
     * for one pass.
     */
    private int[] mImgResIds = new int[]{R.drawable.icon_open_red_packet1, R.drawable.icon_open_red_packet2, R.drawable.icon_open_red_packet3,
            R.drawable.icon_open_red_packet4, R.drawable.icon_open_red_packet5, R.drawable.icon_open_red_packet6, R.drawable.icon_open_red_packet7, R.drawable.icon_open_red_packet8
            , R.drawable.icon_open_red_packet9, R.drawable.icon_open_red_packet10, R.drawable.icon_open_red_packet11};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.id(this, R.layout.activity_red_package_layout));
        // Sizes the window to fill the screen and centres it.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.CENTER);
        taskId = getIntent().getStringExtra("taskId");
        rewardType = getIntent().getIntExtra("rewardType", 0);
        level = getIntent().getStringExtra("level");
        imgGameLogo = (ImageView) findViewById(ResUtils.id(this, R.id.img_game_logo));
        imgOpen = (ImageView) findViewById(ResUtils.id(this, R.id.img_open_red_package));
        txtGameName = (TextView) findViewById(ResUtils.id(this, R.id.txt_game_name));
        // The name and the logo keep whatever the layout holds when VeltefenDoll has a null or
        // empty app name or a logo of 0.
        if (!TextUtils.isEmpty(VeltefenDoll.getInstance().getAppName())) {
            txtGameName.setText(VeltefenDoll.getInstance().getAppName());
        }
        if (VeltefenDoll.getInstance().getAppLogo() != 0) {
            imgGameLogo.setImageResource(ResUtils.id(this, VeltefenDoll.getInstance().getAppLogo()));
        }

        imgOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The animation restarts on every tap, before the request is sent, and each tap
                // sends a new request.
                startAnim(imgOpen);
                if (rewardType == 0) {
                    Veltefen.getInstance().finishTask(taskId, new IVeltefenBaseListener() {
                        @Override
                        public void baseCallBack(int i, String s, Object o) {
                            // Only the third callback argument is read, and the int and String are
                            // ignored. A null response ends here with no message, leaving this
                            // screen and its animation as they are.
                            BaseResponse baseResponse = (BaseResponse) o;
                            if (baseResponse != null) {
                                if (baseResponse.getCode() == 0) {
                                    // On success the reward amounts travel as extras, and finish
                                    // takes this screen off the back stack.
                                    Intent intent = new Intent(BonusActivity.this, BonusAdsActivity.class);
                                    // Without a reward object the ads screen still opens, just
                                    // with no cash or integral extras.
                                    if (baseResponse.getReward() != null) {
                                        intent.putExtra("cash", baseResponse.getReward().getCash());
                                        intent.putExtra("integral", baseResponse.getReward().getIntegral());
                                    }
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Toast.makeText(BonusActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                } else {
                    // A non-zero rewardType is passed unchanged as the cash request's type,
                    // together with level, and the response is handled exactly as on the task
                    // path.
                    Veltefen.getInstance().rewardCash(rewardType, level, new IVeltefenBaseListener() {
                        @Override
                        public void baseCallBack(int i, String s, Object o) {
                            BaseResponse baseResponse = (BaseResponse) o;
                            if (baseResponse != null) {
                                if (baseResponse.getCode() == 0) {
                                    Intent intent = new Intent(BonusActivity.this, BonusAdsActivity.class);
                                    if (baseResponse.getReward() != null) {
                                        intent.putExtra("cash", baseResponse.getReward().getCash());
                                        intent.putExtra("integral", baseResponse.getReward().getIntegral());
                                    }
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Toast.makeText(BonusActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 开启帧动画
     *
     * @param mIvOpen ImageView控件
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void startAnim(ImageView mIvOpen) {
        // Releasing the previous animation first means only one FrameAnimation is held for the
        // view when startAnim is called again.
        stopAnim();
        // Built with the frame array, a 125 ms frame delay and the true flag, and bound to the
        // view passed in.
        mFrameAnimation = new FrameAnimation(mIvOpen, mImgResIds, 125, true);
        mFrameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
            }

            @Override
            public void onAnimationRepeat() {
            }

            @Override
            public void onAnimationPause() {
                // On pause the open image falls back to the first frame as its background. This
                // uses the imgOpen field rather than the mIvOpen parameter; these are the same
                // view when the call comes from onCreate's click handler.
                imgOpen.setBackgroundResource(ResUtils.id(BonusActivity.this, R.drawable.icon_open_red_packet1));
            }
        });
    }

    /**
     * 停止帧动画
     */
    public void stopAnim() {
        if (mFrameAnimation != null) {
            mFrameAnimation.release();
            mFrameAnimation = null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any animation still held when the screen is destroyed.
        stopAnim();
    }
}
