/*
 * Holds one long event value with the shared device fields; create stores it unchecked, so zero or
 * negative values pass through.
 */
package cn.veltefen.sdk.entity.request;

/**
 * 关键行为事件请求
 */
public class KeyBehaviorEventRequest extends BaseRequest {

    private long keyBehaviorEvent;

    private KeyBehaviorEventRequest(String appId) {
        super(appId);
    }

    public static KeyBehaviorEventRequest create(String appId, long keyBehaviorEvent) {
        KeyBehaviorEventRequest request = new KeyBehaviorEventRequest(appId);
        request.keyBehaviorEvent = keyBehaviorEvent;
        return request;
    }
}
