/*
 * Encrypts a string with Triple DES in CBC mode with PKCS5 padding. The ciphertext is returned as
 * Base64 text from Base64Codec, so long output contains a CRLF every 60 characters. Every JCE
 * failure propagates to the caller.
 */
package com.alvivia.acloud.os.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDesEncryptor {
	
	public static String encrypt(String keyword, String contents) 
	throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{

		// DESedeKeySpec uses the first 24 bytes of the keyword, taken in the platform default
		// charset, and throws InvalidKeyException if there are fewer.
		DESedeKeySpec keyspec = new DESedeKeySpec(keyword.getBytes());
		SecretKeyFactory skf = SecretKeyFactory.getInstance("desede");
		SecretKey key = skf.generateSecret(keyspec);
		
		Cipher encryptor = Cipher.getInstance("desede/CBC/PKCS5Padding");
		// The IV comes from a fixed 8-byte string literal, so the same key and contents always
		// give the same ciphertext.
		encryptor.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec("opensoft".getBytes()));
		
		// The contents are encoded as UTF-8, unlike the key.
		byte[] ret = encryptor.doFinal(contents.getBytes("utf-8"));
		
		return Base64Codec.encode(ret);
	}
	
}
