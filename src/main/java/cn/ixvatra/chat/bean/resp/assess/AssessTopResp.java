/*
 * Header item for the comment list that pairs an overall score with the filter categories, using
 * item type 0. The constructor stores the list reference it is given, and hasCommTips treats null
 * and empty the same.
 */
package cn.ixvatra.chat.bean.resp.assess;

import java.io.Serializable;
import java.util.List;

/**
 * 用户详情的评论页面头部
 */
public class AssessTopResp extends AbsItemType implements Serializable {

    public float level; // 综合评分
    public List<AssessTipResp> commTips;

    public AssessTopResp(float level, List<AssessTipResp> commTips) {
        this.level = level;
        this.commTips = commTips;
        setItemType(0);
    }

    public float getLevel() {
        return level;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public List<AssessTipResp> getCommTips() {
        return commTips;
    }

    public void setCommTips(List<AssessTipResp> commTips) {
        this.commTips = commTips;
    }

    public boolean hasCommTips() {
        return commTips != null && !commTips.isEmpty();
    }
}
