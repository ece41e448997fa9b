package com.galtanor.store.installer

import kotlin.math.abs

/**
 * Selects only the split APK files needed to install a bundle on one device.
 *
 * Files without a recognized architecture, density or language qualifier are
 * always retained. Architecture, density and language splits are kept only when
 * they match the selected ABI, the closest available density and the device
 * language.
 */
object BundleSelection {
    private val abis = listOf("arm64-v8a", "armeabi-v7a", "x86_64", "x86")
    private val densities = listOf("ldpi", "mdpi", "tvdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi")

    /**
     * Matches a qualifier only as a whole token bounded by start, end, '.' or '_', after hyphens
     * become underscores, so "x86" does not match inside "x86_64".
     */
    private fun qualifier(name: String, value: String): Boolean =
        name.lowercase().removeSuffix(".apk").replace('-', '_')
            .contains(Regex("(?:^|[._])${Regex.escape(value.lowercase().replace('-', '_'))}(?:$|[._])"))

    /**
     * Checks in list order, so a name carrying "x86_64" resolves to it before "x86" is tried.
     */
    fun abi(name: String): String? = abis.firstOrNull { qualifier(name, it) }
    fun density(name: String): String? = densities.firstOrNull { qualifier(name, it) }

    fun select(
        names: List<String>,
        supportedAbis: List<String>,
        preferredDensity: String,
        language: String,
    ): List<String> {
        val availableAbis = names.mapNotNull(::abi).toSet()
        val selectedAbi = supportedAbis.firstOrNull { it in availableAbis }
        // A bundle with no ABI splits passes; one with ABI splits that none of the device ABIs
        // match is rejected.
        require(availableAbis.isEmpty() || selectedAbi != null) { "Bundle không hỗ trợ ABI của thiết bị này." }

        val availableDensities = names.mapNotNull(::density).toSet()
        // An unknown preferred density falls back to index 4, "xhdpi".
        val target = densities.indexOf(preferredDensity).takeIf { it >= 0 } ?: 4
        // Picks the available density nearest the target by list position; on a tie the first one
        // met in the set wins, e.g. target xhdpi with hdpi and xxhdpi available.
        val selectedDensity = availableDensities.minByOrNull { abs(densities.indexOf(it) - target) }

        return names.filter { name ->
            val itemAbi = abi(name)
            val itemDensity = density(name)
            val config = name.lowercase().removeSuffix(".apk").removePrefix("split_")
            val configLanguage = Regex("""^config\.([a-z]{2,3})(?:$|[._])""").find(config)?.groupValues?.get(1)
            when {
                itemAbi != null -> itemAbi == selectedAbi
                itemDensity != null -> itemDensity == selectedDensity
                // Compares only the primary language subtag, so "pt-BR" or "pt_BR" keeps
                // "config.pt".
                configLanguage != null -> configLanguage == language.lowercase().substringBefore('-').substringBefore('_')
                else -> true
            }
        }
    }
}
