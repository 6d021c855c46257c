// Stand-in for the host program, which is not to be had here: only what the plug-in calls. It
// encrypts with AES-GCM under a key made when the process starts, so text that it did not encrypt
// fails to decrypt.
package com.zendenia.util;

import com.zendenia.core.exceptions.AgileException;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class DataEncrypter {

	private static final int IV_LENGTH = 12;
	private static final DataEncrypter INSTANCE = new DataEncrypter();

	private final SecureRandom random = new SecureRandom();
	private final SecretKey key;

	private DataEncrypter() {
		try {
			// A fresh key is made for each process and stored nowhere, so a value encrypted in one
			// run cannot be decrypted in another. Text from another key fails the GCM tag check,
			// and text that is not Base64 throws IllegalArgumentException. Both cases surface as
			// AgileException in decryptString.
			key = KeyGenerator.getInstance("AES").generateKey();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public static DataEncrypter getInstance() {
		return INSTANCE;
	}

	public String encryptString(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] iv = new byte[IV_LENGTH];
			random.nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
			byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(ByteBuffer.allocate(IV_LENGTH + sealed.length).put(iv).put(sealed).array());
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public String decryptString(String text) throws AgileException {
		if (text == null) {
			return null;
		}
		try {
			byte[] data = Base64.getDecoder().decode(text);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, IV_LENGTH));
			return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException | GeneralSecurityException e) {
			throw new AgileException("Text was not encrypted by this encrypter", e);
		}
	}

}
