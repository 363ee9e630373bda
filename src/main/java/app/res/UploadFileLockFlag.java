/*
 * Reads one boolean config flag, defined once as a static for the measurement package, and returns
 * its current value unboxed.
 */
package app.res;

public final class UploadFileLockFlag implements FileLockFlagSource {
    public static final ConfigFlag<Boolean> fileLockStateCheckFlag = ConfigFlag.create(new FlagFactory(FlagSources.forPackage("com.google.android.gms.measurement")), "measurement.upload.file_lock_state_check", false);

    public final boolean isEnabled() {
        return fileLockStateCheckFlag.get().booleanValue();
    }
}
