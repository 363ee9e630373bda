// Stand-in for a measurement flag interface (library internal named only by app/res/UploadFileLockFlag.java)
package app.res;

public interface FileLockFlagSource {
}
