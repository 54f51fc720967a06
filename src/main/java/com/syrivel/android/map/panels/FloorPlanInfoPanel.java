/*
 * A floor-plan overlay panel that shows details for either a searched entity (exhibitor, large
 * product, session or booth) or a shared location, and offers more-info, go-now, booth-switch,
 * favorite and visited actions. One of the two show overloads must run before the buttons are
 * used, because the click handlers read the entityType, entityId, entity and sharedLocation fields
 * that show stores. Favorite and visited flags are read from and written through a
 * FavoriteAndVisitedStrategy that only the non-booth entity branches of show create. The host
 * receives booth-list, booth-selection, go-now and user-data events through
 * OnFloorPlanInfoPanelListener, and updateRouteInfo sets whether the go-now button appears.
 */
package com.syrivel.android.map.panels;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syrivel.android.R;
import com.syrivel.android.map.floorplan.FloorElement;
import com.syrivel.android.map.floorplan.route.RouteMaker;
import com.syrivel.android.smartaction.SmartAction;
import com.syrivel.android.uicomponents.searchView.SearchSelectorOptions;
import com.syrivel.android.uicomponents.searchView.listview.SearchEntity;
import com.syrivel.atouch.domain.login.LoginDSL;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory;
import com.syrivel.common.extensions.FileExtensionsKt;
import com.syrivel.domain.entity.Exhibitor;
import com.syrivel.domain.entity.Session;
import com.syrivel.domain.entity.SharedLocation;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.editionsmanager.utils.PathHelper;
import com.syrivel.features.login.data.local.UserLocalDataSource;
import com.syrivel.infrastructure.android.activity.permission.PermissionManager;
import com.syrivel.infrastructure.android.dataprovider.ExhibitorDataProvider;
import com.syrivel.infrastructure.android.dataprovider.SessionDataProvider;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.view.favoritetoolbar.FavoriteAndVisitedStrategy;
import com.syrivel.statistics.data.model.StatisticEvents;
import com.syrivel.statistics.domain.repository.StatisticRepository;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;

import timber.log.Timber;

public class FloorPlanInfoPanel extends FrameLayout {

    /**
     * Maps booth database id to booth display name for the current exhibitor's other booths;
     * insertion order matters because selectItem maps a dialog row index back to an entry by
     * walking this order.
     */
    private final LinkedHashMap<String, String> booths = new LinkedHashMap<>();
    private String entityId;
    /**
     * These two flags mirror the stored favorite and visited state of entityId; the show* methods
     * style the buttons from them, so they must be updated before those run.
     */
    private boolean shortlisted;
    private boolean visited;
    /**
     * Id and name of the booth currently shown, sent back through the listener on booth selection
     * and go-now.
     */
    private String currentBoothDatabaseId;
    private String currentBoothName;
    private FavoriteAndVisitedStrategy favoriteAndVisitedStrategy;
    private OnFloorPlanInfoPanelListener listener;

    private TextView title;
    private TextView sharedLocationPicturePlaceholder;
    private TextView sharedLocationFullName;

    private View subtitleIcon;
    private View subtitleText;

    private ImageView sharedLocationPicture;

    private Button moreInfoButton;
    private Button boothSelectButton;
    private Button goNowButton;
    private Button favoriteButton;
    private Button visitedButton;

    /**
     * The placeholder shows at most this many leading characters of a shared location's full name,
     * e.g. "abcdef" becomes "ABC".
     */
    private static final int PICTURE_PLACEHOLDER_MAX_TEXT_LENGTH = 3;
    private SearchEntity entity;
    private SearchSelectorOptions.SearchObjectOfInterest entityType;
    private SharedLocation sharedLocation;
    private boolean routeEnabled;

