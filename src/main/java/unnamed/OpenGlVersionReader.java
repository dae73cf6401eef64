/*
 * Reads the ro.opengles.version system property by running getprop once and caching the first
 * output line in a shared map for later calls.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public abstract class OpenGlVersionReader {
    public static final HashMap cache = new HashMap();

    public static String getOpenGlVersion() throws IOException, InterruptedException {
        if (cache.containsKey("ro.opengles.version")) {
            return (String) cache.get("ro.opengles.version");
        }
        Process process = Runtime.getRuntime().exec("/system/bin/getprop ro.opengles.version");
        process.waitFor();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line = reader.readLine();
        reader.close();
        process.destroy();
        // The line is cached even when null, so a missing value is not looked up again.
        cache.put("ro.opengles.version", line);
        return line;
    }
}
