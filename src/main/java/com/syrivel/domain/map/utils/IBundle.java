/*
 * Declares a string-keyed store with typed put and get pairs; a serializable value is read back
 * through a factory that supplies the empty instance to fill.
 */
package com.syrivel.domain.map.utils;

/**
 * Key-value store over intents, bundles or preferences.
 */
public interface IBundle {

    void putInt(String key, Integer value);

    void putString(String key, String value);

    void putBoolean(String key, Boolean value);

    void putSerializable(String key, ISerializable serializable);

    String getString(String key);

    Integer getInt(String key);

    boolean getBoolean(String key, boolean defaultValue);

    <T extends ISerializable> T getSerializable(String key, ISerializableFactory<T> serializableFactory);

    boolean containKey(String key);

    void remove(String key);
}
