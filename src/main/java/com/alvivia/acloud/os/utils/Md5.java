/*
 * Computes an MD5 digest of a string as 32 hex characters. digest resets the chaining state and
 * feeds the string's bytes, in the platform default charset, through update. update collects
 * partial input in a 64-byte buffer and runs processBlock on each full block. finish then appends
 * the padding and the bit length and writes the state out little-endian into digestBytes. Words
 * are kept in long fields, but each step truncates them to 32 bits with int arithmetic. The
 * instance holds state between these calls, so one instance must not be shared across concurrent
 * digests.
 */
package com.alvivia.acloud.os.utils;

import java.util.Locale;

/**
 * Class that provides a method to compute MD5 hash.
 *
 */
public class Md5 {

    /**
     * The four chaining words; the sums in processBlock can carry above 32 bits, but encodeLongs
     * writes only the low 32 bits of each.
     */
    private long[] state = new long[4];
    /**
     * Message length in bits; finish writes the low 32 bits of each element as the 8-byte length
     * field.
     */
    private long[] bitCount = new long[2];
    /**
     * Bytes of an incomplete block carried between update calls.
     */
    private byte[] buffer = new byte[64];

    static final byte[] PADDING = new byte[64];
    static {
        // Padding is one 0x80 byte followed by zeros; finish feeds between 1 and 64 bytes of it.
        PADDING[0] = (byte) 0x80;
    }

    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    /**
     * The 16-byte result written by finish from the four state words.
     */
    private byte[] digestBytes = new byte[16];

    /**
     * The most recent result in uppercase hex, overwritten by each call to digest.
     */
    public String hexDigest;

    public Md5() {
        reset();
    }

    /**
     * Maps a signed byte to 0..255, for example -1 to 255 and 127 to 127.
     */
    public static long toUnsignedLong(byte token) {
        if (token < 0) {
            int temp = token;
            return temp & 0xFF;
        } else {
            return token;
        }
    }

    private long auxF(long X, long Y, long Z) {
        // Bitwise select: where a bit of X is 1 the bit comes from Y, otherwise from Z.
        return ((X & Y) | ((~X) & Z));
    }

    private long roundFF(long a, long b, long c, long d, long x, long s, long ac) {
        long tmp = a + auxF(b, c, d) + x + ac;
        // Rotates the low 32 bits left by s, and casting to int discards any carry; for example,
        // 0x80000000 rotated by 7 becomes 0x40.
        int value = (int) ((int) tmp << (int) s) | ((int) tmp >>> (int) (32 - s));
        // The int is widened and added to b as a long, so the result can leave the 32-bit range
        // until the next step casts it again.
        return value + b;
    }

    private void reset() {
        bitCount[0] = 0;
        bitCount[1] = 0;

        // The standard MD5 initial chaining values; reset must run before each new message.
        state[0] = 0x67452301L;
        state[1] = 0xEFCDAB89L;
        state[2] = 0x98BADCFEL;
        state[3] = 0x10325476L;
    }

