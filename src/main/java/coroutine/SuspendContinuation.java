package coroutine;

/**
 * Continuation frame for StateMachine; it keeps the step, collector and state between suspensions
 * so run can resume where it stopped.
 */
public final class SuspendContinuation extends T2.c_2 {
  public final StateMachine machine;
  public Object result;
  public int state;
  public StateMachine currentStep;
  public n3.b_2 collector;

  public SuspendContinuation(StateMachine machine, T2.c_2 continuation) {
    super(continuation);
    this.machine = machine;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    this.result = object;
    // The sign bit marks a resumed call rather than a fresh one.
    state |= 0x80000000;
    return machine.run(this);
  }
}
