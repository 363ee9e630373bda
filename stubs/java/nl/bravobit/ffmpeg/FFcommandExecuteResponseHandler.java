// Stand-in for nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler (the ffmpeg-android library's
// callbacks for one ffmpeg run).
package nl.bravobit.ffmpeg;

public interface FFcommandExecuteResponseHandler {
    void onStart();

    void onProgress(String message);

    void onSuccess(String message);

    void onFailure(String message);

    void onFinish();
}
