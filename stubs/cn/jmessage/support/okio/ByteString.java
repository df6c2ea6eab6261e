/*
 * Replacement in stubs/ for the okio copy inside the JMessage SDK (cn.jmessage.support.okio), which
 * no registry serves: hands on to the served okio.
 */
package cn.jmessage.support.okio;

public final class ByteString {
    private final okio.ByteString bytes;

    private ByteString(okio.ByteString bytes) {
        this.bytes = bytes;
    }

    public static ByteString encodeUtf8(String s) {
        return new ByteString(okio.ByteString.encodeUtf8(s));
    }

    public String base64() {
        return bytes.base64();
    }
}
