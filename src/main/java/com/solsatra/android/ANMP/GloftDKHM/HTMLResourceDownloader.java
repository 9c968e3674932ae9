/*
 * Saves the HTML page at a URL into a local directory, first deleting the files already there.
 * Each line of the page is passed through localizeImages, which downloads the first http link on a
 * line holding both an img tag and usemap, then rewrites that link to the bare file name. The
 * failed flag starts true, and download clears it only when at least one image byte has been
 * written. Any IOException from an image download, any exception in download, or a non-OK response
 * sets it back to true. Call download before isFailed.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public final class HTMLResourceDownloader
{
    private String	fileName;
    private String	localDir;
    public ArrayList<String>	resources;
    private String	url;
    private boolean	failed	= true;
    /**
     * Set once any byte of any image is written, and never reset, so it carries over to a later
     * download() call on the same instance.
     */
    boolean hasContent = false;

    public HTMLResourceDownloader( String url, String localDir, String fileName )
    {
        this.url = url;
        this.localDir = localDir;
        this.fileName = fileName;

        resources = new ArrayList<String>();
    }

    private String localizeImages( String line )
    {
        if ( line.contains( "<img" ) && line.contains( "usemap" ) )
        {
            // Only the first "http" on the line is used, and the link runs up to the next double
            // quote; for a link ending in /pics/b.png the file is saved as localDir/b.png.
            int httpPos = line.indexOf( "http" );

            if ( httpPos != -1 )
            {
                int finalHttpPos = httpPos;

                while ( line.charAt( finalHttpPos ) != '\"' )
                    finalHttpPos++;

                String httpLink = line.substring( httpPos, finalHttpPos );
                String localLink = localDir + "/" + toLocal( httpLink );
                downloadFile( httpLink, localLink );

                // Every occurrence of the full link on the line becomes the bare file name, which
                // resolves next to the saved page in the same directory.
                return line.replace( httpLink, toLocal( httpLink ));
            }
        }
        return line;
    }

    private void downloadFile( String url, String to )
    {
        try
        {
            URLConnection conn = new URL( url ).openConnection();

            BufferedInputStream in = new BufferedInputStream( conn.getInputStream());
            try
            {
                BufferedOutputStream out = new BufferedOutputStream( new FileOutputStream( to ));
                try
                {
                    int i;
                    // Copies one byte at a time through buffered streams, marking hasContent on
                    // each byte written.
                    while (( i = in.read()) != -1)
                    {
                        out.write( i );
                        hasContent = true;
                    }

                    out.flush();
                }
                finally
                {
                    out.close();
                }
            }
            finally
            {
                in.close();
            }
        }
        catch ( IOException e )
        {
            // download can clear this again afterwards if another image wrote content.
            failed = true;
            e.printStackTrace();
        }
    }

    private static String toLocal( String url )
    {
        // If there is no slash, lastIndexOf gives -1, so the start is 0 and the whole string is
        // returned.
        int fileNamePos = url.lastIndexOf( '/' ) + 1;
        return url.substring( fileNamePos, url.length());
    }

    public final void download()
    {

        File dstDir = new File( localDir );
        dstDir.mkdirs();

        try
        {
            // Deletes each entry directly under localDir; File.delete returns false for non-empty
            // subdirectories, so those remain.
            if ( dstDir.isDirectory() )
            {
                String[] children = dstDir.list();
                for ( int i = 0; i < children.length; i++ )
                {
                    new File( dstDir, children[i]).delete();
                }
            }

            PrintWriter out = new PrintWriter( new FileWriter( localDir + "/" + fileName ));
            BufferedReader in = null;
            try
            {
                URLConnection connection = new URL( url ).openConnection();

                String line;

                // The cast expects an HTTP connection; any exception it throws is caught below and
                // sets failed.
                if (((HttpURLConnection) connection).getResponseCode() == HttpURLConnection.HTTP_OK )
                {
                    in = new BufferedReader( new InputStreamReader( connection.getInputStream()));

                    while (( line = in.readLine() ) != null )
                        out.println( localizeImages( line ));
                }
                else
                {
                    failed = true;
                }
            }
            finally
            {
                if ( in != null )
                {
                    in.close();
                }
                out.close();
            }
            // A page saved without any downloaded image bytes leaves failed at its current value,
            // which is true on first use.
            if(hasContent )
                failed = false;
        }
        catch ( Exception e )
        {
            failed = true;
            e.printStackTrace();
        }
    }

    public final boolean isFailed()
    {
        return failed;
    }
}
