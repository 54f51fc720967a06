/*
 * Does the same conversion as its parent, but the format string names a locale-dependent style
 * instead of a pattern. The SQL date text is parsed the same way and printed with a DateFormat
 * chosen from keywords in the format.
 */
package com.syrivel.android.core.infrastructure.sqlserializer.re.formatter;

import com.syrivel.database.utils.SQLiteSimpleDateFormat;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class DateTimeStyleFormatter extends DateTimeFormatter {

  private static final String SUBSTRING_DATE = "date";
  private static final String SUBSTRING_TIME = "time";

  private static final String SUBSTRING_SHORT = "short";
  private static final String SUBSTRING_MEDIUM = "medium";
  private static final String SUBSTRING_LONG = "long";

  public DateTimeStyleFormatter(@NotNull String name, @NotNull String format, @NotNull Locale locale) {
    super(name, format, locale);
  }

  @Override
  protected void buildFormatters(@NotNull String format, @NotNull Locale locale) {
    inputSdf = SQLiteSimpleDateFormat.INSTANCE.getSQLDateFormat();
    // getStyle reads the inherited format field, which must already hold the value passed to
    // super, because this override runs inside the parent constructor.
    outputSdf = getStyle(locale);

  }

  @Override
  public Object format(@NotNull String value) {
    try {
      Date date = inputSdf.parse(value);
      return outputSdf.format(date);
    } catch (Exception exception) {
      // Unlike the parent, this logs the failure before returning the raw value.
      Timber.e(exception);
      return value;
    }
  }

  /**
   * Checks are case-insensitive substring tests, with "date" before "time" and "short" before
   * "medium" before "long". So "DateShort" gives a short date, "time_long" a long time and
   * "datetime_medium" a medium date. A keyword without a size, or a format like "full" with no
   * keyword, falls through to medium date and time.
   */
  private DateFormat getStyle(@NotNull Locale locale) {
    String lcf = format.toLowerCase();
    if (lcf.contains(SUBSTRING_DATE)) {
      if (lcf.contains(SUBSTRING_SHORT))
        return DateFormat.getDateInstance(DateFormat.SHORT, locale);
      if (lcf.contains(SUBSTRING_MEDIUM))
        return DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
      if (lcf.contains(SUBSTRING_LONG))
        return DateFormat.getDateInstance(DateFormat.LONG, locale);
    }
    if (lcf.contains(SUBSTRING_TIME)) {
      if (lcf.contains("short"))
        return DateFormat.getTimeInstance(DateFormat.SHORT, locale);
      if (lcf.contains("medium"))
        return DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
      if (lcf.contains("long"))
        return DateFormat.getTimeInstance(DateFormat.LONG, locale);
    }

    return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
  }
}
