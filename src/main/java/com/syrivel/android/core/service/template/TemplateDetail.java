/*
 * An immutable value object that carries a template id, a page parameter and a bridge argument;
 * TemplateFactory hands it, with a web view, to JSBridgeTemplateEngineDecorator.
 */
package com.syrivel.android.core.service.template;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class TemplateDetail {

  @NonNull
  @Contract(pure = true)
  public static TemplateDetail newTemplateDetail(@NonNls @NotNull String templateID, @NotNull @NonNls String pageParameter, @NotNull @NonNls String bridgeArgument) {
    return new TemplateDetail(templateID, pageParameter, bridgeArgument);
  }

  private final String templateID;
  private final String pageParameter;
  private final String bridgeArgument;

  /**
   * The constructor is package-private, so code outside this package goes through
   * newTemplateDetail, which only performs this construction.
   */
  TemplateDetail(@NonNls @NotNull String templateID, @NotNull @NonNls String pageParameter, @NotNull @NonNls String bridgeArgument) {
    this.templateID = templateID;
    this.pageParameter = pageParameter;
    this.bridgeArgument = bridgeArgument;
  }

  @NonNls
  @NotNull
  public String getTemplateID() {
    return templateID;
  }

  @NonNls
  @NotNull
  public String getPageParameter() {
    return pageParameter;
  }


  @NonNls
  @NotNull
  public String getBridgeArgument() {
    return bridgeArgument;
  }
}
