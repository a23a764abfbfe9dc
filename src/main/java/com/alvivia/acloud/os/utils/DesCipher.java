/*
 * Encrypts and decrypts strings with DES. The key is built from the UTF-8 bytes of a key string,
 * and ciphertext travels as Base64 text through Base64Util. The public encrypt and decrypt return
 * the message unchanged when it or the key is null or empty, and return null on any failure. The
 * private do-methods do the work and rethrow provider exceptions wrapped in Exception.
 */
package com.alvivia.acloud.os.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class DesCipher {

	public static String encrypt(String key, String message)
	{
		String result = message;
		// Encryption runs only when both checks pass; otherwise the plaintext comes back as it was
		// passed in.
		if(!TextUtils.isEmpty(message)&& !TextUtils.isEmpty(key)){
			try{
				result = doEncrypt(key, message);
			}
			catch (RuntimeException ex){
				ex.printStackTrace();
				result = null;
			}
			catch(Exception ex){
				ex.printStackTrace();
				result = null;
			}
		}
		return result;
	}

	/**
	 * Converts the key to UTF-8 bytes and builds a DES key from them. Invalid key material becomes
	 * IllegalArgumentException; an unsupported encoding returns null.
	 */
	private static SecretKey buildKey(String key) throws NoSuchAlgorithmException
	{
		try{
			return buildKey(key.getBytes("utf8"));		
		}
		catch (InvalidKeyException e){
			throw new IllegalArgumentException("InvalidKeyException", e);
		}
		catch(InvalidKeySpecException e){
			throw new IllegalArgumentException("InvalidKeySpecException", e);
		}
		catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		return null;
	}
	
	private static SecretKey buildKey(byte[] aKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException
	{
		SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
		// DESKeySpec uses the first 8 bytes and throws InvalidKeyException if fewer are given, so
		// the key string needs at least 8 UTF-8 bytes.
		DESKeySpec spec = new DESKeySpec(aKey);
		factory.generateSecret(spec);
		return factory.generateSecret(spec);
	}

	public static String decrypt(String key, String message)
	{
		String result = message;
		if(!TextUtils.isEmpty(message)&& !TextUtils.isEmpty(key)){
			try{
				result = doDecrypt(key, message);
			}
			catch (RuntimeException ex){
				result = null;
			}
			catch(Exception ex){
				ex.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	private static String doEncrypt(String key, String message) throws Exception
	{		
		Cipher cipher = null;
		//得到秘密密钥
		try {
			// "DES" on its own selects the provider's default mode and padding.
			cipher = javax.crypto.Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, buildKey(key));
		}
		catch (NoSuchAlgorithmException e){
			throw new Exception("NoSuchAlgorithmException", e);
		}
		catch (NoSuchPaddingException e){
			throw new Exception("NoSuchPaddingException", e);
		}
		catch (InvalidKeyException e) {
			throw new Exception("InvalidKeyException", e);
		}
		// 执行加密操作
		try {
			// The message is encoded with the platform default charset while the key uses UTF-8;
			// decryption rebuilds the text with the default charset as well.
			return Base64Util.encode (cipher.doFinal(message.getBytes()));
		}
		catch (IllegalBlockSizeException e) {
			throw new Exception("IllegalBlockSizeException", e);
		}
		catch (BadPaddingException e) {
			throw new Exception("BadPaddingException", e);
		}
	}
	
	/**
	 * DES解码
	 * @param key
	 * @param message
	 * @return
	 * @throws Exception
	 */
	private static String doDecrypt(String key, String message) throws Exception
	{
		Cipher cipher = null;
		//得到秘密密钥
		try {
			cipher = javax.crypto.Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, buildKey(key));
		}
		catch (NoSuchAlgorithmException e){
			throw new Exception("NoSuchAlgorithmException", e);
		} catch (NoSuchPaddingException e){
			throw new Exception("NoSuchPaddingException", e);
		} catch (InvalidKeyException e) {
			throw new Exception("InvalidKeyException", e);
		}

		try {
			// The message must be Base64 text of the kind doEncrypt returns.
			byte[] buf =  cipher.doFinal(Base64Util.decode (message.toCharArray()));
			return new String(buf);
		} catch (IllegalBlockSizeException e) {
			throw new Exception("IllegalBlockSizeException", e);
		} catch (BadPaddingException e) {
			throw new Exception("BadPaddingException", e);
		} catch (Exception ex) {
			// Other checked exceptions are rethrown unchanged.
			throw ex;
		}
		catch(Error ex){
			// An Error is wrapped as an Exception, so decrypt's catch turns it into a null result.
			throw new Exception("Error", ex);
		}
	}
}
