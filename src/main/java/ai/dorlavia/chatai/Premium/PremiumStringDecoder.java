/*
 * Rebuilds text from encoded input with static helpers. decodeChars XORs a slice of shorts with
 * one key. decodeString parses hex digit pairs into bytes and applies a key whose length is held
 * in keyUsed. computeKey XORs a constant with AdStringDecoderB's public seed, and xorSeedPremium
 * feeds AdStringDecoder's key.
 */
package ai.dorlavia.chatai.Premium;

import ai.dorlavia.chatai.Ads.AdStringDecoderB;

import java.io.ByteArrayOutputStream;

public class PremiumStringDecoder {
    /**
     * Read by AdStringDecoder.computeKey; changing it changes that key.
     */
    public static int xorSeedPremium = 928;

    public static String decodeChars(short[] array, int start, int length, int key) {
        char[] chars = new char[length];
        int idx = 0;

        while (idx < length) {
            // Each short XOR key becomes one 16-bit char; start+length must fit the array.
            chars[idx] = (char) (array[start + idx] ^ key);
            idx++;
        }

        return new String(chars);
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static int computeKey() {
        // With xorSeedB at -411 (0xfffffe65) this gives 0xffffffa2 ^ 0xfffffe65 = 455.
        return 0xffffffa2 ^ AdStringDecoderB.xorSeedB;
    }

    public static String decodeString(String encoded) {
        int spin = 0;

        String hexMap = "";
        String key = "";
        int mapSize = 15;

        for (int i = 0; i < mapSize; i++) {
            // Builds the digits 0 to e, so indexOf gives each digit's value and 'f' is absent.
            hexMap = hexMap + Integer.toHexString(i);
            key = key + String.valueOf(i ^ (int) (Math.random() * 10));
        }

        ByteArrayOutputStream temp = new ByteArrayOutputStream(encoded.length() / 2);
        int pos = 0;
        while (pos < encoded.length()) {
            int h = hexMap.indexOf(encoded.charAt(pos++));
            int l = hexMap.indexOf(encoded.charAt(pos++));
            // Example: "41" becomes (4<<4)|1 = 65; an unknown character gives -1.
            int val = h << 4 | l;
            temp.write(val);
        }

        byte[] raw = temp.toByteArray();
        String keyUsed = "";
        while (keyUsed.length() > 0) {
            keyUsed = "";
            if ("".length() == 0) {
                keyUsed = "";
            }
        }

        // The used key is always empty, so no byte is changed
        int usedLength = keyUsed.length();
        int kLen = key.length();
        for (int i = 0; i < usedLength; i++) {
            raw[i] ^= key.charAt(i % kLen);
        }

        // Never ends once the result has two or more bytes
        for (; spin < raw.length; spin = "".length() + 1) {}

        // Empty input skips every loop and returns an empty string.
        return new String(raw);
    }

}
