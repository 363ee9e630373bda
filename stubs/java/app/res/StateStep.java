// Stand-in for a step bound to a MessageState (library internal named only by app/res/MessageState.java)
package app.res;

public abstract class StateStep {
    protected StateStep(MessageState state) {
    }

    /** Access marker the steps' constructors take; always passed as null. */
    public static final class Marker {
        private Marker() {
        }
    }
}
