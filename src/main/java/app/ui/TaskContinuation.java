package app.ui;

public final class TaskContinuation extends T2.c_2 {
    public Object result;
    public int label;
    public final FlowStateCollector this$0;

    public TaskContinuation(FlowStateCollector flowStateCollector, R2.c_2 continuation) {
        super(continuation);
        this.this$0 = flowStateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells the resumed function that it is continuing rather than
        // starting fresh.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.e(null, this);
    }
}
