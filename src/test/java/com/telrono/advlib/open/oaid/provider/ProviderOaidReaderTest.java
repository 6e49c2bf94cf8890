/*
 * Tests ProviderOaidReader against a Robolectric-built IdProvider content provider. Support is
 * switched by the persist.sys.identifierid.supported system property, and one callback collects
 * both OAID strings and errors in arrival order.
 */
package com.telrono.advlib.open.oaid.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telrono.advlib.open.oaid.OAIDException;
import com.telrono.advlib.open.oaid.OaidCallback;
import com.vivo.vms.IdProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProviderOaidReaderTest {
    private final ProviderOaidReader reader = new ProviderOaidReader(RuntimeEnvironment.getApplication());
    private final List<Object> results = new ArrayList<>();
    /**
     * Both outcomes go into one list, so tests can check how many results arrived, in what order
     * and of which kind.
     */
    private final OaidCallback callback = new OaidCallback() {
        @Override
        public void onOaidReceived(String oaid) {
            results.add(oaid);
        }

        @Override
        public void onOaidError(Exception e) {
            results.add(e);
        }
    };

    private static void registerProvider(String oaid) {
        // Registers the provider under the authority "com.vivo.vms.IdProvider" and sets the OAID
        // it will serve.
        Robolectric.buildContentProvider(IdProvider.class).create("com.vivo.vms.IdProvider").get().setOaid(oaid);
    }

    @Test
    public void readsTheOaidFromTheVivoProvider() {
        ShadowSystemProperties.override("persist.sys.identifierid.supported", "1");
        registerProvider("A1B2-oaid");
        assertTrue(reader.isSupported());
        reader.getOaid(callback);
        assertEquals(List.of("A1B2-oaid"), results);
    }

    @Test
    public void supportFollowsTheSystemProperty() {
        // With the property unset, and again with it set to "0", the reader must report no
        // support.
        assertFalse(reader.isSupported());
        ShadowSystemProperties.override("persist.sys.identifierid.supported", "0");
        assertFalse(reader.isSupported());
    }

    @Test
    public void failuresReachTheCallbackOnce() {
        // With no provider registered, the failure must be something other than an OAIDException.
        // With a provider serving "" it must be an OAIDException. A null callback must neither
        // throw nor add a result.
        reader.getOaid(callback);
        registerProvider("");
        reader.getOaid(callback);
        reader.getOaid(null);
        assertEquals(2, results.size());
        assertFalse(results.get(0) instanceof OAIDException);
        assertTrue(results.get(1) instanceof OAIDException);
    }
}
