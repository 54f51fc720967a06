/*
 * Maps an `sql` element, the remote image source of a `Content`, with the Simple XML framework.
 * The element carries the query text, a required result `type`, optional wrapper, row, prefix and
 * `injectmatch` attributes, and a formatter list. `validate` rejects any type other than `single`
 * or `multiple`. `commit`, run by the framework after the fields are read, derives `isMultiple`,
 * makes the prefix end in `_` and ensures the parameter map exists.
 */
package com.syrivel.android.infrastructure.content;

import com.syrivel.android.infrastructure.content.exception.DeserializationException;
import com.syrivel.android.infrastructure.content.formatter.SqlFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;
import org.simpleframework.xml.core.Commit;

@Root(strict = false, name = "sql")
public class SqlData extends GenericContentTag {

    private static final String INVALID_SQL_TAG_ATTRIBUTE = "Invalid sql tag attribute: ";
    private static final String QUERY_TYPE_MULTIPLE = "multiple";
    private static final String QUERY_TYPE_SINGLE = "single";

    /**
     * `data = true` marks the query as CDATA content, so SQL characters such as `<` need no
     * escaping.
     */
    @Element(name = "query", data = true, required = true)
    private String request;

    @Attribute(name = "type", required = true)
    private String expectedResult;

    @Attribute(name = "name", required = false)
    private String queryWrapper;

    @Attribute(name = "row",required = false)
    private String rowWrapper;

    @Attribute(name = "injectmatch", required = false)
    private String injectMatch;

    @ElementList(name = "formatters", inline = false, entry = "formatter",
            required = false, type = SqlFormatter.class)
    private List<SqlFormatter> formatters;

    @Attribute(name = "prefix", required = false)
    private String prefix;

    /**
     * Not read from XML; this flag is set only by `commit`.
     */
    @Transient
    private boolean isMultiple;

    /**
     * Not read from XML; `commit` ensures it is at least an empty map.
     */
    @Transient
    Map<String, String> sqlParameters;

    @Override
    public void validate() {
        filterQueryType();
    }

    private void filterQueryType() {
        // The comparison ignores case, so `Multiple` and `SINGLE` are accepted, while a missing or
        // other value throws with both allowed values listed.
        if (!QUERY_TYPE_MULTIPLE.equalsIgnoreCase(this.expectedResult)
                && !QUERY_TYPE_SINGLE.equalsIgnoreCase(this.expectedResult)) {
            throw new DeserializationException(INVALID_SQL_TAG_ATTRIBUTE, "type",
                this.expectedResult, QUERY_TYPE_MULTIPLE, QUERY_TYPE_SINGLE);
        }
    }

    @Commit
    @Override
    public void commit() {

        // `single` leaves the flag at its default of `false`.
        if (QUERY_TYPE_MULTIPLE.equalsIgnoreCase(this.expectedResult)) {
            this.isMultiple = true;
        }

        // A prefix `img` becomes `img_`, `img_` stays as is, and a missing prefix stays null.
        if(this.prefix != null && !this.prefix.endsWith("_")) {
            this.prefix += "_";
        }

        // An existing map is kept, so a map set before the commit keeps its entries.
        if (sqlParameters == null) {
            sqlParameters = new HashMap<>();
        }
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

}
