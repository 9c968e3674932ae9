/*
 * Checks ZipCustomReader.unzipSoFiles on archives built in a temporary folder. Only the .so entry
 * is extracted, byte for byte and executable. An entry path that leaves the target folder is not
 * written. A missing file or a corrupted entry returns false and leaves no library behind.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipCustomReaderTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds an archive with readme.txt first and the given .so entry second, both compressed with
     * the default deflate method.
     */
    private File zip(String soName, byte[] so) throws Exception {
        File f = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            out.putNextEntry(new java.util.zip.ZipEntry("readme.txt"));
            out.write("not a library".getBytes("UTF-8"));
            out.putNextEntry(new java.util.zip.ZipEntry(soName));
            out.write(so);
        }
        return f;
    }

    @Test
    public void unzipSoFilesWritesTheLibraryIntoTheTargetFolderOnly() throws Exception {
        byte[] so = new byte[5000];
        // i * 31 % 7 gives a repeating pattern of values 0 to 6, so a shifted or truncated copy
        // fails the comparison.
        for (int i = 0; i < so.length; i++) so[i] = (byte) (i * 31 % 7);
        File target = tmp.newFolder("libs");

        assertTrue(ZipCustomReader.unzipSoFiles(zip("libx.so", so).getPath(), target.getPath()));
        File lib = new File(target, "libx.so");
        assertArrayEquals(so, Files.readAllBytes(lib.toPath()));
        assertTrue(lib.canExecute());
        assertFalse(new File(target, "readme.txt").exists());

        // An entry that climbs out of the target folder is not written.
        File inner = tmp.newFolder("a", "b");
        // Extracting ../libx.so into a/b would land in a, and neither a nor a/b may receive it.
        ZipCustomReader.unzipSoFiles(zip("../libx.so", so).getPath(), inner.getPath());
        assertFalse(new File(inner.getParentFile(), "libx.so").exists());
        assertFalse(new File(inner, "libx.so").exists());
    }

    /** Byte offset of the .so entry's local header: 30 bytes before the first copy of its name. */
    private static int soHeader(byte[] zip) {
        // ISO_8859_1 maps each byte to one char, so the string index equals the byte offset; the
        // name first appears in the local header, which comes before the central directory.
        return new String(zip, java.nio.charset.StandardCharsets.ISO_8859_1).indexOf("libx.so") - ZipFile.LOCHDR;
    }

    @Test
    public void unreadableArchivesReportFailureAndWriteNothing() throws Exception {
        File target = tmp.newFolder("libs");
        File lib = new File(target, "libx.so");
        assertFalse(ZipCustomReader.unzipSoFiles(new File(tmp.getRoot(), "missing.zip").getPath(), target.getPath()));

        // Unknown local header signature, then deflate data with an invalid block type.
        for (int offset : new int[] {0, ZipFile.LOCHDR + "libx.so".length()}) {
            File f = zip("libx.so", new byte[5000]);
            byte[] bytes = Files.readAllBytes(f.toPath());
            bytes[soHeader(bytes) + offset] = (byte) 0xFF;
            Files.write(f.toPath(), bytes);
            assertFalse(ZipCustomReader.unzipSoFiles(f.getPath(), target.getPath()));
            assertFalse(lib.exists());
        }
    }
}
