/*
 * Test-only stand-in for android.os.Build, compiled straight into target/test-classes so that the
 * system class loader finds it before android-all's: RxJava 1 and Conscrypt read Build.VERSION there,
 * outside Robolectric's sandbox, where the real class dies in its static initialiser. Inside the
 * sandbox Robolectric's own android.os.Build still wins.
 */
package android.os;

public class Build {
    public static class VERSION {
        public static final int SDK_INT = 0;
        public static final String RELEASE = "test";
        public static final String CODENAME = "REL";
    }
}
