// Stand-in for com.marvhong.videoeffect.composer.Mp4Composer (the video-effect library's GL re-encoder):
// it renders no filter; on one background thread it writes the source file to the destination,
// reporting progress, then completion or the failure.
package com.marvhong.videoeffect.composer;

import com.marvhong.videoeffect.filter.base.GlFilter;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Mp4Composer {

    public interface Listener {
        void onProgress(double progress);

        void onCompleted();

        void onCanceled();

        void onFailed(Exception exception);
    }

    private final String srcPath;
    private final String destPath;
    private Listener listener;

    public Mp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public Mp4Composer fillMode(FillMode fillMode) {
        return this;
    }

    /**
     * The filter, fill mode, mute and flip settings are all ignored: this stub copies the file
     * byte for byte, where the library re-encodes it through the filter.
     */
    public Mp4Composer filter(GlFilter filter) {
        return this;
    }

    public Mp4Composer mute(boolean mute) {
        return this;
    }

    public Mp4Composer flipVertical(boolean flipVertical) {
        return this;
    }

    public Mp4Composer flipHorizontal(boolean flipHorizontal) {
        return this;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public Mp4Composer start() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    copy();
                } catch (IOException e) {
                    listener.onFailed(e);
                    return;
                }
                listener.onCompleted();
            }
        });
        // The queued job still runs; the thread ends after it.
        executor.shutdown();
        return this;
    }

    private void copy() throws IOException {
        try (FileInputStream in = new FileInputStream(srcPath);
             OutputStream out = new FileOutputStream(destPath)) {
            FileChannel channel = in.getChannel();
            long total = channel.size();
            long written = 0;
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                written += n;
                listener.onProgress((double) written / total);
            }
        }
    }
}
