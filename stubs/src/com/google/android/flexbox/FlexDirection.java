// Stand-in for flexbox's FlexDirection (the library is not served for the support library): the main axis.
package com.google.android.flexbox;

public class FlexDirection {
    /**
     * Real flexbox also defines ROW_REVERSE, COLUMN and COLUMN_REVERSE.
     */
    public static final int ROW = 0;
}
