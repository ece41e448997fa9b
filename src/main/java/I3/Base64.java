/*
 * Holds the standard 64-character Base64 alphabet as UTF-8 bytes, built once when the class loads.
 */
package I3;

public abstract class Base64 {
    public static final byte[] ENCODE_MAP;
    static {
        ENCODE_MAP = okio.ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();
        okio.ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
