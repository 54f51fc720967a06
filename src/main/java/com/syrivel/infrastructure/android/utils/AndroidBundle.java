/*
 * Adapts an Android Bundle to the IBundle interface. Primitive puts and gets go straight to the
 * wrapped Bundle. ISerializable objects are written through a string stream from SerializerFactory
 * and kept as one Base64 string under the key. Reading an object back needs a factory that
 * supplies the empty instance to fill.
 */
package com.syrivel.infrastructure.android.utils;

import android.os.Bundle;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.ISerializable;
import com.syrivel.domain.map.utils.ISerializableFactory;
import com.syrivel.domain.map.utils.SerializeStream;

public class AndroidBundle implements IBundle {
    private final Bundle sourceBundle;

    public AndroidBundle(Bundle sourceBundle) {
        this.sourceBundle = sourceBundle;
    }

    @Override
    public void putInt(String key, Integer value) {
        sourceBundle.putInt(key, value);
    }

    @Override
    public void putString(String key, String value) {
        sourceBundle.putString(key, value);
    }

    @Override
    public void putBoolean(String key, Boolean value) {
        sourceBundle.putBoolean(key, value);
    }

    @Override
    public void putSerializable(String key, ISerializable serializable) {
        SerializeStream stream = SerializerFactory.createStringStream();
        serializable.serialize(stream);
        this.putString(key, stream.toString());
    }

    @Override
    public String getString(String key) {
        return this.sourceBundle.getString(key);
    }

    @Override
    public Integer getInt(String key) {
        // Bundle.getInt yields 0 when the key is absent, so a missing entry and a stored zero look
        // the same.
        return this.sourceBundle.getInt(key);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return this.sourceBundle.getBoolean(key, defaultValue);
    }

    @Override
    public <T extends ISerializable> T getSerializable(String key, ISerializableFactory<T> serializableFactory) {
        String buffer = this.getString(key);
        // The factory's instance is returned even when nothing is stored, so callers get a default
        // object rather than null for a missing or empty entry.
        T m = serializableFactory.create();

        if (!StringUtils.isNullOrEmpty(buffer)) {
            m.deserialize(SerializerFactory.createStringStream(buffer));
        }

        return m;
    }

    @Override
    public boolean containKey(String key) {
        return this.sourceBundle.containsKey(key);
    }

    @Override
    public void remove(String key) {
        this.sourceBundle.remove(key);
    }
}
