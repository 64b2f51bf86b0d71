/*
 * Checks Crc16Utils on the nine ASCII digits, whose CRC is 0x4B37, in its integer, hex and
 * appended forms. It also checks that hexStringsToBytes parses each two-digit string into one byte
 * and then appends the same two CRC bytes that crc16Bytes gives.
 */
package com.jaltavan.bind.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The checksum that every binding frame sent to the lamp carries (CRC-16, init 0xFFFF, poly 0xA001). */
@RunWith(RobolectricTestRunner.class)
public class Crc16UtilsTest {

    private static final byte[] CHECK = "123456789".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void checksumOfTheStandardCheckString() {
        assertEquals(0x4B37, Crc16Utils.crc16Value(CHECK));
        // The hex form is lower case with no prefix.
        assertEquals("4b37", Crc16Utils.crc16Hex(CHECK));
    }

    @Test
    public void appendedChecksumIsLowByteFirst() {
        byte[] framed = Crc16Utils.appendCrc(CHECK);
        assertEquals(CHECK.length + 2, framed.length);
        // Low byte first: 0x4B37 is appended as 0x37 and then 0x4B, and the mask turns each signed
        // byte into the range 0 to 255.
        assertEquals(0x37, framed[CHECK.length] & 0xFF);
        assertEquals(0x4B, framed[CHECK.length + 1] & 0xFF);
    }

    @Test
    public void hexStringsAreParsedThenChecksummed() {
        byte[] framed = Crc16Utils.hexStringsToBytes("55", "AB");
        assertEquals(4, framed.length);
        assertEquals(0x55, framed[0] & 0xFF);
        assertEquals(0xAB, framed[1] & 0xFF);
        byte[] crc = Crc16Utils.crc16Bytes(new byte[]{0x55, (byte) 0xAB});
        // The appended bytes must match crc16Bytes in value and order, so both share the same byte
        // order.
        assertArrayEquals(crc, new byte[]{framed[2], framed[3]});
    }
}
