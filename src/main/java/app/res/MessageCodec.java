/*
 * Generic strategy interface for a message type T, covering instance creation, encoding and
 * decoding, merging, comparison and immutability; the instance is always passed in explicitly
 * instead of the methods living on T.
 */
package app.res;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public interface MessageCodec<T> {
    T newInstance();

    void writeTo(T t, FieldWriter writer);

    /**
     * Merges into t in place; malformed input throws InvalidProtocolBufferException.
     */
    void mergeFrom(T t, FieldReader reader, ExtensionRegistryLite extensions) throws InvalidProtocolBufferException;

    void mergeFrom(T t, byte[] bArr, int i, int i2, DecoderState state) throws InvalidProtocolBufferException;

    boolean isInitialized(T t);

    boolean equals(T t, T t2);

    void makeImmutable(T t);

    void mergeFrom(T t, T t2);

    int hashCode(T t);

    int getSerializedSize(T t);
}
