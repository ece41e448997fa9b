package com.galtanor.store.data.api

// ── Update Check ────────────────────────────────────────

data class UpdateDevice(val profile: String, val abis: List<String>, val sdk: Int)
