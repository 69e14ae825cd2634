/*
 * Holds a username and password exactly as given, beside the shared device fields; the private
 * constructor makes create the only way to build one.
 */
package cn.veltefen.sdk.entity.request;

/**
 * 登录和注册请求
 */
public class LoginRequest extends BaseRequest {

    private String username;
    private String password;

    private LoginRequest(String appId) {
        super(appId);
    }

    public static LoginRequest create(String appId, String username, String password) {
        LoginRequest request = new LoginRequest(appId);
        request.username = username;
        request.password = password;
        return request;
    }
}
