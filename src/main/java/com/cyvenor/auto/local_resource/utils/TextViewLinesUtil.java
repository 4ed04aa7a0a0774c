/*
 * Counts the lines a TextView's current text takes at a given width by building a StaticLayout
 * from the view's paint, spacing, padding and ellipsize settings. API 23 and later use
 * StaticLayout.Builder; older versions use the constructor.
 */
package com.cyvenor.auto.local_resource.utils;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

//按TextView的属性计算文本在指定宽度下显示的行数
public class TextViewLinesUtil {
    public static StaticLayout getStaticLayout(TextView tv,int realWidth){
        // The ellipsize value is passed even when null, with ellipsizedWidth equal to the layout
        // width.
        return new StaticLayout(tv.getText(), 0, tv.getText().length(), tv.getPaint(), realWidth,
                Layout.Alignment.ALIGN_NORMAL, tv.getLineSpacingMultiplier(), tv.getLineSpacingExtra(), tv.getIncludeFontPadding(),tv.getEllipsize(),realWidth);
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static  StaticLayout getStaticLayout23(TextView tv,int realWidth){
        // A getMaxLines result of -1 is mapped to Integer.MAX_VALUE so the builder sets no line
        // cap.
        StaticLayout.Builder builder =  StaticLayout.Builder.obtain(tv.getText(),0,tv.getText().length(),tv.getPaint(),realWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(tv.getLineSpacingExtra(), tv.getLineSpacingMultiplier())
                .setIncludePad(tv.getIncludeFontPadding())
                .setBreakStrategy(tv.getBreakStrategy())
                .setHyphenationFrequency(tv.getHyphenationFrequency())
                .setMaxLines(tv.getMaxLines() == -1 ? Integer.MAX_VALUE : tv.getMaxLines());
        // setJustificationMode exists only from API 26.
        if (Build.VERSION.SDK_INT >= 26){
            builder.setJustificationMode(tv.getJustificationMode());
        }
        // Ellipsizing is applied only for views with no key listener, that is, non-editable ones.
        if (tv.getEllipsize() != null && tv.getKeyListener() == null) {
            builder.setEllipsize(tv.getEllipsize())
                    .setEllipsizedWidth(realWidth);
        }
        return builder.build();
    }
    public static int getTextViewLines(TextView tv, int controlWidth){
        // A null view or a width of zero or less returns 1.
        if(tv != null && controlWidth > 0){
            //减去左右复合padding后的实际文本宽度
            int realWidth = controlWidth - tv.getCompoundPaddingLeft() - tv.getCompoundPaddingRight();
            StaticLayout layout;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                layout = getStaticLayout23(tv,realWidth);
            }else {
                layout = getStaticLayout(tv,realWidth);
            }
            int lines = layout.getLineCount();
            int maxLines = tv.getMaxLines();
            // The count is capped at maxLines: with 5 laid-out lines and maxLines 3 the result is
            // 3, and with -1 it is 5.
            return (maxLines == -1 || maxLines > lines) ? lines : maxLines;
        }
        return 1;
    }
}
