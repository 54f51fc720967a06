/*
 * Builds a section indexer for a cursor whose sections are the distinct first letters of one
 * column, uppercased and sorted in natural String order by a TreeSet. The cursor is walked to its
 * end and then put back at the position it had, so callers see no move.
 */
package com.syrivel.infrastructure.android.utils.dataindexer;

import android.database.Cursor;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.common.util.ApacheBridge;

import java.util.Set;
import java.util.TreeSet;

public class SectionIndexerFactory {

    public static ICursorSectionIndexer createAlphabetIndexer( Cursor alphabetCursor, String alphabetColumnName ) {
        // Resolves the column name to its index and delegates to the index-based variant.
        return createAlphabetIndexer(alphabetCursor, alphabetCursor.getColumnIndex(alphabetColumnName));
    }

    public static ICursorSectionIndexer createAlphabetIndexer( Cursor alphabetCursor, int alphabetColumnIndex ) {
        int saveCursorPosition = alphabetCursor.getPosition();

        Set<String> orderedSet = new TreeSet<>();
        // A cursor not yet moved sits before the first row and is moved to it; a cursor already
        // positioned is scanned from its current row onward.
        if(alphabetCursor.isBeforeFirst()) {
            alphabetCursor.moveToFirst();
        }
        // Null or empty values are skipped; the scan continues to the last row.
        while(!alphabetCursor.isAfterLast()) {
            String value = alphabetCursor.getString(alphabetColumnIndex);
            if(StringUtils.isNotNullAndNotEmpty(value)) {
                orderedSet.add( String.valueOf( value.charAt(0)).toUpperCase());
            }
            alphabetCursor.moveToNext();
        }

        alphabetCursor.moveToPosition(saveCursorPosition);

        // Joins the letters with no separator; for example, the values "pear", "apple" and "Alder"
        // yield the alphabet "AP".
        String alphabet = ApacheBridge.String.INSTANCE.join(orderedSet,"");
        return new AlphabetIndexer(alphabetCursor,alphabetColumnIndex,alphabet);
    }
}
