/*
 * Encodes text into a black-and-white QR bitmap with ZXing. The writer produces a BitMatrix at the
 * requested size, cropMatrix cuts away the blank margin around the code, and the remaining modules
 * are copied into ARGB pixels. Because of the crop, the bitmap is usually smaller than widthPix by
 * heightPix. Null or empty content, or a WriterException, yields null.
 */
package com.lorbelia.framework.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码
 */

public class QrCodeUtil {
	/**
	 * 生成二维码的图片
	 */
	public static Bitmap createQrCode(String content, int widthPix, int heightPix) {
		try {
			if (content == null || "".equals(content) || content.length() < 1) {
				return null;
			}

			// 定义二维码参数
			Hashtable hst = new Hashtable();
			// A UTF-8 character-set hint lets non-ASCII content be encoded in the QR data.
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

			// 生成二维码
			BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
			bitMatrix = cropMatrix(bitMatrix);
			int width = bitMatrix.getWidth();
			int height = bitMatrix.getHeight();
			// 二维矩阵转为一维像素数组(一直横着排)
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (bitMatrix.get(x, y)) {
						// Set bits become opaque black and clear bits opaque white, stored row by
						// row at index y * width + x.
						pixels[y * width + x] = 0xff000000;
					} else {
						pixels[y * width + x] = 0xffffffff;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 去除四周空白区域
	 */
	private static BitMatrix cropMatrix(BitMatrix raw) {
		// rec holds {left, top, width, height} of the set bits. The crop keeps rec[2] + 1 columns
		// and rec[3] + 1 rows; for example, {4, 4, 25, 25} gives a 26x26 matrix copied from raw
		// columns and rows 4 through 29.
		int[] rec = raw.getEnclosingRectangle();

		int resWidth = rec[2] + 1;
		int resHeight = rec[3] + 1;

		BitMatrix resMatrix = new BitMatrix(resWidth, resHeight); // this resMatrix is the QR code without redundant whitespace
		resMatrix.clear();
		// Each bit is shifted by the rectangle origin, so the code starts at (0,0) in the result.
		for (int i = 0; i < resWidth; i++) {
			for (int j = 0; j < resHeight; j++) {
				if (raw.get(rec[0] + i, rec[1] + j))
					resMatrix.set(i, j);  // set bit to true
			}
		}

		return resMatrix;
	}
}
