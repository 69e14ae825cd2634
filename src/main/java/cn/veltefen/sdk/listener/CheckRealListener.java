package cn.veltefen.sdk.listener;

import cn.veltefen.sdk.entity.response.CheckResponse;

public interface CheckRealListener {

    /**
     * @param code 实名状态，1 为未实名
     */
    void check(int code, CheckResponse obj);
}
