// Stand-in for QMUI 2.x's message dialog (its resources cannot be compiled by Debian's aapt),
// built on the framework's AlertDialog: title, message and up to three action buttons.
package com.qmuiteam.qmui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.qmuiteam.qmui.skin.QMUISkinManager;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends AlertDialog {

    QMUIDialog(Context context) {
        super(context);
    }

    public static class MessageDialogBuilder {
        private final Context context;
        private final List<QMUIDialogAction> actions = new ArrayList<>();
        private CharSequence message;
        private int titleRes;

        public MessageDialogBuilder(Context context) {
            this.context = context;
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public MessageDialogBuilder setTitle(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public MessageDialogBuilder addAction(QMUIDialogAction action) {
            actions.add(action);
            return this;
        }

        public MessageDialogBuilder setSkinManager(QMUISkinManager skinManager) {
            return this;
        }

        /**
         * The first action is the positive button, the second the negative, the third the neutral.
         */
        public QMUIDialog show() {
            QMUIDialog dialog = new QMUIDialog(context);
            dialog.setTitle(titleRes);
            dialog.setMessage(message);
            for (int i = 0; i < actions.size(); i++) {
                QMUIDialogAction action = actions.get(i);
                int index = i;
                dialog.setButton(BUTTON_POSITIVE - i, context.getString(action.textRes),
                        (d, which) -> action.listener.onClick(dialog, index));
            }
            dialog.show();
            return dialog;
        }
    }
}
