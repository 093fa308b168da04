/*
 * Rebuilds text from encoded input with static helpers. decodeChars XORs a slice of shorts with
 * one key. decodeString builds a hex digit map and a random digit key before reading digit pairs.
 * computeKey XORs a constant with seedValueC, which AdStringDecoderD also reads.
 */
package ai.dorlavia.chatai.Ads;

import java.io.ByteArrayOutputStream;

public class AdStringDecoderC {
    public static int seedValueC = 413;

    /**
     * Each short XOR key becomes one char; start+length must fit the array.
     */
    public static String decodeChars(short[] array, int start, int length, int key) {
        char[] temp = new char[length];
        int j = 0;
        while (j < length) {
            temp[j] = (char) (array[start + j] ^ key);
            j++;
        }
        return new String(temp);
    }

    /**
     * 0xfffffeec ^ 413 = 0xffffff71, which is -143 as an int.
     */
    public static int computeKey() {
        return 0xfffffeec ^ seedValueC;
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static String decodeString(String encoded) {
        String hexMap = "";
        String key = "";
        int loopCount = 15;
        for (int i = 0; i < loopCount; i++) {
            hexMap = hexMap + Integer.toHexString(i);
            key = key + (String.valueOf(i ^ (int) (Math.random() * 10)));
        }

        // Never ends: the digit map is never empty
        while (hexMap.length() > 0) {}

        // Pairs of characters map to one byte each, high digit first.
        ByteArrayOutputStream temp = new ByteArrayOutputStream(encoded.length() / 2);
        int ptr = 0;
        while (ptr < encoded.length()) {
            int hi = hexMap.indexOf(encoded.charAt(ptr++));
            int lo = hexMap.indexOf(encoded.charAt(ptr++));
            temp.write((hi << 4) | lo);
        }

        byte[] result = temp.toByteArray();
        int limit = result.length;
        int keyLen = key.length();

        for (int j = 0; j < limit; j++) {
            result[j] ^= key.charAt(j % keyLen);
        }

        return new String(result);
    }

}
