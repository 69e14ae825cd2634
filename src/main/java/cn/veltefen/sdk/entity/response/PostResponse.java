/*
 * Read-only cash-out page data: signDays as an int and the option list, returned as the stored
 * list, not a copy.
 */
package cn.veltefen.sdk.entity.response;

import java.util.List;

public class PostResponse {

    private int signDays;
    private List<PostBean> transferSettingList;

    public int getSignDays() {
        return signDays;
    }

    public List<PostBean> getTransferSettingList() {
        return transferSettingList;
    }
}
