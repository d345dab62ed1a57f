/*
 * Registers the SM4 key that SafeKBCrypter uses to encrypt secure keyboard input.
 */
package com.lorbelia.mobile.keyboard;

import com.misarel.safekb.sec.SafeKBCrypter;

public class SafeKBInitializer {
	public static void init() {
		// 设置安全键盘加密所用的密钥
		SafeKBCrypter.setSm4Key("YOUR_CRYPTER_KEY");
	}
}
