package net.zenmenia.androsamba;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Util {
    /**
     * Returns SHA-1 of s as 40 lowercase hex characters. Each char becomes one ISO-8859-1 byte, so
     * s.length() equals the byte count.
     */
    public static String sha1Hex(String s) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest messagedigest = MessageDigest.getInstance("SHA-1");
        byte abyte0[] = s.getBytes("iso-8859-1");
        messagedigest.update(abyte0, 0, s.length());
        abyte0 = messagedigest.digest();
        StringBuilder stringbuffer = new StringBuilder();
        byte abyte1[] = abyte0;
        int i = abyte1.length;
        for (int j = 0; j < i; j++) {
            byte b = abyte1[j];
            int k = 4;
            // The mask removes sign extension: byte 0xAF is -81, and (-81 >>> 4) & 0xf is 10.
            int l = b >>> k & 0xf;
            int i1 = 0;
            // high nibble first, then low nibble, as lowercase hex digits
            do {
                char c;
                // 48 is '0' and 97 is 'a', so 10 maps to 'a' and 0xAF becomes "af".
                if (l >= 0 && l <= 9)
                    c = (char) (l + 48);
                else
                    c = (char) ((l - 10) + 97);
                stringbuffer.append(c);
                l = b & 0xf;
                i1++;
            } while (i1 < 2);
        }
        return stringbuffer.toString();
    }
}
