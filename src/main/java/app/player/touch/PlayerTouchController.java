/*
 * Turns hover and touch input on the player view into PlayerEventType events sent to
 * eventListener. Hover near an edge reports a BorderZone, while touches go through
 * gestureDetector, whose tap and scroll callbacks report TouchGesture values. The first scroll
 * callback of a gesture locks it to one axis in scrollLock, and onTouch clears the lock on
 * ACTION_UP. Vertical scrolls are split into left, center and right zones by where the gesture
 * began, inside touchRect when one is set.
 */
package app.player.touch;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.display.PxScaleCalculator;
import app.player.api.PlayerEventType;
import app.player.api.PlayerListener;
import app.util3.Logger;

import static app.player.api.PlayerEventType.EVENT_TYPE_HOVER_EVENT;
import static app.player.api.PlayerEventType.EVENT_TYPE_TOUCH_EVENT;

/**
 * Responsible for the Player's hover/touch/scroll operation.
 * 
 */
public class PlayerTouchController implements View.OnTouchListener, GestureDetector.OnGestureListener, View.OnHoverListener {

    /**
     * Scaled once at class load from 80 design units; hover this close to an edge counts as
     * entering it.
     */
    public final static int borderThreshold = PxScaleCalculator.getInstance().scaleHeight(80);

    public GestureDetector gestureDetector;
    public PlayerListener eventListener;

    public long lastTapTime = 0;
    public int scrollLock = 0; // 0-不锁定, 1-左右滑动, 2-上下滑动
    public Rect touchRect = null;

    public void setTouchRect(Rect rect){
        touchRect = rect;

        if (rect == null) {
            Logger.debug("PlayerTouchController", "setTouchRect null");
        } else {
            Logger.debug("PlayerTouchController", "setTouchRect:" + rect.toString());
        }
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        if (event == null || v == null) {
            return false;
        }

        // Coordinates from getX/getY are view-local, so they are compared against 0 and the view's
        // size; a corner matches top or bottom before left or right because of the branch order.
        if (event.getY() >= 0 && event.getY() <= borderThreshold) {
            dispatchEvent(EVENT_TYPE_HOVER_EVENT, BorderZone.EVENT_TOP_BORDER_ENTER);
        } else if (event.getY() >= v.getHeight() - borderThreshold && event.getY() <= v.getHeight()) {
            dispatchEvent(EVENT_TYPE_HOVER_EVENT, BorderZone.EVENT_BOTTOM_BORDER_ENTER);
        } else if (event.getX() >= 0 && event.getX() <= borderThreshold) {
            dispatchEvent(EVENT_TYPE_HOVER_EVENT, BorderZone.EVENT_LEFT_BORDER_ENTER);
        } else if (event.getX() >= v.getWidth() - borderThreshold && event.getX() <= v.getWidth()) {
            dispatchEvent(EVENT_TYPE_HOVER_EVENT, BorderZone.EVENT_RIGHT_BORDER_ENTER);
        }

        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true makes onTouch return true for ACTION_DOWN, which the view needs in order
        // to keep sending the rest of the gesture here.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null || e2 == null) {
            return false;
        }

        if (e2.getPointerCount() >= 2) {
           //多手指
            return false;
        }

        int viewWidth = PxScaleCalculator.getInstance().scaleWidth(PxScaleCalculator.designWidth);
        int viewHeight = PxScaleCalculator.getInstance().scaleHeight(PxScaleCalculator.designHeight);
        // Zone and edge checks use e1, the down event, so they follow where the finger started.
        float currentPointerX = e1.getX();
        float currentPointerY = e1.getY();

        // X and Y are shifted into rect-relative space so the edge and zone checks below use
        // positions inside the rect.
        if (touchRect != null && touchRect.right - touchRect.left > 0) {
            viewWidth = touchRect.right - touchRect.left;
            currentPointerX -= touchRect.left;
        }
        if (touchRect != null) {
            viewHeight = touchRect.bottom - touchRect.top;
            currentPointerY -= touchRect.top;
        }

        // 上下边缘100像素内不处理滑动
        if(currentPointerY < 100 || currentPointerY > viewHeight - 100){
            Logger.info("PlayerTouchController", "scrollRightLeftEnable:" + currentPointerY);
            return false;
        }

