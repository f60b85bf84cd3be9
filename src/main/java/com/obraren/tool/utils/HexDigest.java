/*
 * Renders bytes as text, two table digits per byte, and hashes a string with a MessageDigest whose
 * algorithm name comes from StringDecoder. hashString feeds the digest into toHex, and toHex calls
 * byteToHex for each byte in order.
 */
package com.obraren.tool.utils;

import com.obraren.step_obraren.StringDecoder;

import java.security.MessageDigest;

public class HexDigest {

	private static String byteToHex(byte b){
		int ret = b;
		// Maps the signed byte into 0..255; for example -1 becomes 255, which splits into d1 = 15
		// and d2 = 15 as indices into the 16-entry table.
		if (ret < 0){
			ret = 256 + ret;
		}
		int d1 = ret /16;
		int d2 = ret % 16;
		return hexDigits[d1] + hexDigits[d2];
	}
	
	public static String toHex(byte[] b){
		StringBuffer sb = new StringBuffer("");
		for (int i = 0; i < b.length; i++){
			sb.append(byteToHex(b[i]));
		}
		return sb.toString();
	}
	
	// On a digest failure the copy of the input is returned
	public static String hashString(String input){
		String signString = null;
		try{
			signString = new String(input);
			MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(""));
			// getBytes uses the platform default charset, so the same input can hash differently
			// on platforms with different defaults.
			signString = toHex(md.digest(signString.getBytes()));
		}catch(Exception e){
			e.printStackTrace();
		}
		return signString;
	}
	
	private final static String[] hexDigits = {
		StringDecoder.decode(""),
		StringDecoder.decode(""),
		StringDecoder.decode(""),
		StringDecoder.decode(""),
		StringDecoder.decode(""),
		StringDecoder.decode(""),
		StringDecoder.decode(""),
		StringDecoder.decode(""),
		StringDecoder.decode(""),
		StringDecoder.decode(""),
		StringDecoder.decode(""),
		StringDecoder.decode(""),
		StringDecoder.decode(""),
		StringDecoder.decode(""),
		StringDecoder.decode(""),
		StringDecoder.decode(""),
	};
}
