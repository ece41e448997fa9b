/*
 * Checks two pure install rules with fixed inputs. BundleSelection picks, from a split bundle, the
 * base plus the splits that fit the device's ABI list, density and locale. UpdateSignaturePolicy
 * decides whether an update's signers may follow the installed ones.
 */
package com.galtanor.store.installer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class InstallRulesTest {
    private val bundle = listOf(
        "base.apk", "split_config.arm64_v8a.apk", "split_config.x86.apk", "split_config.x86_64.apk",
        "split_config.hdpi.apk", "split_config.xxhdpi.apk", "split_config.en.apk", "split_config.vi.apk",
    )

    @Test
    fun splitsFollowTheDeviceAbiDensityAndLanguage() {
        // x86_64 wins over x86 by coming first in the device list. xxxhdpi has no split, so xxhdpi
        // is chosen. vi-VN matches the vi split by language.
        assertEquals(
            listOf("base.apk", "split_config.x86_64.apk", "split_config.xxhdpi.apk", "split_config.vi.apk"),
            BundleSelection.select(bundle, listOf("x86_64", "x86"), "xxxhdpi", "vi-VN"),
        )
        // No split for the device's ABI: the bundle is refused rather than installed without native code.
        assertThrows(IllegalArgumentException::class.java) {
            BundleSelection.select(bundle, listOf("armeabi-v7a"), "hdpi", "en")
        }
        // A bundle without ABI splits installs anywhere; an unknown density aims at xhdpi.
        assertEquals(
            listOf("base.apk", "split_config.hdpi.apk"),
            BundleSelection.select(listOf("base.apk", "split_config.hdpi.apk", "split_config.ldpi.apk"), listOf("mips"), "?", "en"),
        )
    }

    @Test
    fun updatesNeedTheSameSignersOrASingleSignerRotation() {
        // Equal signer sets pass in any order. A rotation passes only from one old signer to one
        // new signer, with both in the history. Empty sets never pass.
        assertTrue(UpdateSignaturePolicy.compatible(setOf("a", "b"), setOf("b", "a"), emptySet()))
        assertTrue(UpdateSignaturePolicy.compatible(setOf("old"), setOf("new"), setOf("old", "new")))
        assertFalse(UpdateSignaturePolicy.compatible(setOf("old", "x"), setOf("new"), setOf("old", "x")))
        assertFalse(UpdateSignaturePolicy.compatible(emptySet(), emptySet(), emptySet()))
        assertFalse(UpdateSignaturePolicy.compatible(setOf("a"), setOf("b"), setOf("b")))
    }
}
