// Stand-in for the DRM SDK's playlist-proxy listener (named as the code imports it).
package c.d.a.e;

public interface b {
}
