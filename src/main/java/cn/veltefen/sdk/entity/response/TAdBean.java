/*
 * Read-only recommended app: name, description, logo and bonus text, packetName, download url,
 * status and its own BannerBean images. It fills TAdsResponse's data list and both lists in
 * RecommendResponse.Data, and recommendId is the same field name FinishTryRequest carries. An
 * unfilled status reads 0, which is neither 2 nor 10.
 */
package cn.veltefen.sdk.entity.response;

import java.util.List;

/**
 * 推荐的应用：status 2 可领取试玩奖励，10 已领取
 */
public class TAdBean {

    private String recommendId;
    private String appName;
    private String appDesc;
    private String appLogo;
    private String bonusDesc;
    private String packetName;
    private String downloadUrl;
    private int status;
    private List<BannerBean> bannerList;

    public String getRecommendId() {
        return recommendId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getBonusDesc() {
        return bonusDesc;
    }

    public String getPacketName() {
        return packetName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getStatus() {
        return status;
    }

    public List<BannerBean> getBannerList() {
        return bannerList;
    }
}
