/*
 * Shows a non-cancelable award dialog whose strings are picked from parallel tables by titleIndex,
 * with the award amount placed between a message string and a unit string. Rendering drops to
 * when-dirty before the dialog is built. The confirm button, handled by AwardDialogClickListener,
 * then sends the award to native code and restores continuous rendering. AwardDialogKeyListener is
 * attached to the built dialog, and both listeners read the amount and type from this task's final
 * fields through their parent reference.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.app.AlertDialog;
import android.opengl.GLSurfaceView;
import android.util.Log;

final class AwardDialogTask implements Runnable
{

    /**
     * titleIndex selects one entry from each string table, awardAmount is shown in the message,
     * and awardType is passed unchanged to native code.
     */
    AwardDialogTask(int titleIndex, int awardAmount, String awardType)
    {
        super();
        this.titleIndex = titleIndex;
        this.awardAmount = awardAmount;
        this.awardType = awardType;
    }

    /**
     * Shows the award dialog. titleIndex must be 0 to 10 because every array has 11 entries. An
     * out-of-range index throws and is caught below, which hands the award on without a dialog.
     */
    public final void run()
    {
        try{
            // In when-dirty mode the surface draws only on request, so requestRender asks for one
            // frame right after the switch.
            Game.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            Game.glSurfaceView.requestRender();

            // Title, message, unit and button strings are indexed by language
            int keyTitle[] = { 
                            2131034561,
                            2131034562,
                            2131034565,
                            2131034564,
                            2131034563,
                            2131034569,
                            2131034566,
                            2131034567,
                            2131034568,
                            2131034570,
                            2131034571};

            AlertDialog.Builder builder = new AlertDialog.Builder(Game.activityInstance);
            // The message is the message string, a space, the amount, a space and the unit string,
            // so an amount of 50 appears as the message text, then 50, then the unit text. With
            // setCancelable(false), Back and touches outside do not close the dialog, so the
            // confirm button is the way out.
            AlertDialog alertDialog = builder.setTitle(Game.activityInstance.getString(keyTitle[titleIndex]))
                .setCancelable(false)
                .setIcon(2130837579)

                .setMessage(Game.activityInstance.getString(new int[]{
                        2131034572,
                        2131034573,
                        2131034576,
                        2131034575,
                        2131034574,
                        2131034580,
                        2131034577,
                        2131034578,
                        2131034579,
                        2131034581,
                        2131034582}[titleIndex])
                        + " "
                        + awardAmount
                        + " "
                        + Game.activityInstance.getString(new int[]{
                        2131034583,
                        2131034584,
                        2131034587,
                        2131034586,
                        2131034585,
                        2131034591,
                        2131034588,
                        2131034589,
                        2131034590,
                        2131034592,
                        2131034593}[titleIndex])
                )

                .setPositiveButton(Game.activityInstance.getString(new int[]{
                        2131034594,
                        2131034595,
                        2131034598,
                        2131034597,
                        2131034596,
                        2131034602,
                        2131034599,
                        2131034600,
                        2131034601,
                        2131034603,
                        2131034604
                }[titleIndex]),
                        new AwardDialogClickListener(this))
                .create();
            // The key listener goes on the created dialog rather than the builder, and it is set
            // before show.
            alertDialog.setOnKeyListener(new AwardDialogKeyListener(this));
            alertDialog.show();
        }
        catch(Exception e) {
            // No dialog was shown: the award still goes to native code, rendering resumes and the
            // award flag is re-armed so a later award check can run.
            GameGLSurfaceView.nativeUpdateAwardByADS(awardAmount, awardType);
            Game.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            Game.tapjoyAwardReady = true;
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Set once in the constructor and read later by the click listener when the user confirms.
     */
    final int titleIndex;
    final int awardAmount;
    final String awardType;
}
