/*
 * Joins AbstractContentProvider's call dispatch with data methods that do nothing. call is passed
 * straight to the parent, while insert, delete, getType, query and update return null or 0, so
 * subclasses only need to supply the device getters.
 */
package com.cyvenor.setting.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public abstract class MGTVDeviceInfoAbstractContentProvider extends AbstractContentProvider {

    @Override
    public Bundle call(String method, String arg, Bundle extras) {

        return super.call(method, arg, extras);

    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
