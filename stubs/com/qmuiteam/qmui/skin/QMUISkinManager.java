// Stand-in for QMUI 2.x's skin manager (its resources cannot be compiled by Debian's aapt): the
// dialogs here use the app theme, so the manager only has to be handed to the builder.
package com.qmuiteam.qmui.skin;

import android.content.Context;

public class QMUISkinManager {
    private static final QMUISkinManager DEFAULT = new QMUISkinManager();

    public static QMUISkinManager defaultInstance(Context context) {
        return DEFAULT;
    }
}
