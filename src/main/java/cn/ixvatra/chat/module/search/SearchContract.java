/*
 * Declares how search results, with a flag for paging, and failures are delivered to the search
 * screen.
 */
package cn.ixvatra.chat.module.search;

import cn.ixvatra.chat.bean.resp.search.SearchResp;

public interface SearchContract {

    interface SearchView {
        void showResult(SearchResp response, boolean more);
        void showError();
    }
}
