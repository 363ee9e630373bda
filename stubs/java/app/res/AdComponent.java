// Stand-in for an ad SDK component (library internal named only by app/res/ComponentBuilder.java)
package app.res;

public interface AdComponent {
}
