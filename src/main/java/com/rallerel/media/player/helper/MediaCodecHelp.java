/*
 * Scans MediaCodecList for AVC and HEVC codecs and rates each by its largest supported width and
 * height, mapping that to a size class. The same sizeClass mapping rates the screen from its
 * display metrics. A decoder scan also replaces the shared static sCodecPerformanceList, while an
 * encoder scan only returns its result. Decoder lookup returns the first codec, in MediaCodecList
 * order, whose MIME type and ".secure" name suffix both match.
 */
package com.rallerel.media.player.helper;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Locale;

/**
 * What the device's MediaCodec decoders can do: names, MIME types and performance classes.
 */
public class MediaCodecHelp {
    public static final String AMIME_VIDEO_AVC = "video/avc";
    public static final String AMIME_VIDEO_HEVC = "video/hevc";
    public static final String AMIME_VIDEO_AV1 = "video/av01";
    public static final String UHD = "UHD";
    public static final String SHD = "SHD";
    public static final String FHD = "FHD";
    public static final String HD = "HD";
    public static final String SD = "SD";

    /** Decoders that failed to be created or flushed on this device. */
    public static final ArrayList<String> sCreateCodecBlackList = new ArrayList<>();
    public static final ArrayList<String> sFlushCodecBlackList = new ArrayList<>();
    public static final ArrayList<CodecPerformance> sCodecPerformanceList = new ArrayList<>();

    /** One decoder: its name, MIME type, the largest size class it plays and its HDR support. */
    public static class CodecPerformance {
        public String name;
        public String mimeType;
        public String performance;
        public String hdr;
    }

    /**
     * Uses the longer side, so orientation does not matter. For example, 1920x1080 is FHD,
     * 3840x2160 is UHD, 7680 and above is SHD, and 1279 is SD.
     */
    private static String sizeClass(int width, int height) {
        int pixels = Math.max(width, height);
        if (pixels >= 7680) {
            return SHD;
        } else if (pixels >= 3840) {
            return UHD;
        } else if (pixels >= 1920) {
            return FHD;
        } else if (pixels >= 1280) {
            return HD;
        }
        return SD;
    }

    /**
     * The encoder flag picks either encoders or decoders. The result has one entry per codec and
     * supported type pair, limited to AVC and HEVC.
     */
    public static ArrayList<CodecPerformance> getCodecPerformanceList(boolean encoder) {
        ArrayList<CodecPerformance> list = new ArrayList<>();
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (info.isEncoder() != encoder) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (!AMIME_VIDEO_AVC.equalsIgnoreCase(type) && !AMIME_VIDEO_HEVC.equalsIgnoreCase(type)) {
                    continue;
                }
                CodecPerformance performance = new CodecPerformance();
                performance.name = info.getName();
                // Lowercased because the type filter above matches case-insensitively.
                performance.mimeType = type.toLowerCase(Locale.US);
                MediaCodecInfo.CodecCapabilities caps = info.getCapabilitiesForType(type);
                MediaCodecInfo.VideoCapabilities video = caps.getVideoCapabilities();
                // Width and height upper bounds are read independently; a codec without video
                // capabilities is rated SD.
                performance.performance = video != null
                        ? sizeClass(video.getSupportedWidths().getUpper(), video.getSupportedHeights().getUpper()) : SD;
                performance.hdr = "";
                // hdr stays "" unless some profile level is HEVC Main10 HDR10; the loop does not
                // break early.
                for (MediaCodecInfo.CodecProfileLevel level : caps.profileLevels) {
                    if (level.profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10) {
                        performance.hdr = "_HDR10";
                    }
                }
                list.add(performance);
            }
        }
        // Only a decoder scan refreshes the static list; encoder results are just returned.
        if (!encoder) {
            sCodecPerformanceList.clear();
            sCodecPerformanceList.addAll(list);
        }
        return list;
    }

    private static String findDecoder(String mimeType, boolean secure) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                // A secure value of false skips decoders whose name ends in ".secure", and true
                // keeps only those.
                if (mimeType.equalsIgnoreCase(type) && info.getName().endsWith(".secure") == secure) {
                    return info.getName();
                }
            }
        }
        return null;
    }

    public static String getH264Decoder() {
        String name = findDecoder(AMIME_VIDEO_AVC, false);
        // Returns "" rather than null when nothing matches, unlike the H265 and AV1 lookups, so
        // isMTKMediaCodec can call toLowerCase on the result directly.
        return name != null ? name : "";
    }

    public static String getH265Decoder(boolean secure) {
        return findDecoder(AMIME_VIDEO_HEVC, secure);
    }

    public static String getALLAV1Decoder(boolean secure) {
        return findDecoder(AMIME_VIDEO_AV1, secure);
    }

    public static boolean isMTKMediaCodec() {
        return getH264Decoder().toLowerCase(Locale.US).contains(".mtk.");
    }

    public static String getScreenPerformance(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return sizeClass(metrics.widthPixels, metrics.heightPixels);
    }
}
