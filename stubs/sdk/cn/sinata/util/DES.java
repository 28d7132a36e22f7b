// Stand-in for the request-key cipher of the cn.sinata utility library (not served by any registry):
// DES/ECB/PKCS5Padding over UTF-8 text, Base64 output. The replacement server holds the same KEY.
package cn.sinata.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DES {
    public static final String KEY = "fenri8ky";

    public static String encryptDES(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "DES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.DEFAULT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
