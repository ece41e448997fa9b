/*
 * Pins two checks on download responses. resumeStart accepts a Content-Range only when it begins
 * at the requested offset, ends no earlier than its start and stays within a known total. complete
 * accepts a non-empty file of the expected size, where an expected 0 accepts any non-empty size.
 */
package com.galtanor.store.data.download

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class DownloadResponsePolicyTest {
    @Test
    fun resumeAcceptsOnlyARangeStartingAtTheOffset() {
        assertEquals(100L, DownloadResponsePolicy.resumeStart("bytes 100-199/500", 100))
        assertEquals(100L, DownloadResponsePolicy.resumeStart("bytes 100-199/*", 100))
        // Each bad case is rejected: a null header, a start of 0, an end past the total of 150,
        // and an end before the start.
        for (bad in listOf(null, "bytes 0-199/500", "bytes 100-199/150", "bytes 100-99/500")) {
            assertThrows(IllegalStateException::class.java) { DownloadResponsePolicy.resumeStart(bad, 100) }
        }
    }

    @Test
    fun aCompleteFileIsNonEmptyAndOfTheExpectedSize() {
        DownloadResponsePolicy.complete(10, 10)
        DownloadResponsePolicy.complete(10, 0)
        assertThrows(IllegalStateException::class.java) { DownloadResponsePolicy.complete(9, 10) }
        assertThrows(IllegalStateException::class.java) { DownloadResponsePolicy.complete(0, 0) }
    }
}
