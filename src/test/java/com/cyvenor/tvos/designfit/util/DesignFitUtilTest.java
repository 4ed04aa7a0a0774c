/*
 * Checks DesignFitUtil's scaling with PxScaleCalculator set up for a screen half the design size:
 * a 1920x880 design on a 960x440 screen halves every design value. The static design sizes are
 * saved before each test and restored afterwards, with the screen size reset to them, so other
 * tests keep their scale.
 */
package com.cyvenor.tvos.designfit.util;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.display.PxScaleCalculator;
import app.util3.ScreenSize;

@RunWith(RobolectricTestRunner.class)
public class DesignFitUtilTest {

    private int designWidth;
    private int designHeight;

    @Before
    public void halfSizeScreen() {
        designWidth = PxScaleCalculator.designWidth;
        designHeight = PxScaleCalculator.designHeight;
        // Gives a ratio of 960 / 1920 = 0.5 horizontally and 440 / 880 = 0.5 vertically.
        PxScaleCalculator.designWidth = 1920;
        PxScaleCalculator.designHeight = 880;
        PxScaleCalculator.getInstance().initScreenSize(960, 440);
    }

    @After
    public void restore() {
        PxScaleCalculator.designWidth = designWidth;
        PxScaleCalculator.designHeight = designHeight;
        PxScaleCalculator.getInstance().initScreenSize(designWidth, designHeight);
    }

    /**
     * Starts from 300x300 params with all margins equal, so a value that is left alone still shows
     * the original number.
     */
    private View viewWithMargins(int margin) {
        View view = new View(RuntimeEnvironment.getApplication());
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(300, 300);
        lp.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(lp);
        return view;
    }

    @Test
    public void designSizesAreScaledToTheScreenAndUnsetValuesKeepTheLayout() {
        View view = viewWithMargins(7);
        // the builders start every entry at -ScreenSize.baseWidth / -baseHeight: "not set"
        DesignFitUtil.fitViewRealMargin(view, -ScreenSize.baseWidth, -ScreenSize.baseHeight, 40, 30);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        assertEquals(7, lp.leftMargin);
        assertEquals(7, lp.topMargin);
        assertEquals(20, lp.rightMargin);
        assertEquals(15, lp.bottomMargin);

        // 201 * 0.5 = 100.5 comes out as 101, and MATCH_PARENT is passed through unscaled.
        DesignFitUtil.fitViewRealSize(view, 201, ViewGroup.LayoutParams.MATCH_PARENT);
        assertEquals(101, view.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
    }

    @Test
    public void designTextSizeIsScaledLikeTheLayout() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        DesignFitUtil.fitTextViewStyle(text, 40, -ScreenSize.baseHeight);
        // 40 design px at half scale gives a text size of 20 px. The second value is passed as the
        // not-set marker.
        assertEquals(20f, text.getTextSize(), 0.01f);
    }
}
