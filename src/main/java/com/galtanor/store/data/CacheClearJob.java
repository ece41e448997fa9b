package com.galtanor.store.data;

import cache.CacheManager;

/**
 * Empties the disk and response caches and reports how many bytes were freed.
 */
public final class CacheClearJob extends T2.i_2 implements b3.e_2 {
  public final CacheManager cacheManager;

  public CacheClearJob(CacheManager cacheManager, R2.c_2 continuation) {
    super(2, continuation);
    this.cacheManager = cacheManager;
  }

  @Override
  public final R2.c_2 create(Object object, R2.c_2 continuation) {
    return new CacheClearJob(cacheManager, continuation);
  }

  @Override
  public final Object invoke(Object object, Object object2) {
    return ((CacheClearJob) create((l3.x_2) object, (R2.c_2) object2)).invokeSuspend(N2.p_2.a);
  }

  @Override
  public final Object invokeSuspend(Object object) {
    W1.C_2.T(object);
    final long before = CacheManager.usedBytes(cacheManager);
    // When there is no memory cache, the disk cleanup is skipped.
    final m2.i_2 memoryCache = (m2.i_2) j2.a_2.a(cacheManager.context).d.getValue();
    if (memoryCache != null) {
      final m2.f_2 diskLruCache = memoryCache.b;
      // Entries are evicted while holding the cache's own lock, so other users do not see a
      // half-cleared cache.
      synchronized (diskLruCache) {
        diskLruCache.n();
        final m2.b_2[] values =
          (m2.b_2[]) diskLruCache.i.values().toArray(new m2.b_2[0]);
        final int size = values.length;
        int i = 0;
        while (i < size) {
          diskLruCache.D(values[i++]);
        }
        diskLruCache.q = false;
      }
    }
    final s2.d_2 responseCache = (s2.d_2) j2.a_2.a(cacheManager.context).c.getValue();
    if (responseCache != null) {
      responseCache.a.d();
      responseCache.b.d();
    }
    // Bytes freed, never negative.
    return new Long(X1.u_2.p(before - CacheManager.usedBytes(cacheManager), 0L));
  }
}
