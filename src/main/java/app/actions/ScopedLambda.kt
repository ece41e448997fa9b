/*
 * Implements one-argument callbacks that each capture two values, scope and context, and pick
 * their job from the arity number. The jobs include moving a navigation controller's lifecycle
 * observer to a new owner, and inserting or reading single rows in the downloads table. Others
 * translate a string key, register a shared-preferences listener, fill lazy lists, set a layer's
 * scale and offset, or configure navigation options before a move to a graph. Some branches return
 * a DisposeLambda built from the captured values; the rest return Unit, a new object or the
 * looked-up result. Each branch casts scope and context to its own types, so they must match the
 * arity given.
 */
package app.actions

import android.content.Context
import app.download.DownloadDao_Impl
import app.download.DownloadState
import app.download.DownloadTask
import app.effects.DisposeLambda
import app.ui.CollectionRailContent
import app.ui.DevicePrefsListener
import app.ui.HeaderContentLambda
import app.ui.ItemContentLambda
import app.ui.ItemKeyLambda
import app.ui.ItemTypeLambda
import app.ui.ProgressUpdateLambda
import com.galtanor.store.data.DataLambda
import com.galtanor.store.data.api.BootstrapData

/**
 * arity picks the branch; scope and context are the two captured values that branch casts.
 */
