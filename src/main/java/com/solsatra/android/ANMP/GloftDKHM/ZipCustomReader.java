/*
 * Extracts a native library from a zip archive by parsing the format by hand, using only ZipFile's
 * constants. It reads the end-of-central-directory record, walks the central directory into
 * ZipEntry objects, then reads one entry's local header and raw-inflates its data. The signature
 * checks also accept alternate end-of-directory and local-header values. unzipSoFiles drives the
 * sequence: it builds the reader, writes a .so entry into the target directory, marks it
 * executable and closes the file. Multi-byte fields are read little-endian by toInteger.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipFile;

/**
 * Reads a zip archive's central directory into a name-to-entry map and inflates single entries.
 * The file stays open in zipFile for later reads until unzipSoFiles closes it.
 */
public class ZipCustomReader
{

    /**
     * Null until readCentralDirectory gets past its checks. It is keyed by entry name, so a later
     * duplicate name replaces the earlier entry.
     */
    HashMap<String, ZipEntry> entries;
    /**
     * The standard signatures come from ZipFile's constants, so comparisons use the same values as
     * the JDK.
     */
    static long endOfCentralDirSignature = ZipFile.ENDSIG;
    static long centralDirSignature      = ZipFile.CENSIG;
    static long localHeaderSignature     = ZipFile.LOCSIG;
    static long dataDescriptorSignature  = ZipFile.EXTSIG;

    /**
     * These alternates are accepted alongside the standard end-of-directory and local-header
     * signatures. The central and data-descriptor alternates equal the standard values.
     */
    static long altEndOfCentralDirSignature = 0x504D4246;
    static long altCentralDirSignature      = ZipFile.CENSIG;
    static long altLocalHeaderSignature     = 0x504D4247;
    static long altDataDescriptorSignature  = ZipFile.EXTSIG;


    /**
     * Opened by readCentralDirectory and left open so readEntryData can seek into it; closed by
     * unzipSoFiles.
     */
    RandomAccessFile zipFile;

    private ZipCustomReader(String zipName)
    {
        readCentralDirectory(zipName);
    }


    private int getUncompressedSize(Object entryName)
    {
        return entries.get(entryName).uncompressedSize;
    }

    private HashMap<String, ZipEntry> getEntries()
    {
        return entries;
    }


    private boolean readCentralDirectory(String zipName)
    {
        try
        {
            this.zipFile = new RandomAccessFile(zipName, "r");

            // The length is held as an int, so every offset below is computed in int range.
            int fileLength = (int)this.zipFile.length();

            // Read the end of central directory record

            byte[] bytes = new byte[1024];
            // The end record is expected in the final ENDHDR (22) bytes, which holds only when the
            // archive comment is empty; otherwise the signature check below fails.
            this.zipFile.seek(fileLength - ZipFile.ENDHDR);

            int bytesRead = this.zipFile.read(bytes, 0, ZipFile.ENDHDR);
            if (bytesRead < ZipFile.ENDHDR)
                return false;

            int sign = toInteger(bytes, 0, 4);
            int diskEntry = toInteger(bytes, ZipFile.ENDSUB, 2);
            int totalEntry = toInteger(bytes, ZipFile.ENDTOT, 2);
            int dirSize = toInteger(bytes, ZipFile.ENDSIZ, 4);

            int dirOffset = toInteger(bytes, ZipFile.ENDOFF, 4);

            // Rejects a signature matching neither form, a directory extending past the end of the
            // file, and an archive whose count on this disk differs from the total.
            if (sign != endOfCentralDirSignature && sign != altEndOfCentralDirSignature)
                return false;

            if ((dirOffset + dirSize) > fileLength)
                return false;

            if (diskEntry != totalEntry)
                return false;

            entries = new HashMap<String, ZipEntry>();
            // Loops over the count from the end record. A short read stops early, keeps the
            // entries found so far and still returns true.
            for (int i = 0; i < diskEntry; i++)
            {


                // dirOffset advances by each record's full size, so each pass seeks to the next
                // central header.
                this.zipFile.seek(dirOffset);
                bytesRead = this.zipFile.read(bytes, 0, ZipFile.CENHDR);


                if (bytesRead < ZipFile.CENHDR)
                    break;


                ZipEntry entry = new ZipEntry();

                // Sizes and offset come from the central record, and readEntryData later uses
                // these rather than the local header's sizes.
                entry.lastModTime = toInteger(bytes, ZipFile.CENTIM, 2);
                entry.crc32 = toInteger(bytes, ZipFile.CENCRC, 4);
                entry.compressedSize = toInteger(bytes, ZipFile.CENSIZ, 4);
                entry.uncompressedSize = toInteger(bytes, ZipFile.CENLEN, 4);

                int fileNameLength = toInteger(bytes, ZipFile.CENNAM, 2);
                int extraFieldLength = toInteger(bytes, ZipFile.CENEXT, 2);
                int commentLength = toInteger(bytes, ZipFile.CENCOM, 2);

                entry.localHeaderOffset = toInteger(bytes, ZipFile.CENOFF, 4);

                // Read the entryName

                byte filenameByte[] = new byte[fileNameLength] ;
                this.zipFile.seek(dirOffset + ZipFile.CENHDR);
                this.zipFile.read(filenameByte, 0, fileNameLength);
                // Names are decoded as UTF-8 whatever the general-purpose flag says.
                entry.fileName = new String(filenameByte, "UTF-8");


                // Go to next entry
                dirOffset += ZipFile.CENHDR + fileNameLength + extraFieldLength + commentLength;


                // Add entry to hashmap
                entries.put(entry.fileName, entry);
            }
            return true;
        }
        catch(FileNotFoundException e)
        {}
        catch(IOException e)
        {}
        // File-not-found and other I/O errors both reach this false.
        return false;
    }

