/*
 * Chooses and builds a single render view, surface-backed or texture-backed, from the API level
 * and a preferred type. It then forwards sizing, rotation, aspect, filter and callback calls to
 * that view, doing nothing when no view was built. Warnings from the view pass through an internal
 * listener that may set a static flag and then relays them to the caller's listener. That flag is
 * shared by all instances and, once set, turns off the texture preference for every render view
 * built afterwards.
 */
package com.rallerel.media.player;

import android.content.Context;
import android.view.View;

import com.rallerel.media.player.log.Logger;
import com.rallerel.media.player.helper.BuildHelper;
import com.rallerel.media.player.view.SurfaceRenderView;
import com.rallerel.media.player.view.TextureRenderView;

import java.util.Locale;

public class RenderViewManager {

    public String logTag = "ImgoRendView";

    /**
     * Null when render type 0 was chosen or the type was not recognised, which is why each
     * forwarding method below checks for null first.
     */
    public IMgtvRenderView renderView;

    // 0: none, 1: SurfaceRenderView, 2: TextureRenderView
    public int renderType = 2;

    /**
     * Set only by the longer constructor; the one-argument constructor leaves it false.
     */
    public boolean preferTextureRender;

    /**
     * Static and never reset here, so a single qualifying warning from any instance affects all
     * later views in the process.
     */
    public static boolean sWarningFlag;

    public RenderViewManager(Context context) {
        renderView = createRenderView(context);
    }

    /**
     * The listener and options fields are assigned before the view is created, because
     * newRenderView passes renderOptions and the texture preference into the view's constructor.
     */
    public RenderViewManager(Context context, int preferType, boolean preferTextureRender,
        MgtvPlayerListener.OnWarningListener warningListener,
        com.rallerel.media.player.render.FilterCallbacks.RenderOptionsListener renderOptions) {

        this.preferTextureRender = preferTextureRender;
        this.warningListener = warningListener;
        this.renderOptions = renderOptions;

        renderView = createRenderViewOfType(context, preferType);
    }

    /**
     * Ignores any preference: picks type 2 on API 14 and above, otherwise 1, and records the
     * choice in renderType.
     */
    public IMgtvRenderView createRenderView(Context context) {
        if (BuildHelper.isApi14_IceCreamSandwichOrLater()) {
            renderType = 2;
        } else {
            // android api < 14 不支持surfaceTextureRenderView
            renderType = 1;
        }

        return newRenderView(renderType, context);
    }

    /**
     * On API 14 and above, preferType 2 keeps the texture view, 0 builds no view, and any other
     * value, for example 1 or 5, falls back to the surface view.
     */
    public IMgtvRenderView createRenderViewOfType(Context context, int preferType) {

        if (BuildHelper.isApi14_IceCreamSandwichOrLater()) {
            if (2 == preferType) {
                renderType = 2;

            } else if (0 == preferType) {
                renderType = 0;

            } else {
                renderType = 1;
            }
        } else {
            // android api < 14 不支持surfaceTextureRenderView
            renderType = 1;
        }

        return newRenderView(renderType, context);
    }

    public MgtvPlayerListener.OnWarningListener warningListener;

    public com.rallerel.media.player.render.FilterCallbacks.RenderOptionsListener renderOptions;

    /**
     * 内部使用的warning处理
     */
    public MgtvPlayerListener.OnWarningListener internalWarningListener =
        new MgtvPlayerListener.OnWarningListener() {
            @Override
            public void onTsSkip(String videoSource, int sysTs, int nowTs) {
                // 这个实现丢弃了这个回调

            }

            // Sets the static flag only when what is 801001 and videoSource equals "101", then
            // relays every warning to the external listener if one is attached. After release()
            // the relay stops, but the flag check still runs.
            @Override
            public void onWarning(int what, String videoSource, String tag, Object extraInfo) {
                if (what == 801001 && "101".equals(videoSource)) {
                    sWarningFlag = true;
                }

                if (warningListener != null) {
                    warningListener.onWarning(what, videoSource, tag, extraInfo);
                }
            }
        };

