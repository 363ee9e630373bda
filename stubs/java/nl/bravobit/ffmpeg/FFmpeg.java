// Stand-in for nl.bravobit.ffmpeg.FFmpeg (the ffmpeg-android library, which ships its own binary): runs
// the machine's `ffmpeg` with the given arguments on a background thread and reports to the handler on
// the main looper: onStart, each output line (stderr merged) to onProgress, onSuccess or onFailure with
// the whole output, then onFinish.
package nl.bravobit.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    private static FFmpeg instance;
    private Boolean supported;

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** True when `ffmpeg -version` runs and exits with 0; asked once. */
    public synchronized boolean isSupported() {
        // Unlike the library, which checks the device CPU and its bundled binary, this stub asks
        // the machine's ffmpeg once and keeps the answer, a failed start included.
        if (supported == null) {
            try {
                Process process = start(new String[]{"-version"});
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                while (reader.readLine() != null) {
                    // drained so the process can exit
                }
                supported = process.waitFor() == 0;
            } catch (IOException | InterruptedException e) {
                supported = false;
            }
        }
        return supported;
    }

    public void execute(final String[] cmd, final FFcommandExecuteResponseHandler handler) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder output = new StringBuilder();
                boolean success;
                try {
                    Process process = start(cmd);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                        final String message = line;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onProgress(message);
                            }
                        });
                    }
                    success = process.waitFor() == 0;
                } catch (IOException | InterruptedException e) {
                    output.append(e);
                    success = false;
                }
                final String result = output.toString();
                final boolean succeeded = success;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (succeeded) {
                            handler.onSuccess(result);
                        } else {
                            handler.onFailure(result);
                        }
                        handler.onFinish();
                    }
                });
            }
        }, "ffmpeg").start();
    }

    /** Starts `ffmpeg` with exactly these arguments, stderr merged into stdout, stdin closed. */
    private static Process start(String[] args) throws IOException {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getOutputStream().close();
        return process;
    }
}
