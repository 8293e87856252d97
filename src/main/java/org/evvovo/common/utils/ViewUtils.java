package org.evvovo.common.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * Static visibility helpers. Every method accepts a null view and then does nothing (isVisible
 * returns false), because callers pass views that may not be inflated yet. "Hide" and "gone" mean
 * View.GONE everywhere; only setInvisible and hide(View, false) keep the view's space.
 */
public class ViewUtils
{

    private static void setVisibility(View view, int visibility)
    {
        if (view != null && view.getVisibility() != visibility)
        {
            view.setVisibility(visibility);
        }
    }

    /**
     * VISIBLE when visible is true, GONE otherwise.
     */
    public static void setVisible(View view, boolean visible)
    {
        setVisibility(view, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Same as setVisible.
     */
    public static void setVisibleIf(View view, boolean visible)
    {
        setVisible(view, visible);
    }

    /**
     * Same as setVisible.
     */
    public static void setVisibleOrGone(View view, boolean visible)
    {
        setVisible(view, visible);
    }

    /**
     * Same as setVisible.
     */
    public static void setVisibleState(View view, boolean visible)
    {
        setVisible(view, visible);
    }

    /**
     * Same as setVisible.
     */
    public static void setViewVisibility(View view, boolean visible)
    {
        setVisible(view, visible);
    }

    /**
     * Same as setVisible.
     */
    public static void showIf(View view, boolean show)
    {
        setVisible(view, show);
    }

    /**
     * Same as setVisible.
     */
    public static void showOrHide(View view, boolean show)
    {
        setVisible(view, show);
    }

    /**
     * Makes the view VISIBLE.
     */
    public static void show(View view)
    {
        setVisibility(view, View.VISIBLE);
    }

    /**
     * Same as show.
     */
    public static void showView(View view)
    {
        show(view);
    }

    /**
     * Makes the view GONE.
     */
    public static void hide(View view)
    {
        setVisibility(view, View.GONE);
    }

    /**
     * GONE when gone is true, INVISIBLE (the view keeps its space) otherwise.
     */
    public static void hide(View view, boolean gone)
    {
        setVisibility(view, gone ? View.GONE : View.INVISIBLE);
    }

    /**
     * Same as hide.
     */
    public static void hideView(View view)
    {
        hide(view);
    }

    /**
     * Same as hide.
     */
    public static void gone(View view)
    {
        hide(view);
    }

    /**
     * Same as hide.
     */
    public static void setGone(View view)
    {
        hide(view);
    }

    /**
     * GONE when gone is true, VISIBLE otherwise.
     */
    public static void setGone(View view, boolean gone)
    {
        setVisibility(view, gone ? View.GONE : View.VISIBLE);
    }

    /**
     * Boxed form of setGone(View, boolean); null counts as false, so the view is shown.
     */
    public static void setGone(View view, Boolean gone)
    {
        setGone(view, gone != null && gone.booleanValue());
    }

    /**
     * Same as setGone(View, boolean).
     */
    public static void goneIf(View view, boolean gone)
    {
        setGone(view, gone);
    }

    /**
     * Same as setGone(View, boolean).
     */
    public static void hideIf(View view, boolean hide)
    {
        setGone(view, hide);
    }

    /**
     * INVISIBLE when invisible is true, VISIBLE otherwise.
     */
    public static void setInvisible(View view, boolean invisible)
    {
        setVisibility(view, invisible ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * True only for a non-null view whose own visibility is VISIBLE (parents are not checked).
     */
    public static boolean isVisible(View view)
    {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Detaches the view from its parent, if the parent is a ViewGroup.
     */
    public static void removeFromParent(View view)
    {
        if (view == null)
        {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup)
        {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * View.setSelected on a view that may be null.
     */
    public static void setSelected(View view, boolean selected)
    {
        if (view != null)
        {
            view.setSelected(selected);
        }
    }

    /**
     * Puts a view of the shared phone-code layout into its active state: visible and enabled.
     * LoginPhoneComplete calls it for the views that only the phone step uses (the same layout
     * serves the third-party step, which never touches them).
     */
    public static void applyStyle(TextView view)
    {
        if (view != null)
        {
            view.setVisibility(View.VISIBLE);
            view.setEnabled(true);
        }
    }

    /**
     * setEnabled(false) on a view that may be null. Only the enabled flag changes (not clickable),
     * so a later setEnabled(true) fully restores the view, as SetPriceDialog's retry state needs.
     */
    public static void disable(View view)
    {
        if (view != null)
        {
            view.setEnabled(false);
        }
    }
}
