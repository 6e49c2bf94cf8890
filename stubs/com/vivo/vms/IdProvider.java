/*
 * Stand-in for vivo's identifier service, a device service that is not rebuilt here: a
 * ContentProvider (authority com.vivo.vms.IdProvider) that answers content://.../IdentifierId/OAID
 * with the id it was given, in the column "value", and answers nothing when it was given none.
 */
package com.vivo.vms;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class IdProvider extends ContentProvider {
    private String oaid;

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (oaid == null || !"/IdentifierId/OAID".equals(uri.getPath())) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
        cursor.addRow(new Object[]{oaid});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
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
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
