// Stand-in for a flag factory bound to one flag store (library internal named only by app/res/UploadFileLockFlag.java)
package app.res;

public final class FlagFactory {
    public final FlagSource source;

    public FlagFactory(FlagSource source) {
        this.source = source;
    }
}
