/*
 * Six pieces of screen state, held in a ViewModel so they survive configuration changes. Every
 * MutableState here uses structural equality, so writing a value equal to the current one does not
 * count as a change.
 */
package app.ui;

public final class SettingsViewModel extends androidx.lifecycle.ViewModel {
    public final androidx.compose.runtime.MutableState input = androidx.compose.runtime.SnapshotStateKt.mutableStateOf("", androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
    /**
     * Starts at item index 0 with scroll offset 0.
     */
    public final androidx.compose.foundation.lazy.LazyListState selection = new androidx.compose.foundation.lazy.LazyListState(0, 0);
    public final androidx.compose.runtime.MutableState draft = androidx.compose.runtime.SnapshotStateKt.mutableStateOf("", androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
    /**
     * status starts as an empty list; input and draft start as empty strings, and passwordVisible
     * starts as false.
     */
    public final androidx.compose.runtime.MutableState status = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(kotlin.collections.CollectionsKt.emptyList(), androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
    public final androidx.compose.runtime.MutableState passwordVisible = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
    /**
     * error starts as null, so readers must handle the no-value case until an error is set.
     */
    public final androidx.compose.runtime.MutableState error = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
}
