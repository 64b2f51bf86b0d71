/*
 * Exercises DXHEnc's request signing and its reversible text encoding, passing the Robolectric
 * application as context. The first test shows that a map's signature ignores insertion order but
 * changes with a value or with the token. It also shows that encodeParams and a url's decoded
 * query give the same signature. The second test covers text signing and the empty results for a
 * null context or an empty map. The third checks that encode and decode round-trip and that decode
 * gives null for input it rejects.
 */
package com.renrevex.enc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Request signing through DXHEnc and its native library (stubs/native/DXHUtils.c). */
@RunWith(RobolectricTestRunner.class)
public class DXHEncTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void paramsSignatureDependsOnContentNotOrder() {
        // The same two pairs are inserted in opposite orders. LinkedHashMap keeps insertion order,
        // so equal signatures show that the order does not matter.
        Map<String, String> ab = new LinkedHashMap<>();
        ab.put("a", "1");
        ab.put("b", "x y");
        Map<String, String> ba = new LinkedHashMap<>();
        ba.put("b", "x y");
        ba.put("a", "1");
        String sign = DXHEnc.encodeMapText(context, ab, "token");

        // Thirty-two characters is the same length as the md5 hex string checked below.
        assertEquals(32, sign.length());
        assertEquals(sign, DXHEnc.encodeMapText(context, ba, "token"));
        assertEquals(sign, DXHEnc.encodeParams(context, ba, "token"));
        assertNotEquals(sign, DXHEnc.encodeMapText(context, ab, "other"));
        // Changing one value of a pair changes the signature.
        ba.put("a", "2");
        assertNotEquals(sign, DXHEnc.encodeMapText(context, ba, "token"));
        // A url's query signs as its decoded parameters.
        assertEquals(sign, DXHEnc.encodeQuery(context, "https://host.example/p?b=x%20y&a=1", "token"));
    }

    @Test
    public void textSignatureAndGuards() {
        assertEquals(DXHEnc.encodeText(context, "body", "t"), DXHEnc.encodeText(context, "body", "t"));
        assertNotEquals(DXHEnc.encodeText(context, "body", "t"), DXHEnc.encodeText(context, "body2", "t"));
        assertEquals("", DXHEnc.encodeQuery(null, "https://host.example/p?a=1", "t"));
        assertEquals("", DXHEnc.getRequestSign(context, new HashMap<String, String>()));
        // md5 returns lowercase hex, compared here with a fixed digest.
        assertEquals(DXHEnc.md5("abc"), "900150983cd24fb0d6963f7d28e17f72");
    }

    @Test
    public void encodedTextDecodesBack() {
        String encoded = DXHEnc.encode("1700000000000");
        assertNotEquals("1700000000000", encoded);
        assertEquals("1700000000000", DXHEnc.decode(encoded));
        // decode returns null for input it cannot read, rather than throwing.
        assertNull(DXHEnc.decode("zz"));
    }
}
