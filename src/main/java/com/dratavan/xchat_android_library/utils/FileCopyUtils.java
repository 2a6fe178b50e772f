/*
 * Packs files into a zip archive and checks unpacked entry paths against a root folder. copy
 * stores one flat level of files, named by file name only. checkEntry is for callers that unpack a
 * zip.
 */
package com.dratavan.xchat_android_library.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File packing helpers.
 */
public final class FileCopyUtils {

    private FileCopyUtils() {
    }

    /** Packs a file, or the files of a folder, into the zip file at zipPath. */
    public static void copy(String srcPath, String zipPath) throws IOException {
        File src = new File(srcPath);
        // A path that is not a folder, including a missing one, is treated as a single file and
        // then skipped by the isFile check below.
        File[] files = src.isDirectory() ? src.listFiles() : new File[]{src};
        // The zip file is created before any check, so a folder whose listing fails still leaves
        // an empty archive behind.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            if (files == null) {
                return;
            }
            byte[] buffer = new byte[8192];
            for (File f : files) {
                // Subfolders and anything else that is not a regular file are skipped, so nested
                // content is not packed.
                if (!f.isFile()) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(f.getName()));
                try (InputStream in = new FileInputStream(f)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
        }
    }

    /** Refuses a zip entry whose file would land outside rootDir. */
    public static void checkEntry(File file, String rootDir) throws IOException {
        // Canonical paths resolve ".." and symbolic links. The trailing separator keeps a sibling
        // such as /data/app2 from matching the root /data/app; the root folder itself is refused
        // too.
        String root = new File(rootDir).getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(root)) {
            throw new IOException("zip entry outside " + rootDir + ": " + file.getPath());
        }
    }
}
