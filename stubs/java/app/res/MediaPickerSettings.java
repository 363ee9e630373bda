// Stand-in for the UwMediaPicker library's settings (inlined here by the decompiler): the request handed
// to the picker activity in an Intent extra. Compression applies to images only, so the video picker
// carries those fields but does not use them.
package app.res;

import android.graphics.Bitmap;

import java.io.Serializable;

public class MediaPickerSettings implements Serializable {

    public final MediaPickerBuilder.Mode galleryMode;
    /** null: no limit. */
    public final Integer selectionLimit;
    public final int columnCount;
    public final boolean multipleSelectionsAllowed;
    public final boolean compressionEnabled;
    public final float compressionMaxWidth;
    public final float compressionMaxHeight;
    public final Bitmap.CompressFormat compressFormat;
    public final int compressionQuality;
    public final String compressedFileDestination;

    public MediaPickerSettings(MediaPickerBuilder.Mode galleryMode, Integer selectionLimit, int columnCount,
                               boolean multipleSelectionsAllowed, boolean compressionEnabled,
                               float compressionMaxWidth, float compressionMaxHeight,
                               Bitmap.CompressFormat compressFormat, int compressionQuality,
                               String compressedFileDestination) {
        this.galleryMode = galleryMode;
        this.selectionLimit = selectionLimit;
        this.columnCount = columnCount;
        this.multipleSelectionsAllowed = multipleSelectionsAllowed;
        this.compressionEnabled = compressionEnabled;
        this.compressionMaxWidth = compressionMaxWidth;
        this.compressionMaxHeight = compressionMaxHeight;
        this.compressFormat = compressFormat;
        this.compressionQuality = compressionQuality;
        this.compressedFileDestination = compressedFileDestination;
    }
}
