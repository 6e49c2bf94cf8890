/*
 * Builds vivo's IdProvider content provider under its authority and gives it an OAID taken from
 * -Doaid, or the built-in default. It then overrides the support property to "1". A
 * ProviderOaidReader on the application then prints its isSupported answer and whatever getOaid
 * reports to its callback.
 */
package com.telrono.advlib.open.oaid.provider;

import com.telrono.advlib.open.oaid.OaidCallback;
import com.vivo.vms.IdProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * Reads the OAID from vivo's id provider (the stand-in, registered for its authority) on a device
 * that says it supports it.
 */
@RunWith(RobolectricTestRunner.class)
public class OaidExample {

    @Test
    public void readOaid() {
        // Creating the provider with this authority registers it, so content resolver calls for
        // that authority in this runtime reach it.
        Robolectric.buildContentProvider(IdProvider.class).create("com.vivo.vms.IdProvider").get()
                .setOaid(System.getProperty("oaid", "9f1c2e7a-0b3d-4e5f-8a6b-7c8d9e0f1a2b"));
        // Set before the reader is built or asked, so any read of this property during the test
        // sees "1".
        ShadowSystemProperties.override("persist.sys.identifierid.supported", "1");

        ProviderOaidReader reader = new ProviderOaidReader(RuntimeEnvironment.getApplication());
        System.out.println("isSupported: " + reader.isSupported());
        reader.getOaid(new OaidCallback() {
            @Override
            public void onOaidReceived(String oaid) {
                System.out.println("onOaidReceived: " + oaid);
            }

            @Override
            public void onOaidError(Exception e) {
                System.out.println("onOaidError: " + e);
            }
        });
    }
}
