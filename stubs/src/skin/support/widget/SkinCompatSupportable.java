// Stand-in for skin-support's SkinCompatSupportable (library not served): a view that can re-apply its skin.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