    public FloorPlanInfoPanel(Context context) {
        this(context, null);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public FloorPlanInfoPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloorPlanInfoPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        routeEnabled = false;
        // Inflates the layout into this panel itself, so every findViewById below resolves inside
        // it.
        inflate(getContext(), R.layout.floor_plan_info_preview, this);

        title = findViewById(R.id.floor_plan_info_panel_title);
        subtitleIcon = findViewById(R.id.floor_plan_info_panel_icon);
        subtitleText = findViewById(R.id.floor_plan_info_panel_subtitle);

        sharedLocationPicture = findViewById(R.id.floor_plan_info_panel_picture);
        sharedLocationPicturePlaceholder = findViewById(R.id.floor_plan_info_panel_picture_placeholder);
        sharedLocationFullName = findViewById(R.id.floor_plan_info_panel_full_name);

        moreInfoButton = findViewById(R.id.floor_plan_info_panel_more_info);
        moreInfoButton.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("more_info"));
        // Which intent is built depends on the entityType left by the last show call; BOOTH
        // produces no intent, so nothing is broadcast.
        moreInfoButton.setOnClickListener(view -> {
            Intent intent = null;
            switch (entityType) {
                case EXHIBITOR:
                case SESSION:
                    intent = NavigationIntentFactory.buildGoToPageIntentWithStickyExtras(
                          getContext(), entityType.eventStatType.getType());
                    // Exhibitors and sessions pass only the id and type name, while large products
                    // below also pass the stat type as the target parameter name.
                    intent.putExtra("targetParameterValue", entityId);
                    intent.putExtra("DATA_TYPE_KEY", entityType.name());
                    StatisticRepository.INSTANCE.send(StatisticEvents.VIEW_EXHIBITOR_FROM_MAP, "Map", entityId);
                    break;
                case LARGE_PRODUCT:
                    intent = NavigationIntentFactory.buildGoToPageIntentWithStickyExtras(
                          getContext(), entityType.eventStatType.getType());
                    intent.putExtra("targetParameterName", entityType.eventStatType.getType());
                    intent.putExtra("targetParameterValue", entity.getId());
                    intent.putExtra("DATA_TYPE_KEY", "largeProduct");
                    StatisticRepository.INSTANCE.send(StatisticEvents.VIEW_LARGE_PRODUCT_FROM_MAP, "Map", entityId);
                    break;
                case SHARED_LOCATION:
                    // The action string is the authenticated-URL smart-action code, a slash, then
                    // the shared location's profile URL.
                    intent = NavigationIntentFactory.newSmartActionIntent(
                          SmartAction.OPEN_URL_WITH_AUTHENTICATION.getActionCode() + "/" +
                                sharedLocation.getProfileUrl());
                    break;
            }

            if(intent != null)
                getContext().sendBroadcast(intent);
        });
        boothSelectButton = findViewById(R.id.floor_plan_info_panel_booth);
        boothSelectButton.setBackgroundResource(R.drawable.floor_plan_info_preview_button);
        boothSelectButton.setOnClickListener(view -> {
            // The item array is built from booths.values() in iteration order, which is the same
            // order selectItem walks, so row i and the i-th entry refer to the same booth.
            CharSequence[] s = booths.values().toArray(new CharSequence[booths.values().size()]);
            DialogBuilderFactory.createAlertDialog(
                  getContext(),
                  true,
                  null,
                  builder -> {
                      // The plural title is chosen by booth count and also formatted with it; the
                      // positive button only dismisses, and picking a row calls selectItem.
                      builder.setTitle(getContext().getResources().getQuantityString(
                            R.plurals.search_select_a_booth,
                            booths.size(),
                            booths.size()
                      ))
                            .setCancelable(true)
                            .setPositiveButton(android.R.string.cancel, null)
                            .setItems(s, (di, i) -> selectItem(i));
                      return Unit.INSTANCE;
                  }
            ).show();
        });

