/*
 * Adapts an Android Intent's extras to IBundle in the same way as AndroidBundle. Primitives go
 * straight into the extras, and ISerializable objects are stored as a Base64 string built by a
 * string stream.
 */
package com.syrivel.infrastructure.android.utils;

import android.content.Intent;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.ISerializable;
import com.syrivel.domain.map.utils.ISerializableFactory;
import com.syrivel.domain.map.utils.SerializeStream;

public class IntentBundle implements IBundle {
    private final Intent intent;

    public IntentBundle(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void putInt(String key, Integer value) {
        this.intent.putExtra(key, value);
    }

    @Override
    public void putString(String key, String value) {
        this.intent.putExtra(key, value);
    }

    @Override
    public void putBoolean(String key, Boolean value) {
        this.intent.putExtra(key, value);
    }

    @Override
    public void putSerializable(String key, ISerializable serializable) {
        SerializeStream stream = SerializerFactory.createStringStream();
        serializable.serialize(stream);
        // The encoded text is stored as a plain string extra, so getString on the same key returns
        // the Base64 form.
        this.putString(key, stream.toString());
    }

    @Override
    public String getString(String key) {
        return this.intent.getStringExtra(key);
    }

    @Override
    public Integer getInt(String key) {
        // A missing int extra reads as 0.
        return this.intent.getIntExtra(key, 0);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        // The caller's default is returned when the extra is absent.
        return this.intent.getBooleanExtra(key, defaultValue);
    }

    @Override
    public <T extends ISerializable> T getSerializable(String key, ISerializableFactory<T> serializableFactory) {
        String buffer = this.getString(key);
        // A fresh instance comes from the factory and is filled only when a non-empty string is
        // stored, so an absent key yields the factory's default object.
        T m = serializableFactory.create();

        if (!StringUtils.isNullOrEmpty(buffer)) {
            m.deserialize(SerializerFactory.createStringStream(buffer));
        }

        return m;
    }

    @Override
    public boolean containKey(String key) {
        return this.intent.hasExtra(key);
    }

    @Override
    public void remove(String key) {
        this.intent.removeExtra(key);
    }
}
