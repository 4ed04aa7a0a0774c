// Stand-in for skin-support's SkinCompatHelper (library not served): base of the helpers that re-apply skinned resources.
package skin.support.widget;

public abstract class SkinCompatHelper {

    public static final int INVALID_ID = 0;

    /**
     * Framework resources (package 0x01) are never skinned, and 0 means no resource.
     */
    public static int checkResourceId(int resId) {
        return (resId >>> 24) == 0x01 ? INVALID_ID : resId;
    }

    public abstract void applySkin();
}
