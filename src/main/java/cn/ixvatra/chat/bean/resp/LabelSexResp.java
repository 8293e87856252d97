/*
 * Response splitting label lists into female and man ArrayLists of LabelItemResp.
 */
package cn.ixvatra.chat.bean.resp;

import java.util.ArrayList;

public class LabelSexResp {

    public ArrayList<LabelItemResp> female;
    public ArrayList<LabelItemResp> man;
}
