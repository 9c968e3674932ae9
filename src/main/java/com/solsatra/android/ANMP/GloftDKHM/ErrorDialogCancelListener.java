/*
 * Closes the activity behind the error dialog when that dialog is cancelled, reaching it through
 * the runnable that built the dialog and that runnable's web view client.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import android.content.DialogInterface;

final class ErrorDialogCancelListener implements DialogInterface.OnCancelListener {
    final ErrorDialogRunnable runnable;

    ErrorDialogCancelListener(ErrorDialogRunnable errorDialogRunnable) {
        this.runnable = errorDialogRunnable;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.runnable.client.activity.closeActivity();
    }
}
