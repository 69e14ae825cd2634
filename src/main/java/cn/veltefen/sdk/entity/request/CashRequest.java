/*
 * Builds a cash-out request with the amount kept as text, so nothing here parses or rounds it,
 * plus wxOpenId and an id; create is the only way in.
 */
package cn.veltefen.sdk.entity.request;

/**
 * 提现请求
 */
public class CashRequest extends BaseRequest {

    private String amount;
    private String wxOpenId;
    private String id;

    private CashRequest(String appId) {
        super(appId);
    }

    public static CashRequest create(String appId, String amount, String wxOpenId, String id) {
        CashRequest request = new CashRequest(appId);
        request.amount = amount;
        request.wxOpenId = wxOpenId;
        request.id = id;
        return request;
    }
}
