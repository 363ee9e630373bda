/*
 * Drives the add-text screen from the video editor under Robolectric: helpers open it through the
 * editor's text tab and keep the started intent in a static field. They style the text with the
 * screen's own size, font, shadow and colour controls, then pass the screen's result back to the
 * editor. The single test checks each control against the live text view, then checks that the
 * editor's overlay copies that style, that back keeps the old text, and that empty text hides the
 * overlay. openAddText must run before done, because done replays the stored request.
 */
package com.norvonix.videoglitcheffect.ks;

import static com.norvonix.videoglitcheffect.ks.VideoEditActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.norvonix.videoglitcheffect.ks.classes.ColorPicker;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The add-text screen, opened from the editor's text tab; its result goes back to the editor. */
@RunWith(RobolectricTestRunner.class)
public class AddTextActivityTest {
    /**
     * Set by openAddText and read by done, so a result can only be delivered after a screen was
     * opened.
     */
    static Intent request;

    /** Selects the editor's text tab (a selected tab is tapped off first) and starts the screen it asks for. */
    static AddTextActivity openAddText(VideoEditActivity e) {
        // The tab keeps its state in its "clicked" tag; when it is already selected, a first click
        // takes it off so the following click selects it and starts the screen.
        if ("clicked".equals(e.rltv_addtext.getTag())) {
            e.rltv_addtext.performClick();
        }
        e.rltv_addtext.performClick();
        // Pops the intent the editor just started and builds the screen from it; setup runs it
        // through create, start and resume.
        request = shadowOf(e).getNextStartedActivity();
        return Robolectric.buildActivity(AddTextActivity.class, request).setup().get();
    }

    /** Taps done and hands the result back to the editor. */
    static void done(VideoEditActivity e, AddTextActivity t) {
        t.doneIcon.performClick();
        assertTrue(t.isFinishing());
        // -1 is Activity.RESULT_OK; the same code and the screen's result intent go to the
        // editor's onActivityResult.
        assertEquals(-1, shadowOf(t).getResultCode());
        shadowOf(e).receiveResult(request, -1, shadowOf(t).getResultIntent());
    }

