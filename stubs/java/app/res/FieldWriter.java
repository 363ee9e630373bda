// Stand-in for a protobuf-like field writer (library internal named only by app/res/MessageCodec.java)
package app.res;

public interface FieldWriter {
}
