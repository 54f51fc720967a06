/*
 * Turns template markup into XML data. A pull parser walks the input, and for each `data` element
 * the output is built from its first child: a `wrapper` nests an element, a `sql` element runs a
 * query and writes its rows, a `value` element is copied under a chosen name, and
 * `attach_environment_variables` writes the locale, device id and user id. Parser, serializer and
 * the `:id` binding are instance fields reset on each `serializeIntoXml` call, so one instance
 * handles a single call at a time. Separately, the static helpers find a `content` section by id
 * with a regular expression.
 */
package com.syrivel.android.infrastructure.content;

import android.content.Context;
import android.database.Cursor;
import android.util.Xml;

import com.syrivel.android.R;
import com.syrivel.android.core.infrastructure.sqlserializer.re.formatter.DateTimeFormatter;
import com.syrivel.android.core.infrastructure.sqlserializer.re.formatter.FormatterFactory;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.infrastructure.content.exception.DeserializationException;
import com.syrivel.common.util.InstallationUtils;
import com.syrivel.common.util.LocaleUtils;
import com.syrivel.database.SQLiteQuery;
import com.syrivel.editionsmanager.utils.PathUtils;
import com.syrivel.features.login.data.local.UserLocalDataSource;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.sharedpreferences.data.LocalePreferences;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import timber.log.Timber;

public class DataToXmlSerializer {

    private static final String NAMESPACE = "";
    private static final String TAG_DATA = "data";
    private static final String TAG_WRAPPER = "wrapper";
    private static final String ATTR_NAME = "name";
    private static final String TAG_SQL = "sql";
    private static final String TAG_VALUE = "value";
    private static final String TAG_QUERY = "query";
    private static final String TAG_USERID = "userid";
    private static final String TAG_UDID = "udid";
    private static final String TAG_FORMATTERS = "formatters";
    private static final String TAG_FORMATTER = "formatter";
    private static final String ATTR_DEFAULT = "default";
    private static final String ATTR_COLUMN = "column";
    private static final String ATTR_ROW = "row";
    private static final String ATTR_TYPE = "type";
    private static final String ATTR_PLATFORM = "platform";
    private static final String ATTR_PREFIX = "prefix";
    private static final String VALUE_MULTIPLE = "multiple";
    private static final String VALUE_DATE_TIME = "datetime";
    private static final String ATTR_OUTPUT_FORMAT = "outputFormat";
    private static final String ATTR_OUTPUT_STYLE = "outputStyle";
    private static final String TAG_LOCALE = "locale";
    private static final String ATTR_LOCALE = "locale";
    private static final String TAG_ENVIRONMENT = "environment";
    private static final String TAG_ATTACH_ENVIRONMENT_VARIABLES = "attach_environment_variables";
    private static final String PLATFORM_ALL = "all";
    private static final String PLATFORM_ANDROID = "android";
    private static final String DEFAULT_QUERY_PARAM = ":id";
    /**
     * Matches an opening `content` tag whose `id` attribute equals the given id, in single or
     * double quotes, with optional whitespace around `=`; both `%s` placeholders take the same id.
     */
    private static final String REG_EXP_CONTENT_TAG =
            "<content[^>]*?(id(\\s*)=(\\s*)\"%s\"|id(\\s*)=(\\s*)'%s')[^>]*?>";
    /**
     * Extends the tag match to the nearest following `</content>`, because the quantifier is
     * reluctant; `DOTALL` lets the section span several lines.
     */
    private static final String REG_EXP_CONTENT_SECTION =
            "<content[^>]*?(id(\\s*)=(\\s*)\"%s\"|id(\\s*)=(\\s*)'%s')[^>]*?>.*?</content>";

    private XmlPullParser parser;
    private XmlSerializer serializer;

    private String attribute;

    private WeakReference<Context> ctx;

    private boolean dataFetched;

    /**
     * Returns the text of the first matching section, tags included, or `""` when no section has
     * that id.
     */
    public static String locateContent(String contentId, String sharedContentFileString) {

        Pattern contentPattern = Pattern.compile(getContentSection(contentId, REG_EXP_CONTENT_SECTION),
                Pattern.DOTALL | Pattern.MULTILINE);
        Matcher m = contentPattern.matcher(sharedContentFileString);
        if (m.find()) {
            return m.group();
        }
        return "";
    }

    private static String getContentSection(String contentId, String pattern) {
        return String.format(pattern, contentId, contentId);
    }

