package cn.veltefen.sdk.listener;

/**
 * 自定义广告列表回调，ads 为服务端返回的 JSON 字符串，失败时为 ""
 */
public interface IVeltefenAdListener {

    void onVeltefenAds(String ads);
}
