/*
 * Exposes an Android Parcel as a SerializeStream by forwarding each read and write in order.
 * Values must be read back in the same sequence they were written, since the parcel is read by
 * position.
 */
package com.syrivel.infrastructure.android.utils;

import android.os.Parcel;

import com.syrivel.domain.map.utils.SerializeStream;

public class AndroidParcel implements SerializeStream {
    private final Parcel source;

    public AndroidParcel(Parcel source) {
        this.source = source;
    }

    @Override
    public String readString() {
        return this.source.readString();
    }

    @Override
    public Integer readInt() {
        return this.source.readInt();
    }

    @Override
    public Float readFloat() {
        return this.source.readFloat();
    }

    @Override
    public Boolean readBoolean() {
        // Booleans travel as ints, 1 for true and 0 for false, and any value other than 1 reads as
        // false.
        return this.readInt() == 1;
    }

    @Override
    public void writeInt(Integer value) {
        this.source.writeInt(value);
    }

    @Override
    public void writeString(String value) {
        this.source.writeString(value);
    }

    @Override
    public void writeFloat(Float value) {
        this.source.writeFloat(value);
    }

    @Override
    public void writeBoolean(Boolean value) {
        this.writeInt((value) ? 1 : 0);
    }

    /**
     * The parcel belongs to the caller, so close leaves it untouched.
     */
    @Override
    public void close() {
    }
}
