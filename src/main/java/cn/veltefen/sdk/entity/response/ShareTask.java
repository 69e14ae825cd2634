/*
 * Read-only invite page data: invite code, app url, title and description, a batch number, the
 * invited users as STaskBean entries and the overall invite progress as a ShareTotalTask. Lists
 * are returned as stored, not copied, and read as null when never filled.
 */
package cn.veltefen.sdk.entity.response;

import java.util.List;

/**
 * 邀请好友页的数据
 */
public class ShareTask {

    private String inviteCode;
    private String appUrl;
    private String inviteTitle;
    private String inviteDesc;
    private int batch;
    private List<STaskBean> inviteUser;
    private ShareTotalTask inviteTaskProgress;

    public String getInviteCode() {
        return inviteCode;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getInviteTitle() {
        return inviteTitle;
    }

    public String getInviteDesc() {
        return inviteDesc;
    }

    public int getBatch() {
        return batch;
    }

    public List<STaskBean> getInviteUser() {
        return inviteUser;
    }

    public ShareTotalTask getInviteTaskProgress() {
        return inviteTaskProgress;
    }
}
