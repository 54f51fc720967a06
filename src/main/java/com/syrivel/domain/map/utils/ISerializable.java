package com.syrivel.domain.map.utils;

/**
 * A value written to and read back from a SerializeStream, fields in the same order.
 */
public interface ISerializable {

    void serialize(SerializeStream stream);

    void deserialize(SerializeStream stream);
}
