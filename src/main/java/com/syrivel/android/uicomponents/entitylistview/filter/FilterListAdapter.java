/*
 * Backs an ExpandableListView of filter options with copies taken from a FilterProvider at
 * construction, so taps change only those copies until getListFilter's list is written back, for
 * example through FilterProvider.updateListFilter, which matches filters by position. Each filter
 * is one group. A category filter shows a bold header and one checkbox row per loaded category,
 * while toggle and separator filters hide their header, are always expanded and show a single row.
 * Click listeners set in getChildView edit the copied filter objects directly, and the expanded
 * map records which category groups were opened automatically because they already had selections.
 */
package com.syrivel.android.uicomponents.entitylistview.filter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.uicomponents.entitylistview.items.Category;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.infrastructure.android.view.list.strategy.BaseTypeStrategy;
import com.syrivel.presentation.utils.ColorParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<ListFilter> listFilter;
    /**
     * Group positions that getGroupView has already auto-expanded; once a position has an entry it
     * is not auto-expanded again, so a later collapse by the user is kept.
     */
    private final Map<Integer, Boolean> expanded = new HashMap<>();

    public FilterListAdapter(Context context, FilterProvider filterProvider) {
        this.context = context;
        this.listFilter = filterProvider.copyListFilter();
    }

    /**
     * Resets every copied filter through its own clear, which for a category filter empties its
     * selected list, then redraws so checkboxes and header markers update.
     */
    public void clear() {
        for (ListFilter filter: listFilter) {
            filter.clear();
        }

        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ListFilter filter = listFilter.get(groupPosition);

        // A category group returns the Category at that position; every other filter type has
        // exactly one child, which is represented by the filter's title.
        if (filter.getType() == ListFilter.TYPE.CATEGORY) {
            return ((ListFilterCategory) filter).getCategories().get(childPosition);
        } else {
            return filter.getTitle();
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds reports false, so they carry no identity across
        // data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Rows are recycled across all filter types, so each branch below resets the background,
        // icon and checkbox visibility, text colour and click listener rather than relying on the
        // inflated defaults.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.filter_list_item, null);
        }

        View container = convertView.findViewById(R.id.filterExpandedListContainer);
        ImageView imageView = convertView.findViewById(R.id.filterExpandedListIcon);
        TextView item = convertView.findViewById(R.id.filterExpandedListItem);
        CheckBox checkBox = convertView.findViewById(R.id.filterExpandedListCheckBox);

        if (listFilter.get(groupPosition).getType() == ListFilter.TYPE.CATEGORY) {
            ListFilterCategory listFilterCategory = (ListFilterCategory) listFilter.get(groupPosition);
            Category category = (Category) getChild(groupPosition, childPosition);
            container.setBackgroundColor(context.getResources().getColor(R.color.white));
            imageView.setVisibility(View.GONE);
            item.setText(category.getName());
            item.setTextColor(context.getResources().getColor(R.color.black));
            checkBox.setVisibility(View.VISIBLE);
            // The checkbox shows whether the category is in the filter's selected list, as decided
            // by that list's contains; the selection lives on the copied filter, not on the view.
            checkBox.setChecked(listFilterCategory.getSelectedCategories().contains(category));

            convertView.setOnClickListener(clickedView -> {
                // The new state is the inverse of the checkbox as currently drawn, so the list and
                // the checkbox flip together; notifyDataSetChanged then rebinds the group header,
                // whose marker depends on whether any category is selected.
                boolean check = !checkBox.isChecked();

                if (check) {
                    listFilterCategory.getSelectedCategories().add(category);
                } else {
                    listFilterCategory.getSelectedCategories().remove(category);
                }

                checkBox.setChecked(check);
                notifyDataSetChanged();
            });

            return convertView;
        } else if (listFilter.get(groupPosition).getType() == ListFilter.TYPE.TOGGLE) {
            ListFilterToggle listFilterToggle = (ListFilterToggle) listFilter.get(groupPosition);

            // With no icon the image is made INVISIBLE rather than GONE, so it still takes up its
            // space in the row.
            if (TextUtils.isEmpty(listFilterToggle.getIcon())) {
                imageView.setVisibility(View.INVISIBLE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                BaseTypeStrategy iconStrategy = new BaseTypeStrategy(context);
                iconStrategy.buildIcon(imageView, listFilterToggle.getIcon());
            }

            container.setBackgroundColor(context.getResources().getColor(R.color.white));
            item.setText(listFilterToggle.getTitle());
            item.setTextColor(context.getResources().getColor(R.color.black));
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(listFilterToggle.isOn());

            convertView.setOnClickListener(clickedView -> {
                // Flips the toggle's on state from the checkbox as drawn; no dataset refresh is
                // requested in this branch.
                boolean isOn = !checkBox.isChecked();

                listFilterToggle.setOn(isOn);
                checkBox.setChecked(isOn);
            });

            return convertView;
        } else if (listFilter.get(groupPosition).getType() == ListFilter.TYPE.CATEGORY_SEPARATOR) {
            ListFilterCategorySeparator listFilterCategorySeparator = (ListFilterCategorySeparator) listFilter.get(groupPosition);
            // The separator row's background comes from the filter's colour string as parsed by
            // ColorParser, with white text on top.
            container.setBackgroundColor(ColorParser.parseColor(listFilterCategorySeparator.getColor()));
            checkBox.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            item.setText(listFilterCategorySeparator.getTitle());
            item.setTextColor(context.getResources().getColor(R.color.white));
            // A recycled row may still carry a category or toggle listener, so the listener is
            // removed and the row made non-clickable; the other branches make the row clickable
            // again by setting a listener.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);

            return convertView;
        }

        // Reached for any other filter type, for which no row is built.
        return null;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ListFilter filter = listFilter.get(groupPosition);

        if (filter.getType() == ListFilter.TYPE.CATEGORY) {
            // Takes the size of the loaded categories list, so FilterProvider.filterLoadCategories
            // must have filled it before the list is shown.
            return ((ListFilterCategory) filter).getCategories().size();
        } else {
            return 1;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listFilter.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return listFilter.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.filter_list_group, null);
        }

        EditionPackageResources resources = EditionPackageResources.Companion.getInstance();

        View container = convertView.findViewById(R.id.filterListGroupContainer);
        // The header background comes from the edition-wide tone6 colour and is set on every bind,
        // because header views are recycled.
        container.setBackgroundColor(resources.getTone6());

        TextView textView = convertView.findViewById(R.id.filterListGroupTitle);
        View divider = convertView.findViewById(R.id.filterListGroupDivider);
        View selectedImageView = convertView.findViewById(R.id.filterListGroupIcon);

        if (listFilter.get(groupPosition).getType() == ListFilter.TYPE.CATEGORY) {
            ListFilterCategory listFilterCategory = (ListFilterCategory) getGroup(groupPosition);

            // Auto-expands a category group only on the first bind that finds existing selections:
            // a group at position 2 with one selected category expands and records 2 -> true, and
            // later binds leave it alone. A group bound with nothing selected gets no entry, so it
            // can still auto-expand on a later bind.
            if (expanded.get(groupPosition) == null && !listFilterCategory.getSelectedCategories().isEmpty()) {
                ((ExpandableListView) parent).expandGroup(groupPosition);
                expanded.put(groupPosition, true);
            }

            textView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            String categoryTitle = listFilterCategory.getTitle();
            textView.setTypeface(null, Typeface.BOLD);
            textView.setText(categoryTitle);
            container.setBackgroundColor(resources.getTone6());

            // The header marker is shown whenever at least one category in the group is selected.
            if (listFilterCategory.getSelectedCategories().isEmpty()) {
                selectedImageView.setVisibility(View.GONE);
            } else {
                selectedImageView.setVisibility(View.VISIBLE);
            }
        } else {
            ((ExpandableListView) parent).expandGroup(groupPosition);
            // Non-category groups are expanded on every bind and their header contents hidden, so
            // only their single child row is visible.
            textView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            selectedImageView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Returns the adapter's working copies, including any selections made through the rows.
     */
    public List<ListFilter> getListFilter() {
        return listFilter;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
