// Stand-in for the support library's AlertDialog (obfuscated name kept): a framework AlertDialog,
// made by the nested builder b.a.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class b extends AlertDialog {

    protected b(Context context) {
        super(context);
    }

    /** The builder; each setter returns it. */
    public static class a {

        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View view;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public a(Context context) {
            this.context = context;
        }

        /** Title. */
        public a a(CharSequence title) {
            this.title = title;
            return this;
        }

        /** Message. */
        public a b(CharSequence message) {
            this.message = message;
            return this;
        }

        /** Positive button; a null listener just dismisses. */
        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /** Negative button; a null listener just dismisses. */
        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /** Custom content view. */
        public a b(View view) {
            this.view = view;
            return this;
        }

        /** Creates the dialog without showing it. */
        public b b() {
            b dialog = new b(context);
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (view != null) {
                dialog.setView(view);
            }
            if (positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            return dialog;
        }

        /** Creates the dialog and shows it. */
        public b c() {
            b dialog = b();
            dialog.show();
            return dialog;
        }
    }
}
