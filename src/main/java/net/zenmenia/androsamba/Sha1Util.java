/*
 * Computes the SHA-1 digest of a string and returns it as 40 lowercase hex characters, two per
 * digest byte.
 */
package net.zenmenia.androsamba;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Util {
    public static String sha1Hex(String s) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        // ISO-8859-1 encodes each char as one byte, so s.length() matches the byte count given to
        // update. A char outside that set becomes a replacement byte.
        byte bytes[] = s.getBytes("iso-8859-1");
        digest.update(bytes, 0, s.length());
        bytes = digest.digest();
        StringBuilder hex = new StringBuilder();
        int length = bytes.length;
        for (int j = 0; j < length; j++) {
            byte b = bytes[j];
            // The unsigned shift and mask take the high four bits. For example, byte 0xA7 gives
            // 10, written 'a', and then its low nibble 7 gives '7'.
            int nibble = b >>> 4 & 0xf;
            int digits = 0;
            // high nibble first, then low nibble, as lowercase hex digits
            do {
                char c;
                // Values 0 to 9 count up from '0' (48), and 10 to 15 count up from 'a' (97).
                if (nibble >= 0 && nibble <= 9)
                    c = (char) (nibble + 48);
                else
                    c = (char) ((nibble - 10) + 97);
                hex.append(c);
                nibble = b & 0xf;
                digits++;
            } while (digits < 2);
        }
        return hex.toString();
    }
}
