/*
 * Turns a date string stored in the SQLite date format into display text, using a date pattern and
 * a locale; if the input cannot be parsed, it is returned untouched.
 */
package com.syrivel.android.core.infrastructure.sqlserializer.re.formatter;

import com.syrivel.database.utils.SQLiteSimpleDateFormat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class DateTimeFormatter extends AbstractValueFormatter {

  private final Locale locale;
  protected SimpleDateFormat inputSdf;
  protected DateFormat outputSdf;

  public DateTimeFormatter(@NotNull String name, @NotNull String format, @NotNull Locale locale) {
    super(name, format);
    this.locale = locale;
    // Called from the constructor, so an override in a subclass runs before that subclass's own
    // constructor body.
    buildFormatters(format, locale);
  }

  protected void buildFormatters(@NotNull String format, @NotNull Locale locale) {
    inputSdf = SQLiteSimpleDateFormat.INSTANCE.getSQLDateFormat();
    outputSdf = SQLiteSimpleDateFormat.INSTANCE.getSimpleDateFormat(format, locale);
  }

  @Override
  public Object format(@NotNull String value) {
    String res;
    try {
      Date date = this.inputSdf.parse(value);
      res = this.outputSdf.format(date);
    } catch (Exception exception) {
      // Any parse or format failure, such as text not in the SQL date format, yields the original
      // value.
      res = value;
    }
    return res;
  }

  public Locale getLocale() {
    return this.locale;
  }
}
