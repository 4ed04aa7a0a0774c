/*
 * Drives the permission page through its two outcomes. Each test calls onRequestPermissionsResult
 * directly with the activity's own request code, after setting the shadow application's grant
 * state to agree with the result array. A grant gives result code 200 and echoes the grant array
 * in the "results" extra. A denial shows a dialog, and its negative button gives 301. Both paths
 * finish the activity.
 */
package com.cyvenor.auto.flavor.adapter.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestActivityTest {

    private static final String PHONE = "android.permission.READ_PHONE_STATE";

    @Before
    public void setUp() {
    }

    /** The request the boot check sends: the permission page's URI with the permissions to ask. */
    private Intent request() {
        // The page is reached through a VIEW intent on its route, with the permissions to ask
        // carried under the "permissions" extra.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mgtv://auto/ability/permission"));
        Bundle bundle = new Bundle();
        bundle.putStringArray("permissions", new String[]{PHONE});
        intent.putExtras(bundle);
        // Resolving through the package manager checks that the manifest maps this route to the
        // activity, rather than trusting a class-built intent.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(PermissionRequestActivity.class.getName(), target.activityInfo.name);
        return intent;
    }

    @Test
    public void grantedPermissionsGiveResult200() {
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class, request()).setup().get();
        // The shadow grant state is set to agree with the GRANTED entry passed next, so any check
        // the activity makes sees the same answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
        activity.onRequestPermissionsResult(activity.PERMISSION_REQUEST_CODE, new String[]{PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(200, shadow.getResultCode());
        assertArrayEquals(new int[]{PackageManager.PERMISSION_GRANTED}, shadow.getResultIntent().getIntArrayExtra("results"));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void deniedForGoodLeadsToTheSettingsPromptAndResult301() {
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class, request()).setup().get();
        // The shadow reports the permission as denied, matching the DENIED entry passed to the
        // callback.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PHONE);
        activity.onRequestPermissionsResult(activity.PERMISSION_REQUEST_CODE, new String[]{PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});

        // The activity's dialog field is cast to the support AlertDialog so that its buttons can
        // be fetched by constant.
        AlertDialog prompt = (AlertDialog) activity.dialog;
        assertEquals(true, prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs whatever the button click posted to the main looper before the result code is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(301, shadowOf(activity).getResultCode());
        assertEquals(true, activity.isFinishing());
    }
}
