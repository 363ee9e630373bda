// Stand-in for an ad SDK builder precondition helper (library internal named only by app/res/ComponentBuilder.java)
package app.res;

public final class BuilderChecks {
    private BuilderChecks() {
    }

    public static <T> void checkRequirement(T requirement, Class<T> clazz) {
        if (requirement == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }
}
