// Stand-in for a typed config flag with a default (library internal named only by app/res/UploadFileLockFlag.java)
package app.res;

public final class ConfigFlag<T> {
    public final FlagFactory factory;
    public final String name;
    public final T defaultValue;

    private ConfigFlag(FlagFactory factory, String name, T defaultValue) {
        this.factory = factory;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public static ConfigFlag<Boolean> create(FlagFactory factory, String name, boolean defaultValue) {
        return new ConfigFlag<>(factory, name, Boolean.valueOf(defaultValue));
    }

    @SuppressWarnings("unchecked")
    public final T get() {
        Object value = this.factory.source.values.get(this.name);
        return value != null ? (T) value : this.defaultValue;
    }
}
