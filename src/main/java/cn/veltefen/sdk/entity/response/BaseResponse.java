/*
 * Read-only business result with no setters or constructor, so any field never filled reads as 0
 * or null. Because 0 marks success, a response whose code was never filled looks successful, and
 * getReward returns null when no reward was filled.
 */
package cn.veltefen.sdk.entity.response;

/**
 * 业务结果：code 为 0 表示成功，reward 为本次获得的奖励
 */
public class BaseResponse {

    private int code;
    private String msg;
    private Reward reward;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Reward getReward() {
        return reward;
    }

    public static class Reward {
        //现金（元）
        private String cash;
        //积分
        private String integral;

        public String getCash() {
            return cash;
        }

        public String getIntegral() {
            return integral;
        }
    }
}
