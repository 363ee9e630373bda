// Stand-in for the access marker an ad SDK passes to its constructors (library internal named only by app/res/ComponentBuilder.java)
package app.res;

public final class BuilderAccessMarker {
    private BuilderAccessMarker() {
    }
}