        // Example: rect left 200, width 1600 and start x 1400 give 1200 / 1600 = 0.75, above 0.65,
        // so vertical moves report the right zone. 0.45 to 0.65 is center, and the rest is left.
        float currentPointerPer = currentPointerX / viewWidth;

        int moveXLen = (int)Math.abs(e1.getX() - e2.getX());
        int moveYLen = (int)Math.abs(e1.getY() - e2.getY());

        // Locked once from the total travel since the down event; equal travel locks vertical.
        if (scrollLock == 0) {
            if (moveXLen > moveYLen) {
                scrollLock = 1;
            } else {
                scrollLock = 2;
            }
        }

        if (scrollLock == 1) {
            // distanceX and distanceY are the step since the previous callback, previous minus
            // current. Steps leaning to the other axis are dropped without touching the lock.
            if (Math.abs(distanceX) < Math.abs(distanceY)) { //方向不对回退
                return false;
            }

            // Positive distanceX means the finger moved left; moveXLen is an int, so at least one
            // pixel of travel is needed.
            if (moveXLen > 0.5 && Math.abs(distanceX) > 0.5) {
                if (distanceX > 0) {
                    dispatchEvent(EVENT_TYPE_TOUCH_EVENT, TouchGesture.EVENT_SCROLL_LEFT);
                } else {
                    dispatchEvent(EVENT_TYPE_TOUCH_EVENT, TouchGesture.EVENT_SCROLL_RIGHT);
                }
            }

            return false;
        }

        if (Math.abs(distanceX) > Math.abs(distanceY)) { //方向不对回退
            return false;
        }

        // Positive distanceY means the finger moved up.
        if (distanceY > 0 && Math.abs(distanceY) > 0.5) {
            if (currentPointerPer > 0.65f) {
                dispatchEvent(EVENT_TYPE_TOUCH_EVENT, TouchGesture.EVENT_RIGHT_SCROLL_UP);
            } else if (currentPointerPer > 0.45f) {
                dispatchEvent(EVENT_TYPE_TOUCH_EVENT, TouchGesture.EVENT_CENTER_SCROLL_UP);
            } else {
                dispatchEvent(EVENT_TYPE_TOUCH_EVENT, TouchGesture.EVENT_LEFT_SCROLL_UP);
            }
        } else if(Math.abs(distanceY) > 0.5) {
            if (currentPointerPer > 0.65f) {
                dispatchEvent(EVENT_TYPE_TOUCH_EVENT, TouchGesture.EVENT_RIGHT_SCROLL_DOWN);
            } else if (currentPointerPer > 0.45f) {
                dispatchEvent(EVENT_TYPE_TOUCH_EVENT, TouchGesture.EVENT_CENTER_SCROLL_DOWN);
            } else {
                dispatchEvent(EVENT_TYPE_TOUCH_EVENT, TouchGesture.EVENT_LEFT_SCROLL_DOWN);
            }
        }

        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Every tap reports a click. A tap within 300 ms of the stored one also reports a double
        // click and sets the stored time to 0, so taps at 1000, 1200 and 1400 ms give one double
        // click, at 1200, and the third only starts a new pair.
        dispatchEvent(EVENT_TYPE_TOUCH_EVENT, TouchGesture.EVENT_CLICK);

        long time = System.currentTimeMillis();
        if (time - lastTapTime < 300) {
            dispatchEvent(EVENT_TYPE_TOUCH_EVENT, TouchGesture.EVENT_DOUBLE_CLICK);
            lastTapTime = 0;

            return true;
        } else {
            lastTapTime = time;
        }

        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = gestureDetector.onTouchEvent(event);

        if (event != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Cleared after the detector has seen the up event, so the next gesture picks its
                // axis afresh.
                scrollLock = 0;
                dispatchEvent(EVENT_TYPE_TOUCH_EVENT, TouchGesture.EVENT_ACTION_UP);
            }
        }

        return result;
    }

    public final void dispatchEvent(PlayerEventType eventType, Object... eventInfo) {
        if(eventListener != null) {
            eventListener.onEvent(eventType, eventInfo);
        }
    }

}
