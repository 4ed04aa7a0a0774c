/*
 * Shows toasts through a single custom-layout Toast that is reused while it is still reachable, so
 * a new message replaces the text of the current toast instead of queuing another one. The Toast
 * is held only weakly, so once it has been garbage-collected the next call builds a fresh one.
 */
package com.cyvenor.auto.local_resource.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.util3.Logger;

import com.cyvenor.auto.local_resource.R;

import java.lang.ref.WeakReference;

public class MgToast {

    public static final String TAG = "MgToast";

    //控制频繁显示toast.
    public static WeakReference<Toast> sToast;

    public static Toast getSToast() {
        if (sToast != null) {
            return sToast.get();
        }
        return null;
    }

    @SuppressLint("ShowToast")
    public static void show(Context context, CharSequence text, int duration) {
        if (context != null) {
            // The application context is used so that the cached Toast does not keep an Activity
            // alive.
            Context applicationContext = context.getApplicationContext();
            Toast toast = getSToast();
            // The duration is applied only when a new Toast is made; a reused Toast keeps the
            // duration it was created with.
            if (toast == null ) {
                toast = Toast.makeText(applicationContext, text, duration);
                View customRoot = LayoutInflater.from(applicationContext).inflate(R.layout.layout_toast_mgtv_common, null);
                toast.setView(customRoot);
                sToast = new WeakReference<Toast>(toast);

            }
            toast = getSToast();
            if (toast != null) {
                View customView = toast.getView();
                if (customView != null) {
                    TextView tv_toast_mgtv_content = customView.findViewById(R.id.mgtv_toast_content);
                    // The text goes into the custom layout's TextView, because the view set by
                    // setView replaces the default one that makeText created.
                    tv_toast_mgtv_content.setText(text);
                }
                toast.show();
            }
        } else {
            Logger.warn(TAG, "no context support toast ");
        }
    }
}
