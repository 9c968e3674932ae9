/*
 * Reads the file named by the DARKKINGS_LOG environment variable, where every engine call appears
 * as one line. A test takes a byte offset with mark before acting and reads only the text appended
 * since with since. A missing file counts as empty in both methods, so a mark of 0 followed by an
 * empty since is a valid outcome.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Reads what reached the engine stand-in: the lines it appends to the file in DARKKINGS_LOG. */
public final class EngineLog {
    /**
     * The path is resolved once when the class loads, so the variable must be set before any test
     * touches EngineLog.
     */
    private static final Path FILE = Paths.get(System.getenv("DARKKINGS_LOG"));

    private EngineLog() {
    }

    /** Where the log ends now; pass it to {@link #since(long)}. */
    public static long mark() throws IOException {
        return Files.exists(FILE) ? Files.size(FILE) : 0;
    }

    /** The engine lines written after the mark, one call a line, e.g. "nativeOnKeyDown(4)". */
    public static String since(long mark) throws IOException {
        if (!Files.exists(FILE)) {
            return "";
        }
        byte[] all = Files.readAllBytes(FILE);
        // The mark is a byte count, so decoding starts exactly where the earlier size ended. The
        // int casts limit this to logs under 2 GB.
        return new String(all, (int) mark, all.length - (int) mark, StandardCharsets.UTF_8);
    }
}
