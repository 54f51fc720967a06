/*
 * Static constructors that return interface types for the concrete template classes. They build
 * SqlDataProvider for SQL-backed data, HTMLTemplate and XMLTemplate as content engines, and
 * JSBridgeTemplateEngineDecorator, which wraps any engine with a web view and its TemplateDetail.
 */
package com.syrivel.android.core.service.template;

import com.syrivel.atouch.infrastructure.js.JSBridgeTemplateEngineDecorator;
import com.syrivel.infrastructure.android.view.utils.BaseWebView;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class TemplateFactory {

  @Contract(value = "_ -> new", pure = true)
  public static IAbstractDataProvider newSqlContentXml(@NotNull String sqlRequest) {
    // The one-argument overload uses an empty root name.
    return newSqlContentXml(sqlRequest, "");
  }

  @Contract(value = "_, _ -> new", pure = true)
  public static IAbstractDataProvider newSqlContentXml(@NotNull String sqlRequest, @NotNull String rootName) {
    return new SqlDataProvider(sqlRequest, rootName);
  }

  @Contract("_ -> new")
  public static TemplatingEngine newHTMLTemplate(@NonNls @NotNull String templateContent) {
    return new HTMLTemplate(templateContent);
  }

  @Contract("_, _ -> new")
  public static TemplatingEngine newXMLTemplate(@NonNls String xslContent, @NonNls String xmlContent) {
    return new XMLTemplate(xslContent, xmlContent);
  }

  /**
   * Wraps the given engine, so the caller keeps working through the TemplatingEngine interface.
   */
  @Contract("_, _, _ -> new")
  public static TemplatingEngine newJSBridgTemplateEngineDecorator(@NonNls @NotNull TemplatingEngine templatingEngine, @NotNull BaseWebView webView, @NotNull TemplateDetail templateDetail) {
    return new JSBridgeTemplateEngineDecorator(templatingEngine, webView, templateDetail);
  }

}
