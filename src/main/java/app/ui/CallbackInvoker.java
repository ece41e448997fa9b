package app.ui;

/**
 * Every kind runs the same call. Kind only separates the creation sites.
 */
public final class CallbackInvoker implements functions.Func0 {
    public final int kind;
    public final functions.Func1 callback;
    public final String argument;

    public CallbackInvoker(functions.Func1 callback, String argument, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.callback.invoke(this.argument);
                return base.UnitValue.INSTANCE;
            }
            case 1: {
                this.callback.invoke(this.argument);
                return base.UnitValue.INSTANCE;
            }
            default: {
                this.callback.invoke(this.argument);
                return base.UnitValue.INSTANCE;
            }
        }
    }
}
