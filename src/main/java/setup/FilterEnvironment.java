package setup;

import unnamed.OpenGlVersionReader;

/** The device's OpenGL ES major version, 2 when it cannot be read. */
public final class FilterEnvironment {
    public static int level = readLevel();

    private FilterEnvironment() {}

    static int readLevel() {
        try {
            String version = OpenGlVersionReader.getOpenGlVersion();
            // ro.opengles.version packs the major version into the high 16 bits: 196610 is 3.2.
            if (version != null && !version.trim().isEmpty()) return Integer.parseInt(version.trim()) >> 16;
        } catch (Exception e) {
            // No getprop here.
        }
        return 2;
    }
}
