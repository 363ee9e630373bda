// Stand-in for the UwMediaPicker library's settings: the request handed
// to the picker activity in an Intent extra. It keeps only what the picker reads: the gallery mode and
// the compression settings (compression applies to images only) are taken and not kept.
package app.res;

import android.graphics.Bitmap;

import java.io.Serializable;

public class MediaPickerSettings implements Serializable {

    /** null: no limit. */
    public final Integer selectionLimit;
    public final int columnCount;
    public final boolean multipleSelectionsAllowed;

    public MediaPickerSettings(MediaPickerBuilder.Mode galleryMode, Integer selectionLimit, int columnCount,
                               boolean multipleSelectionsAllowed, boolean compressionEnabled,
                               float compressionMaxWidth, float compressionMaxHeight,
                               Bitmap.CompressFormat compressFormat, int compressionQuality,
                               String compressedFileDestination) {
        this.selectionLimit = selectionLimit;
        this.columnCount = columnCount;
        this.multipleSelectionsAllowed = multipleSelectionsAllowed;
    }
}
