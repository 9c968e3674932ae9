/*
 * Holds one static context, set by setContext and read by every helper here and by Device and
 * InternetAccess; calls made before setContext fail on the null context. The file helpers read and
 * write whole UTF-8 files and report failures by logging instead of throwing. runOnUiThread posts
 * to the main looper from any thread.
 */
package com.solsatra.android.ANMP.GloftDKHM.GLUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Shared helpers around the context the current activity hands over: preferences, small text
 * files, sharing and posting to the UI thread.
 */
public class SUtils
{
    private static Context context = null;

    public static Context getContext()
    {
        return context;
    }

    public static void setContext(Context ctx)
    {
        context = ctx;
    }

    /** The stored string, or "" when the key is absent. */
    public static String getPreferenceString(String key, String prefsName)
    {
        // The same preferences name returns the same stored values anywhere in the app, and
        // MODE_PRIVATE keeps the file to this app.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
    }

    /** The whole file as text, or null when it is absent or unreadable. */
    public static String ReadFile(String path)
    {
        File file = new File(path);
        // A missing file returns null without logging; only read errors are logged.
        if( !file.exists() )
            return null;
        try
        {
            FileInputStream in = new FileInputStream(file);
            try
            {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            finally
            {
                // Closed in finally so the stream is released even when reading throws; the
                // IOException then reaches the outer catch.
                in.close();
            }
        }
        catch (IOException e)
        {
            Log.e("SUtils", "ReadFile " + path + ": " + e);
            return null;
        }
    }

    public static void WriteFile(String path, String text)
    {
        try
        {
            File file = new File(path);
            // The result of mkdirs is not checked: if the folder could not be made, opening the
            // stream throws, and that is logged.
            if( file.getParentFile() != null )
                file.getParentFile().mkdirs();
            // FileOutputStream truncates an existing file, so the text replaces the whole
            // contents.
            FileOutputStream out = new FileOutputStream(file);
            try
            {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
            finally
            {
                out.close();
            }
        }
        catch (IOException e)
        {
            Log.e("SUtils", "WriteFile " + path + ": " + e);
        }
    }

    /** Offers the text to any app that takes ACTION_SEND, through a chooser. */
    public static void shareInfo(String subject, String body, String chooserTitle)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        Intent chooser = Intent.createChooser(intent, chooserTitle);
        // NEW_TASK is required because the stored context may not be an activity, and starting an
        // activity from a non-activity context without it throws.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static void runOnUiThread(Runnable task)
    {
        // post only queues the task, so it runs after the caller returns, even when the caller is
        // already on the UI thread.
        new Handler(Looper.getMainLooper()).post(task);
    }
}