    /**
     * Writes one entry's inflated bytes to directory/entryName and marks the file executable. It
     * returns false for an unknown name, a failed read, a path that resolves outside directory, or
     * a write error.
     */
    private boolean extractEntry(String directory, String entryName)
    {
        ZipEntry entry = entries.get(entryName);
        // entry not found in zip , return false
        if (entry == null)
            return false;

        byte[] uncompressed = readEntryData(entryName);
        if (uncompressed == null)
            return false;

        File libDir = new File(libDirectory);
        // mkdir makes only the last level of the path and its result is not checked, so an
        // existing directory is fine.
        libDir.mkdir();

        try
        {
            String fileName = new String(directory+ "/" + entryName);
            fileName.replace("//", "/");
            // Rejects names such as "../x.so" whose canonical path leaves directory.
            if (!isInsideDirectory(new File(directory + "/"), new File(fileName)))
                return false;
            FileOutputStream fout = new FileOutputStream(fileName);
            try
            {
                // finally closes the stream even when the write throws; the IOException then
                // returns false.
                fout.write(uncompressed);
            }
            finally
            {
                fout.close();
            }
            // Runs only after the file has been fully written and closed.
            makeLibExecutable(directory+ "/" + entryName);
            Log.d("PACK","file "+entryName+" on disk!");

        }
        catch (IOException e)
        {
            return false;
        }
        return true;

    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links. The added trailing separator
     * stops a sibling such as /a/libs2 from matching the base /a/libs.
     */
    private static boolean isInsideDirectory(File base, File target) throws IOException
    {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator))
            basePath = basePath + File.separator;
        return target.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Returns the inflated bytes of one entry. Returns null when the map, the entry or a known
     * local header signature is missing, on bad deflate data or a size mismatch, or on an I/O
     * error.
     */
    private byte[] readEntryData(String entryName)
    {
        if (entries == null)
            return null;

        ZipEntry entry = entries.get(entryName);

        if (entry == null)
            return null;


        // Read the local header

        byte[] bytes = new byte[ZipFile.LOCHDR];
        try{
            // The seek uses the central directory's offset; the local sizes matter only for the
            // data-descriptor check below.
            this.zipFile.seek(entry.localHeaderOffset);

            this.zipFile.read(bytes,0, ZipFile.LOCHDR);


            int sign = toInteger(bytes, 0, 4);
            int flags = toInteger(bytes, 4, 2);
            int compressedSize = toInteger(bytes, ZipFile.LOCSIZ, 4);
            int uncompressedSize = toInteger(bytes, ZipFile.LOCLEN, 4);
            int fileNameLength = toInteger(bytes, ZipFile.LOCNAM, 2);
            int extraFieldLength = toInteger(bytes, ZipFile.LOCEXT, 2);

            if (sign != localHeaderSignature && sign != altLocalHeaderSignature)
                return null;

            // If bit 3 is set, then the CRC, compressed size and uncompressed size
            // is stored in a data descriptor immediately after the compressed data
            // The local header should have zero for these fields.

            if ((flags & 8) != 0)
                if (compressedSize != 0 || uncompressedSize != 0)
                    return null;


            // The buffers use the central directory sizes, so an entry with zeroed local sizes, as
            // the data-descriptor flag requires, is still read in full.
            byte[] compressed = new byte[entry.compressedSize];
            byte[] uncompressed = new byte[entry.uncompressedSize];

            // Read the compressed data

            this.zipFile.seek(entry.localHeaderOffset + ZipFile.LOCHDR + fileNameLength + extraFieldLength);
            this.zipFile.read(compressed,0,entry.compressedSize);

            // nowrap set to true expects raw deflate data with no zlib header, which is how zip
            // stores entries.
            Inflater inflater = new Inflater(true);
            inflater.setInput(compressed);

            // Read the decompressed data
            int count = 0;
            try
            {
                // A single inflate call must fill the whole buffer, so a 100-byte entry that
                // yields 60 bytes returns null.
                count = inflater.inflate(uncompressed);

                if (count != entry.uncompressedSize)
                {
                    return null;
                }
            }
            catch (DataFormatException e) 
            {
                Log.d("PACK","bad zip data format!"+entryName);
                return null;
            }
            finally
            {
                // end releases the inflater's native memory on every path, including the early
                // returns.
                inflater.end();
            }

            return uncompressed;




            } catch (IOException e)
            {
                return null;
            }
    }

