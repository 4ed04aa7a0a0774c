/*
 * Looks up the playback back-button view under a root view and reads its layout parameters; a null
 * root returns at once.
 */
package com.cyvenor.tv.sdk.playerframework.util;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.tv.sdk.playerframework.R;

public class PlayerViewHelper {

  public static void initBackView(View root) {
    // Delegates with backCenter set to true.
    initBackView(root, true);
  }

  public static void initBackView(View root, boolean backCenter) {
    if (root == null) {
      return;
    }
    View v = root.findViewById(R.id.sdkplayer_playback_back_btn);
    // Without the back-button id under the root, the root itself is used.
    if (v == null) {
      v = root;
    }
    if (v.getLayoutParams() instanceof ViewGroup.LayoutParams) {
      Resources res = root.getResources();
      ViewGroup.LayoutParams lp = v.getLayoutParams();
    }
  }
}
