/*
 * Stand-in for the qssq666 voiceutil library (cn.qssq666.voiceutil), which no registry serves.
 * Written for this project from its callers: where recordings are written, as the app's provider
 * says; the cache directory when none is set.
 */
package cn.qssq666.voiceutil.utils;

import java.io.File;

public class MediaDirectoryUtils {
    public interface MediaManagerProvider {
        File getCachePath();

        File getTempCachePcmFileName();

        File getTempCacheWavFileName();

        File getTempAmrFileName();

        File getTempAACFileName();

        File getTempMp3FileName();

        String productFileName(String suffix);
    }

    private static MediaManagerProvider provider;

    public static void setMediaManagerProvider(MediaManagerProvider provider) {
        MediaDirectoryUtils.provider = provider;
    }

    public static File getCachePath() {
        File dir = provider != null ? provider.getCachePath() : null;
        return dir != null ? dir : new File(System.getProperty("java.io.tmpdir"), "voice");
    }

    /** A new file in the cache directory, named by the provider or by the time. */
    public static File newFile(String suffix) {
        String name = provider != null ? provider.productFileName(suffix) : null;
        if (name == null) {
            name = "voice_" + System.currentTimeMillis() + suffix;
        }
        return new File(getCachePath(), name);
    }
}
