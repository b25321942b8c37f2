/*
 * Stand-in for the com.sd.core library (not served by any registry): short toasts.
 */
package com.sd.core.utils;

import android.content.Context;
import android.widget.Toast;

public class NToast {

    public static void shortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
