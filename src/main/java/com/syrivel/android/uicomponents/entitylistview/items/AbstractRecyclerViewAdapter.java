/*
 * A base RecyclerView adapter for entity lists that keeps its rows in dataRows and binds each row
 * through AbstractViewHolder.populate. Its row edit methods (append, replace, update, delete,
 * clear) each finish with the matching notify call. The constructor reads dataType, targetRef,
 * targetParameterName and subLayoutRef from a configuration node, and those values go into the
 * navigation intent broadcast when a row is tapped. A tap records the entity id so the owner can
 * refresh that row on resume; updateEditedEntity and deleteRow clear that record again. The star
 * icon first runs login, then on the main thread broadcasts a shortlist or unshortlist smart
 * action and flips the local state.
 */
package com.syrivel.android.uicomponents.entitylistview.items;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.syrivel.android.R;
import com.syrivel.android.uicomponents.entitylistview.utilities.RecyclerViewBuilder;
import com.syrivel.atouch.domain.login.LoginDSL;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.editionsmanager.utils.PathHelper;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.plist.XMLNode;
import com.syrivel.presentation.utils.ColorParser;

import java.util.ArrayList;

import timber.log.Timber;

public abstract class AbstractRecyclerViewAdapter extends RecyclerView.Adapter<AbstractRecyclerViewAdapter.AbstractViewHolder> implements RecyclerViewAdapterInterface {

    /**
     * Positions in this list are the adapter positions, so every change to it must be followed by
     * the matching notify call.
     */
    final ArrayList<AbstractEntity> dataRows = new ArrayList<>();
    public final Context context;
    private final String dataType;
    /**
     * Sentinel that findItemIndexById returns when no row matches.
     */
    static final int INVALID_ROW_INDEX = -1;
    private final String targetRef;
    /**
     * Never null once the constructor has run; it is an empty string when the node has no
     * targetParameterName attribute.
     */
    private String targetParameterToSend;
    /**
     * Becomes true only when the node's subLayoutRef equals the parent layout attribute name given
     * to the constructor.
     */
    private boolean isNearMeLayout = false;
    /**
     * An empty string means no click is waiting for a refresh; requiresUpdateClickedEntityOnResume
     * tests exactly this.
     */
    private String clickedEntityId = "";

    /**
     * An inner (non-static) class, so each holder reads the adapter's context and its
     * isNearMeLayout flag directly.
     */
    public class AbstractViewHolder extends RecyclerView.ViewHolder {

        protected final int SHORTLISTED = R.drawable.ic_star_fill;
        protected final int NOT_SHORTLISTED = R.drawable.ic_star_outline;
        public final ImageView metaIcon;
        public TextView name;
        private final View startBarView;
        private final ImageView nearMeView;
        /**
         * One slot per entry of FLAG_RES_IDS; a slot stays null when the row layout has no view
         * with that id.
         */
        private final ImageView[] flagViews = new ImageView[AbstractEntity.FLAG_RES_IDS.length];
        public final View backgroundView;
        /**
         * Shown while the row is pressed, inside every selector built by getSelectorDrawable for
         * this holder.
         */
        private final ColorDrawable colorPressedState = new ColorDrawable(EditionPackageResources.Companion.getInstance().getTone3());
        /**
         * White, resolved once per holder; used as the row background and start bar color when the
         * entity gives no background color.
         */
        protected final int defaultBackgroundColor;

        public AbstractViewHolder(View mainRow) {
            super(mainRow);

            name = mainRow.findViewById(R.id.db_name);
            backgroundView = mainRow.findViewById(R.id.datalist_item_frame);
            startBarView = mainRow.findViewById(R.id.start_bar_view);
            nearMeView = mainRow.findViewById(R.id.near_me_icon);
            metaIcon = mainRow.findViewById(R.id.metaIcon);
            defaultBackgroundColor = ResourcesCompat.getColor(context.getResources(), android.R.color.white, null);

            initFlagViews(mainRow);
        }

        /**
         * For each flag view present in the layout, this builds the path images folder /
         * resolution path / the name at the same index of itemFlagResources, loads that image with
         * Glide and hides the view until populate shows it. The string array needs an entry at
         * every index whose view exists.
         */
        private void initFlagViews(View mainRow) {

            final String[] flagResNames = context.getResources().getStringArray(R.array.itemFlagResources);

            for (int i = 0; i < AbstractEntity.FLAG_RES_IDS.length; i++) {
                flagViews[i] = mainRow.findViewById(AbstractEntity.FLAG_RES_IDS[i]);

                if (flagViews[i] != null) {
                    final String resFullName = PathHelper.INSTANCE.getFilePath(PathHelper.INSTANCE.appendPath(context.getString(R.string.images_folder_name), PathHelper.INSTANCE.appendPath(LocalizableResourceUtils.INSTANCE.getResolutionPathWithTrailingSlash(), flagResNames[i])));
                    final RequestManager glideImageLoader = Glide.with(context);
                    glideImageLoader.load(resFullName).into(flagViews[i]);
                    flagViews[i].setVisibility(View.GONE);
                }

            }
        }

