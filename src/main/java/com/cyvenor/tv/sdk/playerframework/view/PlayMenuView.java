/*
 * A RelativeLayout that hosts the player menu and passes hover and touch events to a
 * MenuViewController created in init. Until init is called the controller is null, so those
 * forwards and the listener and quality calls do nothing. Key dispatch plays a focus sound for
 * handled D-pad moves and reports every key as consumed except unhandled volume keys.
 * Screen-scaling requests from the controller go through mControlDispatcher straight to the
 * player.
 */
package com.cyvenor.tv.sdk.playerframework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.RelativeLayout;

import app.player.api.VideoPlayer;
import app.player.support.AdjustType;

import com.cyvenor.tv.sdk.playerframework.base.DataSaver;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventListener;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomInfoModel;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomResources;
import com.cyvenor.tv.sdk.playerframework.ui.MenuViewController;

/**
 * 菜单的View
 */
public class PlayMenuView extends RelativeLayout {

    public VideoPlayer mPlayer;
    public MenuViewController mMenuViewController;
    /**
     * The scaling dispatcher applies the adjust type to the given player and ignores a null
     * player.
     */
    public final ControlDispatcher mControlDispatcher = new ControlDispatcher() {

        @Override
        public void dispatchSwitchScaling(VideoPlayer player, AdjustType type) {
            if (player != null) {
                player.adjust(type);
            }
        }
    };

    public PlayMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PlayMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayMenuView(Context context) {
        super(context);
    }

    /**
     * Builds the controller with this view, the player, the saver, the custom resources and info
     * and the dispatcher; it must run before the menu can react to events.
     */
    public void init(VideoPlayer player, ICustomResources customRes, ICustomInfoModel customInfoModel,
                     DataSaver dataSaver) {
        mPlayer = player;
        mMenuViewController = new MenuViewController(this, mPlayer, dataSaver, customRes, customInfoModel, mControlDispatcher);
    }

    /**
     * The controller sees each hover event first, but the result still comes from normal view
     * dispatch.
     */
    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        if (mMenuViewController != null) {
            mMenuViewController.dispatchHoverEvent(event);
        }
        return super.dispatchHoverEvent(event);
    }

    /**
     * Focus sounds play only when a child handled the key and the key is a D-pad direction.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = super.dispatchKeyEvent(event);
        if (result) {
            Integer maybeFocus = null;
            if (null != event) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        maybeFocus = FOCUS_LEFT;
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        maybeFocus = View.FOCUS_RIGHT;
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        maybeFocus = View.FOCUS_UP;
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        maybeFocus = View.FOCUS_DOWN;
                        break;
                    default:
                        break;
                }
            }
            if (null != maybeFocus) {
                playSoundEffect(SoundEffectConstants
                        .getContantForFocusDirection(maybeFocus));
            }
        }
        // The result is true unless a non-null, unhandled key is volume down or volume up, so only
        // those keys pass on to the caller; for example, an unhandled OK key still returns true.
        return result || null == event || !(event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP);
    }

    /**
     * As with hover, the controller observes touches without changing the dispatch result.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mMenuViewController != null) {
            mMenuViewController.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * This call has no effect if init has not yet created the controller.
     */
    public void setOnMenuEventListener(VideoViewEventListener l, VideoViewEventListener.OnGetUserVipListener vipListener) {
        if (mMenuViewController != null) {
            mMenuViewController.setOnMenuEventListener(l, vipListener);
        }
    }

    public void updateCurQuality() {
        if (mMenuViewController != null) {
            mMenuViewController.updateCurQuality();
        }
    }

    public interface ControlDispatcher {
        void dispatchSwitchScaling(VideoPlayer player, AdjustType type);
    }
}
