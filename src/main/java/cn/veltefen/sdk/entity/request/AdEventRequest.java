/*
 * Builds an ad event report from pangolinSlotId, an event type string and a failure code and
 * message, beside the fields BaseRequest collects; create stores every argument as given, null
 * included.
 */
package cn.veltefen.sdk.entity.request;

/**
 * 广告事件请求
 */
public class AdEventRequest extends BaseRequest {

    private String pangolinSlotId;
    private String adEventType;
    private int failErrorCode;
    private String failErrorMsg;

    private AdEventRequest(String appId) {
        super(appId);
    }

    public static AdEventRequest create(String appId, String pangolinSlotId, String adEventType, int failErrorCode, String failErrorMsg) {
        AdEventRequest request = new AdEventRequest(appId);
        request.pangolinSlotId = pangolinSlotId;
        request.adEventType = adEventType;
        request.failErrorCode = failErrorCode;
        request.failErrorMsg = failErrorMsg;
        return request;
    }
}
