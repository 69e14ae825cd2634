/*
 * Read-only progress entry shared by ShareTask's inviteTaskProgress and UserTask's bonusProgress;
 * it has a task id and status but no reward type or title, unlike STaskBean.
 */
package cn.veltefen.sdk.entity.response;

/**
 * 总进度任务（邀请总任务、现金分红进度）
 */
public class ShareTotalTask {

    private String taskId;
    private String desc;
    private int progressScale;
    private int status;

    public String getTaskId() {
        return taskId;
    }

    public String getDesc() {
        return desc;
    }

    public int getProgressScale() {
        return progressScale;
    }

    public int getStatus() {
        return status;
    }
}