    static void touch(View v, float x, float y) {
        // Event and down times are both 0; a DOWN then an UP at one point gives views that react
        // to either event a complete touch.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the colour dialog, touches the picker at hue fraction x of its middle row, then OK or Cancel. */
    static int pickColour(AddTextActivity t, float x, boolean ok) {
        t.colorPanel.performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        ColorPicker picker = d.findViewById(R.id.colorpicker);
        // The picker opens on the screen's current colour, so its value only changes if the touch
        // moves it.
        assertEquals(t.selectedfontcolor, picker.getColor());
        // x is a fraction of the width, e.g. 1/3 on a 300 px picker touches at 100 px, on the
        // vertical middle; the test expects 0 to give red and 1/3 green.
        touch(picker, x * picker.getWidth(), picker.getHeight() / 2f);
        d.findViewById(ok ? R.id.txt_ok : R.id.txt_cancel).performClick();
        assertFalse(d.isShowing());
        // Returns the picker's colour even after Cancel, so a caller can check that Cancel left
        // the text colour alone.
        return picker.getColor();
    }

    static void addText(VideoEditActivity e, String text) {
        // Negative hue and size skip those steps and keep the screen's defaults.
        addText(e, text, -1, -1, false);
    }

    /** Adds text as a user would: colour at hue fraction (if >= 0), size (if >= 0), white shadow from the bar. */
    static void addText(VideoEditActivity e, String text, float hue, int size, boolean whiteShadow) {
        AddTextActivity t = openAddText(e);
        if (hue >= 0) {
            pickColour(t, hue, true);
        }
        if (size >= 0) {
            t.textSizePanel.performClick();
            t.textSizeSeekBar.setProgress(size);
        }
        if (whiteShadow) {
            t.shadowPanel.performClick();
            idle();
            touch(t.colorSeekbar_txtshadow, t.colorSeekbar_txtshadow.getWidth(), 10);
        }
        // txt_selected is static, so this sets the text on the view the latest created screen
        // stored there.
        AddTextActivity.txt_selected.setText(text);
        done(e, t);
    }

    /** Only panel open (0 size, 1 fonts, 2 shadow, 3 colour: none) is shown and has its icon highlighted. */
    static void panels(AddTextActivity t, int open) {
        // Three panels for four icons: colour has no panel of its own, so index 3 only has its
        // icon compared.
        View[] panels = {t.seekSizeLayout, t.fontListLayout, t.textShadowPanel};
        ImageView[] icons = {t.textSizeIcon, t.textStyleIcon, t.shadowIcon, t.colorIcon};
        String[] art = {"size", "styles", "shadow", "color"};
        for (int j = 0; j < 4; j++) {
            assertTrue("panel " + j, j == 3 || (panels[j].getVisibility() == View.VISIBLE) == (j == open));
            // Drawables are looked up by name: with open 1, icon 1 must be fic_text_styles_h and
            // the others their plain forms, such as fic_text_size.
            assertEquals(t.getResources().getIdentifier("fic_text_" + art[j] + (j == open ? "_h" : ""), "drawable",
                    t.getPackageName()), icon(icons[j]));
        }
    }

    @After
    public void tearDown() {
        new VideoEditActivityTest().tearDown();
    }

    @Test
    public void textIsStyledThenShownInTheEditorKeptOnBackAndHiddenWhenEmpty() throws Exception {
        VideoEditActivity e = openEditor();
        AddTextActivity t = openAddText(e);
        HomeActivityTest.resume(t); // a later resume replaces the banner
        assertEquals(1, ((ViewGroup) t.findViewById(R.id.ad_layout)).getChildCount());
        TextView txt = AddTextActivity.txt_selected;
        t.textSizePanel.performClick();
        // Clicking the size tab twice must still leave the size panel open, as the panels check
        // below requires.
        t.textSizePanel.performClick();
        panels(t, 0);
        t.textSizeSeekBar.setProgress(30);
        float px = txt.getTextSize();
        // Progress is in sp: 30 becomes 30 × scaledDensity px, e.g. 60 px at a scaled density of
        // 2.
        assertEquals(30 * t.getResources().getDisplayMetrics().scaledDensity, px, 0.01f);

        t.textStylePanel.performClick();
        panels(t, 1);
        String[] fonts = t.getAssets().list("fonts");
        RecyclerView grid = t.fontStyleRecycler;
        // Width is exactly 1080 with an unspecified height, and the layout is 2000 tall, so every
        // font gets a child view and the count can match the files in assets/fonts.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 1080, 2000);
        assertEquals(fonts.length, grid.getChildCount());
        for (int i = 0; i < fonts.length; i++) {
            // Cleared so the next assertion proves this click set the name; the typeface check
            // only proves it changed.
            AppHelper.final_fontname = "";
            Typeface before = txt.getTypeface();
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(fonts[i], AppHelper.final_fontname);
            assertNotSame(before, txt.getTypeface());
        }

        t.shadowPanel.performClick();
        panels(t, 2);
        t.seekbar_txtshadow_radius.setProgress(8);
        t.seekbar_txtshadow_x.setProgress(3);
        t.seekbar_txtshadow_y.setProgress(2);
        touch(t.colorSeekbar_txtshadow, 0, 10);

        // The cancelled red pick must leave the text white.
        assertEquals(Color.RED, pickColour(t, 0f, false));
        panels(t, 3);
        assertEquals(Color.WHITE, txt.getCurrentTextColor());
        int green = pickColour(t, 1f / 3, true);
        // Compares the packed ARGB ints within 65536 of pure green, which allows rounding in the
        // lower channels.
        assertEquals(0xFF00FF00, green, 0x010000);
        txt.setText("Glitch");
        done(e, t);
        assertEquals("Glitch", AppHelper.addedtext);
        assertEquals(30, AppHelper.final_text_size);
        TextView shown = e.addedTextView;
        for (TextView v : new TextView[]{txt, shown}) {
            assertEquals(green, v.getCurrentTextColor());
            assertEquals(8f, v.getShadowRadius(), 0f);
            assertEquals(3f, v.getShadowDx(), 0f);
            assertEquals(2f, v.getShadowDy(), 0f);
            assertEquals(Color.RED, v.getShadowColor());
        }
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("Glitch", shown.getText().toString());
        assertEquals(px, shown.getTextSize(), 0.01f);
        assertTrue(e.mMediaPlayer.isPlaying());

        t = openAddText(e);
        AddTextActivity.txt_selected.setText("dropped");
        t.onBackPressed();
        // Back carries no data; the screen's own result code is passed on, and the overlay must
        // keep the earlier text.
        shadowOf(e).receiveResult(request, shadowOf(t).getResultCode(), null);
        assertEquals("Glitch", shown.getText().toString());
        // Empty text sent through the whole flow hides the overlay.
        addText(e, "");
        assertEquals(View.GONE, shown.getVisibility());
    }
}
