/*
 * One page of search results: a linked list of SearchUser entries plus a hasmore flag.
 */
package cn.ixvatra.chat.bean.resp.search;

import java.util.LinkedList;

public class SearchResp {

    public LinkedList<SearchUser> users;
    public boolean hasmore;

}
