/*
 * Dispatches clicks on the four home buttons by comparing the clicked view with the activity's
 * fields. Info opens settings and remove-ads shows the purchase dialog. Start and my work set
 * clicked and isMywork, then request storage permissions.
 */
package com.norvonix.videoglitcheffect.ks;

import android.view.View;

class ImageClickListener
  implements View.OnClickListener
{
  final HomeActivity activity;

  ImageClickListener(HomeActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    if (view == this.activity.img_info)
    {
      this.activity.openSettings();
    }
    else if (view == this.activity.img_remove_ads)
    {
      this.activity.showRemoveAdsDialog();
    }
    else if (view == this.activity.img_start)
    {
      // clicked must be set before the permission request, because its callback reads it to choose
      // the next screen.
      this.activity.clicked = 0;
      HomeActivity.isMywork = false;
      this.activity.requestStoragePermissions();
    }
    else if (view == this.activity.img_mywork)
    {
      this.activity.clicked = 1;
      HomeActivity.isMywork = true;
      this.activity.requestStoragePermissions();
    }
  }
}
