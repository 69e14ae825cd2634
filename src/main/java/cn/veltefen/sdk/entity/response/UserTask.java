/*
 * Read-only task page data: the task list, the bonus progress as a ShareTotalTask and the sign
 * task as a single STaskBean, each null when never filled.
 */
package cn.veltefen.sdk.entity.response;

import java.util.List;

public class UserTask {

    private List<STaskBean> taskList;
    private ShareTotalTask bonusProgress;
    private STaskBean signTask;

    public List<STaskBean> getTaskList() {
        return taskList;
    }

    public ShareTotalTask getBonusProgress() {
        return bonusProgress;
    }

    public STaskBean getSignTask() {
        return signTask;
    }
}
