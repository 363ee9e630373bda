// Stand-in for one of the steps of a MessageState (library internal named only by app/res/MessageState.java)
package app.res;

public final class FifthStateStep extends StateStep {
    public FifthStateStep(MessageState state, StateStep.Marker marker) {
        super(state);
    }
}
