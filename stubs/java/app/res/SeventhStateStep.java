// Stand-in for one of the steps of a MessageState (library internal named only by app/res/MessageState.java)
package app.res;

public final class SeventhStateStep extends StateStep {
    public SeventhStateStep(MessageState state, StateStep.Marker marker) {
        super(state);
    }
}
