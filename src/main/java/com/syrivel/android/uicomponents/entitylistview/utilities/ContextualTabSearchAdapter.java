/*
 * Pager adapter backed by two parallel lists that addFragment keeps in step, so one index gives
 * both a tab's fragment and its title.
 */
package com.syrivel.android.uicomponents.entitylistview.utilities;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a contextual tab bar: one fragment and one tab title per tab, in the order added.
 */
public class ContextualTabSearchAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ContextualTabSearchAdapter(FragmentManager fragmentManager) {
        // With this behaviour, only the page on screen is moved to RESUMED and the other pages
        // stay at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * The count is read live from the list, so pages added after the adapter is attached appear
     * only after notifyDataSetChanged.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The stored instance is returned, and FragmentPagerAdapter asks for it only when its
        // fragment manager has no fragment for that position yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
