/*
 * Renders a string as a fixed 240×240 QR code bitmap, with opaque black for set modules and opaque
 * light grey elsewhere. It returns null for null or empty input, or when encoding fails.
 */
package com.zalroria.tunneltone.Util.zBar;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtils {
    /**
     * The size is static and shared by every call.
     */
    private static int width = 240;
    private static int height = 240;

    public static Bitmap encodeQrCode(String strQrCodeUrl) {
        Bitmap bitmap = null;
        try {
            if (strQrCodeUrl == null || "".equals(strQrCodeUrl) || strQrCodeUrl.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // The UTF-8 character-set hint lets non-ASCII text, such as Chinese, be encoded
            // correctly.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix = new QRCodeWriter().encode(strQrCodeUrl,
                    BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are row-major, so (x, y) sits at y*width+x; for example x=5, y=2 gives
            // 2*240+5 = 485.
            int[] pixels = new int[width * height];
                    /*
                        下面这里按照二维码的算法，逐个生成二维码的图片，
                        两个for循环是图片横列扫描的结果
                     */
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xFF000000;
                    } else {
                        pixels[y * width + x] = 0xFFF7F7F7;
                    }
                }
            }
                    /*
                        生成二维码图片的格式，使用ARGB_8888
                     */
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width, which matches the row-major layout filled above.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            // After an encoding failure, bitmap is still null, so the method returns null.
            e.printStackTrace();
        }
        return bitmap;
    }
}
