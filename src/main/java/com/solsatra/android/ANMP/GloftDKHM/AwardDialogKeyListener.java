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

    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        // 84 is KEYCODE_SEARCH. It is consumed so it cannot act on the dialog, while other keys
        // keep default handling.
        return i == 84;
    }

    final AwardDialogTask parent;
}
