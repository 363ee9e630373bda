/*
 * Tests My Work, which lists the files saved in the app folder on external storage. Helpers mount
 * storage, write small files with set modification times into that folder, and open the screen
 * either directly or through the home screen's button with storage granted. They also measure the
 * grid on a 1080×1920 screen so its tiles exist as child views. Tests check the empty view,
 * reloading on resume, newest-first order without subfolders, that a tap opens PreviewActivity
 * with the file's path, and the interstitial on back.
 */
package com.norvonix.videoglitcheffect.ks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingStandIn;
import com.appizona.yehiahd.fastsave.FastSave;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.karumi.dexter.Dexter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** My Work: the grid of the videos saved in the app folder. */
@RunWith(RobolectricTestRunner.class)
public class MyWorkActivityTest {

    /**
     * A fixed base time in epoch milliseconds; files get T plus whole seconds so their order is
     * known.
     */
    static final long T = 1_600_000_000_000L;

    /** The app folder MyWorkActivity reads: external storage (mounted, as on a phone)/app_name. */
    static File appFolder() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    /** A small file saved in the app folder at the given time. */
    static File appFile(String name, long modified) throws Exception {
        File file = new File(appFolder(), name);
        file.getParentFile().mkdirs();
        // The tests only rely on the file existing with a set time, so a few bytes are written.
        Files.write(file.toPath(), "....ftypisom".getBytes());
        // setLastModified must succeed, or the order checks would test nothing.
        assertTrue(file.setLastModified(modified));
        return file;
    }

    /** Home (installed from the Play Store) -> My Work button, storage granted -> the started MyWorkActivity. */
    static MyWorkActivity openFromHome() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = AppStartTest.startLauncher();
        home.findViewById(R.id.img_mywork).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MyWorkActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyWorkActivity.class, intent).setup().get();
    }

    /** Lays the grid out on a 1080x1920 screen. */
    static RecyclerView grid(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.rv_mywork);
        // A RecyclerView has no child views until it is measured and laid out; exact specs on both
        // axes fix the grid's size.
        grid.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    /** Taps the tile at index with a real DOWN/UP. */
    static void tapTile(Activity activity, int index) {
        RecyclerView grid = grid(activity);
        View tile = grid.getChildAt(index);
        // Tile bounds are relative to the grid, so this is the tile's centre in the grid's
        // coordinates.
        float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // An UP 40 ms after the DOWN at the same point, which the grid reads as a tap on that
        // tile.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
        BillingStandIn.reset();
        // isMywork is static and is set when openFromHome taps the My Work button.
        HomeActivity.isMywork = false;
    }

    @Test
    public void listsSavedVideosInATwoColumnGridOrNoDataAndReloadsOnResume() throws Exception {
        // An empty subfolder alone still gives the no-data view.
        assertTrue(new File(appFolder(), "temp").mkdirs());
        ActivityController<MyWorkActivity> emptied = Robolectric.buildActivity(MyWorkActivity.class).setup();
        MyWorkActivity empty = emptied.get();
        assertTrue(empty.findViewById(R.id.rltv_nodata).isShown());

        appFile("clip_a.mp4", T);
        appFile("clip_b.mp4", T + 1000);
        // files saved while the empty screen was away show on its resume
        emptied.pause().resume();
        assertEquals(View.GONE, empty.findViewById(R.id.rltv_nodata).getVisibility());
        assertEquals(2, grid(empty).getChildCount());
        // A second screen built on the same folder must show both files at once.
        ActivityController<MyWorkActivity> controller = Robolectric.buildActivity(MyWorkActivity.class).setup();
        MyWorkActivity activity = controller.get();
        RecyclerView grid = grid(activity);

        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, activity.findViewById(R.id.rltv_nodata).getVisibility());
        assertEquals(2, grid.getChildCount());
        for (int i = 0; i < 2; i++) { // Glide loads each tile's thumbnail
            ImageView thumb = grid.getChildAt(i).findViewById(R.id.img_thumb);
            // A Glide request stored on each thumbnail view shows that a load was started for
            // every tile.
            assertNotNull(new DrawableImageViewTarget(thumb).getRequest());
        }

        File saved = appFile("clip_c.mp4", T + 2000);
        controller.pause().resume();
        assertEquals(3, grid.getAdapter().getItemCount());
        // The newest file is first in the static list after the reload.
        assertEquals(saved.getPath(), MyWorkActivity.array_string_mywork.get(0));
    }

    @Test
    public void tappingATileOpensItsVideoInPreview() throws Exception {
        File older = appFile("clip_a.mp4", T);
        appFile("clip_b.mp4", T + 1000);
        MyWorkActivity activity = openFromHome();

        // Index 1 is clip_a, the older file, because tiles run newest first.
        tapTile(activity, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(older.getPath(), AppHelper.selectedPath);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backShowsALoadedInterstitialOrFinishes() throws Exception {
        appFile("clip_a.mp4", T);
        MyWorkActivity activity = openFromHome();
        assertTrue(activity.interstitialAd.isLoaded());
        activity.onBackPressed();
        // Back shows the interstitial, so it no longer reports loaded; the screen finishes without
        // starting another.
        assertFalse(activity.interstitialAd.isLoaded());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // ads removed: no interstitial, back finishes at once
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        activity = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        // With REMOVE_ADS saved, no interstitial is created and the ad layout is gone.
        assertNull(activity.interstitialAd);
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listsRegularFilesNewestFirstSkippingSubfolders() throws Exception {
        // The names a, b and c run opposite to the times, so only a sort by time passes.
        File middle = appFile("b.mp4", T + 1000), oldest = appFile("c.mp4", T);
        File newest = appFile("a.mp4", T + 3000);
        // A newer file inside temp, and temp itself as the newest entry, must both stay out of the
        // list.
        appFile("temp/pending.mp4", T + 4000);
        assertTrue(new File(appFolder(), "temp").setLastModified(T + 5000));

        Robolectric.buildActivity(MyWorkActivity.class).setup();
        // Only the three files at the top of the folder, newest first.
        assertEquals(Arrays.asList(newest.getPath(), middle.getPath(), oldest.getPath()),
                MyWorkActivity.array_string_mywork);
    }
}
