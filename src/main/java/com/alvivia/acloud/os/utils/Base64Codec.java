/*
 * Encodes bytes to standard Base64 text and decodes that text back, either writing the bytes to a
 * stream or returning them as an array. Encoding adds a CRLF after every 15 full groups of four
 * characters, and decoding skips those as whitespace.
 */
package com.alvivia.acloud.os.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Base 64 编码/解码.
 */
public final class Base64Codec {
	static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	/**
	 * Maps one Base64 character to its 6-bit value, for example 'a' to 26 and '9' to 61. Padding
	 * '=' counts as 0, and any other character throws RuntimeException.
	 */
	static private int base64Value(final char ch) {
		if (ch >= 'A' && ch <= 'Z') {
			return ch - 'A';
		} else if (ch >= 'a' && ch <= 'z') {
			return ch - 'a' + 26;
		} else if (ch >= '0' && ch <= '9') {
			return ch - '0' + 26 + 26;
		} else {
			switch (ch) {
			case '+':
				return 62;
			case '/':
				return 63;
			case '=':
				return 0;
			default:
				throw new RuntimeException("unexpected code: " + ch);
			}
		}
	}

	static public String encode(final byte[] data) {
		return encode(data, 0, data.length, null).toString();
	}

	static public StringBuffer encode(final byte[] data, final int off, final int len, StringBuffer sb) {
		if (sb == null) {
			sb = new StringBuffer(data.length * 3 / 2);
		}

		// end is the last index where a full 3-byte group can start; for example, off 0 and len 7
		// give end 4, so groups start at 0 and 3 and one byte is left for the tail.
		int end = off + len - 3;
		int i = off;
		int n = 0;

		while (i <= end) {
			// Packs three bytes into 24 bits, then takes four 6-bit slices from the top.
			final int d = ((data[i] & 0x0ff) << 16) | ((data[i + 1] & 0x0ff) << 8) | (data[i + 2] & 0x0ff);

			sb.append(ALPHABET[(d >> 18) & 63]);
			sb.append(ALPHABET[(d >> 12) & 63]);
			sb.append(ALPHABET[(d >> 6) & 63]);
			sb.append(ALPHABET[d & 63]);

			i += 3;

			// n counts the groups on the current line; the break follows the 15th group, which is
			// every 60 characters.
			if (n++ >= 14) {
				n = 0;
				sb.append("\r\n");
			}
		}

		// Two leftover bytes give three characters plus one '='; one leftover byte gives two
		// characters plus "==".
		if (i == off + len - 2) {
			final int d = ((data[i] & 0x0ff) << 16) | ((data[i + 1] & 255) << 8);

			sb.append(ALPHABET[(d >> 18) & 63]);
			sb.append(ALPHABET[(d >> 12) & 63]);
			sb.append(ALPHABET[(d >> 6) & 63]);
			sb.append("=");
		} else if (i == off + len - 1) {
			final int d = ((data[i] & 0x0ff) << 16);

			sb.append(ALPHABET[(d >> 18) & 63]);
			sb.append(ALPHABET[(d >> 12) & 63]);
			sb.append("==");
		}

		return sb;
	}

	static public void decode(final String s, final OutputStream os) throws IOException {
		int i = 0;

		final int len = s.length();

		while (true) {
			// Characters at or below space, CR and LF among them, are skipped between groups.
			while (i < len && s.charAt(i) <= ' ') {
				i++;
			}

			if (i == len) {
				break;
			}

			// Reads four characters at once, so the input must be made of complete groups of four.
			final int tri = (base64Value(s.charAt(i)) << 18) + (base64Value(s.charAt(i + 1)) << 12) + (base64Value(s.charAt(i + 2)) << 6)
					+ base64Value(s.charAt(i + 3));

			os.write((tri >> 16) & 255);
			// '=' in the third position leaves one byte from the group, and '=' in the fourth
			// leaves two; decoding stops at the first padded group.
			if (s.charAt(i + 2) == '=') {
				break;
			}
			os.write((tri >> 8) & 255);
			if (s.charAt(i + 3) == '=') {
				break;
			}
			os.write(tri & 255);

			i += 4;
		}
	}

	static public byte[] decode(final String s) {
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();

		try {
			decode(s, bos);
		} catch (final IOException e) {
			// Turns the checked IOException into an unchecked one so callers need no catch; a
			// ByteArrayOutputStream target does not raise it.
			throw new RuntimeException();
		}

		return bos.toByteArray();
	}
}
