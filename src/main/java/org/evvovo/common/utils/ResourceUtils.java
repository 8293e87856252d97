/*
 * Reads strings and dimension offsets through the Application held by AppHolder, and returns a
 * fixed fallback when the id is not found.
 */
package org.evvovo.common.utils;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtils
{
    private static Context getContext()
    {
        return AppHolder.getApplication();
    }

    public static String getString(int resId)
    {
        // A missing id yields an empty string; other exceptions, such as AppHolder's when no
        // Application is set, propagate.
        String result = "";
        try
        {
            result = getContext().getResources().getString(resId);
        }
        catch (Resources.NotFoundException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public static int getDimenPixelOffset(int resId){
        // -1 marks a missing id.
        int result = -1;
        try
        {
            result = getContext().getResources().getDimensionPixelOffset(resId);
        }
        catch (Resources.NotFoundException e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
