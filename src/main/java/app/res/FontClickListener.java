package app.res;

import android.graphics.Typeface;
import android.view.View;

import com.norvonix.videoglitcheffect.ks.AddTextActivity;
import com.norvonix.videoglitcheffect.ks.AppHelper;

/**
 * Applies the tapped font to the text being edited and remembers its file name for the export.
 */
public class FontClickListener implements View.OnClickListener {
    final FontAdapter adapter;
    final int position;

    public FontClickListener(FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter's entries are asset paths such as "fonts/a.ttf"; the name kept is "a.ttf".
        String fontPath = this.adapter.fonts[this.position];
        String fontName = fontPath.substring(fontPath.lastIndexOf('/') + 1);
        // The font is loaded again from the fonts asset folder by bare name, so any subfolder in
        // the stored path is dropped.
        AddTextActivity.txt_selected.setTypeface(
                Typeface.createFromAsset(this.adapter.context.getAssets(), "fonts/" + fontName));
        // Only the file name is kept for the export, not the Typeface.
        AppHelper.final_fontname = fontName;
    }
}
