/*
 * Tests the video editor under Robolectric by driving it from HomeActivity's picker result with a
 * real one-second clip that ffmpeg writes to external storage. openEditor builds the clip,
 * registers it with the shadow media player, sets the REMOVE_ADS flag and returns the set-up
 * editor, keeping its controller for lifecycle calls. Saves go through save and saveToPreview:
 * they click save, confirm the dialog, idle the main looper until a condition holds, then check
 * that each wait dialog shown after it has closed. Burned-in text is checked by decoding first
 * frames with ffmpeg and counting pixels that changed and match given colours. tearDown resets the
 * shared static state the tests change.
 */
package com.norvonix.videoglitcheffect.ks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STOPPED;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.*;

import com.appizona.yehiahd.fastsave.FastSave;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.marvhong.videoeffect.helper.MagicFilterType;
import com.marvhong.videoeffect.utils.ConfigUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The video editor, opened from HomeActivity's picker result with a real small video. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {
    /**
     * Rewritten by each openEditor call; burnedIn compares against its first frame, and the
     * failed-export test deletes it to make saving fail.
     */
    static File video;
    /**
     * Controller of the latest editor, kept so tests can drive pause and resume on it.
     */
    static ActivityController<VideoEditActivity> editor;

    static VideoEditActivity openEditor() throws Exception {
        return openEditor(false);
    }

    /** Makes a 1 s 160x120 video with ffmpeg and hands it to HomeActivity as the picker's pick. */
    static VideoEditActivity openEditor(boolean removeAds) throws Exception {
        // Storage must read as mounted before the external storage directory is used for the clip
        // and the exports.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeActivity home = (HomeActivity) AppStartTest.startLauncher();
        // Set before the picker result so the editor reads it while being created; with true,
        // interstitialAd stays null.
        FastSave.getInstance().saveBoolean("REMOVE_ADS", removeAds);
        video = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        video.getParentFile().mkdirs();
        // A test pattern plus a 440 Hz sine, cut to 1 s by -t; -y overwrites the clip a previous
        // call left, since every test calls this again.
        run("-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10", "-f", "lavfi", "-i", "sine=frequency=440",
                "-t", "1", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", video.getPath());
        // The shadow player cannot decode files, so this path is registered with a 1000 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Every player created afterwards reports 160x120 through its shadow's fields, which the
        // editor takes as the original size when fitting the surface view.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 160);
            ReflectionHelpers.setField(shadow, "videoHeight", 120);
        });
        // -1 is RESULT_OK; the picker key carries a one-element path array.
        home.onActivityResult(home.galleryRequestCode, -1,
                new Intent().putExtra("UwMediaPickerVideosArrayKey", new String[]{video.getPath()}));
        assertEquals(video.getPath(), AppHelper.selectedPath);
        // The editor gets the very intent HomeActivity started, so it sees the same extras; setup
        // runs it through create, start and resume.
        editor = Robolectric.buildActivity(VideoEditActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // Runs posted work such as player preparation before callers inspect views.
        idle();
        return editor.get();
    }

    /** Runs ffmpeg, bounded in time; returns its output. */
    static byte[] run(String... args) throws Exception {
        // Error-only logging keeps the inherited stderr quiet unless ffmpeg fails.
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-loglevel", "error"));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Stdout is read to the end before waiting so ffmpeg cannot block on a full pipe; for
        // frame this is the raw pixel data.
        byte[] out = p.getInputStream().readAllBytes();
        // Fails if ffmpeg runs past 60 s or exits nonzero; exitValue is read only after waitFor
        // returned true, thanks to the short-circuit.
        assertTrue(p.waitFor(60, TimeUnit.SECONDS) && p.exitValue() == 0);
        return out;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds, for at most 60 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        // Idles once before the first check so already-posted work counts, then sleeps 20 ms per
        // round so background threads can post their results.
        for (idle(); !done.getAsBoolean(); idle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * After Cancel the dialog must be closed at once; after Done it may still show, since the work
     * the click starts closes it later.
     */
    static void answer(String header, boolean done) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(header, ((TextView) d.findViewById(R.id.dialog_clear_txt_header)).getText().toString());
        d.findViewById(done ? R.id.rltv_done : R.id.rltv_cancel).performClick();
        assertTrue(done || !d.isShowing());
    }

    /** Saves; once until holds, the save dialog and the (non-cancelable) wait dialogs after it are closed. */
    static void save(VideoEditActivity e, BooleanSupplier until) throws Exception {
        // Counting first limits the checks below to this save's dialogs: index before is the Save
        // Video confirmation, the later ones are wait dialogs.
        int before = ShadowDialog.getShownDialogs().size();
        e.saveButton.performClick();
        answer("Save Video", true);
        // Playback must already be stopped right after confirming, before the export finishes.
        assertEquals(STOPPED, shadowOf(e.mMediaPlayer).getState());
        waitFor(until);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // At least one wait dialog beyond the confirmation must have appeared.
        assertTrue(shown.size() > before + 1);
        for (int i = before; i < shown.size(); i++) {
            assertFalse("wait dialog closed", shown.get(i).isShowing());
            assertTrue(i == before || !shadowOf(shown.get(i)).isCancelable());
        }
    }

    /** Saves until PreviewActivity opens; returns the export. */
    static File saveToPreview(VideoEditActivity e) throws Exception {
        // Peeking leaves the intent queued so the next line can take and check it.
        save(e, () -> shadowOf(e).peekNextStartedActivity() != null);
        assertEquals(PreviewActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
        assertTrue(e.isFinishing());
        // After an export, selectedPath names the new file, e.g. FilteredVideo_ followed by
        // digits, in the app folder on external storage.
        File out = new File(AppHelper.selectedPath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Video Glitch Effect"), out.getParentFile());
        assertTrue(out.getName().matches("FilteredVideo_\\d+\\.mp4"));
        return out;
    }

    @After
    public void tearDown() {
        // Statics survive between tests in one process, so text, font, filter and billing go back
        // to the defaults the other tests assume.
        AppHelper.addedtext = "";
        AppHelper.final_fontname = "AbeeZee-Italic.ttf";
        ConfigUtils.getInstance().setMagicFilterType(MagicFilterType.NONE);
        com.android.billingclient.api.BillingStandIn.reset();
    }

    @Test
    public void playbackLoopsTheVideoFittedToItsAspectAndRestartsOnResume() throws Exception {
        VideoEditActivity e = openEditor();
        ShadowMediaPlayer mp = shadowOf(e.mMediaPlayer);
        assertEquals(DataSource.toDataSource(video.getPath()), mp.getDataSource());
        assertTrue(e.mMediaPlayer.isLooping() && e.mMediaPlayer.isPlaying() && e.isPlaying);
        assertTrue(e.mOriginalWidth == 160 && e.mOriginalHeight == 120);
        int w = e.glsurfaceview.getLayoutParams().width, h = e.glsurfaceview.getLayoutParams().height;
        // The view fits inside the container and touches at least one of its sides; 160/120 is
        // about 1.333, and 0.02 absorbs integer rounding.
        assertTrue(w > 0 && w <= e.mRlVideo.getWidth() && h <= e.mRlVideo.getHeight());
        assertTrue(w == e.mRlVideo.getWidth() || h == e.mRlVideo.getHeight());
        assertEquals(4f / 3f, (float) w / h, 0.02f);

        editor.pause();
        assertFalse(e.mMediaPlayer.isPlaying() || e.isPlaying);
        // Moving the shadow position to 600 ms makes a restart on resume visible as a position
        // below it.
        mp.setCurrentPosition(600);
        editor.resume();
        idle();
        assertTrue(e.mMediaPlayer.isPlaying() && e.mMediaPlayer.getCurrentPosition() < 600);
        assertEquals("the banner is replaced", 1, ((ViewGroup) e.findViewById(R.id.ad_layout)).getChildCount());
        // With isSeeking set, resume must leave playback stopped.
        e.isSeeking = true;
        editor.pause().resume();
        idle();
        assertFalse("while isSeeking a seek leaves play stopped", e.mMediaPlayer.isPlaying());
    }

    @Test
    public void effectsRowShowsTheFourteenFiltersInOrderAndTapSelectsThatOne() throws Exception {
        VideoEditActivity e = openEditor();
        assertEquals(14, e.effectContainer.getChildCount());
        ImageView[] iv = new ImageView[14];
        for (int i = 0; i < 14; i++) {
            iv[i] = e.effectContainer.getChildAt(i).findViewById(R.id.iv);
        }
        // Thumbnails load asynchronously, so this waits until every one has a drawable.
        waitFor(() -> Arrays.stream(iv).allMatch(v -> v.getDrawable() != null));
        String[] order = ("NONE INVERT SEPIA BLACKANDWHITE TEMPERATURE OVERLAY BARRELBLUR POSTERIZE CONTRAST GAMMA HUE"
                + " CROSSPROCESS GRAYSCALE CGACOLORSPACE").split(" ");
        for (int i = 0; i < 14; i++) {
            MagicFilterType type = MagicFilterType.valueOf(order[i]);
            // art filter_<type>, else (none, posterize) the plain filter
            int art = e.getResources().getIdentifier("filter_" + order[i].toLowerCase(), "drawable", e.getPackageName());
            // One pixel from the full resource, compared with one pixel of the thumbnail bitmap,
            // tells which artwork the thumbnail was made from.
            int want = BitmapFactory.decodeResource(e.getResources(), art == 0 ? R.drawable.filter : art).getPixel(48, 48);
            assertEquals("thumbnail " + i, want, ((RoundedDrawable) iv[i].getDrawable()).getSourceBitmap().getPixel(36, 36));
            e.effectContainer.getChildAt(i).performClick();
            // A tap must reach all three places: the editor's array, the global config and the
            // surface view's filter type.
            assertEquals(type, e.filterTypes[i]);
            assertEquals(type, ConfigUtils.getInstance().getMagicFilterType());
            assertEquals(type, ReflectionHelpers.getField(ReflectionHelpers.getField(e.glsurfaceview, "filter"), "type"));
        }
    }

    static int icon(ImageView v) {
        // The id the drawable was inflated from, so icons compare by resource.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsToggleByTagAtMostOneSelectedAndSelectingTextOpensAddText() throws Exception {
        VideoEditActivity e = openEditor();
        // tab tapped, then whether filters and text are selected
        for (String s : "F10 T01 F10 F00 T01 T00".split(" ")) {
            // E.g. T01 taps text and expects filters cleared and text selected; F00 after F10
            // shows a second tap on a selected tab clears it.
            boolean f = s.charAt(1) == '1', t = s.charAt(2) == '1';
            (s.charAt(0) == 'T' ? e.rltv_addtext : e.rltv_filters).performClick();
            assertEquals(s, f ? "clicked" : "notclicked", e.rltv_filters.getTag());
            assertEquals(s, t ? "clicked" : "notclicked", e.rltv_addtext.getTag());
            assertEquals(f ? R.drawable.fic_filter_h : R.drawable.fic_filter, icon(e.img_filters));
            assertEquals(t ? R.drawable.fic_text_h : R.drawable.fic_text, icon(e.img_addtext));
            Intent opened = shadowOf(e).getNextStartedActivity();
            // AddTextActivity opens only on a tap that leaves text selected.
            assertEquals(s, s.charAt(0) == 'T' && t, opened != null);
            assertTrue(opened == null || opened.getComponent().getClassName().equals(AddTextActivity.class.getName()));
        }
    }

    @Test
    public void saveWithoutTextExportsToTheAppFolderThenOpensPreview() throws Exception {
        VideoEditActivity e = openEditor();
        assertTrue(e.interstitialAd.isLoaded());
        // Without text the export is a copy, so its length equals the picked clip's.
        assertEquals(video.length(), saveToPreview(e).length());
        assertFalse("the loaded interstitial was shown first", e.interstitialAd.isLoaded());
    }

    @Test
    public void saveWithTextBurnsItInWithFfmpegThenExportsThatFile() throws Exception {
        VideoEditActivity e = openEditor();
        // Waits until the editor has logged ffmpeg's version under its tag before text is added.
        waitFor(() -> ShadowLog.getLogsForTag("VideoActivity").stream().anyMatch(l -> l.msg.startsWith("ffmpeg version")));
        AddTextActivityTest.addText(e, "It's 12:30");
        File out = saveToPreview(e);
        File temp = new File(out.getParentFile(), "temp");
        assertEquals(temp, VideoEditActivity.tempDirectory);
        // The chosen font is copied whole into the temp folder for the render.
        assertEquals(637648, new File(temp, "AbeeZee-Italic.ttf").length());
        File burned = new File(temp, "abc.mp4");
        // The exported file is the rendered one, so both lengths match.
        assertTrue(burned.length() > 0 && burned.length() == out.length());
        int[] text = burnedIn(burned, 0xFFFFFF);
        // More than 300 pixels changed, and more than 100 of them are now near white.
        assertTrue(Arrays.toString(text), text[0] > 300 && text[1] > 100);
    }

    /** First frame as RGB, decoded by ffmpeg (so the file is a readable 160x120 video). */
    static byte[] frame(File v) throws Exception {
        byte[] rgb = run("-i", v.getPath(), "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        // 160 * 120 * 3 = 57600 bytes; any other length means the frame is not 160x120.
        assertEquals(160 * 120 * 3, rgb.length);
        return rgb;
    }

    /** Largest channel distance of the pixel at i from the colour rgb. */
    static int off(byte[] f, int i, int rgb) {
        int m = 0;
        for (int k = 0; k < 3; k++) {
            // & 255 turns signed bytes into 0..255; for 0xFF4081 the shifts give 255 for k=0, 64
            // for k=1 and 129 for k=2.
            m = Math.max(m, Math.abs((f[i + k] & 255) - (rgb >> (16 - 8 * k) & 255)));
        }
        return m;
    }

    /** Against the source's first frame: {changed pixels, changed pixels now of each colour}. */
    static int[] burnedIn(File out, int... rgbs) throws Exception {
        byte[] a = frame(video), b = frame(out);
        int[] r = new int[rgbs.length + 1];
        for (int i = 0; i < a.length; i += 3) {
            // A pixel counts as changed when any channel moved more than 100 from the source, and
            // toward a colour when every channel is within 69 of it.
            if (off(b, i, (a[i] & 255) << 16 | (a[i + 1] & 255) << 8 | a[i + 2] & 255) > 100) {
                r[0]++;
                for (int c = 0; c < rgbs.length; c++) {
                    r[c + 1] += off(b, i, rgbs[c]) < 70 ? 1 : 0;
                }
            }
        }
        return r;
    }

    @Test
    public void drawtextTakesTheChosenTextColourSizeAndShadowColour() throws Exception {
        // red text at size 5 (fontsize 25) on the default accent shadow: {changed, red, pink, white}
        VideoEditActivity e = openEditor();
        AddTextActivityTest.addText(e, "abc", 0f, 5, false);
        int[] a = burnedIn(new File(saveToPreview(e).getParentFile(), "temp/abc.mp4"), 0xFF0000, 0xFF4081, 0xFFFFFF);
        // Over 100 red and over 50 pink pixels, with white under a tenth of the red.
        assertTrue(Arrays.toString(a), a[1] > 100 && a[2] > 50 && a[3] < a[1] / 10);
        // green text at size 40 (fontsize 60) on a white shadow from the colour bar: {changed, green, white, pink}
        e = openEditor();
        AddTextActivityTest.addText(e, "abc", 1f / 3, 40, true);
        int[] b = burnedIn(new File(saveToPreview(e).getParentFile(), "temp/abc.mp4"), 0x00FF00, 0xFFFFFF, 0xFF4081);
        // The larger size must change more than twice as many pixels as the first render.
        assertTrue(Arrays.toString(b), b[1] > 100 && b[2] > 100 && b[3] < b[2] / 10 && b[0] > a[0] * 2);
    }

    @Test
    public void quitAsksThenShowsTheLoadedInterstitialWhoseCloseFinishes() throws Exception {
        VideoEditActivity e = openEditor();
        e.onBackPressed();
        // Cancel keeps the editor open.
        answer("Quit", false);
        assertFalse(e.isFinishing());
        e.onBackPressed();
        answer("Quit", true);
        // Confirming shows the loaded ad, which is then no longer loaded; its close finishes
        // without starting another activity.
        assertFalse(e.interstitialAd.isLoaded());
        assertTrue(e.isFinishing());
        assertEquals(STOPPED, shadowOf(e.mMediaPlayer).getState());
        assertNull(shadowOf(e).getNextStartedActivity());
    }

    @Test
    public void navigateNextQuitsOrOpensPreviewWithOrWithoutAnAd() throws Exception {
        // REMOVE_ADS skips a loaded ad: quit finishes at once
        VideoEditActivity e = openEditor();
        // Set after the editor loaded its ad, so only the quit path sees the flag.
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        e.onBackPressed();
        answer("Quit", true);
        assertTrue(e.isFinishing() && e.interstitialAd.isLoaded());
        assertNull(shadowOf(e).getNextStartedActivity());
        // no ad (REMOVE_ADS from the start): an export opens the preview at once
        e = openEditor(true);
        assertNull(e.interstitialAd);
        saveToPreview(e);
    }

    @Test
    public void aFailedExportToastsAndClosesItsWaitDialogs() throws Exception {
        // Round 1 saves without text, round 2 through the text render; toasts accumulate within
        // the test, so round k waits for the k-th toast.
        for (int k = 1; k <= 2; k++) {
            VideoEditActivity e = openEditor();
            AddTextActivityTest.addText(e, k == 1 ? "" : "abc");
            // Removing the source makes the export fail.
            assertTrue(video.delete());
            int toasts = k;
            save(e, () -> ShadowToast.shownToastCount() == toasts && "Failed".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(e.isFinishing());
            // a failed text render exports nothing: the picked video stays the one to save
            assertTrue(k == 1 || video.getPath().equals(AppHelper.selectedPath));
        }
    }
}
