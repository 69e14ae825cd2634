/*
 * Tests the SDK's own screens after a logged-in init, with WeChat parameters set first. Screens
 * are opened through startModule and built from the recorded intent. List rows are made straight
 * from their adapters, and each check reads texts, drawable ids, toasts or backend request counts.
 * Some tests first call SDK actions such as takeSign, bindWeChat or rewardCash, and settle, so the
 * screen loads the server state they produced. The invite test switches device ids in the
 * veltefenSDK preferences and restarts the game, so one run plays both the inviter and a friend.
 */
package cn.veltefen.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.veltefen.sdk.entity.response.BannerBean;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.third.BonusActivity;
import cn.veltefen.sdk.plugin.impl.third.BonusAdsActivity;
import cn.veltefen.sdk.plugin.impl.third.MyWalletActivity;
import cn.veltefen.sdk.plugin.impl.third.RecommendGameActivity;
import cn.veltefen.sdk.plugin.impl.third.ShareFriendActivity;
import cn.veltefen.sdk.plugin.impl.third.ShareNumDialog;
import cn.veltefen.sdk.plugin.impl.third.TryPlayActivity;
import cn.veltefen.sdk.plugin.impl.third.UserCenterActivity;
import cn.veltefen.sdk.plugin.impl.third.VeltefenDoll;
import cn.veltefen.sdk.plugin.impl.third.VeltefenGameRuleActivity;

