/*
 * Closes the activity behind the error dialog when its button is pressed, so leaving the error by
 * button or by cancel ends the same way.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.content.DialogInterface;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    final ErrorDialogRunnable runnable;

    ErrorDialogClickListener(ErrorDialogRunnable errorDialogRunnable) {
        this.runnable = errorDialogRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.runnable.client.activity.closeActivity();
    }
}