        /**
         * The counter is a byte so that contains(i) boxes it to a Byte, which can equal the Byte
         * elements of flagsNumbers. An int counter would box to Integer and never match.
         */
        private void setFlagVisibility(ArrayList<Byte> flagsNumbers) {

            for (byte i = 0; i < flagViews.length; i++) {
                if (flagViews[i] != null) {
                    flagViews[i].setVisibility(flagsNumbers.contains(i) ? View.VISIBLE : View.GONE);
                }
            }
        }

        /**
         * Returns true only when every flag view is visible.
         */
        protected boolean areFlagsVisible() {
            boolean retVal = true;

            for (ImageView flagView : flagViews) {
                retVal &= (flagView.getVisibility() == View.VISIBLE);
            }

            return retVal;
        }

        /**
         * Sets the name, the star icon, the near-me icon, the start bar visibility and the flag
         * visibility. The star is filled only when the entity is shortlisted and a user is logged
         * in; otherwise it shows the outline.
         */
        protected void populate(AbstractEntity entity) {

            name.setText(entity.getName());
            if (metaIcon != null && entity.isShortlistable()) {
                if (entity.getShortlisted() && RecyclerViewBuilder.userLogged) {
                    metaIcon.setImageResource(SHORTLISTED);
                } else {
                    metaIcon.setImageResource(NOT_SHORTLISTED);
                }

            }

            if (isNearMeLayout) {
                int iconIndex = entity.getIconIndex();
                boolean hasBackground = !TextUtils.isEmpty(entity.getBackgroundColor());

                // The variable changes from an icon index into a drawable resource id. Example:
                // index 2 with a background color gives FEATURED_TARGETS[2]; index 7 or -1 without
                // a background color gives REGULAR_TARGETS[3].
                if (iconIndex > -1 && iconIndex < AbstractEntity.REGULAR_TARGETS.length) {
                    iconIndex = resolveTargetDrawableResId(hasBackground,iconIndex);
                }else {
                    iconIndex = resolveTargetDrawableResId(hasBackground, AbstractEntity.REGULAR_TARGETS.length - 1);
                }

                if (nearMeView != null) {
                    nearMeView.setImageResource(iconIndex);
                    nearMeView.setVisibility(View.VISIBLE);
                }
            } else {
                if (nearMeView != null) {
                    nearMeView.setVisibility(View.GONE);
                }
            }

            // TextUtils.isEmpty treats null the same as "", so the bar is hidden in both cases.
            final int visibility = TextUtils.isEmpty(entity.getStartBarColor()) ? View.GONE : View.VISIBLE;

            startBarView.setVisibility(visibility);
            setFlagVisibility(entity.getFlagsNumbers());
        }

        private int resolveTargetDrawableResId(boolean hasBackground, int index) {
            return hasBackground ? AbstractEntity.FEATURED_TARGETS[index] : AbstractEntity.REGULAR_TARGETS[index];
        }

        /**
         * populate here does not call this method, so subclasses invoke it themselves. The start
         * bar falls back to white only when the entity has neither a start bar color nor a
         * background color. The title color changes only when one is given.
         */
        protected void applyColorStyle(AbstractEntity entity) {

            final Drawable background = resolveBackgroundColor(entity);

            if (backgroundView != null) {
                if (background == null) {
                    backgroundView.setBackground(getSelectorDrawable(defaultBackgroundColor));
                } else {
                    backgroundView.setBackground(background);
                }
            }

            if (!entity.getStartBarColor().isEmpty()) {
                startBarView.setBackgroundColor(ColorParser.parseColor(entity.getStartBarColor()));
            } else if (background == null) {
                startBarView.setBackgroundColor(defaultBackgroundColor);
            }

            if (!TextUtils.isEmpty(entity.getTitleTextColor())) {
                name.setTextColor(ColorParser.parseColor(entity.getTitleTextColor()));
            }

        }

        protected Drawable resolveBackgroundColor(AbstractEntity entity) {
            final String backgroundValueHex = entity.getBackgroundColor();

            // An empty value returns null, and applyColorStyle reads null as a request for the
            // default white selector.
            if (!backgroundValueHex.isEmpty()) {
                final int backgroundValueRGB = ColorParser.parseColor(backgroundValueHex);
                return getSelectorDrawable(backgroundValueRGB);
            }

            return null;
        }

