// Stand-in for a null precondition helper (library internal named only by app/res/DelayedTask.java)
package app.res;

public final class NullChecks {
    private NullChecks() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
