/*
 * Integer codes for real-name review state, from -1 (not submitted) to 2 (failed review).
 */
package cn.ixvatra.chat.module.realauth.bean;

public interface IRealNameStatus {
    
    /**
     * 未提交
     */
    int STATUE_UN_COMMIT = -1;
    /**
     * 待审核
     */
    int STATUE_WAITING = 0;
    /**
     * 审核成功
     */
    int STATUE_COMPLETE = 1;
    /**
     * 审核失败
     */
    int STATUS_UNCOMPLETE = 2;
}
