/*
 * Carries only appId and the fields BaseRequest collects; create adds nothing else.
 */
package cn.veltefen.sdk.entity.request;

/**
 * app初始化请求
 */
public class InitRequest extends BaseRequest {

    private InitRequest(String appId) {
        super(appId);
    }

    public static InitRequest create(String appId) {
        InitRequest request = new InitRequest(appId);
        return request;
    }
}
