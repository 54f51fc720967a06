/*
 * Implements the bundle as a shared no-op: every put is ignored and every read reports nothing
 * stored. Callers can pass it where no real bundle exists and need no null checks.
 */
package com.syrivel.domain.map.utils;

/**
 * An always empty bundle: writes are dropped, reads give defaults and empty instances.
 */
public final class NullBundle implements IBundle {

    /**
     * The single shared instance; the private constructor keeps it the only one.
     */
    public static final NullBundle NULL = new NullBundle();

    private NullBundle() {
    }

    @Override
    public void putInt(String key, Integer value) {
    }

    @Override
    public void putString(String key, String value) {
    }

    @Override
    public void putBoolean(String key, Boolean value) {
    }

    @Override
    public void putSerializable(String key, ISerializable serializable) {
    }

    @Override
    public String getString(String key) {
        return null;
    }

    @Override
    public Integer getInt(String key) {
        // Returns 0 rather than null, so a caller that unboxes gets zero instead of a
        // NullPointerException.
        return 0;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return defaultValue;
    }

    @Override
    public <T extends ISerializable> T getSerializable(String key, ISerializableFactory<T> serializableFactory) {
        // Returns a fresh empty instance from the factory, never null; a null factory throws here.
        return serializableFactory.create();
    }

    @Override
    public boolean containKey(String key) {
        // Reports false for every key, matching the empty reads above.
        return false;
    }

    @Override
    public void remove(String key) {
    }
}
