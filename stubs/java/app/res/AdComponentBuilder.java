// Stand-in for an ad SDK component builder interface (library internal named only by app/res/ComponentBuilder.java)
package app.res;

public interface AdComponentBuilder {
    Object build();

    AdComponentBuilder setPreferencesModule(PreferencesModule preferencesModule);

    AdComponentBuilder setStorageModule(StorageModule storageModule);

    AdComponentBuilder setNetworkModule(NetworkModule networkModule);
}
