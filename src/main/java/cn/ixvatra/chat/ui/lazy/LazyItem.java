package cn.ixvatra.chat.ui.lazy;

/**
 * 一个懒加载Item
 * 该Item设计为UI Fragment
 * 不可见时，需要取消加载资源
 */
public interface LazyItem {

    /**
     * 设置用户是否当前可见；
     * 该方法由{@link LazyViewPager#dispatchVisibility(boolean)}调用
     *
     * @param visible 是否用户可见
     */
    void setUserVisible(boolean visible);

    /**
     * 页面被激活时调用，执行延迟的加载操作。
     */
    void lazyLoad();

    /**
     * 页面切换为不可见时调用，释放加载的资源。
     */
    void release();

}
