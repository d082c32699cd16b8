/*
 * Converts between byte arrays, Bitmaps and Base64 text using Android's Base64 with default flags
 * and JPEG compression; PictureSelectActivity uses it to send photos to Unity.
 */
package com.star.commander;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Utils {

    public static String enBase64(byte[] bytes) {
        // Base64.DEFAULT wraps the output into lines of 76 characters ending with a newline, which
        // deBase64 accepts.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static byte[] deBase64(String base64Code) {
        return Base64.decode(base64Code, Base64.DEFAULT);
    }

    public static String bitmapToBase64(Bitmap bitmap) {  
        String result = null;  
        ByteArrayOutputStream baos = null;  
        try {  
            if (bitmap != null) {  
                baos = new ByteArrayOutputStream();  
                // Quality 100 keeps the most JPEG detail; a null bitmap skips this block and the
                // method returns null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
  
                baos.flush();
                baos.close();
  
                // toByteArray still works after close, because closing a ByteArrayOutputStream has
                // no effect.
                byte[] bitmapBytes = baos.toByteArray();
                result = enBase64(bitmapBytes);
            }  
        } catch (IOException e) {  
            e.printStackTrace();  
        } finally {  
            try {  
                if (baos != null) {
                    baos.flush();  
                    baos.close();  
                }  
            } catch (IOException e) {  
                e.printStackTrace();  
            }  
        }  
        return result;  
    }  

    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = deBase64(base64Data);
        // decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
