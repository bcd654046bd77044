/*
 * Returns true as soon as any encoder in the regular codec list that handles AVC lists
 * COLOR_FormatSurface among its colour formats, false otherwise; it does not tell hardware codecs
 * from software ones.
 */
package com.calvelin.videoedit.util;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

/**
 * Whether the device has an H.264 encoder that takes its input from a Surface.
 */
public class HardwareEncodeChecker {

    public static boolean isSupported() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                // MIME types are compared ignoring case.
                if (!type.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                    continue;
                }
                for (int format : info.getCapabilitiesForType(type).colorFormats) {
                    if (format == MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
