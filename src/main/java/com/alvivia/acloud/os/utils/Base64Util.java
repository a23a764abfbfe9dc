/*
 * Encodes bytes to standard Base64 text with '=' padding and decodes such text back to bytes.
 * encode packs each group of up to three bytes into a 24-bit value and emits four characters from
 * ALPHABET. decode takes six-bit values from DECODE_TABLE, which the static block fills once, into
 * an accumulator and emits a byte whenever eight bits are ready.
 */
package com.alvivia.acloud.os.utils;

class Base64Util {
    /**
     * Index 64 holds '='. encode picks it for the third or fourth character when the group lacks
     * its second or third byte.
     */
    private static char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
    private static byte[] DECODE_TABLE = new byte[256];

    static {
        // Every entry stays -1 unless it is one of the 64 alphabet characters. That includes '=',
        // so decode skips padding by the same test as any other foreign character.
        for (int i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }

        for (int i = 'A'; i <= 'Z'; i++) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        for (int i = 'a'; i <= 'z'; i++) {
            DECODE_TABLE[i] = (byte) ((i + 26) - 'a');
        }

        for (int i = '0'; i <= '9'; i++) {
            DECODE_TABLE[i] = (byte) ((i + 52) - '0');
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
    }

    public static String encode(byte[] data) {
        // Four output characters per started group of three bytes, so 1 byte gives 4 characters
        // and 4 bytes give 8.
        char[] out = new char[((data.length + 2) / 3) * 4];
        for (int i = 0, index = 0; i < data.length; i += 3, index += 4) {
            boolean trip = false;
            boolean word = false;
            int val = ((data[i] & 0xFF) << 8);

            if (i + 1 < data.length) {
                val |= (data[i + 1] & 0xFF);
                trip = true;
            }

            val <<= 8;
            if (i + 2 < data.length) {
                val |= (data[i + 2] & 0xFF);
                word = true;
            }

            // Example: the single byte 0x4D leaves val at 0x4D0000. Both last characters become
            // '=', and the shifts then give indexes 16 and 19, producing "TQ==".
            out[index + 3] = ALPHABET[word ? (val & 0x3F) : 64];
            val >>= 6;
            out[index + 2] = ALPHABET[trip ? (val & 0x3F) : 64];
            val >>= 6;
            out[index + 1] = ALPHABET[val & 0x3F];
            val >>= 6;
            out[index + 0] = ALPHABET[val & 0x3F];
        }

        return new String(out);
    }

    public static byte[] decode(char[] data) {
        // Three bytes per started group of four characters, less one for each of the last two
        // characters that is '='. "TQ==" gives 3 - 2 = 1.
        int len = ((data.length + 3) / 4) * 3;
        if (data.length > 0 && data[data.length - 1] == '=') {
            len--;
        }

        if (data.length > 1 && data[data.length - 2] == '=') {
            len--;
        }

        byte[] out = new byte[len];

        int shift = 0;
        int accum = 0;
        int index = 0;

        for (int i = 0; i < data.length; i++) {
            // A -1 entry, as for '=' or a space, adds no bits and is skipped.
            int value = DECODE_TABLE[data[i]  & 0xff];
            if (value >= 0) {
                accum <<= 6;
                shift += 6;
                accum |= value;
                // Once eight or more bits are held, the eight above the remaining shift are
                // written out, and the leftover low bits stay in accum for the next character.
                if (shift >= 8) {
                    shift -= 8;
                    out[index++] = (byte) ((accum >> shift) & 0xff);
                }
            }
        }

        // When the number of bytes produced disagrees with the length computed from the padding,
        // the method ends in an Error instead of returning a short or partly filled array.
        if (index != out.length) {
            throw new Error("miscalculated data length!");
        }

        return out;
    }

}
