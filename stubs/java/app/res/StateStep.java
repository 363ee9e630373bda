// Stand-in for a step bound to a MessageState (library internal named only by app/res/MessageState.java)
package app.res;

public abstract class StateStep {
    public final MessageState state;

    protected StateStep(MessageState state) {
        this.state = state;
    }

    /** Access marker the steps' constructors take; always passed as null. */
    public static final class Marker {
        private Marker() {
        }
    }
}
