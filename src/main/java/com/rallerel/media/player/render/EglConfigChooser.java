/*
 * Picks an EGL framebuffer configuration for a GL surface. The constructor takes an attribute list
 * that ends with EGL_NONE. For GL versions 2 or 3 it inserts an EGL_RENDERABLE_TYPE entry before
 * that terminator. chooseConfig asks EGL twice, first for how many configs match and then for the
 * configs themselves, and passes them to the subclass's selectConfig. ComponentChooser accepts
 * exact colour sizes with at least the requested depth and stencil, and Rgb888Chooser fixes those
 * sizes to 8/8/8/0 with optional 16-bit depth.
 */
package com.rallerel.media.player.render;

import android.opengl.EGL14;
import android.opengl.EGLExt;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public abstract class EglConfigChooser {
    public int[] configSpec;
    public int   glVersion;

    /**
     * glVersion must be assigned before withRenderableType runs, because that method reads it to
     * decide whether to extend the list.
     */
    public EglConfigChooser(int[] configSpec, int version) {
        this.glVersion = version;
        this.configSpec = withRenderableType(configSpec);
    }

    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] num_config = new int[1];
        // The first pass passes a null array and only fills num_config with the number of matching
        // configs.
        if (!egl.eglChooseConfig(display, configSpec, null, 0, num_config)) {
            throw new IllegalArgumentException("eglChooseConfig failed");
        }

        int numConfigs = num_config[0];

        // Zero matches is an error here rather than a null result, so callers always receive a
        // config or an exception.
        if (numConfigs <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }

        EGLConfig[] configs = new EGLConfig[numConfigs];
        // The second pass fills an array sized from the count returned by the first pass.
        if (!egl.eglChooseConfig(display, configSpec, configs, numConfigs, num_config)) {
            throw new IllegalArgumentException("eglChooseConfig#2 failed");
        }
        EGLConfig config = selectConfig(egl, display, configs);
        if (config == null) {
            throw new IllegalArgumentException("No config chosen");
        }
        return config;
    }

    public abstract EGLConfig selectConfig(EGL10 egl, EGLDisplay display,
                                           EGLConfig[] configs);

    /**
     * Expects configSpec to end with EGL_NONE. It copies all but the last entry, puts
     * EGL_RENDERABLE_TYPE in that slot, then appends the ES bit and a new EGL_NONE. Example: the
     * 13-entry ComponentChooser list becomes 15 entries, with the key at index 12, the bit at 13
     * and EGL_NONE at 14. Other versions return the list unchanged. An empty array makes the copy
     * length -1, and arraycopy then throws.
     */
    private int[] withRenderableType(int[] configSpec) {
        if (glVersion == 2 || glVersion == 3) {
            int len = configSpec.length;
            int[] newConfigSpec = new int[len + 2];
            System.arraycopy(configSpec, 0, newConfigSpec, 0, len - 1);
            int index = len - 1;
            newConfigSpec[index] = EGL10.EGL_RENDERABLE_TYPE;
            if (glVersion == 2) {
                newConfigSpec[index + 1] = EGL14.EGL_OPENGL_ES2_BIT;
            } else {
                newConfigSpec[index + 1] = EGLExt.EGL_OPENGL_ES3_BIT_KHR;
            }
            newConfigSpec[index + 2] = EGL10.EGL_NONE;
            return newConfigSpec;
        }

        return configSpec;
    }

    /**
     * Choose a configuration with exactly the specified r,g,b,a sizes, and at
     * least the specified depth and stencil sizes.
     */
    public static class ComponentChooser extends EglConfigChooser {
        /**
         * One-element out buffer that every getConfigAttrib call on this instance writes into and
         * reads back from.
         */
        public int[] attribValue;
        public int   redSize;
        public int   greenSize;
        public int   blueSize;
        public int   alphaSize;
        public int   depthSize;
        public int   stencilSize;

        public ComponentChooser(int r, int g, int b, int a, int depth,
                                int stencil, int version) {
            super(new int[] { EGL10.EGL_RED_SIZE, r, EGL10.EGL_GREEN_SIZE, g,
                    EGL10.EGL_BLUE_SIZE, b, EGL10.EGL_ALPHA_SIZE, a,
                    EGL10.EGL_DEPTH_SIZE, depth, EGL10.EGL_STENCIL_SIZE,
                    stencil, EGL10.EGL_NONE }, version);

            attribValue = new int[1];
            redSize = r;
            greenSize = g;
            blueSize = b;
            alphaSize = a;
            depthSize = depth;
            stencilSize = stencil;
        }

        @Override
        public EGLConfig selectConfig(EGL10 egl, EGLDisplay display,
                                      EGLConfig[] configs) {
            // Returns the first config, in the order EGL supplied, that passes. Depth and stencil
            // may exceed the request, but each colour size must match exactly.
            for (EGLConfig config : configs) {
                int d = getConfigAttrib(egl, display, config,
                        EGL10.EGL_DEPTH_SIZE, 0);
                int s = getConfigAttrib(egl, display, config,
                        EGL10.EGL_STENCIL_SIZE, 0);
                if ((d >= depthSize) && (s >= stencilSize)) {
                    int r = getConfigAttrib(egl, display, config,
                            EGL10.EGL_RED_SIZE, 0);
                    int g = getConfigAttrib(egl, display, config,
                            EGL10.EGL_GREEN_SIZE, 0);
                    int b = getConfigAttrib(egl, display, config,
                            EGL10.EGL_BLUE_SIZE, 0);
                    int a = getConfigAttrib(egl, display, config,
                            EGL10.EGL_ALPHA_SIZE, 0);
                    if ((r == redSize) && (g == greenSize) && (b == blueSize)
                        && (a == alphaSize))
                        return config;
                }
            }
            return null;
        }

        /**
         * Falls back to defaultValue, which is 0 for every caller here, when EGL cannot read the
         * attribute. A failed read therefore fails any nonzero requirement.
         */
        private int getConfigAttrib(EGL10 egl, EGLDisplay display,
                                    EGLConfig config, int attribute,
                                    int defaultValue) {
            if (egl.eglGetConfigAttrib(display, config, attribute, attribValue)) {
                return attribValue[0];
            }
            return defaultValue;
        }
    }

    public static class Rgb888Chooser extends ComponentChooser {

        /**
         * Alpha and stencil are 0, so only configs reporting no alpha bits pass the exact alpha
         * check. needDepth asks for at least 16 depth bits.
         */
        public Rgb888Chooser(boolean needDepth, int version) {
            super( //
                8, // red
                8, // green
                8, // blue
                0, // alpha
                needDepth ? 16 : 0, // depth
                0,  // stencil
                version);
        }
    }
}