    /**
     * Reads the shared content file named by a string resource and checks only for an opening tag.
     * Any `Throwable`, including a failed read, is logged and reported as `false`.
     */
    public static boolean isContentIncluded(Context ctx, String contentId) {
        try {
            String sharedFile = ctx.getString(R.string.shared_content_file_name);

            String fileString = PathUtils.INSTANCE.readContent(sharedFile);
            Pattern contentPattern = Pattern.compile(getContentSection(contentId, REG_EXP_CONTENT_TAG),
                    Pattern.DOTALL | Pattern.MULTILINE);
            Matcher m = contentPattern.matcher(fileString);
            return m.find();
        } catch (Throwable e) {
            Timber.w(e, "Unable to locate content");
            return false;
        }
    }

    /**
     * Only `data` elements produce output; all other input markup is skipped, not copied.
     * `attribute` is bound to `:id` in every query run during this call.
     */
    public String serializeIntoXml(Context ctx, String input, String attribute) throws XmlPullParserException, IOException {
        dataFetched = false;
        parser = Xml.newPullParser();
        StringWriter writer = new StringWriter();
        serializer = Xml.newSerializer();

        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", Boolean.TRUE);
        this.ctx = new WeakReference<>(ctx);
        parser.setInput(new StringReader(input));

        this.attribute = attribute;
        // `serializeData` moves the parser forward itself, and `moveToNextTag` then advances past
        // wherever it stopped.
        while (!isEndDocument()) {
            if (isStartTag()) {
                String name = parser.getName();
                if (TAG_DATA.equals(name)) {
                    serializeData();
                }
            }
            moveToNextTag();
        }
        serializer.endDocument();
        serializer.flush();
        return writer.toString();
    }

