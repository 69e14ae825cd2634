/*
 * Plain holder of four string fields exposed only through getters; no constructor or setter here
 * assigns them, so each reads null unless it is filled from outside the class.
 */
package cn.veltefen.sdk.entity.response;

/**
 * 微信 access_token 和用户信息接口的应答
 */
public class WxResponse {

    private String access_token;
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
