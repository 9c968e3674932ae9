/*
 * Confirms an award from the dialog built by AwardDialogTask by passing the amount and type that
 * task stored to native code.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.content.DialogInterface;
import android.opengl.GLSurfaceView;

final class AwardDialogClickListener implements android.content.DialogInterface.OnClickListener
{

    AwardDialogClickListener(AwardDialogTask awarddialogtask)
    {
        super();
        parent = awarddialogtask;
    }

    public final void onClick(DialogInterface dialoginterface, int which)
    {
        GameGLSurfaceView.nativeUpdateAwardByADS(parent.awardAmount, parent.awardType);
        
        Game.tapjoyAwardReady = true;
        // Undoes the when-dirty render mode that AwardDialogTask set before building the dialog.
        Game.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    final AwardDialogTask parent;
}
