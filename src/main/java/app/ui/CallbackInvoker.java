/*
 * No-argument callback that calls a stored one-argument function with a stored string and returns
 * Unit.
 */
package app.ui;

public final class CallbackInvoker implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 callback;
    public final String argument;

    public CallbackInvoker(kotlin.jvm.functions.Function1 callback, String argument, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Every branch, including default for any kind other than 0 and 1, calls callback with
        // argument and returns Unit. The callback's own return value is dropped.
        switch (this.kind) {
            case 0: {
                this.callback.invoke(this.argument);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                this.callback.invoke(this.argument);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                this.callback.invoke(this.argument);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
