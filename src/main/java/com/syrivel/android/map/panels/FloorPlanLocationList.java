/*
 * A bottom-sheet panel that lists the exhibitors, large products and sessions tied to one booth
 * and reports what it found to a listener. show() has the adapter reload rows for a booth id,
 * reads the row count, and either opens the collapsed sheet with the booth name as header (two or
 * more rows) or only passes one row, or a booth entity built from the id and name, to the
 * listener. show() also sets boothName and firstPeekPending, which the bottom-sheet callback reads
 * on later state changes. setAdapter has to be called before show(), because show() reads the
 * adapter's item count directly.
 */
package com.syrivel.android.map.panels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.syrivel.android.R;
import com.syrivel.android.uicomponents.searchView.SearchSelectorOptions;
import com.syrivel.android.uicomponents.searchView.listview.SearchEntity;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;

import java.util.EnumSet;

public class FloorPlanLocationList extends FrameLayout{

    private RecyclerView recyclerView;
    private OnFloorPlanLocationListListener listener;
    private TextView headerView;
    private ImageView headerIcon;
    /**
     * Header text for the expanded sheet. Only show() sets it, and only when there are at least
     * two rows.
     */
    private String boothName;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * True from a show() that collapses a sheet that was not already collapsed until the first
     * non-settling state change after it. While it is true, the callback leaves the first-peek
     * height and header alone.
     */
    private boolean firstPeekPending;

    public FloorPlanLocationList(@NonNull Context context) {
        this(context, null);
    }

    public FloorPlanLocationList(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorPlanLocationList(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.floor_plan_location_list, this);

        // The header background takes the edition's tone5 colour.
        this.findViewById(R.id.floor_plan_location_list_header_background).setBackgroundColor(EditionPackageResources.Companion.getInstance().getTone5());
        initRecyclerView();
        initBottomSheet();
    }

    private void initRecyclerView(){
        recyclerView = this.findViewById(R.id.floor_plan_location_list_popup_listview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setVerticalScrollBarEnabled(true);
    }

    /**
     * This looks up child views, so it must run after inflate. headerView is assigned at the end
     * of this method, and the callback only reads it on later state changes.
     */
    protected void initBottomSheet(){
        headerIcon = findViewById(R.id.floor_plan_location_list_popup_header_icon);

        View bottomSheet = findViewById(R.id.floor_plan_location_list_popup);

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // The sheet cannot be swiped away. If it ever reports STATE_HIDDEN anyway, the switch
        // below forces it back to collapsed.
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // The collapse started by show() keeps its first-peek height and booth name.
                if (firstPeekPending) {
                    // Settling is only the transition phase of show()'s collapse, so the flag is
                    // kept until a settled state arrives.
                    if (newState == BottomSheetBehavior.STATE_SETTLING) return;
                    firstPeekPending = false;
                    // If the first settled state is something else, such as a drag that interrupts
                    // the collapse, the flag is cleared and the code falls through to the normal
                    // reset below.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) return;
                }
                // Every other state change sets the peek height back to the header height. This
                // replaces the taller first-peek height that show() sets, so later collapses show
                // only the header.
                bottomSheetBehavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.bottom_sheet_header_height));

                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        // A collapsed sheet shows the localized "show list" prompt instead of the
                        // booth name, and hides the icon.
                        headerView.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("floor_plan_location_list_show_list"));
                        headerIcon.setVisibility(GONE);
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:

                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        // Shows the name from the most recent multi-row show(). It is null if no
                        // such call has happened yet.
                        headerView.setText(boothName);
                        headerIcon.setVisibility(VISIBLE);

                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        headerView = this.findViewById(R.id.floor_plan_location_list_popup_header);
        // Tapping the header toggles between collapsed and expanded. Taps while the sheet is
        // dragging or settling do nothing.
        headerView.setOnClickListener(view -> {
            switch (bottomSheetBehavior.getState()) {
                case BottomSheetBehavior.STATE_COLLAPSED:
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    break;
                case BottomSheetBehavior.STATE_EXPANDED:
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    break;
            }
        });
    }

    /**
     * The count is read right after the reload, so it reflects whatever rows the adapter holds at
     * that moment. For example, 0 rows reports a built booth entity with count 1. 1 row reports
     * row 0 without touching the sheet. 3 rows sets the header, collapses with the first-peek
     * height and reports 3 with row 0.
     */
    public void show(String boothId, String boothName){
        loadDataRows(boothId);

        int count = recyclerView.getAdapter().getItemCount();

        if(count != 0) {
            if(count != 1) {
                this.boothName = boothName;
                headerIcon.setVisibility(VISIBLE);
                headerView.setText(boothName);

                // If the sheet is already collapsed, setState(STATE_COLLAPSED) brings no state
                // change, so the flag stays false.
                firstPeekPending = bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED;
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // The state is set first and the taller peek height after it. The height stays in
                // effect until a later state change resets it.
                bottomSheetBehavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.bottom_sheet_first_peek_height));

                if (listener != null) listener.onBoothDataLoaded(count, ((FloorPlanLocationListAdapter) recyclerView.getAdapter()).getDataRowsItem(0), boothId);
            }else {
                if (listener != null) listener.onBoothDataLoaded(1, ((FloorPlanLocationListAdapter) recyclerView.getAdapter()).getDataRowsItem(0), boothId);
            }
        }else{
            if (listener != null) {
                // With no rows, the listener still gets one result: an entity of type BOOTH built
                // from the id and name.
                SearchEntity entity = new SearchEntity(boothId, boothName, "boothId" + boothId, SearchSelectorOptions.SearchObjectOfInterest.BOOTH);
                listener.onBoothDataLoaded(1, entity, boothId);
            }
        }
    }

    private void loadDataRows(String boothId){

        FloorPlanLocationListAdapter adapter = (FloorPlanLocationListAdapter)recyclerView.getAdapter();
        if(adapter != null) {
            // The search string is empty, and only these three entity types are loaded for the
            // booth.
            adapter.loadDataRows(boothId, "", EnumSet.of(SearchSelectorOptions.SearchObjectOfInterest.EXHIBITOR, SearchSelectorOptions.SearchObjectOfInterest.LARGE_PRODUCT, SearchSelectorOptions.SearchObjectOfInterest.SESSION));
        }
    }

    public void setAdapter(FloorPlanLocationListAdapter adapter){
        recyclerView.setAdapter(adapter);
    }

    public void setListener(OnFloorPlanLocationListListener listener) {
        this.listener = listener;
    }


    /**
     * The cast requires this view to sit in a CoordinatorLayout. The left, right and bottom
     * margins are set to 0.
     */
    public void setLayoutMarginTop(int margin){
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)this.getLayoutParams();
        params.setMargins(0, margin, 0, 0);
        this.setLayoutParams(params);
    }

    public interface OnFloorPlanLocationListListener {
        void onBoothDataLoaded(int count, SearchEntity entity, String boothId);
    }
}
