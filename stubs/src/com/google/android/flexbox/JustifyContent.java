// Stand-in for flexbox's JustifyContent (the library is not served for the support library): placement on a line.
package com.google.android.flexbox;

public class JustifyContent {
    public static final int FLEX_START = 0;
    public static final int FLEX_END = 1;
    public static final int CENTER = 2;
    public static final int SPACE_BETWEEN = 3;
    public static final int SPACE_AROUND = 4;
}
