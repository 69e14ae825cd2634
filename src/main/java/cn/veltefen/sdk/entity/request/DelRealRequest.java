/*
 * Adds no fields of its own, so a built request holds just appId and what BaseRequest collects.
 */
package cn.veltefen.sdk.entity.request;

/**
 * 只带设备和应用信息的请求
 */
public class DelRealRequest extends BaseRequest {

    private DelRealRequest(String appId) {
        super(appId);
    }

    public static DelRealRequest create(String appId) {
        DelRealRequest request = new DelRealRequest(appId);
        return request;
    }
}