        /**
         * StateListDrawable uses the first state that matches, so the pressed entry must come
         * before the wildcard; if the order were reversed the pressed color would never show. The
         * 400 ms fade runs when the pressed state is left.
         */
        protected StateListDrawable getSelectorDrawable(int backColor) {
            StateListDrawable selector = new StateListDrawable();
            selector.setExitFadeDuration(400);
            selector.addState(new int[]{android.R.attr.state_pressed}, colorPressedState);
            selector.addState(StateSet.WILD_CARD, new ColorDrawable(backColor));
            return selector;
        }
    }

    /**
     * A null or empty parentLayoutAttributeName skips the subLayoutRef check and leaves
     * isNearMeLayout false.
     */
    public AbstractRecyclerViewAdapter(Context context, XMLNode dataTypeNode, String parentLayoutAttributeName) {
        this.context = context;
        this.dataType = dataTypeNode.getAttribute("dataType");
        this.targetRef = dataTypeNode.getAttribute("targetRef");

        targetParameterToSend = dataTypeNode.getAttribute("targetParameterName");

        if (targetParameterToSend == null) {
            targetParameterToSend = "";
        }

        if (!TextUtils.isEmpty(parentLayoutAttributeName)) {
            isNearMeLayout = dataTypeNode.getAttribute("subLayoutRef").equals(parentLayoutAttributeName);
        }

    }

    @Override
    public void appendRows(ArrayList<AbstractEntity> rows) {
        final int insertedRangeStart = dataRows.size();
        dataRows.addAll(rows);
        notifyItemRangeInserted(insertedRangeStart, rows.size());
    }

    @Override
    public void replaceRows(ArrayList<AbstractEntity> rows, int fromIndex, int toIndex) {
        dataRows.subList(fromIndex, toIndex).clear();
        dataRows.addAll(fromIndex, rows);
        notifyDataSetChanged();
    }

    @Override
    public void updateEditedEntity(AbstractEntity entity) {

        if (entity != null) {
            String editedEntityId = entity.getId();

            int editedItemIndex = findItemIndexById(editedEntityId);

            if (editedItemIndex != INVALID_ROW_INDEX) {

                dataRows.set(editedItemIndex, entity);
                notifyItemChanged(editedItemIndex);
            }

        }
        clearClickedEntityToUpdateOnResume();
    }

    @Override
    public void deleteRow(String deletedEntityId) {
        int deletedItemIndex = findItemIndexById(deletedEntityId);

        if (deletedItemIndex != INVALID_ROW_INDEX) {
            dataRows.remove(deletedItemIndex);
            notifyItemRemoved(deletedItemIndex);
        }

        clearClickedEntityToUpdateOnResume();
    }

    @Override
    public void clearRows() {
        // The size is captured before clear(), because afterwards it would be 0 and the notify
        // call would cover no rows.
        final int removedRange = dataRows.size();
        dataRows.clear();
        notifyItemRangeRemoved(0, removedRange);
    }

    /**
     * Inflating with a null parent drops the layout parameters of the XML root, so the row gets
     * MATCH_PARENT width, WRAP_CONTENT height and the margins from applyItemMargins here.
     */
    protected View inflateItemLayout(int rowResId) {

        final View mainRow = LayoutInflater.from(context).inflate(rowResId, null);

        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        applyItemMargins(params);
        mainRow.setLayoutParams(params);
        return mainRow;
    }

    @Override
    public void onBindViewHolder(final AbstractRecyclerViewAdapter.AbstractViewHolder holder, final int position) {

        if (holder.nearMeView != null) {
            holder.nearMeView.setVisibility(View.GONE);
        }

        AbstractEntity entity = dataRows.get(position);

        setClickListener(holder, entity.getId());
        if (entity.isShortlistable()) {
            setShortlistClickListener(holder, entity.getId());
        }
        try {
            holder.populate(entity);
        } catch (Exception e) {
            Timber.e("Error while populating recyclerview. Entity: %s", entity);
        }
    }

    @Override
    public int getItemCount() {
        return dataRows.size();
    }

    protected void setClickListener(final AbstractViewHolder holder, final String itemId) {

        // When the tapped id is no longer in the list, nothing happens. Otherwise the id is
        // recorded for the refresh on resume, and onClickCustom receives the same id (as
        // targetParameterValue) before the intent is broadcast.
        holder.itemView.setOnClickListener(view -> {
            AbstractEntity entityClicked = findEntityById(itemId);

            if (entityClicked != null) {
                setClickedEntityToUpdateOnResume(itemId);

                Intent intent = buildGoToEntity(context, entityClicked, targetRef, targetParameterToSend, dataType);
                onClickCustom(targetRef, targetParameterToSend, intent.getStringExtra("targetParameterValue"), dataType);
                context.sendBroadcast(intent);
            }
        });
    }

