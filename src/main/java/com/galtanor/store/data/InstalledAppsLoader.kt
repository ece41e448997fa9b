package com.galtanor.store.data

import android.content.Context
import A1.H_2
import A1.y_2
import O.Z_2
import O.b_2
import o3.J

internal suspend fun InstalledAppsLoader(
    s: y.r_2,
    knownIcons: Z_2,
    context: Context,
) {
    // Keeps handles in insertion order so the finally block releases them in the order they were
    // opened.
    val handles = LinkedHashMap<Any?, u2.l_2>()
    try {
        J.h(b_2.z(y_2(17, s))).b(H_2(handles, knownIcons, context))
    } finally {
        // Release every handle the collector opened, also when collection fails or is cancelled.
        for (handle in handles.values) {
            handle.a()
        }
    }
}
