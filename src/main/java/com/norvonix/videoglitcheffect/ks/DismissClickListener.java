/*
 * Click listener that closes the dialog given at construction, whichever view was clicked.
 */
package com.norvonix.videoglitcheffect.ks;

import android.app.Dialog;
import android.view.View;

class DismissClickListener
  implements View.OnClickListener
{
  final HomeActivity activity;
  final Dialog conform_dialog;

  DismissClickListener(HomeActivity activity, Dialog dialog)
  {
    this.activity = activity;
    this.conform_dialog = dialog;
  }

  public void onClick(View view)
  {
    this.conform_dialog.dismiss();
  }
}
