// Stand-in for an ad SDK parent component (library internal named only by app/res/ComponentBuilder.java)
package app.res;

public interface ParentComponent {
}