    private void processBlock(byte[] block) {
        long a, b, c, d;
        a = state[0];
        b = state[1];
        c = state[2];
        d = state[3];

        // The 16 little-endian 32-bit words of this block.
        long[] x = new long[16];

        decodeBytes(x, block, 64);

        // Four rounds of 16 steps each, with MD5's own auxiliary function, message word order,
        // shift amounts and constants; rotating the order of a, b, c and d between steps is part
        // of the algorithm.
        a=roundFF(a, b, c, d,  x[ 0],  7, 0xd76aa478L);
        d=roundFF(d, a, b, c,  x[ 1], 12, 0xe8c7b756L);
        c=roundFF(c, d, a, b,  x[ 2], 17, 0x242070dbL);
        b=roundFF(b, c, d, a,  x[ 3], 22, 0xc1bdceeeL);
        a=roundFF(a, b, c, d,  x[ 4],  7, 0xf57c0fafL);
        d=roundFF(d, a, b, c,  x[ 5], 12, 0x4787c62aL);
        c=roundFF(c, d, a, b,  x[ 6], 17, 0xa8304613L);
        b=roundFF(b, c, d, a,  x[ 7], 22, 0xfd469501L);
        a=roundFF(a, b, c, d,  x[ 8],  7, 0x698098d8L);
        d=roundFF(d, a, b, c,  x[ 9], 12, 0x8b44f7afL);
        c=roundFF(c, d, a, b, x[ 10], 17, 0xffff5bb1L);
        b=roundFF(b, c, d, a, x[ 11], 22, 0x895cd7beL);
        a=roundFF(a, b, c, d, x[ 12],  7, 0x6b901122L);
        d=roundFF(d, a, b, c, x[ 13], 12, 0xfd987193L);
        c=roundFF(c, d, a, b, x[ 14], 17, 0xa679438eL);
        b=roundFF(b, c, d, a, x[ 15], 22, 0x49b40821L);

        a=roundGG(a, b, c, d,  x[ 1],  5, 0xf61e2562L);
        d=roundGG(d, a, b, c,  x[ 6],  9, 0xc040b340L);
        c=roundGG(c, d, a, b, x[ 11], 14, 0x265e5a51L);
        b=roundGG(b, c, d, a,  x[ 0], 20, 0xe9b6c7aaL);
        a=roundGG(a, b, c, d,  x[ 5],  5, 0xd62f105dL);
        d=roundGG(d, a, b, c, x[ 10],  9,  0x2441453L);
        c=roundGG(c, d, a, b, x[ 15], 14, 0xd8a1e681L);
        b=roundGG(b, c, d, a,  x[ 4], 20, 0xe7d3fbc8L);
        a=roundGG(a, b, c, d,  x[ 9],  5, 0x21e1cde6L);
        d=roundGG(d, a, b, c, x[ 14],  9, 0xc33707d6L);
        c=roundGG(c, d, a, b,  x[ 3], 14, 0xf4d50d87L);
        b=roundGG(b, c, d, a,  x[ 8], 20, 0x455a14edL);
        a=roundGG(a, b, c, d, x[ 13],  5, 0xa9e3e905L);
        d=roundGG(d, a, b, c,  x[ 2],  9, 0xfcefa3f8L);
        c=roundGG(c, d, a, b,  x[ 7], 14, 0x676f02d9L);
        b=roundGG(b, c, d, a, x[ 12], 20, 0x8d2a4c8aL);

        a=roundHH(a, b, c, d,  x[ 5],  4, 0xfffa3942L);
        d=roundHH(d, a, b, c,  x[ 8], 11, 0x8771f681L);
        c=roundHH(c, d, a, b, x[ 11], 16, 0x6d9d6122L);
        b=roundHH(b, c, d, a, x[ 14], 23, 0xfde5380cL);
        a=roundHH(a, b, c, d,  x[ 1],  4, 0xa4beea44L);
        d=roundHH(d, a, b, c,  x[ 4], 11, 0x4bdecfa9L);
        c=roundHH(c, d, a, b,  x[ 7], 16, 0xf6bb4b60L);
        b=roundHH(b, c, d, a, x[ 10], 23, 0xbebfbc70L);
        a=roundHH(a, b, c, d, x[ 13],  4, 0x289b7ec6L);
        d=roundHH(d, a, b, c,  x[ 0], 11, 0xeaa127faL);
        c=roundHH(c, d, a, b,  x[ 3], 16, 0xd4ef3085L);
        b=roundHH(b, c, d, a,  x[ 6], 23,  0x4881d05L);
        a=roundHH(a, b, c, d,  x[ 9],  4, 0xd9d4d039L);
        d=roundHH(d, a, b, c, x[ 12], 11, 0xe6db99e5L);
        c=roundHH(c, d, a, b, x[ 15], 16, 0x1fa27cf8L);
        b=roundHH(b, c, d, a,  x[ 2], 23, 0xc4ac5665L);

        a=roundII(a, b, c, d,  x[ 0],  6, 0xf4292244L);
        d=roundII(d, a, b, c,  x[ 7], 10, 0x432aff97L);
        c=roundII(c, d, a, b, x[ 14], 15, 0xab9423a7L);
        b=roundII(b, c, d, a,  x[ 5], 21, 0xfc93a039L);
        a=roundII(a, b, c, d, x[ 12],  6, 0x655b59c3L);
        d=roundII(d, a, b, c,  x[ 3], 10, 0x8f0ccc92L);
        c=roundII(c, d, a, b, x[ 10], 15, 0xffeff47dL);
        b=roundII(b, c, d, a,  x[ 1], 21, 0x85845dd1L);
        a=roundII(a, b, c, d,  x[ 8],  6, 0x6fa87e4fL);
        d=roundII(d, a, b, c, x[ 15], 10, 0xfe2ce6e0L);
        c=roundII(c, d, a, b,  x[ 6], 15, 0xa3014314L);
        b=roundII(b, c, d, a, x[ 13], 21, 0x4e0811a1L);
        a=roundII(a, b, c, d,  x[ 4],  6, 0xf7537e82L);
        d=roundII(d, a, b, c, x[ 11], 10, 0xbd3af235L);
        c=roundII(c, d, a, b,  x[ 2], 15, 0x2ad7d2bbL);
        b=roundII(b, c, d, a,  x[ 9], 21, 0xeb86d391L);

        // Add this block's result to the state.
        state[0] += a;
        // A plain long addition with no masking; only the low 32 bits matter later.
        state[1] += b;
        state[2] += c;
        state[3] += d;

    }

