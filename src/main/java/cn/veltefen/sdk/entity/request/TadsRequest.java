/*
 * Holds a limit and a type string for a list request; create does no range check, so a zero or
 * negative limit is kept as is.
 */
package cn.veltefen.sdk.entity.request;

/**
 * 推荐应用列表请求
 */
public class TadsRequest extends BaseRequest {

    private int limit;
    private String type;

    private TadsRequest(String appId) {
        super(appId);
    }

    public static TadsRequest create(String appId, int limit, String type) {
        TadsRequest request = new TadsRequest(appId);
        request.limit = limit;
        request.type = type;
        return request;
    }
}
