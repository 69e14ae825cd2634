/*
 * Builds a WeChat bind request holding wxOpenId, nickName and userImage beside the shared device
 * fields; the private constructor makes create the only way in.
 */
package cn.veltefen.sdk.entity.request;

/**
 * 绑定微信请求
 */
public class BindWeRequest extends BaseRequest {

    private String wxOpenId;
    private String nickName;
    private String userImage;

    private BindWeRequest(String appId) {
        super(appId);
    }

    public static BindWeRequest create(String appId, String wxOpenId, String nickName, String userImage) {
        BindWeRequest request = new BindWeRequest(appId);
        request.wxOpenId = wxOpenId;
        request.nickName = nickName;
        request.userImage = userImage;
        return request;
    }
}
