// Stand-in for an ad SDK component implementation (library internal named only by app/res/ComponentBuilder.java)
package app.res;

public final class AdComponentImpl implements AdComponent {
    public final ParentComponent parent;
    public final AdEventModule eventModule;
    public final AdRenderModule renderModule;
    public final AdSignalModule signalModule;
    public final AdTaskModule taskModule;
    public final PrimaryModule primaryModule;
    public final SecondaryModule secondaryModule;
    public final AdReportModule reportModule;
    public final NetworkModule networkModule;
    public final StorageModule storageModule;
    public final PreferencesModule preferencesModule;

    public AdComponentImpl(ParentComponent parent, AdEventModule eventModule, AdRenderModule renderModule, AdSignalModule signalModule, AdTaskModule taskModule, PrimaryModule primaryModule, SecondaryModule secondaryModule, AdReportModule reportModule, NetworkModule networkModule, StorageModule storageModule, PreferencesModule preferencesModule, BuilderAccessMarker marker) {
        this.parent = parent;
        this.eventModule = eventModule;
        this.renderModule = renderModule;
        this.signalModule = signalModule;
        this.taskModule = taskModule;
        this.primaryModule = primaryModule;
        this.secondaryModule = secondaryModule;
        this.reportModule = reportModule;
        this.networkModule = networkModule;
        this.storageModule = storageModule;
        this.preferencesModule = preferencesModule;
    }
}
