/*
 * One cash-out option whose id, amount, desc and memo are all strings, so any arithmetic on amount
 * needs parsing by the caller.
 */
package cn.veltefen.sdk.entity.response;

/**
 * 提现选项
 */
public class PostBean {

    private String id;
    private String amount;
    private String desc;
    private String memo;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getDesc() {
        return desc;
    }

    public String getMemo() {
        return memo;
    }
}
