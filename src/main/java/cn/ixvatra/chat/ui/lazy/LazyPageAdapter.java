/*
 * Serves LazyItems from a SparseArray keyed by position. getItem casts the stored instance to
 * Fragment, so each item must be one. getCount uses the array size, so keys should run from 0 to
 * size minus one.
 */
package cn.ixvatra.chat.ui.lazy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

public class LazyPageAdapter extends FragmentStatePagerAdapter {

    private SparseArray<LazyItem> items;

    public LazyPageAdapter(FragmentManager fm, SparseArray<LazyItem> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int pos) {
        return (Fragment) items.get(pos);
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
