/*
 * Lets every shape through except a CompiledMetaPointOpenGLShape, which passes only while its
 * meta-point type is enabled with showMetaPoint and not yet hidden with hideMetaPoint.
 */
package com.syrivel.infrastructure.android.view.opengl.shape.filter;

import com.syrivel.infrastructure.android.view.opengl.shape.CompiledMetaPointOpenGLShape;
import com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape;

import java.util.ArrayList;
import java.util.List;

public class MetaPointFilter implements ShapeFilter
{
    /**
     * Kept free of duplicates by showMetaPoint, so one remove in hideMetaPoint fully disables a
     * type.
     */
    private final List<Short> renderedType = new ArrayList<Short>();

    public boolean canByRendered(Short metaPointType)
    {
        return renderedType.contains(metaPointType);
    }

    public void showMetaPoint(short metaPointType)
    {
        // The short is boxed, and contains compares by equals, so boxed values match by value.
        if (!renderedType.contains(metaPointType))
            renderedType.add(metaPointType);
    }

    public void hideMetaPoint(Short metaPointType)
    {
        renderedType.remove(metaPointType);
    }

    @Override
    public boolean canBeRendered(OpenGLShape shape)
    {
        if (shape instanceof CompiledMetaPointOpenGLShape)
            return canByRendered(((CompiledMetaPointOpenGLShape)shape).getMetaPointType());

        return true;
    }
}
