/*
 * Zero-argument action that passes the saved int, boxed as an Integer, to callback each time it
 * runs, and then returns Unit.
 */
package app.ui;

public final class IntSetterAction implements kotlin.jvm.functions.Function0 {

    public final kotlin.jvm.functions.Function1 callback;
    public final int value;

    public IntSetterAction(int value, kotlin.jvm.functions.Function1 function1) {
        this.callback = function1;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(Integer.valueOf(this.value));
        return kotlin.Unit.INSTANCE;
    }
}
