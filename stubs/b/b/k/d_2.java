// Stand-in for the support AlertDialog: its Builder on the framework AlertDialog.Builder.
package b.b.k;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class d_2 {
    public static class a_2 {
        private final AlertDialog.Builder builder;

        public a_2(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public a_2 b(View view) {
            builder.setView(view);
            return this;
        }

        public a_2 a(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public AlertDialog a() {
            return builder.create();
        }
    }
}
