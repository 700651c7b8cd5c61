// Stand-in for the support AlertDialog: its Builder on the framework AlertDialog.Builder.
package androidx.appcompat.app;

import android.content.Context;
import android.view.View;

public class AlertDialog {
    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder setView(View view) {
            builder.setView(view);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /**
         * Gives the framework dialog, where appcompat's create returns its own AlertDialog class.
         */
        public android.app.AlertDialog create() {
            return builder.create();
        }
    }
}
