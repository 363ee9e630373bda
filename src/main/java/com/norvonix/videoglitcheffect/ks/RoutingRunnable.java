/*
 * Runnable that reruns HomeActivity's ad routing for the activity it was created with.
 */
package com.norvonix.videoglitcheffect.ks;

class RoutingRunnable
  implements Runnable
{
  final HomeActivity activity;

  RoutingRunnable(HomeActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    HomeActivity.resumeRouting(this.activity);
  }
}
