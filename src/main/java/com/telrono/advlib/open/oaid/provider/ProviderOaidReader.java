/*
 * Reads the OAID advertising identifier from a system content provider and hands it to a callback.
 * isSupported gates use on Android 9 or later plus a system property equal to "1". getOaid queries
 * the provider URI and reads the "value" column of the first row, then passes it to
 * onOaidReceived, or passes any failure to onOaidError.
 */
package com.telrono.advlib.open.oaid.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.telrono.advlib.open.oaid.OAIDException;
import com.telrono.advlib.open.oaid.OaidCallback;
import com.telrono.advlib.open.oaid.OaidProvider;
import com.telrono.advlib.open.oaid.SystemPropertyReader;

import java.util.Objects;

/**
 * Provider的读取器
 */
class ProviderOaidReader implements OaidProvider {
    private final Context context;

    public ProviderOaidReader(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        // 安卓9以上
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // The default "0" makes a missing property count as unsupported.
        return SystemPropertyReader.get("persist.sys.identifierid.supported", "0").equals("1");
    }

    //  通过内容提供器读取
    @Override
    public void getOaid(OaidCallback listener) {
        // With a null context or listener it returns silently, so no callback ever fires.
        if (context == null || listener == null) {
            return;
        }
        Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // A null cursor raises NullPointerException here, which the catch below forwards to
            // onOaidError.
            Objects.requireNonNull(cursor).moveToFirst();
            String oaid = cursor.getString(cursor.getColumnIndex("value"));
            if (TextUtils.isEmpty(oaid)) {
                // An empty or null value is turned into an exception so it takes the same error
                // path as a failed query.
                throw new OAIDException("OAID query failed");
            }
            listener.onOaidReceived(oaid);

        } catch (Exception e) {
            listener.onOaidError(e);
        }
    }
}