    /**
     * Static so that callers outside an adapter can build the same navigation intent; the entity
     * id travels as targetParameterValue.
     */
    public static Intent buildGoToEntity(Context context, AbstractEntity entityToDetail, String targetRef, String targetParameterName, String dataType) {
        Intent intent = NavigationIntentFactory.buildGoToPageIntentWithStickyExtras(context, targetRef);
        intent.putExtra("targetParameterName", targetParameterName);
        intent.putExtra("targetParameterValue", entityToDetail.getId());
        intent.putExtra(
                "DATA_TYPE_KEY",
                dataType
        );
        return intent;
    }

    /**
     * Returns null when the id is not in the list.
     */
    AbstractEntity findEntityById(String entityId) {
        AbstractEntity res = null;
        int searchedItemPosition = findItemIndexById(entityId);

        if (searchedItemPosition != INVALID_ROW_INDEX) {
            res = dataRows.get(searchedItemPosition);
        }

        return res;
    }

    @Override
    public int findItemIndexById(String entityId) {
        int retVal = INVALID_ROW_INDEX;

        if (!TextUtils.isEmpty(entityId)) {

            for (int i = 0; i < dataRows.size(); i++) {
                AbstractEntity item = dataRows.get(i);

                if (item.getId().equals(entityId)) {
                    retVal = i;
                    break;
                }
            }
        }

        return retVal;
    }

    @Override
    public ArrayList<AbstractEntity> getDataRows() {
        return dataRows;
    }

    @Override
    public String getClickedEntityId() {
        return clickedEntityId;
    }

    @Override
    public boolean requiresUpdateClickedEntityOnResume() {
        return !TextUtils.isEmpty(clickedEntityId);
    }

    void setClickedEntityToUpdateOnResume(String clickedEntityId) {
        this.clickedEntityId = clickedEntityId;
    }

    private void clearClickedEntityToUpdateOnResume() {
        clickedEntityId = "";
    }

    private void setShortlistClickListener(final AbstractViewHolder holder, final String itemId) {

        // The entity is looked up when the icon is tapped, before login, and that reference is the
        // one used in the success callback.
        holder.metaIcon.setOnClickListener(view -> {

            AbstractEntity itemClicked = findEntityById(itemId);
            LoginDSL.INSTANCE.login(context, new LoginListener() {
                @Override
                public void onError() {

                }

                @Override
                public void onSuccess() {
                    // Posting to the main looper keeps the broadcast, the list change and
                    // notifyItemChanged on the main thread, whatever thread calls onSuccess.
                    new Handler(context.getMainLooper()).post(() -> {
                        if (itemClicked != null) {
                            String shortlistingAction = "";
                            // The new state is the opposite of the current one. Example: a row
                            // that is not shortlisted produces "shortlist" plus the suffix, and
                            // its local state becomes true.
                            boolean shortlisted = !itemClicked.getShortlisted();

                            shortlistingAction += shortlisted ? "shortlist" : "unshortlist";
                            shortlistingAction += itemClicked.getSmartActionSuffix();

                            context.sendBroadcast(NavigationIntentFactory.newSmartActionIntent(shortlistingAction));


                            // setShortlisted looks the index up again by id, because rows may have
                            // moved while login was running.
                            AbstractRecyclerViewAdapter.this.setShortlisted(itemId, shortlisted);
                        }
                    });
                }
            });
        });
    }

    protected void applyItemMargins(RecyclerView.LayoutParams params) {

        // setMargins takes pixels, so this is 2 px on every side; subclasses can override the
        // method.
        final int margin = 2;

        params.setMargins(margin, margin, margin, margin);

    }

    private void setShortlisted(String entityId, boolean shortlisted) {

        final int editedItemIndex = findItemIndexById(entityId);

        if (editedItemIndex != INVALID_ROW_INDEX) {
            AbstractEntity editedItem = dataRows.get(editedItemIndex);
            editedItem.setShortlisted(shortlisted);
            notifyItemChanged(editedItemIndex);
        }
    }

    @Override
    public boolean isNearMeLayout() {
        return isNearMeLayout;
    }

    /**
     * Custom tasks to perform when performing the click action
     */
    protected void onClickCustom(String targetRef, String targetParamName, String targetParamValue, String dataType) {
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
}
