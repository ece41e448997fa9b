package app.ui;

import java.util.List;

/**
 * This shows a localized label followed by the item count in parentheses.
 */
public final class CountLabel implements functions.Func2 {
    public final String key;
    public final int count;
    public final List items;
    public final runtime.StateHolder state;

    public CountLabel(String string, int n, List list, runtime.StateHolder state) {
        this.key = string;
        this.count = n;
        this.items = list;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        runtime.ComposerHandle handle = (runtime.ComposerHandle) composer;
        if ((((Number) changed).intValue() & 3) == 2 && handle.isSkipping()) {
            handle.skipToGroupEnd();
        } else {
            String string = StringResourcesKt.localize(this.key, handle);
            // When count is 0 the fixed items list is used. Otherwise the list is read from state,
            // so count acts only as a selector.
            List list = this.count == 0 ? this.items : (List) this.state.getValue();
            material.Texts.Text(string + app.compose.FormatUtils.formatCount(list.size(), " (", ")"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, handle, 0, 0, 131070);
        }
        return base.UnitValue.INSTANCE;
    }
}
