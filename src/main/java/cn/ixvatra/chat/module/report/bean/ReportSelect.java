/*
 * One selectable report option with its text, a numeric id and a checked flag.
 */
package cn.ixvatra.chat.module.report.bean;

public class ReportSelect {
    public String msg;
    public int id;
    public boolean isChecked;

    public ReportSelect() {
    }

    public ReportSelect(String msg) {
        this.msg = msg;
    }
}