import com.youth.banner.Banner;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends GameTest {

    @Before
    public void initGame() {
        VeltefenDoll.getInstance().setWeChatParams("wx0123456789", "secret");
        init(true);
    }

    /**
     * startModule asks the activity for the screen, started builds it from that intent, and settle
     * waits for the screen's requests.
     */
    private <T extends Activity> T open(Class<T> screen) {
        Veltefen.getInstance().startModule(activity, screen);
        T opened = started(activity);
        settle();
        return opened;
    }

    /**
     * Builds the row from the list's adapter without a layout pass, so it reflects the adapter's
     * data at this moment.
     */
    private View row(Object screen, int listId, int position) {
        ListView list = view(screen, listId);
        return list.getAdapter().getView(position, null, list);
    }

    private String text(Object screen, int rId) {
        return this.<TextView>view(screen, rId).getText().toString();
    }

    /**
     * The resource id that the ImageView's drawable was created from.
     */
    private int imageOf(View button) {
        return shadowOf(((ImageView) button).getDrawable()).getCreatedFromResId();
    }

    /**
     * Maps an id in the plugin's R to the app's resource id, as view does internally.
     */
    private int res(int rId) {
        return ResUtils.id(activity, rId);
    }

    @Test
    public void userCenterTasksBonusAndWeChat() {
        // Signing and a tried game come before the center opens, so its task rows show them.
        Veltefen.getInstance().takeSign(null);
        Veltefen.getInstance().appearRecommendClick("r1");
        settle();
        UserCenterActivity center = open(UserCenterActivity.class);
        assertEquals("￥0.00", text(center, R.id.txt_balance));
        String code = text(center, R.id.txt_inviteCode);
        click(center, R.id.copy);
        assertEquals("邀请码已复制", toast());
        assertEquals(code, ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());

        // signed today: the points task is claimable and credits its points
        View sign = row(center, R.id.recyclerView, 0);
        // Row 0 is the sign task, and it can be claimed.
        assertEquals("领取", ((TextView) sign.findViewById(res(R.id.txt_operate))).getText().toString());
        sign.findViewById(res(R.id.txt_operate)).performClick();
        settle();
        assertEquals("获得10积分奖励", toast());
        assertEquals("已领取", ((TextView) row(center, R.id.recyclerView, 0).findViewById(res(R.id.txt_operate))).getText().toString());
        // Claiming updates the row and the total progress, which is then 25%.
        assertEquals("我的现金分红进度25%", text(center, R.id.txt_user_task_total_process));
        // an unfinished task does nothing
        assertFalse(row(center, R.id.recyclerView, 1).findViewById(res(R.id.txt_operate)).hasOnClickListeners());
        // a tried game: its cash task opens the red packet
        row(center, R.id.recyclerView, 3).findViewById(res(R.id.txt_operate)).performClick();
        // The cash task starts BonusActivity with taskId t_try.
        Intent redPack = shadowOf(center).getNextStartedActivity();
        assertEquals(BonusActivity.class.getName(), redPack.getComponent().getClassName());
        assertEquals("t_try", redPack.getStringExtra("taskId"));
        BonusActivity bonus = org.robolectric.Robolectric.buildActivity(BonusActivity.class, redPack).setup().get();
        click(bonus, R.id.img_open_red_package);
        // Opening the packet starts a screen that shows 0.20.
        assertEquals("0.20元", text(started(bonus), R.id.txt_price));

        // no WeChat id yet: the post button asks WeChat, which isn't installed here
        click(center, R.id.btn_post);
        assertEquals("授权失败", toast());
        // WeChat's answer comes back through the game's WXEntryActivity
        org.robolectric.Robolectric.buildActivity(cn.veltefen.sdk.wxapi.WXEntryActivity.class).setup();
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp cancel = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        cancel.errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled answer gives its own toast.
        cn.veltefen.sdk.wxapi.WXEntryActivity.onWxResp(center, cancel);
        assertEquals("授权取消", toast());
        Veltefen.getInstance().bindWeChat("openid-1", "玩家一号", "", null);
        settle();
        // initData reloads the user, so the nickname bound just before appears.
        center.initData();
        settle();
        assertEquals("玩家一号", text(center, R.id.txt_nick));
        click(center, R.id.btn_post);
        // With WeChat bound, the post button opens the wallet.
        MyWalletActivity wallet = started(center);
        settle();
        assertEquals("0.20元", text(wallet, R.id.txt_balance));
    }

    @Test
    public void walletSignsInAndCashesOut() {
        Veltefen.getInstance().bindWeChat("openid-2", "玩家二号", "", null);
        Veltefen.getInstance().rewardCash(2, "1", null);
        Veltefen.getInstance().takeSign(null);
        settle();
        // The wallet reads the balance and the WeChat id from its intent extras.
        Intent intent = new Intent(activity, MyWalletActivity.class).putExtra("balance", "0.50").putExtra("wxOpenId", "openid-2");
        MyWalletActivity wallet = org.robolectric.Robolectric.buildActivity(MyWalletActivity.class, intent).setup().get();
        settle();
        assertEquals("已签到1天", text(wallet, R.id.txt_signDays));
        assertEquals("0.30元", text(wallet, R.id.txt_new_price));
        assertEquals("仅限首次提现", text(wallet, R.id.txt_new_desc));
        // Two cash-out options.
        assertEquals(2, ((ListAdapter) ((android.widget.GridView) view(wallet, R.id.gridView_post)).getAdapter()).getCount());

        click(wallet, R.id.txt_signed);
        // After signing, the sign button loses its click listener.
        assertFalse(view(wallet, R.id.txt_signed).hasOnClickListeners());

        click(wallet, R.id.img_cash_out);
        // Cashing out with nothing selected.
        assertEquals(" 请选择提现金额", toast());
        // the 5 yuan option is more than the balance
        android.widget.GridView grid = view(wallet, R.id.gridView_post);
        grid.getAdapter().getView(1, null, grid).findViewById(res(R.id.img_select_bg)).performClick();
        // The option's tip popup is read by reflection from the adapter's field.
        android.widget.PopupWindow memo = org.robolectric.util.ReflectionHelpers.getField(grid.getAdapter(), "veltefenPoupwindow");
        assertTrue(memo.isShowing());
        assertEquals("提现到微信零钱", ((TextView) memo.getContentView().findViewById(res(R.id.txt_tip))).getText().toString());
        click(wallet, R.id.img_cash_out);
        assertEquals("余额不足", toast());
        // The first-cash-out 0.30 option fits the 0.50 balance. After success the wallet finishes.
        click(wallet, R.id.txt_new_price);
        click(wallet, R.id.img_cash_out);
        assertEquals("提现成功，已转入微信零钱", toast());
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void redPacketRewardsCashAndShowsAds() {
        VeltefenDoll.getInstance().setAppName("示例游戏");
        VeltefenDoll.getInstance().openRedPack(activity, 1, "2");
        BonusActivity bonus = started(activity);
        assertEquals("示例游戏", text(bonus, R.id.txt_game_name));
        // One frame every 125 ms: frame 2 shows after the first step, and frame 4 after two more.
        view(bonus, R.id.img_open_red_package).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(125));
        assertEquals(res(R.drawable.icon_open_red_packet2),
                shadowOf(view(bonus, R.id.img_open_red_package).getBackground()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(125));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(125));
        assertEquals(res(R.drawable.icon_open_red_packet4),
                shadowOf(view(bonus, R.id.img_open_red_package).getBackground()).getCreatedFromResId());
        // After the animation the packet screen finishes and starts the ad screen, which shows
        // 0.60 and an ad dialog.
        settle();
        assertTrue(bonus.isFinishing());
        BonusAdsActivity ads = started(bonus);
        assertEquals("0.60元", text(ads, R.id.txt_price));
        settle();
        assertNotNull(shownDialog());
    }

    @Test
    public void inviteFriendsCodesTasksAndSharing() {
        ShareFriendActivity share = open(ShareFriendActivity.class);
        String code = text(share, R.id.txt_share_num);
        ListView list = view(share, R.id.listView_share_friend);
        // Ten friend rows.
        assertEquals(10, list.getAdapter().getCount());
        click(share, R.id.img_rule);
        assertEquals(VeltefenGameRuleActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());

        click(share, R.id.img_input_share_num);
        Dialog enter = shownDialog();
        assertTrue(enter instanceof ShareNumDialog);
        click(enter, R.id.img_submit);
        assertEquals("请输入邀请码", toast());
        type(enter, R.id.edit_share_code, code);
        click(enter, R.id.img_submit);
        // A player's own code is refused.
        assertEquals("提交失败：不能填写自己的邀请码", toast());
        type(enter, R.id.edit_share_code, "VF0000");
        click(enter, R.id.img_submit);
        assertEquals("提交失败：邀请码不存在", toast());

        // a friend on another device enters the code once
        String inviterDevice = Veltefen.getInstance().getVeltefenDeviceId();
        friendEnters(code, "提交成功");
        // A friend who has already entered a code is refused a second time.
        friendEnters(code, "提交失败：已填写过邀请码");

        // Back on the inviter's device, the friend now fills row 0.
        activity.getSharedPreferences("veltefenSDK", 0).edit().putString("veltefen_device_id", inviterDevice).commit();
        restart();
        share = open(ShareFriendActivity.class);
        View friend = row(share, R.id.listView_share_friend, 0);
        assertEquals(res(R.drawable.veltefen_img_get_now), imageOf(friend.findViewById(res(R.id.txt_share))));
        friend.findViewById(res(R.id.txt_share)).performClick();
        settle();
        assertEquals(res(R.drawable.veltefen_img_already_get), imageOf(row(share, R.id.listView_share_friend, 0).findViewById(res(R.id.txt_share))));
        // One friend of ten gives 10%.
        assertEquals("10%", text(share, R.id.txt_progress));
        click(share, R.id.txt_lingqu_total);
        assertEquals("任务还未完成", toast());

        // an empty row opens the share sheet
        row(share, R.id.listView_share_friend, 1).findViewById(res(R.id.txt_share)).performClick();
        Dialog sheet = shownDialog();
        // WeChat isn't installed here.
        click(sheet, R.id.layout_wechat);
        assertEquals("微信客户端未安装", toast());
        // The sheet is opened again for the link option.
        row(share, R.id.listView_share_friend, 1).findViewById(res(R.id.txt_share)).performClick();
        click(shownDialog(), R.id.layout_link);
        assertEquals("复制成功", toast());
        assertTrue(((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString().endsWith("/download/veltefen-demo.apk"));
        // the friend's row, recycled for an empty slot, no longer tells of the friend
        ListView friends = view(share, R.id.listView_share_friend);
        // Row 0's view is passed in as the recycled view for row 1. Its description must be reset
        // to the empty slot's text.
        View empty = friends.getAdapter().getView(1, row(share, R.id.listView_share_friend, 0), friends);
        assertEquals("等待好友加入", ((TextView) empty.findViewById(res(R.id.txt_desc))).getText().toString());
    }

    /**
     * A new singleton and a fresh init, which read whatever device id the preferences now hold.
     */
    private void restart() {
        try {
            newGame();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        init(true);
    }

    private void friendEnters(String code, String expected) {
        // Writes a device id made from the code before restarting, so the SDK sees a device other
        // than the inviter's.
        activity.getSharedPreferences("veltefenSDK", 0).edit().putString("veltefen_device_id", "friend-" + code).commit();
        restart();
        ShareFriendActivity share = open(ShareFriendActivity.class);
        click(share, R.id.img_input_share_num);
        Dialog enter = shownDialog();
        type(enter, R.id.edit_share_code, code);
        click(enter, R.id.img_submit);
        assertEquals(expected, toast());
    }

    @Test
    public void tryPlayReportsTheClickThenPaysOnce() {
        TryPlayActivity tryPlay = open(TryPlayActivity.class);
        Banner banner = view(tryPlay, R.id.try_game_banner);
        // Three banners, and after 5 looper seconds the second one is showing.
        assertEquals(3, banner.getChildCount());
        assertEquals(View.VISIBLE, banner.getChildAt(0).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, banner.getChildAt(1).getVisibility());
        // each of a game's banners shows once, and each opens its game
        List<BannerBean> shown = org.robolectric.util.ReflectionHelpers.getField(tryPlay, "bannerList");
        // The second banner is r1's second image.
        assertTrue(shown.get(1).getUrl().endsWith("/banner/r1-2.png"));
        banner.getChildAt(1).performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted(tryPlay).getAction());

        // Counts the backend's /app-recommend/click requests before the click, so the check sees
        // exactly the one this click adds.
        int clicks = BACKEND.received("/app-recommend/click").size();
        View game = row(tryPlay, R.id.listView_try_games, 0);
        assertEquals(res(R.drawable.veltefen_try_game_btn), imageOf(game.findViewById(res(R.id.btn_open_game))));
        game.findViewById(res(R.id.btn_open_game)).performClick();
        settle();
        assertEquals(clicks + 1, BACKEND.received("/app-recommend/click").size());

        // initData reloads the list, and the tried game now shows the reward button.
        tryPlay.initData();
        settle();
        game = row(tryPlay, R.id.listView_try_games, 0);
        assertEquals(res(R.drawable.veltefen_try_game_reward), imageOf(game.findViewById(res(R.id.btn_open_game))));
        game.findViewById(res(R.id.btn_open_game)).performClick();
        settle();
        // The reward is reported to the listener with an empty slot id, hence the double space.
        assertTrue(heard.contains("play  TRY_PLAY_GAME_VERIFY"));
        assertEquals(res(R.drawable.veltefen_img_already_get),
                imageOf(row(tryPlay, R.id.listView_try_games, 0).findViewById(res(R.id.btn_open_game))));
    }

    @Test
    public void recommendedGamesOpenOrDownload() {
        RecommendGameActivity games = open(RecommendGameActivity.class);
        ListView list = view(games, R.id.listView_recommend_games);
        assertEquals(2, list.getAdapter().getCount());
        View second = row(games, R.id.listView_recommend_games, 1);
        assertEquals("消消乐园", ((TextView) second.findViewById(res(R.id.txt_game_name))).getText().toString());
        second.findViewById(res(R.id.btn_open_game)).performClick();
        // The second game's open button starts an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, nextStarted(games).getAction());
    }
}
