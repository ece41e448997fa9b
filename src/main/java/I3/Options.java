/*
 * A list view over a fixed ByteString array, paired with an int trie array. It is the argument
 * type of BufferedSource.select.
 */
package I3;

import java.util.RandomAccess;
import okio.ByteString;

public final class Options extends kotlin.collections.AbstractList<ByteString> implements RandomAccess {
    public final ByteString[] byteStrings;
    public final int[] trie;

    public Options(ByteString[] byteStrings, int[] trie) {
        this.byteStrings = byteStrings;
        this.trie = trie;
    }

    @Override
    public final int getSize() {
        return this.byteStrings.length;
    }

    /**
     * Arguments that are not ByteStrings answer false here, and -1 in the index lookups, without
     * reaching the superclass search.
     */
    @Override
    public final boolean contains(Object obj) {
        return !(obj instanceof ByteString) ? false : super.contains((ByteString) obj);
    }

    /**
     * Indexes the array directly, so an out-of-range i throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public final ByteString get(int i) {
        return this.byteStrings[i];
    }

    @Override
    public final int indexOf(Object obj) {
        return !(obj instanceof ByteString) ? -1 : super.indexOf((ByteString) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        return !(obj instanceof ByteString) ? -1 : super.lastIndexOf((ByteString) obj);
    }
}
