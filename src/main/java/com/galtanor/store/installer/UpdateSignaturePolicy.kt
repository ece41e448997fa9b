package com.galtanor.store.installer

/**
 * Accepts an update when the signer sets are equal, or when a single installed
 * signer is part of the single-signer candidate's signing history.
 */
object UpdateSignaturePolicy {
    fun compatible(installed: Set<String>, candidate: Set<String>, candidateHistory: Set<String>): Boolean {
        // An empty signer set never matches, even when both sets are empty.
        if (installed.isEmpty() || candidate.isEmpty()) return false
        // Rotation through signing history is accepted only when each side has exactly one signer.
        return installed == candidate ||
            (installed.size == 1 && candidate.size == 1 && candidateHistory.containsAll(installed))
    }
}
