/*
 * Exposes only the action and extras of an intent; NULL is a fallback whose action is an empty
 * string and whose extras are NullBundle.NULL.
 */
package com.syrivel.domain.intent;

import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.NullBundle;

public interface ReadOnlyIntent {
    ReadOnlyIntent NULL = new ReadOnlyIntent() {
        @Override
        public IBundle getExtras() {
            return NullBundle.NULL;
        }

        @Override
        public String getAction() {
            return "";
        }
    };

    String getAction();

    IBundle getExtras();
}
