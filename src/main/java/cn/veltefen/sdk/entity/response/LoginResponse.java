/*
 * Read-only login result carrying its own code and msg beside accountId, since it does not extend
 * BaseResponse.
 */
package cn.veltefen.sdk.entity.response;

public class LoginResponse {

    private int code;
    private String msg;
    private String accountId;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getAccountId() {
        return accountId;
    }
}
