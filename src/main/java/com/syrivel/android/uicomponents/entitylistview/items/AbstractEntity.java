/*
 * Holds the shared state of one list row read from a database cursor: its id, display name,
 * shortlist state, active flag indexes and color strings. Subclasses supply the icon index, the
 * data type and whether the row can be shortlisted. The cursor constructor reads each value by
 * column name. initFlags turns the boolean columns FLAG_1..FLAG_12 into zero-based indexes that
 * line up with FLAG_RES_IDS, and the adapter's view holder uses them to show or hide flag views.
 * getSmartActionSuffix joins the data type prefix and the id into the tail of a shortlist action
 * string.
 */
package com.syrivel.android.uicomponents.entitylistview.items;

import android.database.Cursor;

import com.syrivel.android.R;
import com.syrivel.database.utils.SQLiteUtils;
import com.syrivel.features.appdriver.data.model.DataTypeEnum;

import java.util.ArrayList;

public abstract class AbstractEntity {

        public static final String BOOTH_BACKGROUND_COLOR = "boothBackgroundColor";
        public static final String BOOTH_TEXT_COLOR = "boothTextColor";

        public static final String HALL_TEXT_COLOR = "hallTextColor";
        public static final String HALL = "hall";
        public static final String TIME_TEXT_COLOR = "timeTextColor";

        protected static final String ICON_INDEX = "icon_index";
        public static final String START_BAR_COLOR = "startBarColor";
        public static final String TITLE_TEXT_COLOR = "titleTextColor";
        public static final String SUBTITLE_TEXT_COLOR = "subtitleTextColor";


        /**
         * The order matters: index i pairs column FLAG_(i+1) with view flagViews[i] in the view
         * holder, and the array length (12) bounds both the flag reading loop and the flag view
         * loops.
         */
        public static final int[] FLAG_RES_IDS = {
                R.id.db_flag_1,
                R.id.db_flag_2,
                R.id.db_flag_3,
                R.id.db_flag_4,
                R.id.db_flag_5,
                R.id.db_flag_6,
                R.id.db_flag_7,
                R.id.db_flag_8,
                R.id.db_flag_9,
                R.id.db_flag_10,
                R.id.db_flag_11,
                R.id.db_flag_12,
        };

        /**
         * REGULAR_TARGETS and FEATURED_TARGETS are parallel arrays. The view holder picks
         * FEATURED_TARGETS when the entity has a background color, and sends an icon index outside
         * 0..3 to the last entry.
         */
        public static final int[] REGULAR_TARGETS = {R.drawable.nearme1_gray,
                                                    R.drawable.nearme2_gray,
                                                    R.drawable.nearme3_gray,
                                                    R.drawable.nearme4_gray};
        public static final int[] FEATURED_TARGETS = {R.drawable.nearme1_white,
                                                    R.drawable.nearme2_white,
                                                    R.drawable.nearme3_white,
                                                    R.drawable.nearme4_white};

        protected final String entityId;
        protected String name;
        /**
         * Zero-based indexes of active flags, stored as Byte so the view holder can match them
         * with a byte loop counter; stays empty when the no-argument constructor is used.
         */
        private ArrayList<Byte> flagsNumbers = new ArrayList<>();
        protected boolean shortlisted;
        protected String backgroundColor;
        protected String startBarColor;
        protected String titleTextColor;
        protected String subtitleTextColor;

        /**
         * Leaves entityId null and every other field at its default, with an empty flag list.
         */
        public AbstractEntity() {
            entityId = null;
        }

        public AbstractEntity(Cursor rawEntity) {

            entityId = SQLiteUtils.INSTANCE.getStringFromFieldName(rawEntity, "id");
            name = SQLiteUtils.INSTANCE.getStringFromFieldName(rawEntity, "name");

            // Goes through the setter rather than the field, so a subclass overriding
            // setShortlisted also sees the initial value.
            setShortlisted(SQLiteUtils.INSTANCE.getBoolean(rawEntity, "shortlist"));

            initFlags(rawEntity);

            backgroundColor = SQLiteUtils.INSTANCE.getStringFromFieldName(rawEntity, "backgroundColor");
            startBarColor = SQLiteUtils.INSTANCE.getStringFromFieldName(rawEntity, "startBarColor");
            titleTextColor = SQLiteUtils.INSTANCE.getStringFromFieldName(rawEntity, "titleTextColor");
            subtitleTextColor = SQLiteUtils.INSTANCE.getStringFromFieldName(rawEntity, "subtitleTextColor");
        }

        /**
         * Example: with FLAG_1 and FLAG_3 true and the rest false, flagsNumbers becomes [0, 2]. A
         * byte counter is enough because there are only 12 flags.
         */
        private void initFlags(Cursor rawEntity) {
            flagsNumbers = new ArrayList<>();

            for (byte i = 0; i < FLAG_RES_IDS.length; i++) {
                final boolean flagActivated = SQLiteUtils.INSTANCE.getBoolean(rawEntity, "FLAG_" + (i + 1));

                if (flagActivated) {
                    flagsNumbers.add(i);
                }
            }
        }

        public abstract int getIconIndex();

        public String getId() {
            return entityId;
        }

        public ArrayList<Byte> getFlagsNumbers() {
            return flagsNumbers;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public String getStartBarColor() {
            return startBarColor;
        }

        public void setStartBarColor(String startBarColor) {
            this.startBarColor = startBarColor;
        }

        public String getTitleTextColor() {
            return titleTextColor;
        }

        public void setTitleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
        }

        public String getSubtitleTextColor() {
            return subtitleTextColor;
        }

        public void setSubtitleTextColor(String subtitleTextColor) {
            this.subtitleTextColor = subtitleTextColor;
        }

        public boolean getShortlisted() {
            return shortlisted;
        }

        public void setShortlisted(boolean shortlisted) {
            this.shortlisted = shortlisted;
        }

        /**
         * Returns the data type's smart action prefix, then "/", then the id. The adapter puts
         * "shortlist" or "unshortlist" in front of this string before broadcasting it.
         */
        public String getSmartActionSuffix() {
            return getDataType().getSmartActionNamePrefix() + "/" + getId();
        }

        public abstract DataTypeEnum getDataType();

        public abstract boolean isShortlistable();
}
