/*
 * Creates both date formatters with one locale, read from LocalePreferences once when the factory
 * is constructed, so every formatter from one factory shares it.
 */
package com.syrivel.android.core.infrastructure.sqlserializer.re.formatter;

import com.syrivel.sharedpreferences.data.LocalePreferences;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class FormatterFactory {

  private final Locale locale;

  public FormatterFactory() {
    this.locale = LocalePreferences.INSTANCE.getCurrentLocale();
  }

  @NotNull
  public DateTimeFormatter buildDateTimeFormatter(@NotNull String name, @NotNull String format) {
    return new DateTimeFormatter(name, format, locale);
  }

  @NotNull
  public DateTimeStyleFormatter buildDateTimeStyleFormatter(@NotNull String name, @NotNull String format) {
    return new DateTimeStyleFormatter(name, format, locale);
  }

  @NotNull
  public String getLocaleString() {
    // Uses the Locale.toString form, such as "fr_FR".
    return locale.toString();
  }
}
