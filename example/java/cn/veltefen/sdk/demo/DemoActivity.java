/*
 * Lays out the example game's screen in code: a status line over a column of buttons inside a
 * ScrollView, where each button makes one SDK call or opens an SDK screen through startModule.
 * After the layout is set, onCreate fills NativeConfig and BannerConfig, gives VeltefenDoll a
 * name, logo and WeChat values, registers the listener and then calls init, in that order. Every
 * listener callback and the ad list result pass through show, which logs under tag VeltefenDemo
 * and overwrites the status text, so the screen holds only the latest event while the log keeps
 * them all.
 */
package cn.veltefen.sdk.demo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.veltefen.sdk.AdConstants;
import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.BannerConfig;
import cn.veltefen.sdk.entity.NativeConfig;
import cn.veltefen.sdk.listener.IVeltefenAdListener;
import cn.veltefen.sdk.listener.IVeltefenListener;
import cn.veltefen.sdk.plugin.VeltefenAccount;
import cn.veltefen.sdk.plugin.VeltefenAd;
import cn.veltefen.sdk.plugin.impl.VeltefenBaseApplication;
import cn.veltefen.sdk.plugin.impl.third.RecommendGameActivity;
import cn.veltefen.sdk.plugin.impl.third.ShareFriendActivity;
import cn.veltefen.sdk.plugin.impl.third.TryPlayActivity;
import cn.veltefen.sdk.plugin.impl.third.UserCenterActivity;
import cn.veltefen.sdk.plugin.impl.third.VeltefenDoll;

/**
 * The example game: it sets up the SDK, starts it, and has one button for each call a game makes.
 * What its listener hears goes to the screen and to the log under "VeltefenDemo".
 */
public class DemoActivity extends Activity {

    /**
     * Both constants go unchanged into init, together with the OAID that VeltefenBaseApplication
     * supplies.
     */
    public static final String APP_ID = "10001";
    public static final String APP_KEY = "vf1234567890abcd";

    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No view here has an id: DemoRun.press finds buttons by walking content, then the
        // ScrollView, then this column, and matching the label text, so renaming a label or
        // nesting the column differently breaks that lookup.
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        // The status line is added first, so it sits above every button; press passes over it
        // because a TextView is not a Button.
        status = new TextView(this);
        buttons.addView(status);
        addButton(buttons, "登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VeltefenAccount.getInstance().startLogin(DemoActivity.this);
            }
        });
        addButton(buttons, "激励视频", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string is a game slot id, the kind of value InitResponse.Slot holds as
                // gameSlotId.
                VeltefenAd.getInstance().showAd("reward1", DemoActivity.this);
            }
        });
        addButton(buttons, "插屏广告", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VeltefenAd.getInstance().showInterstalAd("tangroxxl1", DemoActivity.this);
            }
        });
        addButton(buttons, "信息流广告", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VeltefenAd.getInstance().showNativeAd("native1", DemoActivity.this);
            }
        });
        addButton(buttons, "Banner广告", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VeltefenAd.getInstance().showNativeBannerAd("banner1", DemoActivity.this);
            }
        });
        // Four screen buttons share the module factory below, each bound to one Activity class.
        addButton(buttons, "个人中心", module(UserCenterActivity.class));
        addButton(buttons, "红包", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VeltefenDoll.getInstance().openRedPack(DemoActivity.this, 1, "1");
            }
        });
        addButton(buttons, "邀请好友", module(ShareFriendActivity.class));
        addButton(buttons, "试玩游戏", module(TryPlayActivity.class));
        addButton(buttons, "推荐游戏", module(RecommendGameActivity.class));
        addButton(buttons, "广告列表", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ads arrive as a single string and go to show unparsed, prefixed with "ads ".
                VeltefenAd.getInstance().loadVeltefenAds(5, "NORMAL", new IVeltefenAdListener() {
                    @Override
                    public void onVeltefenAds(String ads) {
                        show("ads " + ads);
                    }
                });
            }
        });
        // The ScrollView is the content view's only child, which lets the long button column
        // scroll on short screens.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(buttons);
        setContentView(scroll);

        // Sizes are in px; the margins are never set and stay 0, leaving a 640 by 240 ad in a 360
        // px root at the bottom.
        NativeConfig nativeConfig = new NativeConfig();
        nativeConfig.setGravity(Gravity.BOTTOM);
        nativeConfig.setRootHeight(360);
        nativeConfig.setAdWidth(640);
        nativeConfig.setAdHeight(240);
        Veltefen.getInstance().setNativeConfig(nativeConfig);
        // Only the gravity is set, so all four banner margins stay at their default 0.
        BannerConfig bannerConfig = new BannerConfig();
        bannerConfig.setBannerGravity(Gravity.BOTTOM);
        Veltefen.getInstance().setBannerConfig(bannerConfig);
        VeltefenDoll.getInstance().setAppName("示例游戏");
        // The logo is a drawable from the SDK's own resources, not from this app.
        VeltefenDoll.getInstance().setAppLogo(cn.veltefen.sdk.plugin.impl.R.drawable.veltefen_img_default_head);
        VeltefenDoll.getInstance().setWeChatParams("wx0123456789abcdef", "demo-secret");
        // setListener runs before init, so the listener is registered by the time init is called.
        Veltefen.getInstance().setListener(listener);
        Veltefen.getInstance().init(this, APP_ID, APP_KEY, VeltefenBaseApplication.getOaid(), true);
    }

    /**
     * Buttons are appended in call order, so the on-screen order follows the order of addButton
     * calls in onCreate.
     */
    private void addButton(LinearLayout parent, String text, View.OnClickListener onClick) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(onClick);
        parent.addView(button);
    }

    /**
     * Each call returns a new listener that has captured one screen class; the parameter is final
     * so the anonymous class may capture it.
     */
    private View.OnClickListener module(final Class<? extends Activity> screen) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Veltefen.getInstance().startModule(DemoActivity.this, screen);
            }
        };
    }

    /**
     * DemoRun reads logs back by this tag through ShadowLog, so changing the tag empties that
     * output.
     */
    private void show(String line) {
        Log.i("VeltefenDemo", line);
        status.setText(line);
    }

    /**
     * As a field initializer this listener exists before onCreate runs, so setListener never
     * receives null.
     */
    private final IVeltefenListener listener = new IVeltefenListener() {
        @Override
        public void onInit(int code, String msg, String versionCode, String updateUrl) {
            show("onInit " + code + " " + msg + " version " + versionCode);
        }

        @Override
        public void onAccountListener(String accountId) {
            show("onAccountListener " + accountId);
        }

        @Override
        public void onRewardAdLoadStateChanged(String gameSlotId, AdConstants.RewardLoadState state) {
            show("onRewardAdLoadStateChanged " + gameSlotId + " " + state);
        }

        @Override
        public void onRewardAdPlayStateChanged(String gameSlotId, AdConstants.RewardPlayState state, boolean rewardVerify, int rewardAmount, String rewardName) {
            // rewardVerify, rewardAmount and rewardName are received, but only the slot and state
            // are shown.
            show("onRewardAdPlayStateChanged " + gameSlotId + " " + state);
        }
    };
}
