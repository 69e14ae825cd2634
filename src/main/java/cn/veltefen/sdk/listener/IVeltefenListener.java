/*
 * Callbacks carrying the init outcome with version code and update URL, the account id, and
 * per-slot reward ad transitions with a verification flag, amount and name.
 */
package cn.veltefen.sdk.listener;

import cn.veltefen.sdk.AdConstants;

/**
 * 游戏注册的回调：初始化结果、账号、激励视频状态
 */
public interface IVeltefenListener {

    void onInit(int code, String msg, String versionCode, String updateUrl);

    void onAccountListener(String accountId);

    void onRewardAdLoadStateChanged(String gameSlotId, AdConstants.RewardLoadState state);

    void onRewardAdPlayStateChanged(String gameSlotId, AdConstants.RewardPlayState state, boolean rewardVerify, int rewardAmount, String rewardName);
}
