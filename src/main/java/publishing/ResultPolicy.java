package publishing;

import androidx.work.Constraints;
import androidx.work.impl.constraints.ConstraintsState;
import androidx.work.impl.model.WorkSpec;

import kotlinx.coroutines.flow.Flow;

/**
 * Tracks one work constraint: its state flow, whether a work spec has it, and whether it holds
 * the spec back now.
 */
public interface ResultPolicy {
    Flow<ConstraintsState> createRequest(final Constraints input);

    boolean shouldCache(final WorkSpec request);

    boolean shouldRetry(final WorkSpec request);
}
