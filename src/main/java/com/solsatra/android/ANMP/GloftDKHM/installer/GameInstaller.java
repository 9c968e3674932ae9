/*
 * An activity that does its whole job in onCreate and finishes at once. It calls the
 * C2DMAndroidUtils installer hooks, resolves the app's external files folder, saves the folder's
 * absolute path under SDFolder in GameInstallerPrefs, sets sbStarted and returns 1 to the caller.
 */
package com.solsatra.android.ANMP.GloftDKHM.installer;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.solsatra.android.ANMP.GloftDKHM.PushNotification.C2DMAndroidUtils;

import java.io.File;

/**
 * Started by Game for request code 100 before the game is set up. It prepares the game's data
 * folder and stores its path as the "SDFolder" preference that Game.getSDFolder reads, then
 * returns result 1. No download server exists here, so the data folder is all it prepares.
 */
public class GameInstaller extends Activity
{
    public static boolean sbStarted = false;

    public static String mPreferencesName = "GameInstallerPrefs";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        C2DMAndroidUtils.InstallerInit(this);
        C2DMAndroidUtils.InstallerOnCreate(getIntent());

        // Without external storage there is nowhere to put the data, and Game ends on a result
        // other than 1.
        File dataFolder = getExternalFilesDir(null);
        // getExternalFilesDir gives null when external storage is not available; mkdirs is tried
        // only when the folder does not exist yet.
        if( dataFolder == null || !(dataFolder.exists() || dataFolder.mkdirs()) )
        {
            Log.e("GameInstaller", "no data folder");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        // commit writes synchronously, so the path is stored before finish hands control back.
        getSharedPreferences(mPreferencesName, MODE_PRIVATE).edit()
                .putString("SDFolder", dataFolder.getAbsolutePath()).commit();
        Log.i("GameInstaller", "SDFolder = " + dataFolder.getAbsolutePath());

        C2DMAndroidUtils.InstallerOnDownload(this);
        C2DMAndroidUtils.InstallerOnFinish();

        // sbStarted is static, so it stays true for the rest of the process.
        sbStarted = true;
        setResult(1);
        finish();
    }
}
