package com.syrivel.infrastructure.android.view.fragment;

import java.util.List;

/**
 * Holds the page fragments a content page shows, one per tab.
 */
public interface PageFragmentContainer {

    void attachAll(List<PageContentFragment> fragments);

    void detachAll();
}
