/*
 * Enum constants reach the listener as arguments and print as their names, such as CACHED, when
 * joined to a string as DemoActivity does.
 */
package cn.veltefen.sdk;

/**
 * 激励视频的加载和播放状态，通过 IVeltefenListener 告知游戏
 */
public final class AdConstants {

    public enum RewardLoadState {
        INIT, LOADING, CACHED, LOAD_FAILED, UNKNOWN_ID, PLAYING
    }

    public enum RewardPlayState {
        PLAY_SUCCESS, PLAY_END, PLAY_FAILED, PLAY_CLOSE, PLAY_CLICK, TRY_PLAY_GAME_VERIFY
    }
}
