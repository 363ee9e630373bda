/*
 * Click handler on the preview screen that passes delete requests to the preview activity's delete
 * dialog. It keeps no state of its own.
 */
package app.res;

import android.view.View;

import com.norvonix.videoglitcheffect.ks.PreviewActivity;

public class DeleteClickListener implements View.OnClickListener {

    public DeleteClickListener(PreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    final PreviewActivity previewActivity;

    @Override
    public void onClick(View view) {
        previewActivity.openDeleteDialog();
    }
}
