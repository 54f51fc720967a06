package com.syrivel.android.core.service.template;

import android.content.Context;

/**
 * Produces the page content (HTML) that a template web view shows.
 */
public interface TemplatingEngine {

    String generateContent(Context context);
}
