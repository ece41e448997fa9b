/*
 * Holds the working state of a suspended RefreshController.queryBatches call; when resumed it
 * stores the outcome in result, flags state and calls that method again with itself as the
 * continuation.
 */
package com.galtanor.store.data;

import com.galtanor.store.data.api.UpdateDevice;

import java.util.Iterator;
import java.util.List;

public final class UpdateAllContinuation extends T2.c_2 {
  public RefreshController updater;
  public Iterator iterator;
  public List batch;
  public List devices;
  public UpdateDevice device;
  public List failed;
  public Object result;
  public int state;

  public UpdateAllContinuation(R2.c_2 continuation) {
    super(continuation);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    this.result = object;
    // The sign bit marks a resumed call rather than a fresh one.
    state |= 0x80000000;
    return RefreshController.queryBatches(null, null, null, this);
  }
}