    /**
     * Both view types get the texture preference only while sWarningFlag is false: with
     * preferTextureRender true and the flag set, false is passed.
     */
    private IMgtvRenderView newRenderView(int renderType, Context context) {
        if (renderType == 0) {
            return null;
        }

        if (renderType == 1) {
            return new SurfaceRenderView(context, (preferTextureRender && !sWarningFlag),
                internalWarningListener, renderOptions);
        } else if (renderType == 2) {
            return new TextureRenderView(context, preferTextureRender && !sWarningFlag,
                internalWarningListener, renderOptions);
        } else {
            // Any other type is logged and produces no view.
            Logger.debug(logTag, String.format(Locale.getDefault(), "invalid render %d\n", renderType));
            return null;
        }
    }

    /**
     * Clears the external listener before releasing the filter, so later warnings stop at the
     * internal listener; the render view reference itself is kept.
     */
    public void release() {
        warningListener = null;

        releaseRenderFilter();
    }

    private void releaseRenderFilter() {
        if (renderView != null) {
            renderView.releaseFilter();
        }
    }

    public void resetRenderFilter() {
        if (renderView != null) {
            renderView.resetFilter();
        }
    }

    /**
     * Returns false when no view exists, so callers never wait on an absent view.
     */
    public boolean waitForResize() {
        return (renderView != null && renderView.shouldWaitForResize());
    }

    /**
     * Derived from the actual view class rather than from renderType, so it reports 0 whenever no
     * view exists.
     */
    public int getRenderType() {
        if (renderView != null) {
            return renderView instanceof TextureRenderView ? 2
                : renderView instanceof SurfaceRenderView ? 1
                    : 0;
        }

        return 0;
    }


    public void setVideoSize(int width, int height) {
        if (renderView != null) {
            renderView.setVideoSize(width, height);
        }
    }

    public void setRenderFilter(int opcode) {
        if (renderView != null) {
            renderView.setRenderFilter(opcode);
        }
    }

    public void setSampleAspectRatio(int num, int den) {
        if (renderView != null) {
            renderView.setVideoSampleAspectRatio(num, den);
        }
    }

    public void setVideoRotation(int degree) {
        if (renderView != null) {
            renderView.setVideoRotation(degree);
        }
    }

    public void setAspectRatio(int aspectRatio) {
        if (renderView != null) {
            renderView.setAspectRatio(aspectRatio);
        }
    }

    public void addRenderCallback(IMgtvRenderView.IRenderCallback callback) {
        if (renderView != null) {
            renderView.addRenderCallback(callback);
        }
    }

    public void removeRenderCallback(IMgtvRenderView.IRenderCallback mSHCallback) {
        if (renderView != null) {
            renderView.removeRenderCallback(mSHCallback);
        }
    }

    public void setManualRotation(int directionType, int screenWidth, int screenHeight, int videoWidth, int videoHeight) {
        if (renderView != null) {
            renderView.setManualRotation(directionType, screenWidth, screenHeight, videoWidth, videoHeight);
        }
    }

    public void setDisplayRect(IMgtvRenderView.FloatRect displayRect) {
        if (renderView != null) {
            renderView.setDisplayFloatRect(displayRect);
        }
    }

    /**
     * Returns null when no view exists, so callers must check before reading the rectangle.
     */
    public IMgtvRenderView.FloatRect getDisplayRect() {
        if (renderView != null) {
            return renderView.getDisplayFloatRect();
        }

        return null;
    }

    public void setAntiAliasing(boolean isAntiAliasing) {
        if (renderView != null) {
            renderView.setAntiAliasing(isAntiAliasing);
        }
    }

    public void setAntiShake(boolean isAntiShake) {
        if (renderView != null) {
            renderView.setAntiShake(isAntiShake);
        }
    }

    public IMgtvRenderView getRenderView() {
        return renderView;
    }

    /**
     * Null when no view was built, which callers adding it to a layout must handle.
     */
    public View getView(){
        if (renderView != null) {
            return renderView.getView();
        }

        return null;
    }

    /**
     * Without a render view, the frame is not bound to anything.
     */
    public void bindFrameView(ResizableFrameView displayFrameView) {
        if (renderView != null) {
            renderView.bindResizableFrameView(displayFrameView);
        }
    }
}