        goNowButton = findViewById(R.id.floor_plan_info_panel_go_now);
        goNowButton.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("go_now"));
        goNowButton.setBackgroundColor(EditionPackageResources.Companion.getInstance().getTone6());
        // The go-now handler is attached only when the LOCATION feature is included; otherwise the
        // button stays gone, and updateRouteInfo also never shows it.
        if (PermissionManager.checkFeatureIncluded(PermissionManager.IncludedFeatures.LOCATION)) {
            goNowButton.setVisibility(VISIBLE);
            goNowButton.setOnClickListener(view -> {
                if (listener != null)
                    listener.onGoNowClicked(entity, currentBoothName, title.getText().toString());
            });
        } else {
            goNowButton.setVisibility(GONE);
        }

        favoriteButton = findViewById(R.id.floor_plan_info_panel_favorite);
        favoriteButton.setBackgroundResource(R.drawable.floor_plan_info_preview_button);
        favoriteButton.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("favorite"));
        favoriteButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_map_favorite, 0, 0);
        // Login runs first, and the change is posted to the button's queue on success; a failed
        // login changes nothing.
        favoriteButton.setOnClickListener(v -> LoginDSL.INSTANCE.login(getContext(), new LoginListener() {
            @Override
            public void onSuccess() {
                // setFavorite negates its argument, so passing the current shortlisted value
                // toggles the favorite state.
                v.post(() -> setFavorite(shortlisted));
            }

            @Override
            public void onError() {

            }
        }));

        visitedButton = findViewById(R.id.floor_plan_info_panel_visited);
        visitedButton.setBackgroundResource(R.drawable.floor_plan_info_preview_button);
        visitedButton.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("visited"));
        visitedButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.check_circle, 0, 0);
        visitedButton.setOnClickListener(v -> LoginDSL.INSTANCE.login(getContext(), new LoginListener() {
            @Override
            public void onSuccess() {
                // Unlike the favorite button, the new visited value is passed directly, already
                // negated here.
                v.post(() -> setVisited(!visited));
            }

            @Override
            public void onError() {

            }
        }));
    }

    /**
     * Finds the i-th entry by counting through the map. For example, with booths {"12"→"A1",
     * "15"→"B3"} and i = 1, the current id becomes "15", the label becomes "B3", and the listener
     * is told. An index past the end changes nothing.
     */
    private void selectItem(int i) {
        int j = 0;
        for (Map.Entry<String, String> entry : booths.entrySet()) {
            if (j == i) {
                currentBoothDatabaseId = entry.getKey();
                currentBoothName = entry.getValue();
                boothSelectButton.setText(currentBoothName);
                if (listener != null) {
                    listener.onRelatedBoothSelected(currentBoothDatabaseId, currentBoothName);
                }
                break;
            }
            j++;
        }
    }

    /**
     * Delegates to setVisited(true), which does nothing if the entity is already marked visited.
     */
    public void reachedToDestination() {
        setVisited(true);
    }

    public void setVisited(boolean visited) {
        // Acts only on a real change. The flag is updated only when the user is logged in and a
        // strategy exists, yet the listener call and restyle run either way, so a refused change
        // redraws the old state.
        if ((this.visited != visited)) {

            if (UserLocalDataSource.INSTANCE.isUserLogged()) {
                if (favoriteAndVisitedStrategy != null) {
                    if (visited) {
                        favoriteAndVisitedStrategy.setAsVisited(getContext(), entityId);
                        Toast.makeText(getContext(), LocalizableResourceUtils.INSTANCE.getLocalizedString("map_marked_as_visited"), Toast.LENGTH_SHORT).show();
                    } else {
                        favoriteAndVisitedStrategy.setAsUnvisited(getContext(), entityId);
                        Toast.makeText(getContext(), LocalizableResourceUtils.INSTANCE.getLocalizedString("map_marked_as_unvisited"), Toast.LENGTH_SHORT).show();
                    }
                    this.visited = visited;
                }
            } else {
                Toast.makeText(getContext(), LocalizableResourceUtils.INSTANCE.getLocalizedString("login_required"), Toast.LENGTH_SHORT).show();
            }

            if (listener != null) {
                listener.onUpdateBoothUserData();
            }
            showVisited();
        }
    }

    protected void setFavorite(boolean favorite) {
        // The stored flag becomes the opposite of the argument; the strategy is then called to
        // shortlist or un-shortlist according to that new value.
        shortlisted = !favorite;
        if (UserLocalDataSource.INSTANCE.isUserLogged()) {
            if (shortlisted) {
                favoriteAndVisitedStrategy.shortList(getContext(), entityId);
                Toast.makeText(getContext(), LocalizableResourceUtils.INSTANCE.getLocalizedString("map_marked_as_favorite"), Toast.LENGTH_SHORT).show();
            } else {
                favoriteAndVisitedStrategy.unShortList(getContext(), entityId);
                Toast.makeText(getContext(), LocalizableResourceUtils.INSTANCE.getLocalizedString("map_marked_as_unfavorite"), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), LocalizableResourceUtils.INSTANCE.getLocalizedString("login_required"), Toast.LENGTH_SHORT).show();
        }
        if (listener != null) {
            listener.onUpdateBoothUserData();
        }
        showFavorite();
    }

    /**
     * Blue icon, tint and text mark the visited state; grey icon, neutral tint and black text mark
     * the not-visited state. showFavorite below follows the same scheme.
     */
    private void showVisited() {
        if (visited) {
            setButtonDrawableTopColor(visitedButton, R.color.ultramarine_blue);
            visitedButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.solitude));
            visitedButton.setTextColor(ContextCompat.getColor(getContext(), R.color.ultramarine_blue));
        } else {
            setButtonDrawableTopColor(visitedButton, R.color.grey_ton4);
            visitedButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.cultured));
            visitedButton.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }
    }

    private void showFavorite() {
        if (shortlisted) {
            setButtonDrawableTopColor(favoriteButton, R.color.ultramarine_blue);
            favoriteButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.solitude));
            favoriteButton.setTextColor(ContextCompat.getColor(getContext(), R.color.ultramarine_blue));
        } else {

            setButtonDrawableTopColor(favoriteButton, R.color.grey_ton4);
            favoriteButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.cultured));
            favoriteButton.setTextColor(ContextCompat.getColor(getContext(), R.color.black));


        }
    }

    /**
     * Always makes the booth button visible; the drop-down arrow on the right is added only when
     * there are other booths to choose from.
     */
    private void setSelectBoothButtonClickable(boolean clickable) {
        boothSelectButton.setVisibility(View.VISIBLE);
        boothSelectButton.setClickable(clickable);
        boothSelectButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.sazerac));
        if (clickable) {
            boothSelectButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location_dot, 0, R.drawable.ic_drop_down, 0);
        } else {
            boothSelectButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location_dot, 0, 0, 0);
        }
    }

    private void setButtonDrawableTopColor(Button button, int colorId) {
        // Index 1 of getCompoundDrawables is the top drawable (left, top, right, bottom order), so
        // the button must have a top drawable, as init sets for favorite and visited; SRC_ATOP
        // recolors only its opaque pixels.
        button.getCompoundDrawables()[1].setColorFilter(ContextCompat.getColor(getContext(), colorId), PorterDuff.Mode.SRC_ATOP);
    }

    public void setListener(OnFloorPlanInfoPanelListener listener) {
        this.listener = listener;
    }

    public void show(SharedLocation sharedLocation, FloorElement floorElement) {
        // Clears the previous entity's id and booth so go-now and booth callbacks don't carry
        // stale values into shared-location mode.
        this.entityId = null;
        this.currentBoothName = null;
        this.currentBoothDatabaseId = null;
        this.entityType = SearchSelectorOptions.SearchObjectOfInterest.SHARED_LOCATION;
        this.sharedLocation = sharedLocation;

        setupVisibilitySharedLocation();
        title.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("floor_plan_info_panel_shared_location"));


        if(sharedLocation.getFullName() != null) {
            String fullName = sharedLocation.getFullName();
            sharedLocationFullName.setText(fullName);
            // The placeholder text is the uppercased first one to three characters of the full
            // name; when the name is null, both views keep their earlier text.
            sharedLocationPicturePlaceholder.setText(fullName.substring(0, Math.min(fullName.length(), PICTURE_PLACEHOLDER_MAX_TEXT_LENGTH)).toUpperCase());
        }

        if(sharedLocation.getPhoto() != null) {
            // The photo is loaded from a ".png" copy made by getFileForGlide and cropped to a
            // circle.
            Glide.with(this)
            .load(getFileForGlide(sharedLocation.getPhoto()))
            .apply(RequestOptions.circleCropTransform())
            .into(sharedLocationPicture);
        }

        // With a floor element, its booth id is shown on a non-clickable booth button; without
        // one, the button is hidden.
        if (floorElement != null) {
            boothSelectButton.setText(floorElement.getBoothId());
            setSelectBoothButtonClickable(false);
        } else {
            boothSelectButton.setVisibility(GONE);
        }
    }

    public void show(SearchEntity entity) {
        this.entity = entity;
        this.entityId = entity.getId();
        this.entityType = entity.getEntityType();
        this.sharedLocation = null;
        // The booth the search result points to; it becomes the current booth for exhibitors and
        // is passed to onPanelShown for every entity type.
        String searchBoothId = entity.getBoothId();

        setupVisibilityEntity();

        switch (entityType) {
            case EXHIBITOR:

                // TargetType.valueOf requires an enum constant with exactly the same name as the
                // entity type, and throws IllegalArgumentException otherwise.
                this.favoriteAndVisitedStrategy = new FavoriteAndVisitedStrategy(TargetType.valueOf(entityType.toString()));
                visitedButton.setVisibility(View.VISIBLE);
                favoriteButton.setVisibility(View.VISIBLE);
                moreInfoButton.setVisibility(View.VISIBLE);

                Exhibitor exhibitor = ExhibitorDataProvider.getExhibitorByID(entityId);
                title.setText(exhibitor.getName());

                Cursor cursor = null;
                booths.clear();
                String query = getContext().getString(R.string.sql_req_select_exhibitor_booth_list_by_exhibitor_id);

                try {
                    // Each row gives column 0 as the booth database id and column 1 as its name;
                    // the cursor is closed in finally even when reading fails.
                    cursor = CurrentEditionQueryFactory.INSTANCE.buildShowDataCursor(query, new String[]{entityId});
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            booths.put(cursor.getString(0), cursor.getString(1));
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    Timber.e(e);
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
                // The booth already shown is not offered again in the selection list
                currentBoothName = booths.get(searchBoothId);
                booths.remove(searchBoothId);
                currentBoothDatabaseId = searchBoothId;

                boothSelectButton.setText(currentBoothName);
                setSelectBoothButtonClickable(booths.size() > 0);
                if (listener != null) {
                    // The listener receives the panel's own map instance, which later show calls
                    // clear and refill.
                    listener.onRelatedBoothListChanged(booths);
                }
                break;
            case LARGE_PRODUCT:
                this.favoriteAndVisitedStrategy = new FavoriteAndVisitedStrategy(TargetType.valueOf(entityType.toString()));
                visitedButton.setVisibility(View.VISIBLE);
                favoriteButton.setVisibility(View.VISIBLE);
                moreInfoButton.setVisibility(View.VISIBLE);
                boothSelectButton.setVisibility(GONE);

                title.setText(entity.getName());

                // Large products have no booth list, so the listener is told the list is now
                // empty.
                booths.clear();
                if (listener != null) {
                    listener.onRelatedBoothListChanged(booths);
                }

                break;
            case SESSION:
                this.favoriteAndVisitedStrategy = new FavoriteAndVisitedStrategy(TargetType.valueOf(entityType.toString()));
                visitedButton.setVisibility(View.VISIBLE);
                favoriteButton.setVisibility(View.VISIBLE);
                moreInfoButton.setVisibility(View.VISIBLE);

                // Session ids are parsed as integers, so a non-numeric entityId throws
                // NumberFormatException here.
                Session session = SessionDataProvider.getSessionByID(
                        Integer.parseInt(entityId));
                title.setText(session.getName());
                // Unlike the exhibitor and large-product branches, this one leaves booths and the
                // listener's list unchanged.
                boothSelectButton.setVisibility(GONE);
                break;
            case BOOTH:
                // With no strategy, showUserData below leaves the favorite and visited flags and
                // styling untouched.
                this.favoriteAndVisitedStrategy = null;
                visitedButton.setVisibility(GONE);
                favoriteButton.setVisibility(GONE);
                moreInfoButton.setVisibility(GONE);

                title.setText(entity.getName());

                boothSelectButton.setVisibility(GONE);
                break;
        }
        // Loads the stored flags for the new entity before the listener is told the panel is
        // shown.
        showUserData();
        if (listener != null) {
            listener.onPanelShown(searchBoothId);
        }
    }

    public void updateRouteInfo(RouteMaker routeMaker) {
        // Both subtitle views end up hidden in either branch. The go-now button becomes visible
        // whenever the route is non-empty and the LOCATION feature checked in init is included.
        routeEnabled = !routeMaker.isEmpty();
        // An empty route hides go-now even when the LOCATION feature is included.
        if (!routeEnabled) {
            if (goNowButton != null)
                goNowButton.setVisibility(GONE);
            subtitleText.setVisibility(GONE);
            subtitleIcon.setVisibility(GONE);
            return;
        }

        if (goNowButton != null && PermissionManager.checkFeatureIncluded(PermissionManager.IncludedFeatures.LOCATION))
            goNowButton.setVisibility(VISIBLE);
        subtitleText.setVisibility(GONE);
        subtitleIcon.setVisibility(GONE);
    }

    private void setupVisibilitySharedLocation() {
        // Favorite and visited are hidden for shared locations, and the picture, placeholder and
        // name are shown; setupVisibilityEntity does the reverse.
        favoriteButton.setVisibility(View.GONE);
        visitedButton.setVisibility(View.GONE);
        sharedLocationPicture.setVisibility(View.VISIBLE);
        sharedLocationPicturePlaceholder.setVisibility(View.VISIBLE);
        sharedLocationFullName.setVisibility(View.VISIBLE);
    }

    private void setupVisibilityEntity() {
        favoriteButton.setVisibility(View.VISIBLE);
        visitedButton.setVisibility(View.VISIBLE);
        sharedLocationPicture.setVisibility(View.GONE);
        sharedLocationPicturePlaceholder.setVisibility(View.GONE);
        sharedLocationFullName.setVisibility(View.GONE);
    }

    public void showUserData() {
        // Reads both flags from storage through the strategy and restyles both buttons; without a
        // strategy nothing changes.
        if (favoriteAndVisitedStrategy != null) {
            this.shortlisted = favoriteAndVisitedStrategy.isShortlisted(getContext(), entityId);
            this.visited = favoriteAndVisitedStrategy.isVisited(getContext(), entityId);
            showFavorite();
            showVisited();
        }
    }

    // Copies the stored photo to a ".png" file so Glide can load it
    public File getFileForGlide(String path) {
        try {
            // The copy sits next to the source file, at the same resolved path with ".png"
            // appended.
            File target = new File(PathHelper.INSTANCE.getFilePath(path) + ".png");
            FileExtensionsKt.copy(new File(PathHelper.INSTANCE.getFilePath(path)), target);
            return target;
        } catch (Exception e) {
            // Any failure in resolving or copying is logged, and the method then returns null.
            Timber.e(e);
        }
        return null;
    }

    // Consume all touches so they don't reach the views underneath the panel
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Callbacks fired by the panel; each call site checks for a null listener, so setting one is
     * optional.
     */
    public interface OnFloorPlanInfoPanelListener {
        /**
         * Fired after show builds or clears the exhibitor or large-product booth list, with the
         * map of other booths by database id.
         */
        void onRelatedBoothListChanged(HashMap<String, String> booths);

        /**
         * Fired when a booth is picked from the selection dialog.
         */
        void onRelatedBoothSelected(String databaseId, String boothName);

        /**
         * Fired at the end of show(SearchEntity) with the booth id from the search result.
         */
        void onPanelShown(String searchBoothId);

        /**
         * Fired by go-now with the last shown entity, the current booth name and the title text.
         */
        void onGoNowClicked(SearchEntity entity, String boothName, String title);

        /**
         * Fired after a favorite or visited change attempt, even when login was missing and
         * nothing was stored.
         */
        void onUpdateBoothUserData();
    }
}
