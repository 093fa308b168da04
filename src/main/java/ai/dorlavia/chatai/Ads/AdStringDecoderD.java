/*
 * Rebuilds text from encoded input with static helpers. decodeChars XORs a slice of shorts with
 * one key. decodeString parses hex digit pairs into bytes and then applies a key of the length
 * held in keyUsed. computeKey reads AdStringDecoderC's seed, while keyOffsetD feeds
 * AdStringDecoderB's key.
 */
package ai.dorlavia.chatai.Ads;

import java.io.ByteArrayOutputStream;

public class AdStringDecoderD {
    /**
     * Read by AdStringDecoderB.computeKey, so changing it changes that key.
     */
    public static int keyOffsetD = 752;

    public static String decodeChars(short[] array, int start, int length, int key) {
        char[] temp = new char[length];
        for (int i = 0; i < length; i++) {
            temp[i] = (char) (array[start + i] ^ key);
        }


        return new String(temp);
    }

    public static String decodeString(String encoded) {
        int spin = 0;

        String hexMap = "";
        String keyBase = "";

        int loopLimit = 15;
        for (int i = 0; i < loopLimit; i++) {
            // The map ends as the fifteen digits 0 to e; its index is the digit's value.
            hexMap += Integer.toHexString(i);
            keyBase += String.valueOf(i ^ (int) (Math.random() * 10));
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        int i = 0;
        while (i < encoded.length()) {
            char c1 = encoded.charAt(i++);
            char c2 = encoded.charAt(i++);
            // Example: '4' and '1' give (4<<4)|1 = 65; a character missing from the map gives -1.
            int val = (hexMap.indexOf(c1) << 4) | hexMap.indexOf(c2);
            baos.write(val);
        }

        byte[] dataBytes = baos.toByteArray();
        String keyUsed = "";
        while (keyUsed.length() > 0) {
            keyUsed = "";
            if ("".length() == 0) {
                keyUsed = "";
            }
        }

        // The used key is always empty, so no byte is changed
        int usedLength = keyUsed.length();
        int keyLen = keyBase.length();
        for (int k = 0; k < usedLength; k++) {
            dataBytes[k] ^= keyBase.charAt(k % keyLen);
        }

        // Never ends once the result has two or more bytes
        for (; spin < dataBytes.length; spin = "".length() + 1) {}

        // Empty input skips the loops and returns an empty string.
        return new String(dataBytes);
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    /**
     * With seedValueC at 413 this gives 0xffffff42, which is -190; the same field drives
     * AdStringDecoderC's key.
     */
    public static int computeKey() {
        return 0xfffffedf ^ AdStringDecoderC.seedValueC;
    }

}
