/*
 * Immutable value holder whose equals, hashCode and toString all cover the same three fields.
 */
package com.galtanor.store.data;

/** Result of a Junk Files clean. */
public final class JunkCleanResult {
  public final long bytesFreed;
  public final int deletedCount;
  public final int skippedCount;

  /**
   * Argument order differs from field order, counts first and then bytes, so new
   * JunkCleanResult(4, 1, 2048L) means 4 deleted, 1 skipped, 2048 bytes.
   */
  public JunkCleanResult(int deletedCount, int skippedCount, long bytesFreed) {
    this.bytesFreed = bytesFreed;
    this.deletedCount = deletedCount;
    this.skippedCount = skippedCount;
  }

  @Override
  public final int hashCode() {
    long j = this.bytesFreed;
    // Folds the 64-bit byte count to an int by XORing its halves, then mixes in both counts with
    // multiplier 31, so equal objects hash equally.
    return ((((int) (j ^ (j >>> 32))) * 31) + this.deletedCount) * 31 + this.skippedCount;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof JunkCleanResult)) {
      return false;
    }
    JunkCleanResult junkCleanResult = (JunkCleanResult) obj;
    if (this.bytesFreed != junkCleanResult.bytesFreed) {
      return false;
    }
    if (this.deletedCount != junkCleanResult.deletedCount) {
      return false;
    }
    return this.skippedCount == junkCleanResult.skippedCount;
  }

  @Override
  public final String toString() {
    return "JunkCleanResult(bytes="
        + this.bytesFreed
        + ", deleted="
        + this.deletedCount
        + ", skipped="
        + this.skippedCount
        + ")";
  }
}
