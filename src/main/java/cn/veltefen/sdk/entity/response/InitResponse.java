/*
 * Read-only init answer with no setters: version and update url, the key behavior duration,
 * gtAppId, channel and tracKey, the platform app id and key, the ad polling interval and the slot
 * list. Each Slot ties the game's own slot id to pangolinSlotId together with a style and
 * position. Fields never filled read as 0 or null, so a missing loadAdInterval reads as 0 seconds.
 */
package cn.veltefen.sdk.entity.response;

import java.util.List;

/**
 * /app-init 的应答：版本信息、统计和广告平台参数、广告位
 */
public class InitResponse {

    private String versionCode;
    private String updateUrl;
    //前台停留多少秒后上报关键行为
    private long keyBehaviorDuration;
    private String gtAppId;
    private String channel;
    private String tracKey;
    private String platformAppId;
    private String platformAppKey;
    //广告轮询加载间隔（秒）
    private int loadAdInterval;
    /**
     * getSlots hands back this list itself, not a copy, so a change by one caller is seen by every
     * later caller; the list may be null, and nothing here rejects two slots with the same
     * gameSlotId.
     */
    private List<Slot> slots;

    public String getVersionCode() {
        return versionCode;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public long getKeyBehaviorDuration() {
        return keyBehaviorDuration;
    }

    public String getGtAppId() {
        return gtAppId;
    }

    public String getChannel() {
        return channel;
    }

    public String getTracKey() {
        return tracKey;
    }

    public String getPlatformAppId() {
        return platformAppId;
    }

    public String getPlatformAppKey() {
        return platformAppKey;
    }

    public int getLoadAdInterval() {
        return loadAdInterval;
    }

    public List<Slot> getSlots() {
        return slots;
    }

    /**
     * 广告位：游戏使用的 gameSlotId 对应广告平台的 pangolinSlotId
     */
    public static class Slot {
        private String gameSlotId;
        private String pangolinSlotId;
        //REWARD、INFORMATION、BANNER
        private String adStyle;
        private String adPosition;

        public String getGameSlotId() {
            return gameSlotId;
        }

        public String getPangolinSlotId() {
            return pangolinSlotId;
        }

        public String getAdStyle() {
            return adStyle;
        }

        public String getAdPosition() {
            return adPosition;
        }

        /**
         * adPosition is left out of the text.
         */
        @Override
        public String toString() {
            return "Slot{gameSlotId='" + gameSlotId + "', pangolinSlotId='" + pangolinSlotId + "', adStyle='" + adStyle + "'}";
        }
    }
}
