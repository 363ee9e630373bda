/*
 * Handles the storage permission result the same way as the anonymous listener inside
 * HomeActivity. Nothing happens unless every permission is granted. Then clicked opens the video
 * picker for 0 or the saved-work screen for 1, and any other value does nothing.
 */
package com.norvonix.videoglitcheffect.ks;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

class PermissionsListener
        implements MultiplePermissionsListener
  {
  final HomeActivity activity;

    PermissionsListener(HomeActivity activity)
  {
      this.activity = activity;
  }

    public void onPermissionsChecked(MultiplePermissionsReport report)
  {
      if (!report.areAllPermissionsGranted())
      {
          return;
      }

      if (this.activity.clicked == 0)
      {
          this.activity.openVideoPicker();
      }

      else if (this.activity.clicked == 1)
      {
          this.activity.openMyWork();
      }
  }

    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token)
  {
      // Continues the request without showing a rationale.
      token.continuePermissionRequest();
  }
  }
