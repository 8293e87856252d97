/*
 * Plain report-request data: two long ids, two int codes, image strings, free text and a nullable
 * Integer rid.
 */
package cn.ixvatra.chat.module.report.bean;

import java.util.List;

public class ReportImageParam {

    public long uid;
    public long tuid;
    public int contentType;
    public int type;
    public List<String> img;
    public String otherTypeContent;
    public Integer rid;
}
