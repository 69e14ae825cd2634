/*
 * Mutable holder for where a native banner goes, with four margins and a Gravity value and no
 * checks on any of them. DemoActivity sets only the gravity, so its margins stay at 0.
 */
package cn.veltefen.sdk.entity;

/**
 * 原生 banner 广告的位置：四边的边距（px）和 Gravity
 */
public class BannerConfig {

    private int bannerLeft;
    private int bannerTop;
    private int bannerRight;
    private int bannerBottom;
    /**
     * Holds android.view.Gravity flags such as Gravity.BOTTOM; the default 0 equals
     * Gravity.NO_GRAVITY.
     */
    private int bannerGravity;

    public int getBannerLeft() {
        return bannerLeft;
    }

    public void setBannerLeft(int bannerLeft) {
        this.bannerLeft = bannerLeft;
    }

    public int getBannerTop() {
        return bannerTop;
    }

    public void setBannerTop(int bannerTop) {
        this.bannerTop = bannerTop;
    }

    public int getBannerRight() {
        return bannerRight;
    }

    public void setBannerRight(int bannerRight) {
        this.bannerRight = bannerRight;
    }

    public int getBannerBottom() {
        return bannerBottom;
    }

    public void setBannerBottom(int bannerBottom) {
        this.bannerBottom = bannerBottom;
    }

    public int getBannerGravity() {
        return bannerGravity;
    }

    public void setBannerGravity(int bannerGravity) {
        this.bannerGravity = bannerGravity;
    }
}
