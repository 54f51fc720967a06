package com.syrivel.domain.map.utils;

/**
 * Makes the empty instance that deserialize then fills.
 */
public interface ISerializableFactory<T extends ISerializable> {

    T create();
}
