/*
 * Describes one column formatter read from XML by the Simple framework and turns stored date
 * strings into display text. After reading, validate fills missing defaults and throws for a
 * "datetime" formatter that has neither an output pattern nor a style. includeContext must then
 * run to build the parser and the locale-bound output format. Only after that does format convert
 * values; until then it returns its input unchanged.
 */
package com.syrivel.android.infrastructure.content.formatter;

import android.content.Context;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.infrastructure.content.exception.DeserializationException;
import com.syrivel.database.utils.SQLiteSimpleDateFormat;
import com.syrivel.sharedpreferences.data.LocalePreferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;
import org.simpleframework.xml.core.Validate;

@Root
public class SqlFormatter {

    /**
     * Compared case-insensitively against type in validate; the other constants are substrings
     * that getStyle searches for in the lower-cased outputStyle.
     */
    private static final String TYPE_DATE_TIME_FORMATTER = "datetime";
    private static final String SUBSTRING_SHORT = "short";
    private static final String SUBSTRING_MEDIUM = "medium";
    private static final String SUBSTRING_LONG = "long";
    private static final String SUBSTRING_DATE = "date";
    private static final String SUBSTRING_TIME = "time";

    @Attribute
    private String type;

    @Attribute
    private String column;

    /**
     * When the field is still null after reading, validate fills in the same default as the
     * annotation; inputFormat below is handled the same way.
     */
    @Attribute(empty = "all", required = false)
    private String platform;

    @Attribute(empty = "yyyy-MM-dd HH:mm:ss", required = false, name = "input")
    private String inputFormat;

    @Attribute(required = false)
    private String outputFormat;

    @Attribute(required = false)
    private String outputStyle;

    /**
     * Built by includeContext and never serialized; isNotGenerated reports true while either one
     * is still null.
     */
    @Transient
    private SimpleDateFormat input;

    @Transient
    private DateFormat output;

    @SuppressWarnings("UnusedDeclaration")
    public SqlFormatter(){
    }

    public SqlFormatter(String column){
        this.column = column;
    }

    /**
     * Run by the Simple framework during deserialization. The output check applies only when type
     * is "datetime" in any letter case, so other types pass with no output at all.
     */
    @Validate
    public void validate() {
        if(this.platform == null) {
            this.platform = "all";
        }
        if(this.inputFormat == null){
            this.inputFormat = "yyyy-MM-dd HH:mm:ss";
        }
        if(StringUtils.isNullOrEmpty(outputFormat) && StringUtils.isNullOrEmpty(outputStyle) && this.type.equalsIgnoreCase(TYPE_DATE_TIME_FORMATTER)){
            throw new DeserializationException("The formatter datetime requires at least one output, either format or style");
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getInputFormat() {
        return inputFormat;
    }

    public void setInputFormat(String inputFormat) {
        this.inputFormat = inputFormat;
    }

    public String getOutputFormat() {
        return outputFormat;
    }

    public void setOutputFormat(String outputFormat) {
        this.outputFormat = outputFormat;
    }

    public String getOutputStyle() {
        return outputStyle;
    }

    public void setOutputStyle(String outputStyle) {
        this.outputStyle = outputStyle;
    }

    public boolean isNotGenerated(){
        return this.input == null  || this.output == null;
    }

    public void includeContext(Context context) {
        // The shared SQL date format is cloned so that applyPattern below changes only this
        // formatter's copy, not the instance other callers receive.
        this.input = (SimpleDateFormat) SQLiteSimpleDateFormat.INSTANCE.getSQLDateFormat().clone();
        if(this.inputFormat != null){
            this.input.applyPattern(this.inputFormat);
        }
        // A non-empty outputFormat wins over outputStyle; if both are null or empty, output stays
        // null and isNotGenerated keeps returning true.
        if(!StringUtils.isNullOrEmpty(this.outputFormat)){
            this.output = SQLiteSimpleDateFormat.INSTANCE.getSimpleDateFormat(this.outputFormat, LocalePreferences.INSTANCE.getCurrentLocale());
        }
        else if(this.outputStyle != null){
            this.output = getStyle(LocalePreferences.INSTANCE.getCurrentLocale());
        }
    }

    /**
     * Date sizes are checked first, so "long date time" yields a long date-only format and "time
     * short" a short time format. A style that matches no pair, such as "full", falls back to
     * medium date and time.
     */
    private DateFormat getStyle(Locale locale){
        String style = this.outputStyle.toLowerCase();
        if(style.contains(SUBSTRING_DATE)){
            if(style.contains(SUBSTRING_SHORT)){
                return DateFormat.getDateInstance(DateFormat.SHORT, locale);
            }
            else if(style.contains(SUBSTRING_MEDIUM)){
                return DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
            }
            else if(style.contains(SUBSTRING_LONG)){
                return DateFormat.getDateInstance(DateFormat.LONG, locale);
            }
        }
        if(style.contains(SUBSTRING_TIME)){
            if(style.contains(SUBSTRING_SHORT)){
                return DateFormat.getTimeInstance(DateFormat.SHORT, locale);
            }
            else if(style.contains(SUBSTRING_MEDIUM)){
                return DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
            }
            else if(style.contains(SUBSTRING_LONG)){
                return DateFormat.getTimeInstance(DateFormat.LONG, locale);
            }
        }
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(Object object){
        // Two formatters are equal when their columns match ignoring case; any other object is
        // compared by identity.
        if(object instanceof SqlFormatter){
            return column.equalsIgnoreCase(((SqlFormatter)object).column);
        }
        return super.equals(object);
    }

    /**
     * Parses the value with the input pattern and formats the resulting Date with output. Any
     * exception returns the original string as is, whether from a value that does not match the
     * pattern or from output not yet built.
     */
    public String format(String in){
        try {
            Date date = input.parse(in);
            return output.format(date);
        }
        catch (Exception e){

        }
        return in;
    }
}
