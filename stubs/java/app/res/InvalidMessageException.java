// Stand-in for a protobuf-like malformed-input exception (library internal named only by app/res/MessageCodec.java)
package app.res;

import java.io.IOException;

public class InvalidMessageException extends IOException {
}
