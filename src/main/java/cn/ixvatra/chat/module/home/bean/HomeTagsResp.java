/*
 * Holds the home tag list; hasTags is false when the list is null or empty.
 */
package cn.ixvatra.chat.module.home.bean;

import java.util.LinkedList;

public class HomeTagsResp {

    public LinkedList<HomeTagItem> tag;


    public boolean hasTags() {
        return tag!=null && !tag.isEmpty();
    }
}
