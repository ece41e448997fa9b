package publishing;

import f2.n_2;

import W1.d_2;

import o3.c_2;

/**
 * Builds requests and decides whether each one is cached or retried.
 */
public interface ResultPolicy {
    c_2 createRequest(final d_2 input);

    boolean shouldCache(final n_2 request);

    boolean shouldRetry(final n_2 request);
}
