/*
 * Maps a `content` XML element onto fields with the Simple XML framework: `id` and `type`
 * attributes, an optional template file path, a key/value property map, and an image source given
 * either as an `sql` element or an `image` element under `imageSource`. Once the framework has
 * filled the fields it calls `validate`, which rejects the object with a
 * `DeserializationException` if any of its rules fail. The getters, setters and `is…` predicates
 * then read and write those same fields with no further checks.
 */
package com.syrivel.android.infrastructure.content;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.infrastructure.content.exception.DeserializationException;

import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Validate;

/**
 * Serializable content from local xml file
 *
 */
@Root(strict = false, name = "content")
public class Content {

    private static final String ATTR_ID = "id";
    private static final String ATTR_TYPE = "type";

    private static final String CONTENT_TYPE_IMAGE = "image";
    private static final String CONTENT_TYPE_XSLT = "xslt";

    /**
     * Both attributes are required by the framework, but `validate` also rejects them when they
     * are present and empty.
     */
    @Attribute(name = ATTR_ID, required = true)
    private String contentId;

    @Attribute(name = ATTR_TYPE, required = true)
    private String contentType;

    /**
     * Reads the `file` attribute of a nested `template` element, as in `<template file="..."/>`;
     * the field stays null when that element is absent.
     */
    @Attribute(name = "file", required = false)
    @Path("template")
    private String template;

    /**
     * Each inline entry looks like `<property key="k">v</property>`: the key comes from the
     * attribute and the value from the element text; the map stays null when there are no entries.
     */
    @ElementMap(entry = "property", key = "key", inline = true, required =
            false, attribute = true)
    private Map<String, String> contentProperties;

    /**
     * This element and the `image` element below share the `imageSource` parent, so either one, or
     * both, may be present.
     */
    @Element(required = false, name = "sql")
    @Path("imageSource")
    private SqlData remoteImageSource;

    @Element(required = false, name = "image")
    @Path("imageSource")
    private String localImageSource;

    /**
     * Simple calls this once the fields are populated; any exception thrown here aborts the
     * deserialization.
     */
    @Validate
    public void validate() {
        validateContentType();
    }

    private void validateContentType() {

        // The type is checked before the id, so when both are empty the error reports
        // `contentType`.
        if (StringUtils.isNullOrEmpty(contentType)) {
            throw new DeserializationException("contentType");
        }
        if (StringUtils.isNullOrEmpty(contentId)) {
            throw new DeserializationException("contentId");
        }

        // The match is exact and case-sensitive here. `xslt` passes with no further checks, while
        // `image` must also name a source.
        if (contentType.equals(CONTENT_TYPE_IMAGE)) {
            validateImageContent();
        } else if (!contentType.equals(CONTENT_TYPE_XSLT)) {
            throw new DeserializationException("Invalid content type:" + contentType);
        }
    }

    private void validateImageContent() {
        // Only the case with neither source is rejected; having both sources is accepted.
        if (remoteImageSource == null && localImageSource == null) {
            throw new DeserializationException("No image source defined for content " + contentId);
        }
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public SqlData getRemoteImageSource() {
        return this.remoteImageSource;
    }

    public void setRemoteImageSource(SqlData imageSource) {
        this.remoteImageSource = imageSource;
    }

    public String getLocalImageSource() {
        return this.localImageSource;
    }

    public void setLocalImageSrc(String src) {
        this.localImageSource = src;
    }

    public String getContentId() {
        return this.contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return this.contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Map<String, String> getContentProperties() {
        return this.contentProperties;
    }

    public void setContentProperties(Map<String, String> props) {
        this.contentProperties = props;
    }

    /**
     * Compares ignoring case and dereferences `contentType`, so the field must be non-null; a
     * validated instance always has it set.
     */
    public boolean isContentTypeImage() {
        return this.contentType.equalsIgnoreCase(CONTENT_TYPE_IMAGE);
    }

    public boolean isContentTypeXslt() {
        return this.contentType.equalsIgnoreCase(CONTENT_TYPE_XSLT);
    }

    public boolean isImageSourceRemote() {
        return this.remoteImageSource != null;
    }

    public boolean isImageSourceLocal() {
        return this.localImageSource != null;
    }

    /**
     * Returns `""` only when no property map was read. When a map exists, a missing key yields the
     * map's `get` result, which is null for a plain map.
     */
    public String getProperty(String key) {
        String value = "";
        if (this.contentProperties != null) {
            value = this.contentProperties.get(key);
        }
        return value;
    }
}
