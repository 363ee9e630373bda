/*
 * Drives PreviewActivity under Robolectric against a file made by MyWorkActivityTest.appFile,
 * whose path goes into AppHelper.selectedPath before each test, and checks playback, the seek bar,
 * share, delete, home, the ad area and the time format. The VideoView shadow only records calls,
 * so play() gives it a duration and calls its onPrepared listener with a MediaPlayer that
 * ShadowMediaPlayer can prepare. seekLoop() then steps the main looper until the activity's
 * self-reposting seekRunnable copies the position into the bar. tearDown clears the Dexter
 * instance, BillingStandIn and HomeActivity.isMywork, so static state from one test does not reach
 * the next.
 */
package com.norvonix.videoglitcheffect.ks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingStandIn;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.karumi.dexter.Dexter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Constructor;

/** Preview: playing the saved video, share, delete, home and the ad below. */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    /**
     * The file the preview shows. setUp creates it again for each test, and the share test deletes
     * it to reach the missing-file branch.
     */
    private File video;

    @Before
    public void setUp() throws Exception {
        video = MyWorkActivityTest.appFile("clip.mp4", MyWorkActivityTest.T);
        // PreviewActivity takes its video from this static path, so it must be set before any test
        // builds the activity; play() checks that the VideoView got exactly this path.
        AppHelper.selectedPath = video.getPath();
    }

    @After
    public void tearDown() {
        // Dexter keeps a static singleton; setting it to null makes the next test build a fresh
        // one.
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
        BillingStandIn.reset();
        // homeClosesThePreview sets this through My Work; resetting it makes a later open() act
        // like a preview opened after a save.
        HomeActivity.isMywork = false;
    }

    private static PreviewActivity open() {
        // setup() runs create, start and resume, so views, listeners and the ad request exist by
        // the time the test reads the activity.
        return Robolectric.buildActivity(PreviewActivity.class).setup().get();
    }

    /** The VideoView only records: give it a duration and deliver onPrepared with a prepared player. */
    private static PreviewActivity play(int durationMs) throws Exception {
        PreviewActivity a = open();
        assertEquals(AppHelper.selectedPath, shadowOf(a.videoView).getVideoURIString());
        shadowOf(a.videoView).setDuration(durationMs);
        // Without registered MediaInfo for this data source, the shadow player cannot prepare. The
        // second argument is the preparation delay, 0 here, so prepare() returns at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppHelper.selectedPath),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(AppHelper.selectedPath);
        player.prepare();
        // The shadow never prepares by itself, so the test calls the activity's listener directly.
        // The first test shows that this is where the bar's max, the end label and playback start
        // get set.
        shadowOf(a.videoView).getOnPreparedListener().onPrepared(player);
        return a;
    }

    /** Moves the video; runs the looper task by task (the loop reposts itself) till the bar shows it. */
    private static void seekLoop(PreviewActivity a, int positionMs, String label) {
        a.videoView.seekTo(positionMs);
        // Capped at 20 tasks so that a loop which never updates fails at the assertion below
        // instead of spinning forever. Each runOneTask runs the next queued task, normally the
        // reposted seekRunnable.
        for (int i = 0; i < 20 && a.seekBar.getProgress() != positionMs; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(positionMs, a.seekBar.getProgress());
        assertEquals(label, a.startDurationText.getText() + "");
    }

    private static boolean seekLoopRunning(PreviewActivity a) {
        // True while seekRunnable is still queued on the activity's handler; after completion it
        // has to be gone.
        return a.handler.hasCallbacks(a.seekRunnable);
    }

    private static void assertButton(PreviewActivity a, String tag, int icon) {
        assertEquals(tag, a.playPauseButton.getTag());
        // The drawable is compared by the resource it was created from, because each
        // setImageResource yields a new instance.
        assertEquals(icon, shadowOf(a.playPauseButton.getDrawable()).getCreatedFromResId());
    }

    private static FrameLayout nativeAd(PreviewActivity a) {
        return a.findViewById(R.id.native_ad_layout);
    }

    private static int adArea(PreviewActivity a) {
        return a.findViewById(R.id.ad_layout).getVisibility();
    }

    @Test
    public void playsTheVideoMovingTheSeekBarAndRewindsAtTheEnd() throws Exception {
        // 65400 ms is 1 min 5.4 s. The bar's max is the raw duration, and the end label truncates
        // it to 01:05.
        PreviewActivity a = play(65400);
        assertEquals(65400, a.seekBar.getMax());
        assertEquals("01:05", a.endDurationText.getText() + "");
        assertTrue(a.videoView.isPlaying());
        seekLoop(a, 3200, "00:03");
        seekLoop(a, 61000, "01:01");

        // Completion must rewind to 0, reset both the bar and the start label, show the play icon
        // tagged Pause, and drop the queued seekRunnable.
        shadowOf(a.videoView).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals(0, a.videoView.getCurrentPosition());
        assertEquals(0, a.seekBar.getProgress());
        assertEquals("00:00", a.startDurationText.getText() + "");
        assertButton(a, "Pause", R.drawable.fic_play);
        assertFalse(seekLoopRunning(a));
    }

    @Test
    public void playPauseButtonPausesAndResumes() throws Exception {
        PreviewActivity a = play(20000);
        // The tag holds the current state (Pause while paused, Play while playing), and the icon
        // shows what the next tap will do.
        a.findViewById(R.id.img_play_pause).performClick();
        assertFalse(a.videoView.isPlaying());
        assertButton(a, "Pause", R.drawable.fic_play);
        a.findViewById(R.id.img_play_pause).performClick();
        assertTrue(a.videoView.isPlaying());
        assertButton(a, "Play", R.drawable.fic_pause);
    }

    @Test
    public void shareScansTheFileThenOpensAVideoChooser() throws Exception {
        PreviewActivity a = open();
        a.findViewById(R.id.lnr_share).performClick();
        // Share first hands the path to the media scanner. The chooser starts only from the scan
        // callback, so no activity has been started yet.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getPath()));
        assertNull(shadowOf(a).getNextStartedActivity());

        // Robolectric's scanner never calls back: hand a result to shareVideo's own callback
        // (built with the title ShareClickListener passes)
        Uri scanned = Uri.parse("content://media/external/video/media/7");
        scanCallback(a, a.getString(R.string.app_name)).onScanCompleted(video.getPath(), scanned);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // The stream sent is the content Uri the scanner returned, not a file Uri built from the
        // path.
        assertEquals(scanned, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Video Glitch Effect", send.getStringExtra(Intent.EXTRA_TITLE));

        // a missing file: nothing is scanned or shared
        ShadowMediaScannerConnection.reset();
        assertTrue(video.delete());
        a.findViewById(R.id.lnr_share).performClick();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    private static OnScanCompletedListener scanCallback(PreviewActivity a, String title) throws Exception {
        // Anonymous classes are numbered $1, $2 and so on; the loop takes the first one that
        // implements OnScanCompletedListener. The loop has no bound, so if no such class exists it
        // ends with ClassNotFoundException.
        for (int i = 1; ; i++) {
            Class<?> c = Class.forName(PreviewActivity.class.getName() + "$" + i);
            if (c.isAnonymousClass() && OnScanCompletedListener.class.isAssignableFrom(c)) {
                Constructor<?> constructor = c.getDeclaredConstructors()[0];
                constructor.setAccessible(true);
                // The anonymous class's constructor takes the enclosing activity first and then
                // the captured title, so the arguments must come in that order.
                return (OnScanCompletedListener) constructor.newInstance(a, title);
            }
        }
    }

    @Test
    public void deleteAsksFirstThenRemovesTheFileAndCloses() {
        PreviewActivity a = open();
        a.findViewById(R.id.lnr_delete).performClick();
        // The latest dialog is the delete confirmation. Cancel must only close it, leaving both
        // the file and the activity in place.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rltv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(video.exists());
        assertFalse(a.isFinishing());

        a.findViewById(R.id.lnr_delete).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Done deletes the file and finishes the preview.
        dialog.findViewById(R.id.rltv_done).performClick();
        assertFalse(video.exists());
        assertTrue(a.isFinishing());
    }

    @Test
    public void homeClosesThePreviewAndMyWorkWhenOpenedFromThere() throws Exception {
        MyWorkActivity myWork = MyWorkActivityTest.openFromHome();
        // openFromHome sets HomeActivity.isMywork. Tapping the first tile records the intent that
        // starts this preview, so the preview is built as My Work would open it.
        MyWorkActivityTest.tapTile(myWork, 0);
        Intent intent = shadowOf(myWork).getNextStartedActivity();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        preview.findViewById(R.id.lnr_home).performClick();
        assertTrue(preview.isFinishing());
        // Opened from My Work, home finishes both the preview and the My Work screen behind it.
        assertTrue(myWork.isFinishing());

        // opened after a save (not from My Work): only the preview closes
        HomeActivity.isMywork = false;
        // A second My Work screen checks that home does not reach other activities while isMywork
        // is false.
        MyWorkActivity other = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        preview = open();
        preview.findViewById(R.id.lnr_home).performClick();
        assertTrue(preview.isFinishing());
        assertFalse(other.isFinishing());
    }

    @Test
    public void showsANativeAdBelowOrHidesTheAdArea() {
        // This first open runs before the installer is set, so the whole ad area is GONE.
        assertEquals(View.GONE, adArea(open())); // not installed from the Play Store
        Application app = RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        // onCreate runs again so the application picks up the installer it now has; the activities
        // opened after this one see a Play Store install.
        app.onCreate();
        PreviewActivity a = open();
        assertEquals(View.VISIBLE, adArea(a));
        // The native ad is inflated as the only child of native_ad_layout, and its headline comes
        // from the test ad.
        assertEquals(1, nativeAd(a).getChildCount());
        View ad = ((UnifiedNativeAdView) nativeAd(a).getChildAt(0)).getHeadlineView();
        assertEquals("Test ad", ((TextView) ad).getText() + "");

        FastSave.getInstance().saveBoolean("EEA_USER", true);
        a = open();
        // An EEA user without ADS_CONSENT_SET gets the consent dialog, and no ad is loaded until a
        // choice is made.
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // consent asked, no ad yet
        assertEquals(0, nativeAd(a).getChildCount());
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
        assertEquals(1, nativeAd(open()).getChildCount());

        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        // REMOVE_ADS alone, and then having no active network alone, each hide the whole ad area.
        assertEquals(View.GONE, adArea(open()));
        FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, adArea(open())); // offline
    }

    @Test
    public void formatTimeUnitGivesMinutesAndSecondsDroppingHours() {
        assertEquals("00:00", PreviewActivity.formatTimeUnit(0));
        // Times are in ms and only the seconds are truncated: 59999 ms is 59.999 s, shown as
        // 00:59.
        assertEquals("00:59", PreviewActivity.formatTimeUnit(59999));
        assertEquals("01:05", PreviewActivity.formatTimeUnit(65400));
        assertEquals("59:59", PreviewActivity.formatTimeUnit(3599999));
        // 3725000 ms is 1 h 2 min 5 s; the hour is dropped, leaving 02:05.
        assertEquals("02:05", PreviewActivity.formatTimeUnit(3725000));
    }

    @Test
    public void playPauseTagDecidesAndPausingKeepsTheBarWhereItWas() throws Exception {
        PreviewActivity a = play(20000);
        // Freshly prepared, the button is tagged Play and shows the pause icon.
        assertButton(a, "Play", R.drawable.fic_pause); // the layout's start state: playing
        seekLoop(a, 5000, "00:05");
        a.playPauseButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After pausing at 5000 ms and running every queued task, the bar still reads 5000 and has
        // not jumped to the end.
        assertEquals(5000, a.seekBar.getProgress()); // not pinned to the end
        assertEquals("00:05", a.startDurationText.getText() + "");

        // completion leaves "Pause": the next tap plays again, from the start
        shadowOf(a.videoView).getOnCompletionListener().onCompletion(new MediaPlayer());
        // Completion left the tag at Pause, so this tap resumes playback from 0 and restarts the
        // loop, which reaches 1000 ms again.
        a.playPauseButton.performClick();
        assertButton(a, "Play", R.drawable.fic_pause);
        seekLoop(a, 1000, "00:01");
    }
}
