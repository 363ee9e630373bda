/*
 * Media scan callback that, once the file has been scanned, sends the URI the scanner returned to
 * the system share chooser as a video. The stored title is used as both subject and title.
 */
package com.norvonix.videoglitcheffect.ks;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

class ShareScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    ShareScanCompletedListener(PreviewActivity previewActivity, String str) {
        this.previewActivity = previewActivity;
        this.title = str;
    }

    final PreviewActivity previewActivity;
    final String title;

    @Override
    public void onScanCompleted(String path, Uri uri) {

        // The uri argument, not path, goes into EXTRA_STREAM, so receiving apps get the scanner's
        // content URI.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TITLE, title);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        previewActivity.startActivity(Intent.createChooser(shareIntent, "Enjoy the Video"));
    }
}
