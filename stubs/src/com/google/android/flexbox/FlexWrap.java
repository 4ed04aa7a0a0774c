// Stand-in for flexbox's FlexWrap (the library is not served for the support library): whether lines wrap.
package com.google.android.flexbox;

public class FlexWrap {
    public static final int NOWRAP = 0;
    /**
     * Real flexbox also defines WRAP_REVERSE.
     */
    public static final int WRAP = 1;
}
