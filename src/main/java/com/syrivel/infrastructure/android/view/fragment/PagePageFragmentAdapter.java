/*
 * ViewPager adapter over an in-memory list of PageContentFragment tabs that also acts as a
 * PageFragmentContainer. attachAll appends at most four fragments from one call and shows a
 * localised toast when more are given. detachAll clears the list. Both call notifyDataSetChanged.
 * Titles, items and count come straight from the list. getItemPosition reports fragments that are
 * no longer listed as POSITION_NONE so the pager drops them.
 */
package com.syrivel.infrastructure.android.view.fragment;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class PagePageFragmentAdapter extends FragmentStatePagerAdapter implements PageFragmentContainer {

    private static final int INVALID_FRAGMENT_INDEX = -1;
    public static final int SIZE_LIMIT = 4;
    private final List<PageContentFragment> fragments = new ArrayList<>();
    private final Context context;

    public PagePageFragmentAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public int fragmentIndexByID(String fragmentID) {
        int index = INVALID_FRAGMENT_INDEX;
        // The index < 0 condition stops the loop at the first match; the else branch keeps
        // scanning.
        for (int i = 0; i < fragments.size() && index < 0; i++) {
            if (fragments.get(i).getFragmentID().equals(fragmentID)) {
                index = i;
            } else {
                index = INVALID_FRAGMENT_INDEX;
            }
        }
        // A missing id, or an empty list, falls back to position 0, so callers cannot tell a miss
        // from the first tab.
        return index != INVALID_FRAGMENT_INDEX ? index : 0;
    }

    public PageContentFragment getItemAsPageContentFragment(int position) {
        // Out-of-range positions return null here, whereas getItem would throw.
        if (fragments == null || position < 0 || position >= fragments.size()) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public void attachAll(List<PageContentFragment> fragmentsToAttach) {
        // Only the incoming list is checked; fragments already held are not counted toward the
        // limit.
        if (fragmentsToAttach.size() > SIZE_LIMIT) {
            Toast.makeText(
                    context,
                    String.format(LocalizableResourceUtils.INSTANCE.getLocalizedString("maximum_tabs_warning"), SIZE_LIMIT),
                    Toast.LENGTH_LONG
            ).show();
            // Six fragments keep the first four; subList is a view of the caller's list, copied by
            // addAll below.
            fragmentsToAttach = fragmentsToAttach.subList(0, SIZE_LIMIT);
        }
        fragments.addAll(fragmentsToAttach);
        notifyDataSetChanged();
    }

    @Override
    public void detachAll() {
        fragments.clear();
        notifyDataSetChanged();
    }

    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);

        // After detachAll every fragment maps to POSITION_NONE, which makes the pager remove its
        // pages.
        return (index != -1) ? index : POSITION_NONE;
    }
}
