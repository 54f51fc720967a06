/*
 * Embeds an HTML fragment in the app's layout page by putting it in place of the {templateContent}
 * placeholder in the layoutHtml.template file.
 */
package com.syrivel.android.core.service.template;

import android.content.Context;

import com.syrivel.editionsmanager.utils.PathUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

class HTMLTemplate implements TemplatingEngine {

  private static final Pattern PATTERN_HTML = Pattern.compile("\\{templateContent\\}");
  private final String templateContent;

  HTMLTemplate(@NotNull String templateContent) {
    this.templateContent = templateContent;
  }

  @NonNls
  @NotNull
  @Override
  public String generateContent(Context context) {
    final String template = PathUtils.INSTANCE.readAppDriverContent("layoutHtml.template");
    // Only the first placeholder is replaced. quoteReplacement keeps $ and \ in the fragment
    // literal, so "$1" is not read as a group reference. The template file is read again on every
    // call.
    return PATTERN_HTML.matcher(template).replaceFirst(Matcher.quoteReplacement(templateContent));
  }

}
