/*
 * Caches catalog details per package and locale in an access-ordered memory map and in compressed
 * files on disk. getOrLoad serializes work per key on one of 16 mutexes and tries memory, then
 * disk, through readEntry. On a miss it calls the loader, strips download URLs that fail
 * isAllowedDownloadUrl, stores the result in memory and writes it to disk through persist. The
 * shared maps, the version counter and file deletes and renames change only under lock. clear
 * bumps version, so reads and disk writes that began before the bump drop their results, and prune
 * keeps the disk files within size and count limits, oldest first.
 */
package com.galtanor.store.data

import com.google.gson.Gson
import java.io.File
import java.io.IOException
import java.net.URI
import java.security.MessageDigest
import java.util.LinkedHashMap
import java.util.regex.Pattern
import java.util.zip.Deflater
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * clock stamps savedAt, measures entry age and sets file modification times, so maxAge() is
 * compared against a difference of two clock() values.
 */
class CatalogDetailCache(
    private val directory: File,
    private val enabled: () -> Boolean,
    private val maxAge: () -> Long,
    private val clock: () -> Long = { System.currentTimeMillis() }
) {
    /** A cache that keeps only download URLs on [siteUrl]'s host. */
    constructor(directory: File, enabled: () -> Boolean, maxAge: () -> Long, siteUrl: String) : this(directory, enabled, maxAge) {
        // The primary constructor has already set the default siteUrl; this body replaces it, so
        // kept download URLs must then be on the given URL's host.
        this.siteUrl = siteUrl
    }

    suspend fun load(packageName: String, locale: String, forceRefresh: Boolean, loader: suspend () -> CatalogDetail) =
        getOrLoad(packageName, locale, forceRefresh, loader)

    /** Bytes of the cache files on disk. */
    suspend fun sizeBytes(): Long = withContext(Dispatchers.IO) { synchronized(lock) { listCacheFiles().sumOf(File::length) } }

    // A loader exception or a failed package check propagates before anything is stored, leaving
    // both cache levels unchanged.
    suspend fun getOrLoad(
        packageName: String,
        locale: String,
        forceRefresh: Boolean,
        loader: suspend () -> CatalogDetail
    ): CatalogDetail {
        val key = cacheKey(packageName, locale)
        // Masking the sign bit keeps the index in 0..15 even for negative hash codes; different
        // keys that land on the same stripe simply wait for each other.
        val slot = stripes[(key.hashCode() and Int.MAX_VALUE) % stripes.size]
        slot.withLock {
            // The return leaves both withLock and getOrLoad with the hit; a forced refresh skips
            // memory and disk alike.
            if (!forceRefresh) withContext(Dispatchers.IO) { readEntry(packageName, locale) }?.let { return it }
            // Sampled before the possibly slow loader, so a clear() during loading makes persist
            // discard the new file.
            val loadedVersion = synchronized(lock) { version }
            val detail = loader()
            require(detail.app.packageName == packageName) { "Catalog response package mismatch" }
            // Only this filtered copy goes into memory and onto disk.
            val safeDetail = detail.filterDownloads()
            withContext(Dispatchers.IO) {
                // Schema 1 is the only value isEntryValid accepts, and the entry's age counts from
                // this moment.
                synchronized(lock) { putEntry(key, Entry(1, packageName, locale, clock(), safeDetail), safeDetail.encodedSize()) }
                // persist runs outside lock and takes it only around its own checks, so file
                // writing does not block peek or other keys.
                persist(key, loadedVersion, packageName, locale, safeDetail)
            }
            return detail
        }
    }

    /** Returns a still valid entry from memory only, without touching the disk. */
    fun peek(packageName: String, locale: String): CatalogDetail? = synchronized(lock) {
        // When disabled, peek returns null even if entries are still in memory.
        if (enabled()) {
            entries[cacheKey(packageName, locale)]?.takeIf { isEntryValid(it, packageName, locale) }?.detail
        } else {
            null
        }
    }

    suspend fun clear() = withContext(Dispatchers.IO) {
        synchronized(lock) {
            // Any readEntry or persist that sampled the old value discards its result; .tmp files
            // match listCacheFiles and are deleted too.
            version++
            entries.clear()
            sizes.clear()
            listCacheFiles().forEach(File::delete)
        }
    }

    private fun persist(key: String, loadedVersion: Long, packageName: String, locale: String, detail: CatalogDetail) {
        // The limit is 4 MiB of uncompressed JSON for the detail, even though the file itself is
        // compressed.
        if (!enabled() || detail.encodedSize() > maxEntryBytes) return
        val target = File(directory, "$key.json")
        val temp = File(directory, "$key.tmp")
        synchronized(lock) {
            // If clear() ran since loading or the cache was turned off, an existing file for this
            // key is removed and nothing is written; with no file yet, writing goes on and the
            // final check deletes the temp.
            if ((loadedVersion != version || !enabled()) && target.exists()) {
                if (target.delete()) entries.remove(key)?.let { sizes.remove(key) }
                return
            }
        }
        var written = false
        // If the directory cannot be created, written stays false and the temp is deleted below.
        if (directory.exists() || directory.mkdirs()) {
            try {
                // The .json file is really a zip with two entries; readEntry reads only
                // catalog-detail.json.
                temp.outputStream().use { output ->
                    ZipOutputStream(output).use { zip ->
                        zip.setLevel(Deflater.BEST_COMPRESSION)
                        zip.putNextEntry(ZipEntry("catalog-detail.json"))
                        gate.toJson(Entry(1, packageName, locale, clock(), detail)).toByteArray().let {
                            zip.write(it, 0, it.size)
                        }
                        zip.closeEntry()
                        zip.putNextEntry(ZipEntry("package-name.txt"))
                        packageName.toByteArray().let {
                            zip.write(it, 0, it.size)
                        }
                    }
                }
                written = true
            } catch (e: IOException) {
                // A failed write leaves written false, so the target is only ever replaced by a
                // fully written temp file.
                temp.delete()
            }
        }
        synchronized(lock) {
            if (written && loadedVersion == version && enabled()) temp.renameTo(target) else temp.delete()
            // A missing file afterwards also removes the memory entry, so memory does not keep
            // what disk lacks.
            if (!target.exists()) entries.remove(key)?.let { sizes.remove(key) }
            prune()
        }
    }

    /** Deletes the oldest files until the disk cache fits its size and count limits. */
    private fun prune() {
        // readEntry refreshes modification times on hits, so recently read files are deleted last.
        val files = listCacheFiles().sortedBy(File::lastModified)
        var usedBytes = files.sumOf(File::length)
        var usedFiles = files.size
        files.forEach { file ->
            if (usedBytes <= maxTotalBytes && usedFiles <= maxEntries) return
            val size = file.length()
            if (file.delete()) {
                usedBytes -= size
                usedFiles--
                file.name.substringBefore('.').let {
                    entries.remove(it)
                    sizes.remove(it)
                }
            }
        }
    }

    private fun readEntry(packageName: String, locale: String): CatalogDetail? {
        if (!enabled()) return null
        val key = cacheKey(packageName, locale)
        synchronized(lock) {
            entries[key]?.takeIf { isEntryValid(it, packageName, locale) }?.let { return it.detail }
        }
        val file = File(directory, "$key.json")
        val loadedVersion = synchronized(lock) { version }
        // Missing files (length 0), empty files and files over 4 MiB are not parsed; any read or
        // parse error gives null, as does an invalid or expired entry.
        val current = if (file.length() in 1..maxEntryBytes) runCatching {
            val bytes = file.inputStream().use { input ->
                ZipInputStream(input).use { zip ->
                    generateSequence { zip.nextEntry }
                        .firstOrNull { it.name == "catalog-detail.json" }
                        ?.let { zip.readBytes() }
                }
            }
            bytes?.let { gate.fromJson(String(it), Entry::class.java) }
        }.getOrNull()?.takeIf { isEntryValid(it, packageName, locale) } else null
        synchronized(lock) {
            // The result is discarded after a clear or disable; only a file that failed to parse
            // or validate is deleted.
            if (loadedVersion != version || !enabled()) {
                if (current == null && file.exists() && file.delete()) entries.remove(key)?.let { sizes.remove(key) }
                return null
            }
            if (current == null) {
                // Corrupt, expired or mismatched files are deleted so they are not read again.
                if (file.delete()) entries.remove(key)?.let { sizes.remove(key) }
                return null
            }
            putEntry(key, current, current.detail.encodedSize())
            // A hit is copied into memory and its file moved to the back of prune's deletion
            // order.
            file.setLastModified(clock())
            return current.detail
        }
    }

    private fun isAllowedDownloadUrl(value: String): Boolean = runCatching {
        val url = URI(value)
        url.scheme == "https" && url.host == URI(siteUrl).host &&
                url.userInfo == null &&
                url.rawQuery == null && url.rawFragment == null &&
                CacheUrl.matches(url.path)
    }.getOrDefault(false)

    // Example: savedAt 1000, clock 1500, maxAge 600 gives age 500, valid; a negative age from a
    // clock set back is rejected, and any exception from a malformed entry, such as a null field
    // left by Gson, counts as invalid.
    private fun isEntryValid(entry: Entry, packageName: String, locale: String): Boolean = runCatching {
        val age = clock() - entry.savedAt
        entry.schema == 1 && entry.packageName == packageName &&
                entry.locale == locale && entry.detail.app.packageName == packageName &&
                age >= 0L && age < maxAge()
    }.getOrDefault(false)

    // Drops packageDownloads values and version artifacts whose URLs fail isAllowedDownloadUrl;
    // every other field stays as loaded.
    private fun CatalogDetail.filterDownloads(): CatalogDetail = copy(
        app = app.copy(packageDownloads = app.packageDownloads.filterValues { isAllowedDownloadUrl(it.downloadUrl) }),
        versions = versions.map { version -> version.copy(artifacts = version.artifacts.filter { isAllowedDownloadUrl(it.downloadUrl) }) }
    )

    // Serializes the whole detail each call and counts its UTF-8 JSON bytes.
    private fun CatalogDetail.encodedSize(): Int = gate.toJson(this).toByteArray().size

    // Removing first puts the re-added key at the most recent end; an entry over 4 MiB is only
    // removed.
    private fun putEntry(key: String, entry: Entry, size: Int) {
        entries.remove(key)
        sizes.remove(key)
        if (size > maxEntryBytes) return
        entries[key] = entry
        sizes[key] = size
        // Memory keeps at most 16 entries and maxEntryBytes in total, evicting the least recently used.
        while (entries.size > 16 || sizes.values.sum() > maxEntryBytes) {
            val eldest = entries.keys.first()
            entries.remove(eldest)
            sizes.remove(eldest)
        }
    }

    // Counts only regular files directly inside directory named as 64 hex chars plus .json or
    // .tmp; a file whose canonical path leads elsewhere is never listed, sized or deleted.
    private fun listCacheFiles() = directory.listFiles().orEmpty().filter {
        it.isFile && it.canonicalFile.parentFile == directory.canonicalFile &&
                Pattern.compile("[a-f0-9]{64}\\.(json|tmp)").matcher(it.name).matches()
    }

    private object CacheUrl {
        val pattern = Pattern.compile(
            "/api/mobile/v1/apps/[A-Za-z0-9._]+/artifacts/[0-9]+/download"
        )

        fun matches(value: String): Boolean = pattern.matcher(value).matches()
    }

    // Gives 64 lowercase hex chars, the form listCacheFiles expects; %02x prints a negative byte
    // as two digits, e.g. -1 as ff.
    private fun cacheKey(packageName: String, locale: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest("v1|$locale|$packageName".toByteArray())
            .joinToString("") { "%02x".format(it) }

    // Stored in memory as is and serialized by Gson as the catalog-detail.json zip entry.
    private class Entry(
        val schema: Int,
        val packageName: String,
        val locale: String,
        val savedAt: Long,
        val detail: CatalogDetail
    )

    companion object {
        /**
         * 4,194,304 bytes, the limit per entry and also for the memory total.
         */
        private const val maxEntryBytes = 4 * 1024 * 1024
        private const val maxTotalBytes = 24L * 1024 * 1024
        private const val maxEntries = 100
        private val gate = Gson()
    }

    private var siteUrl = "https://store.example/"
    // Guards entries, sizes, version and file deletes and renames; it is never held while the
    // loader runs.
    private val lock = Any()

    // Per-key locks so loads of different entries don't wait on each other.
    private val stripes = Array(16) { Mutex() }
    // Access order true makes every read, peek included, move the key to the end, so the first key
    // is the least recently used.
    private val entries = LinkedHashMap<String, Entry>(16, 0.75f, true)
    // Holds the encoded JSON size for each key in entries.
    private val sizes = HashMap<String, Int>()
    // Raised only by clear(); readers and writers compare it before and after their slow steps.
    private var version = 0L
}
