package com.syrivel.android.infrastructure.content;

import org.simpleframework.xml.core.Commit;
import org.simpleframework.xml.core.Validate;

/**
 * Base of the data tags of contents.xml: Simple XML validates the tag once its fields are read,
 * then commits it to fill the derived fields.
 */
public abstract class GenericContentTag {

    @Validate
    public abstract void validate();

    @Commit
    public abstract void commit();
}
