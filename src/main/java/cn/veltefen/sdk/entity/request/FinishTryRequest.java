/*
 * Holds one recommendId, the same field name TAdBean carries, beside the shared device fields;
 * built only through create.
 */
package cn.veltefen.sdk.entity.request;

/**
 * 试玩点击和领取请求
 */
public class FinishTryRequest extends BaseRequest {

    private String recommendId;

    private FinishTryRequest(String appId) {
        super(appId);
    }

    public static FinishTryRequest create(String appId, String recommendId) {
        FinishTryRequest request = new FinishTryRequest(appId);
        request.recommendId = recommendId;
        return request;
    }
}
