/*
 * Runs a user search for a keyword and forwards the result or the failure to the view given in the
 * constructor; the view is never cleared.
 */
package cn.ixvatra.chat.module.search;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.resp.search.SearchResp;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

public class SearchPresenter {

    private SearchContract.SearchView view;

    public SearchPresenter(SearchContract.SearchView view) {
        this.view = view;
    }

    public void search(long userId, String keyword, final boolean more) {
        ChatApi.searchUsers(userId, keyword, new JsonHttpCallback<SearchResp>() {

            @Override
            public void onSuccess(ServerTip tip, SearchResp responseData) {
                if (view != null) {
                    // The more flag passed to search is handed back with the result, and
                    // responseData is passed on without a null check.
                    view.showResult(responseData, more);
                }
            }

            @Override
            public void showError(ServerTip serverTip) {
                // The base class's error handling runs before the view is told about the failure.
                super.showError(serverTip);
                if (view != null) {
                    view.showError();
                }
            }
        });
    }
}
