package lib;

import android.content.Context;
import android.content.DialogInterface;

import java.io.IOException;
import java.io.InputStream;

import de.psdev.licensesdialog.NoticesHtmlBuilder;
import de.psdev.licensesdialog.NoticesXmlParser;
import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

/**
 * What the open source notices dialog shows: the notices HTML, the title, the close label, the
 * theme and divider colour, and an optional listener told when the dialog is dismissed. The HTML
 * comes from the LicensesDialog library's notices parser and HTML builder.
 */
public class NoticesDialog {
    /**
     * Set once in the constructor. The listener classes read these fields when the dialog shows,
     * is closed or is dismissed.
     */
    public final Context context;
    public final String html;
    public final String title;
    public final String closeLabel;
    public final int themeResId;
    /**
     * Zero means "no colour given", so NoticesShowListener leaves the divider alone. Fully
     * transparent black therefore cannot be chosen.
     */
    public final int dividerColor;
    /**
     * May be null; NoticesDismissListener checks for that before passing the dismissal on.
     */
    public final DialogInterface.OnDismissListener onDismissListener;

    public NoticesDialog(Context context, String html, String title, String closeLabel,
                         int themeResId, int dividerColor,
                         DialogInterface.OnDismissListener onDismissListener) {
        this.context = context;
        this.html = html;
        this.title = title;
        this.closeLabel = closeLabel;
        this.themeResId = themeResId;
        this.dividerColor = dividerColor;
        this.onDismissListener = onDismissListener;
    }

    /**
     * Builds the HTML page for the notices, with each licence's summary or full text. With
     * includeOwnLicense the LicensesDialog library's own notice is added to the list.
     */
    public static String buildNoticesHtml(Context context, Notices notices, boolean showFullLicenseText,
                                          boolean includeOwnLicense, String style) {
        if (includeOwnLicense) {
            // Added before the HTML is built, so the library's notice appears on the page with the
            // caller's notices.
            notices.addNotice(new Notice("LicensesDialog", "https://github.com/PSDev/LicensesDialog",
                    "Copyright 2013 Philip Schiffer", new ApacheSoftwareLicense20()));
        }
        return NoticesHtmlBuilder.create(context)
                .setNotices(notices)
                .setShowFullLicenseText(showFullLicenseText)
                .setStyle(style)
                .build();
    }

    /**
     * Parses a notices XML raw resource.
     */
    public static Notices readRawResource(Context context, int rawResourceId) {
        // A bad resource id throws here, before the try, so there is no stream to close.
        InputStream inputStream = context.getResources().openRawResource(rawResourceId);
        try {
            return NoticesXmlParser.parse(inputStream);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            // Runs after the return as well as after the throw. A failing close is only printed,
            // so it never hides the parse result or the parse error.
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
