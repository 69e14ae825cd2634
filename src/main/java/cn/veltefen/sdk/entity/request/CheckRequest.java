/*
 * Wraps one accountId with the shared device fields for a real-name status query, built only
 * through create.
 */
package cn.veltefen.sdk.entity.request;

/**
 * 实名状态查询请求
 */
public class CheckRequest extends BaseRequest {

    private String accountId;

    private CheckRequest(String appId) {
        super(appId);
    }

    public static CheckRequest create(String appId, String accountId) {
        CheckRequest request = new CheckRequest(appId);
        request.accountId = accountId;
        return request;
    }
}
