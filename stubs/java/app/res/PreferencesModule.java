// Stand-in for an ad SDK module (library internal named only by app/res/ComponentBuilder.java)
package app.res;

public class PreferencesModule {
}
