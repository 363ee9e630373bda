// Stand-in for an ad SDK component implementation (library internal named only by app/res/ComponentBuilder.java)
package app.res;

public final class AdComponentImpl implements AdComponent {
    public AdComponentImpl(ParentComponent parent, AdEventModule eventModule, AdRenderModule renderModule, AdSignalModule signalModule, AdTaskModule taskModule, PrimaryModule primaryModule, SecondaryModule secondaryModule, AdReportModule reportModule, NetworkModule networkModule, StorageModule storageModule, PreferencesModule preferencesModule, BuilderAccessMarker marker) {
    }
}
