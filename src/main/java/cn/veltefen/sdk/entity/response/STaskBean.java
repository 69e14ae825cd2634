/*
 * Read-only task entry used in ShareTask's inviteUser list and UserTask's taskList and signTask.
 * rewardType is an int like FinishTaskRequest's, and an unfilled status reads 0, the not-done
 * value.
 */
package cn.veltefen.sdk.entity.response;

/**
 * 任务：status 0 未完成，1 已完成未领取，10 已领取
 */
public class STaskBean {

    private String taskId;
    private String title;
    private String desc;
    private int progressScale;
    private int status;
    private int rewardType;
    private String userImage;

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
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

    public int getRewardType() {
        return rewardType;
    }

    public String getUserImage() {
        return userImage;
    }
}