class ScopedLambda(
    val arity: Int,
    val scope: Any?,
    val context: Any?,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (arity) {
            // Ignores arg and returns a new DisposeLambda of kind 3 built from the two captured
            // values.
            0 -> DisposeLambda(3, scope as O.W0_2<*>, context as A1.i_2)
            1 -> {
                val navController = scope as z1.q_2
                val owner = context as androidx.lifecycle.u_2
                val impl = navController.b
                // Only when the owner changes is observer r removed from the old owner's lifecycle
                // and added to the new one's, so a repeat call with the same owner adds nothing.
                if (owner != impl.n) {
                    val previousOwner = impl.n
                    val observer = impl.r
                    if (previousOwner != null) {
                        val lifecycle = previousOwner.e()
                        if (lifecycle != null) {
                            lifecycle.k(observer)
                        }
                    }
                    impl.n = owner
                    owner.e().a(observer)
                }
                // Returns a new A1.P_2 whether or not the owner changed.
                A1.P_2()
            }
            2 -> {
                val connection = arg as O1.a_2
                val insertAdapter = (scope as DownloadDao_Impl).insertAdapter
                val _value = context as DownloadTask
                // INSERT OR REPLACE overwrites a row that conflicts on a unique key instead of
                // failing.
                val stmt = connection.e0("INSERT OR REPLACE INTO `downloads` (`id`,`packageName`,`appName`,`artifactId`,`version`,`type`,`fileName`,`url`,`method`,`statusUrl`,`bytesDownloaded`,`totalBytes`,`state`,`error`,`localPath`,`createdAt`,`versionCode`,`preferredAbi`,`storageOnly`,`checksumSha256`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")
                try {
                    // insertAdapter.l binds the task's fields to the twenty placeholders, and S()
                    // executes the statement.
                    insertAdapter.l(stmt, _value)
                    stmt.S()
                } catch (error: Throwable) {
                    // On failure, C3.l_2.z receives the statement with the error before it is
                    // rethrown, so the call below is skipped; on success that call passes null
                    // instead.
                    try {
                        throw error
                    } finally {
                        C3.l_2.z(stmt, error)
                    }
                }
                C3.l_2.z(stmt, null)
                Unit
            }
            3 -> {
                val id = scope as String
                val connection = arg as O1.a_2
                // Looks up one row by id, binding the id to the first placeholder because
                // placeholder positions start at 1.
                val stmt = connection.e0("SELECT * FROM downloads WHERE id = ?")
                try {
                    stmt.x(1, id)
                    val _columnIndexOfId = O2.p_2.y(stmt, "id")
                    val _columnIndexOfPackageName = O2.p_2.y(stmt, "packageName")
                    val _columnIndexOfAppName = O2.p_2.y(stmt, "appName")
                    val _columnIndexOfArtifactId = O2.p_2.y(stmt, "artifactId")
                    val _columnIndexOfVersion = O2.p_2.y(stmt, "version")
                    val _columnIndexOfType = O2.p_2.y(stmt, "type")
                    val _columnIndexOfFileName = O2.p_2.y(stmt, "fileName")
                    val _columnIndexOfUrl = O2.p_2.y(stmt, "url")
                    val _columnIndexOfMethod = O2.p_2.y(stmt, "method")
                    val _columnIndexOfStatusUrl = O2.p_2.y(stmt, "statusUrl")
                    val _columnIndexOfBytesDownloaded = O2.p_2.y(stmt, "bytesDownloaded")
                    val _columnIndexOfTotalBytes = O2.p_2.y(stmt, "totalBytes")
                    val _columnIndexOfState = O2.p_2.y(stmt, "state")
                    val _columnIndexOfError = O2.p_2.y(stmt, "error")
                    val _columnIndexOfLocalPath = O2.p_2.y(stmt, "localPath")
                    val _columnIndexOfCreatedAt = O2.p_2.y(stmt, "createdAt")
                    val _columnIndexOfVersionCode = O2.p_2.y(stmt, "versionCode")
                    val _columnIndexOfPreferredAbi = O2.p_2.y(stmt, "preferredAbi")
                    val _columnIndexOfStorageOnly = O2.p_2.y(stmt, "storageOnly")
                    val _columnIndexOfChecksumSha256 = O2.p_2.y(stmt, "checksumSha256")

                    // Only the first row is read, and with no match the result is null; the
                    // finally block closes the statement on both paths.
                    if (stmt.S()) {
                        val _result: DownloadTask?
                        val _tmpId: String
                        _tmpId = stmt.t(_columnIndexOfId)
                        val _tmpPackageName: String
                        _tmpPackageName = stmt.t(_columnIndexOfPackageName)
                        val _tmpAppName: String
                        _tmpAppName = stmt.t(_columnIndexOfAppName)
                        val _tmpArtifactId: Long
                        _tmpArtifactId = stmt.v(_columnIndexOfArtifactId)
                        val _tmpVersion: String
                        _tmpVersion = stmt.t(_columnIndexOfVersion)
                        val _tmpType: String
                        _tmpType = stmt.t(_columnIndexOfType)
                        val _tmpFileName: String
                        _tmpFileName = stmt.t(_columnIndexOfFileName)
                        val _tmpUrl: String
                        _tmpUrl = stmt.t(_columnIndexOfUrl)
                        val _tmpMethod: String
                        _tmpMethod = stmt.t(_columnIndexOfMethod)
                        val _tmpStatusUrl: String?
                        if (stmt.M(_columnIndexOfStatusUrl)) {
                            _tmpStatusUrl = null
                        } else {
                            _tmpStatusUrl = stmt.t(_columnIndexOfStatusUrl)
                        }
                        val _tmpBytesDownloaded: Long
                        _tmpBytesDownloaded = stmt.v(_columnIndexOfBytesDownloaded)
                        val _tmpTotalBytes: Long
                        _tmpTotalBytes = stmt.v(_columnIndexOfTotalBytes)
                        val _tmp: DownloadState
                        val _tmp_1: String
                        _tmp_1 = stmt.t(_columnIndexOfState)
                        // An unknown state string makes valueOf throw IllegalArgumentException.
                        _tmp = DownloadState.valueOf(_tmp_1)
                        val _tmpError: String?
                        if (stmt.M(_columnIndexOfError)) {
                            _tmpError = null
                        } else {
                            _tmpError = stmt.t(_columnIndexOfError)
                        }
                        val _tmpLocalPath: String?
                        if (stmt.M(_columnIndexOfLocalPath)) {
                            _tmpLocalPath = null
                        } else {
                            _tmpLocalPath = stmt.t(_columnIndexOfLocalPath)
                        }
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = stmt.v(_columnIndexOfCreatedAt)
                        val _tmpVersionCode: String?
                        if (stmt.M(_columnIndexOfVersionCode)) {
                            _tmpVersionCode = null
                        } else {
                            _tmpVersionCode = stmt.t(_columnIndexOfVersionCode)
                        }
                        val _tmpPreferredAbi: String?
                        if (stmt.M(_columnIndexOfPreferredAbi)) {
                            _tmpPreferredAbi = null
                        } else {
                            _tmpPreferredAbi = stmt.t(_columnIndexOfPreferredAbi)
                        }
                        val _tmpStorageOnly: Boolean
                        val _tmp_2: Int
                        // As in the list query, a nonzero storageOnly reads as true.
                        _tmp_2 = stmt.v(_columnIndexOfStorageOnly).toInt()
                        _tmpStorageOnly = _tmp_2 != 0
                        val _tmpChecksumSha256: String?
                        if (stmt.M(_columnIndexOfChecksumSha256)) {
                            _tmpChecksumSha256 = null
                        } else {
                            _tmpChecksumSha256 = stmt.t(_columnIndexOfChecksumSha256)
                        }
                        _result = DownloadTask(_tmpId,_tmpPackageName,_tmpAppName,_tmpArtifactId,_tmpVersion,_tmpType,_tmpFileName,_tmpUrl,_tmpMethod,_tmpStatusUrl,_tmpBytesDownloaded,_tmpTotalBytes,_tmp,_tmpError,_tmpLocalPath,_tmpCreatedAt,_tmpVersionCode,_tmpPreferredAbi,_tmpStorageOnly,_tmpChecksumSha256)
                        _result
                    } else {
                        null
                    }
                } finally {
                    stmt.close()
                }
            }
            4 -> {
                val index = arg as Int
                // Acts only on every tenth index: 0, 10 and 20 each hand a ProgressUpdateLambda to
                // l3.z_2.x, while 15 does nothing.
                if (index % 10 == 0) {
                    val update = ProgressUpdateLambda(index, context as O.e0_2, null)
                    l3.z_2.x(scope as l3.x_2, null, null, update, 3)
                }
                Unit
            }
            5 -> {
                // Looks the key up in the selected language, then in English, else returns the key itself
                var resId = arg as String
                val translations = scope as Map<*, *>
                val localized = translations[context as String] as Map<*, *>?
                if (localized != null) {
                    val value = localized[resId] as String?
                    if (value != null) {
                        return value
                    }
                }
                // A language present in the map but missing the key still falls back to English.
                // For example, with context "de" and key "title", a missing German entry and an
                // English "Title" return "Title"; if English also lacks it, "title" comes back.
                var fallback: String? = null
                val english = translations["en"] as Map<*, *>?
                if (english != null) {
                    fallback = english[resId] as String?
                }
                if (fallback != null) {
                    resId = fallback
                }
                resId
            }
            6 -> {
                val appContext = scope as Context
                // Registers the listener on the "galtanor_device" preferences file; the returned
                // DisposeLambda of kind 7 holds both that file and the listener.
                val prefs = appContext.getSharedPreferences("galtanor_device", Context.MODE_PRIVATE)
                val listener = DevicePrefsListener(appContext, context as O.Z_2<*>)
                prefs.registerOnSharedPreferenceChangeListener(listener)
                DisposeLambda(7, prefs, listener)
            }
            7 -> {
                val lazyScope = arg as y.f_2
                // Reads the current list from the state holder once, so the item count, keys,
                // content types and content all come from that one snapshot.
                val items = (scope as O.h0_2<*>).value as List<*>
                val keySelector = HexFormat(23)
                val size = items.size
                val key = ItemKeyLambda(5, keySelector, items)
                val contentType = ItemTypeLambda(8, items)
                val content = ItemContentLambda(2, items, context as z1.q_2)
                // Hands the size and the three item lambdas to lazyScope.m; the content lambda is
                // wrapped in W.d_2 with a fixed integer and true.
                lazyScope.m(size, key, contentType, W.d_2(-632812321, content, true))
                Unit
            }
            8 -> {
                val lazyScope = arg as y.f_2
                val navController = context as z1.q_2
                // Adds the header item first, then one item per collection whose card list is
                // non-empty, passing the rail name where the header passes null; empty collections
                // add nothing.
                d1.a_2.D(lazyScope, null, W.d_2(-1689767722, HeaderContentLambda(1, navController), true), 3)
                (scope as BootstrapData).collections
                    .filterValues { it.isNotEmpty() }
                    .forEach { (rail, cards) ->
                        d1.a_2.D(lazyScope, rail, W.d_2(581546203, CollectionRailContent(rail, navController, cards), true), 2)
                    }
                Unit
            }
            9 -> {
                val layer = arg as h0.F_2
                val scale = scope as O.d0_2
                // The same scale.h() value goes to both f and g, so both axes scale equally.
                layer.f(scale.h())
                layer.g(scale.h())
                val offset = context as O.Z_2<*>
                // The offset packs two floats into one Long: the high 32 bits feed p and the low
                // 32 bits feed r. For example, 0x3F80000040000000 gives 1.0f and 2.0f.
                layer.p(Float.fromBits(((offset.value as g0.b_2).a shr 32).toInt()))
                layer.r(Float.fromBits(((offset.value as g0.b_2).a and 0xffffffffL).toInt()))
                Unit
            }
            else -> {
                val builder = arg as z1.u_2
                val options = builder.a
                // Clears options g and h before the destination check, whichever path follows.
                options.g = 0
                options.h = 0
                val destination = scope as z1.m_2
                // Unless the current destination's parent lies in this graph's hierarchy, pop up to the start destination
                if (destination is z1.n_2) {
                    val hierarchy = o1.a_2.h(destination).iterator()
                    // The loop ends as soon as an ancestor equals the parent f of
                    // navController.b.g(); a null current destination never matches, so the walk
                    // goes on.
                    do {
                        val hasNext = hierarchy.hasNext()
                        val navController = context as z1.q_2
                        if (!hasNext) {
                            // When no ancestor matched, walks the sequence built from
                            // navController.b.h() with DataLambda(10) to its last element,
                            // throwing NoSuchElementException if the sequence yields nothing.
                            val startChain = i3.i_2.g0(navController.b.h(), DataLambda(10)).iterator()
                            if (!startChain.hasNext()) {
                                throw NoSuchElementException("Sequence is empty.")
                            }
                            var last = startChain.next()
                            while (startChain.hasNext()) {
                                last = startChain.next()
                            }
                            // builder.d takes the d of that last destination's e, and builder.f is
                            // set to true.
                            builder.d = (last as z1.m_2).e.d
                            builder.f = true
                            return Unit
                        }
                        val ancestor = hierarchy.next() as z1.m_2
                        val current = navController.b.g()
                    } while (ancestor != current?.f)
                }
                Unit
            }
        }
    }
}
