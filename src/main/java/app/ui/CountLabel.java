/*
 * Composable text block that shows a localized label followed by the size of a list in
 * parentheses.
 */
package app.ui;

import java.util.List;

public final class CountLabel implements kotlin.jvm.functions.Function2 {
    public final String key;
    public final int count;
    public final List items;
    public final androidx.compose.runtime.State state;

    public CountLabel(String string, int n, List list, androidx.compose.runtime.State state) {
        this.key = string;
        this.count = n;
        this.items = list;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer handle = (androidx.compose.runtime.Composer) composer;
        // When the low two bits of the changed flags equal 2 and the composer allows skipping, the
        // previous output is kept and neither the state nor the list is read.
        if ((((Number) changed).intValue() & 3) == 2 && handle.getSkipping()) {
            handle.skipToGroupEnd();
        } else {
            String string = UiStringsKt.localize(this.key, handle, 0);
            // A count of 0 selects the captured list, and any other count reads the current list
            // from the state. For example, a key that localizes to Apps with three items yields
            // Apps (3).
            List list = this.count == 0 ? this.items : (List) this.state.getValue();
            TextCallKt.Text(string + " (" + list.size() + ")", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, handle, 0, 0, 131070);
        }
        return kotlin.Unit.INSTANCE;
    }
}
