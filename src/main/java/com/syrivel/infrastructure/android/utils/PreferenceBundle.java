/*
 * Stores IBundle values in SharedPreferences, writing through one editor created at construction
 * and reading from the preferences directly. Each put or remove is committed at once, so values
 * are persisted before the call returns. Objects are serialized into a Base64 string via
 * SerializerFactory and read back through an instance supplied by a factory.
 */
package com.syrivel.infrastructure.android.utils;

import android.content.SharedPreferences;

import com.syrivel.domain.map.utils.IBundle;
import com.syrivel.domain.map.utils.ISerializable;
import com.syrivel.domain.map.utils.ISerializableFactory;
import com.syrivel.domain.map.utils.SerializeStream;

public class PreferenceBundle implements IBundle {
    private final SharedPreferences.Editor editor;
    private final SharedPreferences preferences;

    public PreferenceBundle(SharedPreferences preference) {
        this.preferences = preference;
        this.editor = this.preferences.edit();
    }

    private void markAsUpdated() {
        // commit writes synchronously on the calling thread, and every mutating method ends here.
        this.editor.commit();
    }

    @Override
    public void putInt(String key, Integer value) {
        this.editor.putInt(key, value);
        this.markAsUpdated();
    }

    @Override
    public void putString(String key, String value) {
        this.editor.putString(key, value);
        this.markAsUpdated();
    }

    @Override
    public void putBoolean(String key, Boolean value) {
        this.editor.putBoolean(key, value);
        this.markAsUpdated();
    }

    @Override
    public void putSerializable(String key, ISerializable serializable) {
        SerializeStream stream = SerializerFactory.createStringStream();
        serializable.serialize(stream);
        String buffer = stream.toString();
        stream.close();
        this.putString(key, buffer);
    }

    @Override
    public String getString(String key) {
        // Absent keys read as an empty string.
        return this.preferences.getString(key, "");
    }

    @Override
    public Integer getInt(String key) {
        return this.preferences.getInt(key, 0);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return this.preferences.getBoolean(key, defaultValue);
    }

    @Override
    public <T extends ISerializable> T getSerializable(String key, ISerializableFactory<T> serializableFactory) {
        // Deserialization always runs. For an absent key the stored empty string gives a stream
        // with no bytes, and each read then falls back to its default: an empty string, 0, or
        // false.
        SerializeStream stream = SerializerFactory.createStringStream(this.getString(key));
        T m = serializableFactory.create();
        m.deserialize(stream);
        stream.close();
        return m;
    }

    @Override
    public boolean containKey(String key) {
        // contains sees every put immediately, because each put is committed before it returns.
        return this.preferences.contains(key);
    }

    @Override
    public void remove(String key) {
        this.editor.remove(key);
        this.markAsUpdated();
    }
}