    /**
     * Feed input bytes into the hash.
     *
     * @param input
     *            string.
     * @param input_length
     *            string length.
     */
    private void update(byte[] input, int input_length) {
        int i, index, bufferLen;

        byte[] tmpinput = new byte[64];

        // Compute number of bytes mod 64
        index = (int) ((bitCount[0] >>> 3) & 0x3F);

        // Update number of bits
        if ((bitCount[0] += (input_length << 3)) < (input_length << 3)) {
            // For realistic lengths the long sum never wraps, so this increment does not occur in
            // practice.
            bitCount[1]++;
        }
        // input_length >>> 29 is the part of input_length * 8 that lies above 32 bits.
        bitCount[1] += (input_length >>> 29);

        // Space left in the buffer; for example, with 10 bytes buffered, 54 more complete a block.
        bufferLen = 64-index;

        // Transform as many times as possible.
        if (input_length >= bufferLen) {

            // Fill the rest of buffer from input and process it.
            copyRange(buffer, input, index, 0, bufferLen);
            // Example: with 10 buffered and 150 new bytes, one block uses 54 bytes, the loop
            // handles bytes 54 to 117, and the last 32 bytes are buffered (160 = 2 × 64 + 32).
            processBlock(buffer);
            i = bufferLen;

            while (i + 63 < input_length) {// transform 64-byte pieces.
                // tmpinput from input byte array, 64 group.
                copyRange(tmpinput, input, 0, i, 64);
                processBlock(tmpinput);
                i += 64;
            }
            index = 0;

        } else {
            // Input that does not fill the block is simply appended after the buffered bytes.
            i = 0;
        }

        // buffer the remaining input
        copyRange(buffer, input, index, i, input_length-i);
    }

    /**
     * The caller must keep both ranges inside their arrays; there is no other check.
     */
    private void copyRange(byte[] dest, byte[] src, int destBegin, int srcBegin, int num) {
        for (int i = 0; i < num; i++) {
            dest[destBegin + i] = src[srcBegin + i];
        }
    }

