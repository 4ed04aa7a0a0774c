/*
 * Classifies remote-control key events for the playback overlay and the menu. Each check returns
 * true only for an ACTION_DOWN event whose key code is in its set, so key-up events never match.
 * DPAD_UP is in both the hide and the show playback sets, so the caller must pick the check by
 * whether the overlay is currently visible.
 */
package com.cyvenor.tv.sdk.playerframework.util;

import android.view.KeyEvent;

public class PlayerKeyCode {
  /**
   * 界面为显示状态才做出相应逻辑
   */
  public static boolean isHidePlaybackKey(KeyEvent event) {
    // Key-up events are rejected before the key code is examined.
    if (!isKeyDown(event.getAction())) {
      return false;
    }
    int code = event.getKeyCode();
    switch (code) {
      case KeyEvent.KEYCODE_BACK:
      case KeyEvent.KEYCODE_DPAD_UP:
      case KeyEvent.KEYCODE_ESCAPE:
        return true;
      default:
    }
    return false;
  }

  /**
   * 界面为隐藏状态才做状态判断
   */
  public static boolean isShowPlaybackKey(KeyEvent event) {
    if (!isKeyDown(event.getAction())) {
      return false;
    }
    int code = event.getKeyCode();
    switch (code) {
      case KeyEvent.KEYCODE_DPAD_LEFT:
      case KeyEvent.KEYCODE_DPAD_RIGHT:
      case KeyEvent.KEYCODE_DPAD_UP:
      case KeyEvent.KEYCODE_DPAD_CENTER:
      case KeyEvent.KEYCODE_ENTER:
      case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
      case KeyEvent.KEYCODE_MEDIA_PLAY:
      case KeyEvent.KEYCODE_MEDIA_PAUSE:
      case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
      case KeyEvent.KEYCODE_MEDIA_NEXT:
      case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
      case KeyEvent.KEYCODE_MEDIA_REWIND:
        return true;
      default:
        break;
    }
    return false;
  }

  /**
   * Back and escape also close the menu. MENU opens it through isShowMenuKey and closes it here,
   * so it acts as a toggle depending on which check the caller runs.
   */
  public static boolean isHideMenuKey(KeyEvent event) {
    if (!isKeyDown(event.getAction())) {
      return false;
    }
    int code = event.getKeyCode();
    switch (code) {
      case KeyEvent.KEYCODE_BACK:
      case KeyEvent.KEYCODE_MENU:
      case KeyEvent.KEYCODE_ESCAPE:
        return true;
      default:
    }
    return false;
  }

  public static boolean isShowMenuKey(KeyEvent event) {
    if (!isKeyDown(event.getAction())) {
      return false;
    }
    int code = event.getKeyCode();
    switch (code) {
      case KeyEvent.KEYCODE_MENU:
        return true;
      default:
    }
    return false;
  }

  public static boolean isKeyDown(int keyAction) {
    return keyAction == KeyEvent.ACTION_DOWN;
  }
}
