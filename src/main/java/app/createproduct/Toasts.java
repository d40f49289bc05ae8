/*
 * Shows a toast for the given duration; String.valueOf turns a null text into "null".
 */
package app.createproduct;

import android.content.Context;
import android.widget.Toast;

public final class Toasts {

    public static void show2(String str, Context context, int duration) {
        Toast.makeText(context, String.valueOf(str), duration).show();
    }
}
