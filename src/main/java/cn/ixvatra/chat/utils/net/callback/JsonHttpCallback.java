/*
 * Parses the data field of a successful response into the subclass's type argument. It then hands
 * the result to onSuccess and afterwards to onFinish, both inside one ThreadUtils task.
 */
package cn.ixvatra.chat.utils.net.callback;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.utils.common.JsonUtils;

import org.evvovo.common.utils.ThreadUtils;

/**
 * 基于JSON数据结构的回调
 * @param <T>
 */
public abstract class JsonHttpCallback<T> extends BaseHttpCallback<T>{



    @Override
    protected void handleData(final ServerTip tip, Object data) {
        // Parsing runs on the thread that called handleData, before the task is posted. If the
        // type argument could not be read, beanClass is Object.
        final T result = JsonUtils.fromJson(String.valueOf(data),beanClass);
        ThreadUtils.postTask(new Runnable() {
            @Override
            public void run() {
                onSuccess(tip,result);
                onFinish();
            }
        });
    }

    /**
     *
     * @param tip 服务器返回的提示信息
     * @param t  解析后的数据
     */
    public abstract void onSuccess(ServerTip tip, T t);
}
