package app.ui;

/**
 * Click action that passes a fixed int to its callback.
 */
public final class IntSetterAction implements b3.a_2 {

    public final b3.c_2 callback;
    public final int value;

    public IntSetterAction(int value, b3.c_2 function1) {
        this.callback = function1;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        this.callback.f(Integer.valueOf(this.value));
        return N2.p_2.a;
    }
}
