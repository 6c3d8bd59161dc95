// Stand-in for the Decoder.BASE64Encoder jar (not served by any registry): RFC 2045 Base64, 76-char lines.
package Decoder;

import java.util.Base64;

public class BASE64Encoder {
    public String encode(byte[] data) {
        return Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(data);
    }
}
