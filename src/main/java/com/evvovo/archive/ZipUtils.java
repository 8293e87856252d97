/*
 * Extracts a zip archive into a directory. Each entry is resolved against the destination and
 * checked by canonical path to stay inside it. It is then created as a directory or copied through
 * one shared buffer.
 */
package com.evvovo.archive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks zip archives (the gift animation packs).
 */
public class ZipUtils {

    /**
     * Extracts every entry of the archive under destDir, keeping its path.
     */
    public static void unzip(File zip, String destDir) throws IOException {
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            byte[] buffer = new byte[8192];
            String destPath = new File(destDir).getCanonicalPath();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(destDir, entry.getName());
                String targetPath = target.getCanonicalPath();
                // An entry whose canonical path is neither the destination nor under it (e.g. one
                // named ../x) stops the whole extraction with an IOException. Entries written
                // before it stay on disk.
                if (!targetPath.equals(destPath) && !targetPath.startsWith(destPath + File.separator)) {
                    throw new IOException("Entry outside destination: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A file entry may come before any directory entry for its folder, so its parents
                // are created here.
                target.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