    private boolean isEndDocument() throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.END_DOCUMENT;
    }

    private boolean isStartTag() throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.START_TAG;
    }

    private boolean isEndTag() throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.END_TAG;
    }

    /**
     * Only the first child element of `data` is handled here. Later siblings reach the main loop,
     * which ignores any tag not named `data`.
     */
    private void serializeData() throws XmlPullParserException, IOException {
        // read into the tag, going to the first children
        moveToNextTag();
        if (isStartTag()) {
            serializeGenericDataItem();
        }
    }

    private void serializeGenericDataItem() throws XmlPullParserException, IOException {
        // Elements whose `platform` excludes Android, and unrecognised tag names, write nothing.
        String elName = parser.getName();
        if (nodeIsDisplayedInAndroid()) {
            if (TAG_WRAPPER.equals(elName)) {
                serializeWrapper();
            } else if (TAG_SQL.equals(elName)) {
                serializeSql();
            } else if (TAG_VALUE.equals(elName)) {
                serializeValue();
            } else if (TAG_ATTACH_ENVIRONMENT_VARIABLES.equals(elName)) {
                serializeEnvironmentVariables();
            }
        }
    }

    private void serializeEnvironmentVariables() throws IllegalArgumentException, IllegalStateException, IOException {
        // Writes `<environment><locale/><udid/><userid/></environment>` filled from the current
        // preferences and installation; the source element's own content is not read.
        serializer.startTag(NAMESPACE, TAG_ENVIRONMENT);
        // locale
        serializer.startTag(NAMESPACE, TAG_LOCALE);
        serializer.text(LocaleUtils.localeToString(LocalePreferences.INSTANCE.getCurrentLocale()));
        serializer.endTag(NAMESPACE, TAG_LOCALE);
        // udid
        serializer.startTag(NAMESPACE, TAG_UDID);
        serializer.text(InstallationUtils.INSTANCE.getId());
        serializer.endTag(NAMESPACE, TAG_UDID);
        // user id
        serializer.startTag(NAMESPACE, TAG_USERID);
        serializer.text(UserLocalDataSource.INSTANCE.getLoggedUserId());
        serializer.endTag(NAMESPACE, TAG_USERID);

        serializer.endTag(NAMESPACE, TAG_ENVIRONMENT);
    }

    private void serializeValue() throws IllegalArgumentException, IllegalStateException, IOException,
            XmlPullParserException {
        // `nextText` consumes the element's text and leaves the parser on its end tag. The `name`
        // attribute becomes the output tag, so `<value name="title">X</value>` writes
        // `<title>X</title>`.
        String name = getAttribute(ATTR_NAME);
        String value = parser.nextText();
        if (StringUtils.isNullOrEmpty(name)) {
            throw new DeserializationException("Unable to parse a value tag without name attribute: line "
                    + parser.getLineNumber());
        } else {
            serializer.startTag(NAMESPACE, name);
            serializer.text(value);
            serializer.endTag(NAMESPACE, name);
        }
    }

    private void serializeWrapper() throws XmlPullParserException, IOException {
        // Only a missing `name` attribute is rejected here; an empty one is passed on to the
        // serializer.
        String wrapperName = getAttribute(ATTR_NAME);
        String elName;
        if (wrapperName == null) {
            throw new DeserializationException("Wrapper requires name attribute");
        }
        // create tag
        serializer.startTag(NAMESPACE, wrapperName);
        // serialize contents

        int depth = parser.getDepth();

        do {
            moveToNextTag();

            elName = parser.getName();

            if (isStartTag()) {
                serializeGenericDataItem();
            }

        } while (depth < parser.getDepth());

        serializer.endTag(NAMESPACE, wrapperName);

    }

    private String getAttribute(String attributeName) {
        return parser.getAttributeValue(NAMESPACE, attributeName);
    }

    private void serializeSql() throws IllegalArgumentException, IllegalStateException, IOException,
            XmlPullParserException {

        // `type`, `row` and `prefix` control row count, per-row wrapping and column tag naming.
        String tagName = getAttribute(ATTR_NAME);
        String queryType = getAttribute(ATTR_TYPE);
        String rowName = getAttribute(ATTR_ROW);

        String prefix = getAttribute(ATTR_PREFIX);

        // A prefix `p` becomes `p_`, so column `title` is written as `p_title`; with no prefix,
        // column names are used unchanged.
        if (StringUtils.isNullOrEmpty(prefix)) {
            prefix = "";
        } else {
            prefix = prefix + "_";
        }

        String query = null;
        int depth = parser.getDepth();
        String elName;
        Map<String, DateTimeFormatter> dateTimeFormatters = null;

        do {
            moveToNextTag();
            if (isStartTag()) {
                elName = parser.getName();
                // Only `query` and `formatters` children meant for Android are used; when several
                // qualify, the last one read wins.
                if (TAG_QUERY.equals(elName) && nodeIsDisplayedInAndroid()) {
                    query = parser.nextText();
                } else if (TAG_FORMATTERS.equals(elName) && nodeIsDisplayedInAndroid()) {
                    dateTimeFormatters = serializeFormatters();
                }
            }
        } while ((!TAG_SQL.equals(tagName) || !isEndTag()) && depth < parser.getDepth());

        // With no `name` attribute, the rows are written straight into the enclosing output
        // element.
        if (tagName != null) {
            serializer.startTag(NAMESPACE, tagName);
        }

        // Only a type of exactly `multiple` (case-sensitive) writes all rows; any other value
        // writes just the first row.
        extractItemsFromQuery(query, VALUE_MULTIPLE.equals(queryType), rowName, prefix, dateTimeFormatters);

        if (tagName != null) {
            serializer.endTag(NAMESPACE, tagName);
        }
    }

    private Map<String, DateTimeFormatter> serializeFormatters() throws XmlPullParserException,
            IOException {

        Map<String, DateTimeFormatter> dateTimeFormatters = new HashMap<>();
        FormatterFactory factory = new FormatterFactory();

        int depth = parser.getDepth();

        moveToNextTag();
        String elName = parser.getName();

        do {
            if (TAG_FORMATTER.equals(elName) && isStartTag()) {
                String locale = getAttribute(ATTR_LOCALE);
                String column = getAttribute(ATTR_COLUMN);
                // Any `default` attribute counts, whatever its value.
                boolean defaultProp = getAttribute(ATTR_DEFAULT) != null;
                String type = getAttribute(ATTR_TYPE);

                // A formatter whose locale matches the factory locale replaces a default already
                // stored for that column, while a later default never overrides an existing entry.
                // So the locale-specific formatter wins in either order.
                if (VALUE_DATE_TIME.equals(type) &&
                        isLocaleValid(dateTimeFormatters, factory, column, locale, defaultProp)) {
                    String outputFormat = getAttribute(ATTR_OUTPUT_FORMAT);
                    String outputStyle = getAttribute(ATTR_OUTPUT_STYLE);
                    DateTimeFormatter formatter;

                    // `outputFormat` takes precedence over `outputStyle`; a formatter with neither
                    // aborts the whole serialization.
                    if (StringUtils.isNotNullAndNotEmpty(outputFormat)) {
                        formatter = factory.buildDateTimeFormatter(column,
                                outputFormat);
                    } else if (StringUtils.isNotNullAndNotEmpty(outputStyle)) {
                        formatter = factory.buildDateTimeStyleFormatter(column,
                                outputStyle);
                    } else {
                        throw new RuntimeException("Unable to serialize the formatter for column " + column
                                + " (no output specified)");
                    }
                    dateTimeFormatters.put(column, formatter);
                }
            }
            moveToNextTag();
        } while ((!TAG_FORMATTERS.equals(elName) || !isEndTag())
                && depth < parser.getDepth());

        return dateTimeFormatters;
    }

    private boolean isLocaleValid(Map<String, DateTimeFormatter> dateTimeFormatters, FormatterFactory factory,
                                  String column, String locale, boolean defaultProp) {
        // Since `&&` binds tighter than `||`, this reads as (locale matches, or default and column
        // not yet mapped) and column non-empty.
        return (factory.getLocaleString().equals(locale) ||
                defaultProp && !dateTimeFormatters.containsKey(column)) &&
                StringUtils.isNotNullAndNotEmpty(column);
    }

    private void moveToNextTag() throws XmlPullParserException, IOException {

        // Always advances at least one event, then skips text, comments and the like until a start
        // tag, an end tag or the end of the document.
        int eventType = parser.next();
        while (!isStartTag() && !isEndTag() && eventType != XmlPullParser.END_DOCUMENT) {
            eventType = parser.next();
        }

    }

    private void extractItemsFromQuery(String query, boolean multiple, String rowName, String columnPrefix,
                                       Map<String, DateTimeFormatter> dateTimeFormatters) throws IllegalArgumentException,
            IllegalStateException, IOException {
        String[] cols;
        SQLiteQuery sqlQuery = CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(query);
        // The `:id` placeholder in the query takes the value passed to `serializeIntoXml`.
        sqlQuery.addStringParam(DEFAULT_QUERY_PARAM, attribute);

        Cursor c = sqlQuery.execForCursor();

        // With a null cursor nothing is written, but an enclosing `name` element opened by the
        // caller is still closed.
        if (c == null) {
            Timber.e("Received null cursor");
            return;
        }

        try {
        if (c.getColumnCount() > 0 && c.getCount() > 0) {

            cols = c.getColumnNames();

            if (c.moveToFirst()) {
                do {
                    if (StringUtils.isNotNullAndNotEmpty(rowName)) {
                        serializer.startTag(NAMESPACE, rowName);
                    }
                    getRow(cols, c, dateTimeFormatters, columnPrefix);

                    if (StringUtils.isNotNullAndNotEmpty(rowName)) {
                        serializer.endTag(NAMESPACE, rowName);
                    }
                } while (c.moveToNext() && multiple);
            }
            dataFetched = true;
        }
        } finally {
            // The cursor is closed in `finally`, so a serializer exception halfway through a row
            // does not leave it open.
            c.close();
        }
    }

    /**
     * Writes one element per column in cursor order, named prefix plus column name, for example
     * `<p_title>value</p_title>`.
     */
    private void getRow(String[] cols, Cursor c, Map<String, DateTimeFormatter> dateTimeFormatters,
                        String colPrefix) throws IllegalArgumentException,
            IllegalStateException, IOException {
        for (int i = 0; i < cols.length; i++) {
            String colTagName = colPrefix + cols[i];
            serializer.startTag(NAMESPACE, colTagName);
            serializer.text(formatItem(dateTimeFormatters, cols[i], c.getString(i)));
            serializer.endTag(NAMESPACE, colTagName);
        }
    }

    /**
     * Formatters are looked up by the raw column name, not the prefixed tag name; a null value
     * becomes empty text and is never formatted.
     */
    private String formatItem(Map<String, DateTimeFormatter> dateTimeFormatters, String column, String value) {

        // null rendered as emtpy string
        if (value == null) {
            return "";
        }

        if (dateTimeFormatters != null && dateTimeFormatters.containsKey(column)) {
            DateTimeFormatter formatter = dateTimeFormatters.get(column);
            return formatter.format(value).toString();
        } else {
            return value;
        }

    }

    private boolean nodeIsDisplayedInAndroid() {
        // A missing `platform` attribute counts as Android; otherwise only the exact values
        // `android` or `all` are accepted.
        String platformAtt = getAttribute(ATTR_PLATFORM);
        return platformAtt == null || PLATFORM_ANDROID.equals(platformAtt) || PLATFORM_ALL.equals(platformAtt);
    }
}
