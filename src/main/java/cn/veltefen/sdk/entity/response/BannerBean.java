/*
 * Holds one banner image url; with no setter, an unfilled url reads as null.
 */
package cn.veltefen.sdk.entity.response;

public class BannerBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
