/*
 * Holds a page of ratings: an overall score, the filter categories, the comment items, the total
 * count and whether more pages follow. hasCommentTypes and hasComments let callers test the two
 * lists without their own null checks.
 */
package cn.ixvatra.chat.bean.resp.assess;

import java.util.LinkedList;

public class AssessResp {

    // 综合评分
    public float level;

    //评论筛选类型
    public LinkedList<AssessTipResp> comments_type;

    //评论列表
    public LinkedList<AssessItemResp> comments;

    //评论总数
    public int total;

    //评论是否还有下一页
    public boolean hasmore;

    public float getLevel() {
        return level;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public LinkedList<AssessTipResp> getCommentsType() {
        return comments_type;
    }

    public void setComments_type(LinkedList<AssessTipResp> comments_type) {
        this.comments_type = comments_type;
    }

    public LinkedList<AssessItemResp> getComments() {
        return comments;
    }

    public void setComments(LinkedList<AssessItemResp> comments) {
        this.comments = comments;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean hasCommentTypes(){
        // Null and empty both count as having no types.
        return comments_type != null && !comments_type.isEmpty() ;
    }

    public boolean hasComments(){
        return comments != null && !comments.isEmpty() ;
    }

    public boolean isHasmore() {
        return hasmore;
    }

    public void setHasmore(boolean hasMore) {
        this.hasmore = hasMore;
    }

    @Override
    public String toString() {
        return "AssessResp{" +
                "level=" + level +
                ", comments_type=" + comments_type +
                ", comments=" + comments +
                ", total=" + total +
                ", hasMore=" + hasmore +
                '}';
    }

    @Override
    public int hashCode() {
        // The hash comes from the full toString text, so it changes whenever the score, either
        // list's contents, the total or hasmore changes.
        return toString().hashCode();
    }
}
