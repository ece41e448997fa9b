/*
 * Clears the image loader's disk and memory caches as a coroutine body and reports the bytes
 * freed, measured with CacheManager.usedBytes before and after. create rebuilds the job around the
 * same cache manager for each new continuation, invoke calls create and then invokeSuspend, and
 * invokeSuspend does all the work in one pass and returns the count.
 */
package com.galtanor.store.data;

import cache.CacheManager;
import coil.Coil;
import coil.disk.DiskCache;
import coil.memory.MemoryCache;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineScope;

public final class CacheClearJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public final CacheManager cacheManager;

  public CacheClearJob(CacheManager cacheManager, Continuation continuation) {
    super(2, continuation);
    this.cacheManager = cacheManager;
  }

  @Override
  public final Continuation create(Object object, Continuation continuation) {
    return new CacheClearJob(cacheManager, continuation);
  }

  @Override
  public final Object invoke(Object object, Object object2) {
    return ((CacheClearJob) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    ResultKt.throwOnFailure(object);
    // Sampled before either clear so the difference after both gives the freed amount; for example
    // 5,000 bytes before and 1,200 after yields 3,800.
    final long before = CacheManager.usedBytes(cacheManager);
    // When there is no disk cache, the disk cleanup is skipped.
    final DiskCache diskCache = Coil.imageLoader(cacheManager.context).getDiskCache();
    if (diskCache != null) {
      diskCache.clear();
    }
    final MemoryCache memoryCache = Coil.imageLoader(cacheManager.context).getMemoryCache();
    if (memoryCache != null) {
      memoryCache.clear();
    }
    // Bytes freed, never negative.
    return Long.valueOf(RangesKt.coerceAtLeast(before - CacheManager.usedBytes(cacheManager), 0L));
  }
}
