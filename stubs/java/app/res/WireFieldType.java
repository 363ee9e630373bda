// Stand-in for a protobuf-like wire format's field types (library internal named only by app/res/FieldTypeMap.java)
package app.res;

public enum WireFieldType {
    DOUBLE,
    FLOAT,
    INT64,
    UINT64,
    INT32,
    FIXED64,
    FIXED32,
    BOOL,
    BYTES,
    UINT32,
    SFIXED32,
    SFIXED64,
    SINT32,
    SINT64,
    STRING,
    GROUP,
    MESSAGE,
    ENUM
}
