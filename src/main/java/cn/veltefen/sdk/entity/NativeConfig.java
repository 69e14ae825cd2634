/*
 * Mutable holder for the feed ad's margins, Gravity, container height and ad size, with no checks:
 * nothing here keeps the ad height within rootHeight or rejects negative values. DemoActivity
 * fills gravity, rootHeight 360 and a 640 by 240 ad, leaving the four margins at 0.
 */
package cn.veltefen.sdk.entity;

/**
 * 信息流广告的位置和大小（px）：四边的边距、Gravity、容器高度和广告宽高
 */
public class NativeConfig {

    private int left;
    private int top;
    private int right;
    private int bottom;
    /**
     * Takes android.view.Gravity flags; left unset it is 0, which is Gravity.NO_GRAVITY.
     */
    private int gravity;
    private int rootHeight;
    private int adWidth;
    private int adHeight;

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getRootHeight() {
        return rootHeight;
    }

    public void setRootHeight(int rootHeight) {
        this.rootHeight = rootHeight;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }
}
