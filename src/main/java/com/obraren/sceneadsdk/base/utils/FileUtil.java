/*
 * Static helpers for gzip compression, recursive file sizes and deletion, human-readable byte
 * counts, and reading a text file. Failures are not thrown: they come back as null, 0, false or
 * the input unchanged.
 */
package com.obraren.sceneadsdk.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

/** File and byte helpers of the SDK. */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * A null input gives null. If an IOException occurs, the method returns the original
     * uncompressed bytes, and the caller cannot tell them apart from compressed output.
     */
    public static byte[] getGZIPBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Try-with-resources closes the gzip stream before toByteArray runs. Closing writes the
        // gzip trailer, so reading the bytes any earlier would give an incomplete stream.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            return data;
        }
        return out.toByteArray();
    }

    /**
     * A missing file or null counts as 0. A directory counts as the recursive sum of its children.
     * A directory that cannot be listed adds 0.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * Children are deleted depth-first because File.delete fails on a non-empty directory. Only
     * the result for the top path is returned, so a failure on a child shows up only as this
     * delete failing.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child.getPath());
                }
            }
        }
        return file.delete();
    }

    /** A byte count in B, KB, MB or GB. */
    public static String convertStorage(long size) {
        // Binary units: 1536 is at least kb but less than mb, so it gives 1536/1024 = "1.5 KB",
        // and 1023 gives "1023 B". The default locale may print a comma as the decimal mark.
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        if (size >= gb) {
            return String.format(Locale.getDefault(), "%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            return String.format(Locale.getDefault(), "%.1f MB", (float) size / mb);
        } else if (size >= kb) {
            return String.format(Locale.getDefault(), "%.1f KB", (float) size / kb);
        }
        return String.format(Locale.getDefault(), "%d B", size);
    }

    /**
     * Reads the whole file into memory as UTF-8. Returns null if the file cannot be read.
     */
    public static String readTextFromFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
