package org.evvovo.common.utils;

import java.util.Collection;

/**
 * 集合工具类
 */
public class CollectionUtils
{
    /**
     * 判断collection是否为null或者为空
     * @param collection 集合
     * @return 为null或者为空时返回true
     */
    public static boolean isNullOrEmpty(Collection collection)
    {
        // A null collection counts as empty, so callers need no separate null check.
        return collection == null || collection.isEmpty();
    }
}
