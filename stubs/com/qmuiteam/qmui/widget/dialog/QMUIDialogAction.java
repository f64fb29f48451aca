// Stand-in for QMUI 2.x's dialog action (its resources cannot be compiled by Debian's aapt): a
// button label and what tapping it does.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;

public class QMUIDialogAction {

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }

    final int textRes;
    final ActionListener listener;

    public QMUIDialogAction(Context context, int textRes, ActionListener listener) {
        this.textRes = textRes;
        this.listener = listener;
    }
}
