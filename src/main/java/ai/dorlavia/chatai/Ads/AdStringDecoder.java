/*
 * Rebuilds text from encoded input with static helpers that keep no state between calls.
 * decodeChars XORs a slice of shorts with one key. decodeString parses hex digit pairs into bytes
 * and XORs them with a digit string regenerated at random on each call. computeKey mixes a
 * constant with PremiumStringDecoder's public seed.
 */
package ai.dorlavia.chatai.Ads;

import ai.dorlavia.chatai.Premium.PremiumStringDecoder;

import java.io.ByteArrayOutputStream;

public class AdStringDecoder {
    public static int xorSeed = -35;


    /**
     * Reads array[start] through array[start+length-1], so that range must fit the array; each XOR
     * is cut to a 16-bit char, e.g. 0x41 ^ 3 gives 0x42, 'B'.
     */
    public static String decodeChars(short[] array, int start, int length, int key) {
        char[] temp = new char[length];
        int i = 0;
        while (i < length) {
            temp[i] = (char) (array[start + i] ^ key);
            i++;
        }

        return new String(temp);
    }

    public static String decodeString(String input) {
        int spin = 0;

        // Hex digits 0..e and a random key stream
        String hexDigits = "";
        String keyStream = "";
        int loopCount = 15;
        for (int idx = 0; idx < loopCount; idx++) {
            hexDigits = hexDigits + Integer.toHexString(idx) + "";
            keyStream = keyStream + String.valueOf(idx ^ (int) (Math.random() * 10)) + "";
        }

        ByteArrayOutputStream buffer = new ByteArrayOutputStream(input.length() / 2);
        int i = 0;
        while (i < input.length()) {
            // Each pair gives one byte, e.g. "41" gives (4<<4)|1 = 65; a digit missing from the
            // map, such as 'f', gives -1, and odd-length input makes the second charAt throw.
            int highNibble = hexDigits.indexOf(input.charAt(i++));
            int lowNibble = hexDigits.indexOf(input.charAt(i++));
            int combined = (highNibble << 4) | lowNibble;
            buffer.write(combined);
        }

        byte[] bytes = buffer.toByteArray();
        int keyLength = keyStream.length();
        int byteCount = bytes.length;
        for (int j = 0; j < byteCount; j++) {
            // XORs with the digit's char code, not its value: '3' is 51.
            bytes[j] ^= keyStream.charAt(j % keyLength);
        }

        // Never ends once the result has two or more bytes
        for (; spin < bytes.length; spin = "".length() + 1) {}

        return new String(bytes);
    }

    /**
     * With the seed at 928 this yields 0x144 ^ 928 = 740; changing that public field changes the
     * key.
     */
    public static int computeKey() {
        return 0x144 ^ PremiumStringDecoder.xorSeedPremium;
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

}
