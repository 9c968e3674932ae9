/*
 * A plain record with no methods; every field is package-level and holds null or 0 until it is
 * set.
 */
package com.solsatra.android.ANMP.GloftDKHM;

/**
 * One central directory record as ZipCustomReader reads it: the entry's name, its DOS time, crc,
 * sizes, and where its local header starts.
 */
class ZipEntry
{
    String fileName;
    int lastModTime;
    int crc32;
    int compressedSize;
    int uncompressedSize;
    int localHeaderOffset;
}
