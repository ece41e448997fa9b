/*
 * Checks HTTP download responses and throws IllegalStateException when a resume or final size does
 * not match. Example: "bytes 100-199/200" with expectedOffset 100 returns 100, and a total of "*"
 * skips the size check.
 */
package com.galtanor.store.data.download

object DownloadResponsePolicy {
    fun resumeStart(contentRange: String?, expectedOffset: Long): Long {
        val match = Regex("""bytes (\d+)-(\d+)/(\d+|\*)""").matchEntire(contentRange.orEmpty())
            ?: error("Phản hồi resume thiếu Content-Range hợp lệ")
        val start = match.groupValues[1].toLong()
        val end = match.groupValues[2].toLong()
        check(start == expectedOffset && end >= start) { "Nguồn tải trả sai vị trí resume" }
        val total = match.groupValues[3].toLongOrNull()
        check(total == null || total > end) { "Nguồn tải trả sai dung lượng resume" }
        return start
    }

    fun complete(actual: Long, expected: Long) {
        // A non-positive expected size means it is unknown, so any non-empty file passes.
        check(actual > 0 && (expected <= 0 || actual == expected)) {
            "Tệp tải bị cắt ngắn hoặc sai dung lượng"
        }
    }
}
