/*
 * Holds two lists of ReportSelect options; each has-method returns true only when its list is
 * non-null and holds at least one entry.
 */
package cn.ixvatra.chat.module.report.bean;

import java.util.LinkedList;

public class ReportImageResp {

    public LinkedList<ReportSelect> typeList;
    public LinkedList<ReportSelect> contentList;

    public boolean hasTypeReport() {
        return typeList != null && !typeList.isEmpty();
    }

    public boolean hasContentReport() {
        return contentList != null && !contentList.isEmpty();
    }

}
