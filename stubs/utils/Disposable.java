// Stand-in for libGDX's Disposable (part of the plain stand-in engine in stubs/).
package utils;

public interface Disposable {
    void dispose();
}
