package com.syrivel.infrastructure.android.utils.dataindexer;

import android.database.Cursor;
import android.widget.SectionIndexer;

/**
 * Section index of a cursor-backed list (the fast-scroll letters), kept in step with the adapter's
 * cursor through setCursor.
 */
public interface ICursorSectionIndexer extends SectionIndexer {
    void setCursor(Cursor cursor);
}
