/*
 * No-argument callback with two uses chosen by kind. kind 0 writes the stored index into a
 * MutableIntState. Any other kind clamps the index into the bounds of a stored ArrayList and
 * returns a new int state holding it.
 */
package app.ui;

import java.util.ArrayList;

public final class IndexClamper implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final int index;
    public final Object list;

    /**
     * n is the index and n2 is the kind. object is either the int state or the ArrayList,
     * depending on kind.
     */
    public IndexClamper(int n, int n2, Object object) {
        this.kind = n2;
        this.index = n;
        this.list = object;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ((androidx.compose.runtime.MutableIntState) this.list).setIntValue(this.index);
                return kotlin.Unit.INSTANCE;
            }
        }
        ArrayList list = (ArrayList) this.list;
        kotlin.ranges.IntRange range = new kotlin.ranges.IntRange(0, list.size() - 1);
        int index = this.index;
        // An empty list gives the range 0..-1, so this throws instead of returning a state.
        if (range.isEmpty()) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: " + range + ".");
        }
        // Clamps to 0..size-1: with 3 items, an index of 5 becomes 2 and an index of -1 becomes 0.
        if (index < 0) {
            index = 0;
        } else {
            int last = range.getLast();
            if (index > last) {
                index = last;
            }
        }
        return androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(index);
    }
}
