// Stand-in for a protobuf-like extension registry (library internal named only by app/res/MessageCodec.java)
package app.res;

public class ExtensionLookup {
}
