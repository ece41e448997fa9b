/*
 * Holds the working state of a suspended RefreshController.refresh call, including the saved
 * controller, device list, device, id and forced flag; when resumed it stores the outcome in
 * result, flags state and calls refresh again on the same controller with itself as the
 * continuation.
 */
package com.galtanor.store.data;

import com.galtanor.store.data.api.UpdateDevice;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateCheckContinuation extends ContinuationImpl {
  public final RefreshController updater;
  public RefreshController savedController;
  public List devices;
  public UpdateDevice device;
  public String deviceId;
  public boolean forced;
  public Object result;
  public int state;

  public UpdateCheckContinuation(RefreshController updater, ContinuationImpl continuation) {
    super(continuation);
    this.updater = updater;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    this.result = object;
    // The sign bit marks a resumed call rather than a fresh one.
    state |= 0x80000000;
    return updater.refresh(false, this);
  }
}
