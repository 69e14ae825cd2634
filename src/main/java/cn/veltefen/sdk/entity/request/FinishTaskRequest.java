/*
 * Builds a task request from a task id, an int reward type and a level string, all stored as
 * given; the private constructor leaves create as the only way in.
 */
package cn.veltefen.sdk.entity.request;

/**
 * 完成任务和领取奖励请求
 */
public class FinishTaskRequest extends BaseRequest {

    private String taskId;
    private int rewardType;
    private String level;

    private FinishTaskRequest(String appId) {
        super(appId);
    }

    public static FinishTaskRequest create(String appId, String taskId, int rewardType, String level) {
        FinishTaskRequest request = new FinishTaskRequest(appId);
        request.taskId = taskId;
        request.rewardType = rewardType;
        request.level = level;
        return request;
    }
}
