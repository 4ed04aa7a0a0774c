/*
 * Static helpers that start activities or send broadcasts and report the outcome as a boolean. A
 * null context falls back to the context from AppContextHolder. The startActivityByUri overloads
 * fill in defaults step by step: VIEW action, no MIME type, a fixed flag value and no context. All
 * of them end in the six-argument form, which builds the intent and turns any exception from the
 * start into a false result.
 */
package com.cyvenor.auto.router.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.util2.AppContextHolder;
import app.util3.StringUtils2;

public class StartPageUtils {

    public static boolean sendBroadcast(Intent intent, Context context) {
        if (intent == null) {
            return false;
        }
        // A null intent returns false before this point; a null context is replaced by the app
        // context.
        context = context == null ? AppContextHolder.getContext() : context;
        context.sendBroadcast(intent);
        return true;
    }

    public static void startActivity(Intent intent, Context context) {
        if (intent != null) {
            if (context == null) {
                context = AppContextHolder.getContext();
            }
            // Contexts that are not an Activity get the same flag value the URI helpers use; any
            // exception from the start is printed and swallowed here.
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            try {
                context.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static boolean startActivityByIntent(Intent intent, Context context) {
        boolean success = false;
        try {
            startActivity(intent, context);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    public static boolean startActivityByUri(Uri uri, Bundle bundle) {
        return startActivityByUri(null, uri, "android.intent.action.VIEW", bundle);
    }

    public static boolean startActivityForResult(Intent intent, Activity activity, int reqCode) {
        return startActivityForResult(intent, activity, reqCode, null);
    }

    /**
     * Returns false for a null intent, a null activity, or when the start throws; the bundle is
     * passed as start options.
     */
    public static boolean startActivityForResult(Intent intent, Activity activity, int reqCode, Bundle bundle) {
        boolean success = false;
        if (intent == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, reqCode, bundle);
            success = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return success;
    }

    public static boolean startActivityByUri(Uri uri) {
        return startActivityByUri(null, uri, "android.intent.action.VIEW", null);
    }

    public static boolean startActivityByUri(Context context, Uri uri, Bundle bundle) {
        return startActivityByUri(context, uri, "android.intent.action.VIEW", bundle);
    }

    public static boolean startActivityByUri(Context context, Uri uri, String action, Bundle bundle) {
        return startActivityByUri(context, uri, action, null, bundle);
    }

    public static boolean startActivityByUri(Context context, Uri uri, String action, String mimeType, Bundle bundle) {
        return startActivityByUri(context, uri, action, mimeType, 268435456, bundle);
    }

    public static boolean startActivityByUri(Context context, Uri uri, String mAction, String mMimeType, int mFlags, Bundle mBundle) {
        boolean success = false;
        // The action and MIME type are applied only when StringUtils2.isEmpty does not report them
        // empty.
        Intent intent = StringUtils2.isEmpty(mAction) ? new Intent() : new Intent(mAction);
        if (StringUtils2.isEmpty(mMimeType)) {
            intent.setData(uri);
        } else {
            // setDataAndType is used because setting data and type in separate calls would let
            // each call clear the other.
            intent.setDataAndType(uri, mMimeType);
        }
        intent.addFlags(mFlags);
        try {
            if (context == null) {
                context = AppContextHolder.getContext();
            }
            // The bundle goes as activity start options, not as intent extras; the context is
            // replaced before this call, inside the try block.
            context.startActivity(intent, mBundle);
            success = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return success;
    }
}
