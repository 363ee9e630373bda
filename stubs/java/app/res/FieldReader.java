// Stand-in for a protobuf-like field reader (library internal named only by app/res/MessageCodec.java)
package app.res;

public interface FieldReader {
}
