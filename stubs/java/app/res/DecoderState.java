// Stand-in for a protobuf-like decoder position holder (library internal named only by app/res/MessageCodec.java)
package app.res;

public final class DecoderState {
}
