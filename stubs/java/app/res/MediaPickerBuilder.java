// Stand-in for the UwMediaPicker library's builder object: one shared
// object holding the picker request, filled in field by field by the caller.
package app.res;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public final class MediaPickerBuilder {

    public static final MediaPickerBuilder INSTANCE = new MediaPickerBuilder();

    /** What the gallery lists. */
    public enum Mode {
        VideoGallery
    }

    public int requestCode;
    public Mode galleryMode;
    public int columnCount;
    /** null: no limit. */
    public Integer selectionLimit;
    public boolean multipleSelectionsAllowed;
    public boolean compressionEnabled;
    public float compressionMaxWidth;
    public float compressionMaxHeight;
    public Bitmap.CompressFormat compressFormat;
    public int compressionQuality;
    public String compressedFileDestination;
    public WeakReference<Activity> activityRef;
    public WeakReference<Fragment> fragmentRef;

    private MediaPickerBuilder() {
    }

    /** The picker will be started from this activity. */
    public MediaPickerBuilder with(Activity activity) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = null;
        return this;
    }
}
