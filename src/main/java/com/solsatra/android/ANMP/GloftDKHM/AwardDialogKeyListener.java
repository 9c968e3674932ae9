package com.solsatra.android.ANMP.GloftDKHM;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class AwardDialogKeyListener implements android.content.DialogInterface.OnKeyListener
{

    AwardDialogKeyListener(AwardDialogTask awarddialogtask)
    {
        super();
        parent = awarddialogtask;
    }

    public final boolean onKey(DialogInterface dialoginterface, int keyCode, KeyEvent keyevent)
    {
        // Search is consumed so it cannot act on the dialog, while other keys keep default
        // handling.
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }

    final AwardDialogTask parent;
}
