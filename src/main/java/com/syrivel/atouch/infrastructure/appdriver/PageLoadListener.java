package com.syrivel.atouch.infrastructure.appdriver;

import com.syrivel.infrastructure.plist.XMLNode;

/**
 * Receives the root node of an app driver page once it has been read.
 */
public interface PageLoadListener {

    void onPageLoaded(XMLNode root);

    void onPageLoadFail();
}
