package com.syrivel.android.core.infrastructure.sqlserializer.re.formatter;

import org.jetbrains.annotations.NotNull;

/**
 * A formatter for the values of one column: name is the column, format the pattern or style text
 * read from contents.xml.
 */
public abstract class AbstractValueFormatter {

  protected final String name;
  protected final String format;

  protected AbstractValueFormatter(@NotNull String name, @NotNull String format) {
    this.name = name;
    this.format = format;
  }

  public abstract Object format(@NotNull String value);

  public String getName() {
    return name;
  }

  public String getFormat() {
    return format;
  }
}