    /**
     * Little-endian: bytes {0x34, 0x12} at offset 0 with length 2 give 0x1234 = 4660. A 4-byte
     * value with its top bit set comes out negative.
     */
    private static int toInteger(byte[] bytes, int offset, int length)
    {
        int value = 0;
        for (int index = 0; index < length; index++)
        {
            int shifted = (bytes[offset+index] & 0xff) << (8 * index);
            value += shifted;
        }
        return value;
    }


    private String extractFirstSoFile(String directory)
    {
        String firstSoFile = null;
        if (entries == null)
            return null;
        Set<String> keys = entries.keySet();

        for (String entryName : keys)
        {
            ZipEntry zipEntry = entries.get(entryName);
            if (zipEntry.fileName.contains(".so"))
            {
                if (extractEntry(directory, entryName))
                {
                    firstSoFile = zipEntry.fileName;
                    break;
                }
            }
        }
        return firstSoFile;
    }

    /**
     * Hard-coded app data path. extractEntry creates it, and the chmod branch applies to it.
     */
    public static String libDirectory = "/data/data/com.solsatra.android.ANMP.GloftDKHM/libs/";
    
    public static void makeLibExecutable(String lib)
    {
        // From Gingerbread on, File.setExecutable is used. Earlier versions run chmod on the
        // directory and then the file, ignoring any failure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
            File libFile = new File(lib);
            libFile.setExecutable(true);
        }
        else
        {
            try
            {
                Runtime.getRuntime().exec("/system/bin/chmod u+x " + libDirectory);
                Runtime.getRuntime().exec("/system/bin/chmod u+x " + lib);
            }
            catch(Exception e)
            {

            }
        }   
    }

   /**
    * Extracts at most one .so, because the loop stops after the first successful extraction.
    * Returns false when the archive cannot be read or no .so was extracted.
    */
   public static boolean unzipSoFiles(String zipFile, String toDirectory)
    {
        // The constructor reads the central directory; a failed read is not thrown.
        ZipCustomReader zip = new ZipCustomReader(zipFile);
        String extractedSoFile = null;

        // entries stays null when the archive is missing or its directory cannot be read.
        Set<String> keys = zip.getEntries() != null ? zip.getEntries().keySet()
                                                    : new HashSet<String>();
        // HashMap iteration order is not defined, so when the archive holds several .so entries,
        // which one is extracted is not fixed.
        for (String entryName : keys)
        {
            ZipEntry entry = zip.entries.get(entryName);
            // This is a substring test, so it matches any name with .so anywhere in it, not only
            // at the end.
            if (entry.fileName.contains(".so"))
            {
                if (zip.extractEntry(toDirectory, entryName))
                {
                    extractedSoFile = entry.fileName;
                    break;
                }
            }
        }
        try
        {
            // zipFile is null only when the archive could not be opened.
            if (zip.zipFile != null)
                zip.zipFile.close();
        }
        catch (IOException e)
        {}
        // True only when a .so file was written.
        return extractedSoFile != null;
    }

}
