/*
 * Builder that collects module instances and assembles the ad component from them. The setters
 * store a module and return this for chaining. build() delegates to buildComponent(), which
 * requires the primary and secondary modules, creates fresh instances of the other fixed modules,
 * and passes the network, storage and preferences modules as stored, which may be null.
 */
package app.res;

import dagger.internal.Preconditions;

public final class ComponentBuilder implements AdComponentBuilder {

    public PrimaryModule primaryModule;
    public SecondaryModule secondaryModule;
    public NetworkModule networkModule;
    public StorageModule storageModule;
    public PreferencesModule preferencesModule;
    public final ParentComponent parent;

    /**
     * The marker argument is accepted but not stored.
     */
    public ComponentBuilder(ParentComponent parent, BuilderAccessMarker marker) {
        this.parent = parent;
    }

    @Override
    public final Object build() {
        return buildComponent();
    }

    public final AdComponent buildComponent() {
        // Throws if primaryModule or secondaryModule is still null; no other module is checked.
        Preconditions.checkBuilderRequirement(this.primaryModule, PrimaryModule.class);
        Preconditions.checkBuilderRequirement(this.secondaryModule, SecondaryModule.class);
        return new AdComponentImpl(this.parent, new AdEventModule(), new AdRenderModule(), new AdSignalModule(), new AdTaskModule(), this.primaryModule, this.secondaryModule, new AdReportModule(), this.networkModule, this.storageModule, this.preferencesModule, null);
    }

    @Override
    public final AdComponentBuilder setPreferencesModule(PreferencesModule preferencesModule) {
        this.preferencesModule = preferencesModule;
        return this;
    }

    @Override
    public final AdComponentBuilder setStorageModule(StorageModule storageModule) {
        this.storageModule = storageModule;
        return this;
    }

    @Override
    public final AdComponentBuilder setNetworkModule(NetworkModule networkModule) {
        this.networkModule = networkModule;
        return this;
    }
}