    /**
     * Convert from an array of long integers into an array of byte.
     *
     * @param output
     *            byte array.
     * @param input
     *            long array.
     * @param length
     *            array size.
     */
    private void encodeLongs(byte[] output, long[] input, int length) {
        // Writes each word low byte first and takes only its low 32 bits; length counts bytes and
        // must be a multiple of 4.
        int i, j;

        for (i = 0, j = 0; j < length; i++, j += 4) {
            output[j] = (byte) (input[i] & 0xff);
            output[j + 1] = (byte) ((input[i] >>> 8) & 0xff);
            output[j + 2] = (byte) ((input[i] >>> 16) & 0xff);
            output[j + 3] = (byte) ((input[i] >>> 24) & 0xff);
        }

    }

    /**
     * Convert from an array of byte into an array of long integers.
     *
     * @param output
     *            long array.
     * @param input
     *            byte array.
     * @param length
     *            array size.
     */
    private void decodeBytes(long[] output, byte[] input, int length) {
        // Inverse of encodeLongs: the first of every four bytes becomes the lowest byte of the
        // word.
        int i, j;

        for (i = 0, j = 0; j < length; i++, j += 4) {
            output[i] = (toUnsignedLong(input[j]))
                    | (toUnsignedLong(input[j + 1]) << 8)
                    | (toUnsignedLong(input[j + 2]) << 16)
                    | (toUnsignedLong(input[j + 3]) << 24);
        }

    }

    private long auxG(long X, long Y, long Z) {
        // Bitwise select driven by Z: where Z is 1 the bit comes from X, otherwise from Y.
        return ((X & Z) | (Y & (~Z)));
    }

    private long roundGG(long a, long b, long c, long d, long x, long s, long ac) {
        long tmp = a + auxG(b, c, d) + x + ac;
        int value = (int) ((int) tmp << (int) s) | ((int) tmp >>> (int) (32 - s));
        return value + b;
    }

    public static String toHex(byte eightBit) {
        char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
                'B', 'C', 'D', 'E', 'F' };
        // Masking after the shift undoes sign extension; for example, byte 0xAB (-85) gives "AB".
        char[] ret = { hexDigits[(eightBit >>> 4) & 0xF], hexDigits[eightBit & 0xF] };
        return new String(ret);
    }

    public static String digestHex(final String string) {
        // A fresh instance per call, with the uppercase result lowercased.
        return new Md5().digest(string).toLowerCase(Locale.getDefault());
    }

    private void finish() {
        byte[] bits = new byte[8];
        // The length is captured before padding, because the update calls below change bitCount.
        encodeLongs(bits, bitCount, 8);

        int index = (int) ((bitCount[0] >>> 3) & 0x3f);
        // Pads so that the buffered length becomes 56 mod 64; for example, a 3-byte message gets
        // 53 padding bytes and then 8 length bytes, filling exactly one block.
        int length = (index < 56) ? (56 - index) : (120 - index);
        update(PADDING, length);
        update(bits, 8);

        encodeLongs(digestBytes, state, 16);
    }

    private long auxH(long X, long Y, long Z) {
        // Bitwise parity of the three words.
        return (X ^ Y ^ Z);
    }

    private long roundHH(long a, long b, long c, long d, long x, long s, long ac) {
        long tmp =  a + auxH(b, c, d) + x + ac;
        int value = (int)((int)tmp << (int)s) | ((int)tmp >>> (int)(32 - s));
        return value + b;
    }
    
    private long auxI(long X, long Y, long Z) {
        // XOR of Y with X OR the complement of Z.
        return (Y ^ (X | (~Z)));
    }

    private long roundII(long a, long b, long c, long d, long x, long s, long ac) {
        long tmp = a + auxI(b, c, d) + x + ac;
        int value = (int) ((int) tmp << (int) s) | ((int) tmp >>> (int) (32 - s));
        return value + b;
    }

    public String digest(String string) {
        // Resetting first lets the same instance digest several strings one after another.
        reset();
        byte[] buffer = string.getBytes();
        update(buffer, buffer.length);
        finish();

        // Builds uppercase hex two characters per byte and keeps the result in the public field.
        hexDigest="";
        for (int i = 0; i < 16; i++) {
            hexDigest += toHex(digestBytes[i]);
        }
        return hexDigest;

    }

}
