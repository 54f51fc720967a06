package com.syrivel.infrastructure.android.utils.dataindexer;

import android.database.Cursor;

/**
 * The platform alphabet indexer over one column of a cursor sorted on it, with the sections given
 * by alphabet (one letter each).
 */
public class AlphabetIndexer extends android.widget.AlphabetIndexer implements ICursorSectionIndexer {

    public AlphabetIndexer(Cursor cursor, int sortedColumnIndex, CharSequence alphabet) {
        super(cursor, sortedColumnIndex, alphabet);
    }
}
