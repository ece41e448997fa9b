/*
 * Implements one-argument callbacks for several unrelated jobs behind one function type. The arity
 * number fixed at construction picks the job, and the job reads whatever it captured from payload.
 * Depending on that number, invoke rebuilds a navigation controller from a saved Bundle, picks a
 * screen transition along a destination's hierarchy, or reads every stored download row into
 * DownloadTask objects. Other numbers format collection and map elements for toString, swap a
 * back-stack entry's destination through a navigator, or forward the argument to (or set a field
 * on) the captured object. Each instance holds only its two constructor values, so the caller must
 * pair arity with a payload of the type that branch casts to, or the cast throws
 * ClassCastException.
 */
package app.actions

import android.content.Context
import android.os.Bundle
import androidx.navigation.compose.ComposeNavigator
import app.download.DownloadState
import app.download.DownloadTask
import com.galtanor.store.data.api.MobileSlide
import kotlin.jvm.internal.Ref

/**
 * arity selects the branch of invoke, and payload must hold the object that branch casts to; any
 * value outside 0 to 13 falls to the last branch.
 */
class LambdaDispatcher(
    val arity: Int,
    val payload: Any?,
) : (Any?) -> Any? {

    /**
     * Builds the form the last branch uses: arity 14 with the navigator as payload; navOptions is
     * not stored.
     */
    constructor(navigator: z1.w_2<*>, navOptions: z1.t_2?) : this(14, navigator)

    override fun invoke(arg: Any?): Any? {
        return when (arity) {
            0 -> {
                // Creates the controller and restores the state saved in the bundle
                val bundle = arg as Bundle?
                val navController = C3.d_2.t(payload as Context)
                if (bundle != null) {
                    // Sets the bundle's class loader to that of navController.a before any entry
                    // is read, so saved Parcelable values unpack with that loader.
                    bundle.classLoader = navController.a.classLoader
                }
                val impl = navController.b
                if (bundle != null) {
                    // Each absent key stores null in the matching field.
                    impl.d = if (bundle.containsKey("android-support-nav:controller:navigatorState"))
                        X1.u_2.K("android-support-nav:controller:navigatorState", bundle) else null
                    impl.e = if (bundle.containsKey("android-support-nav:controller:backStack"))
                        (X1.u_2.L("android-support-nav:controller:backStack", bundle) as List<Bundle>).toTypedArray()
                    else null
                    val backStackStates = impl.m
                    // Clears the stored back-stack states before refilling, so entries from an
                    // earlier restore are not mixed in.
                    backStackStates.clear()
                    // Restores only when both parallel lists were saved; position i of the dest
                    // ids pairs with position i of the ids.
                    if (bundle.containsKey("android-support-nav:controller:backStackDestIds")
                        && bundle.containsKey("android-support-nav:controller:backStackIds")) {
                        val destIds = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                        if (destIds == null) {
                            // A key that is present but holds null fails here: a.a_2.F is called
                            // with the key, then NullPointerException is thrown.
                            a.a_2.F("android-support-nav:controller:backStackDestIds")
                            throw NullPointerException()
                        }
                        val backStackIds = bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                        if (backStackIds == null) {
                            a.a_2.F("android-support-nav:controller:backStackIds")
                            throw NullPointerException()
                        }
                        var index = 0
                        for (destId in destIds) {
                            val next = index + 1
                            // An empty string marks a destination with no id and is stored as
                            // null; for example, dest ids [5, 7] with ids ["a", ""] map 5 to "a"
                            // and 7 to null.
                            impl.l.put(destId, if (backStackIds[index] != "") backStackIds[index] else null)
                            index = next
                        }
                    }
                    if (bundle.containsKey("android-support-nav:controller:backStackStates")) {
                        val stateIds = bundle.getStringArrayList("android-support-nav:controller:backStackStates")
                        if (stateIds == null) {
                            a.a_2.F("android-support-nav:controller:backStackStates")
                            throw NullPointerException()
                        }
                        // Each id names a separate bundle key, and ids with no such key are
                        // skipped rather than mapped to an empty deque.
                        for (stateId in stateIds) {
                            val key = "android-support-nav:controller:backStackStates:" + stateId
                            if (bundle.containsKey(key)) {
                                val states = X1.u_2.L("android-support-nav:controller:backStackStates:" + stateId,
                                    bundle) as List<Bundle>
                                val size = states.size
                                val deque = O2.l_2<z1.e_2>(0)
                                val elements: Array<Any?>
                                // The deque's backing array is sized to the saved list up front,
                                // using the shared O2.l_2.g array when the list is empty, and is
                                // then filled in saved order with addLast.
                                if (size == 0) {
                                    elements = O2.l_2.g
                                } else {
                                    if (size <= 0) {
                                        throw IllegalArgumentException(A0.J.q(size, "Illegal Capacity: "))
                                    }
                                    elements = arrayOfNulls(size)
                                }
                                deque.e = elements
                                for (state in states) {
                                    deque.addLast(z1.e_2(state))
                                }
                                backStackStates.put(stateId, deque)
                            }
                        }
                    }
                }
                if (bundle != null) {
                    // Reads the flag twice with opposite defaults to tell an absent key (false,
                    // then true, giving null) from a stored false. Both end as false in
                    // navController.e, and only a stored true yields true.
                    val handled = bundle.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                    val deepLinkHandled: Boolean? =
                        if (!handled && bundle.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                            null
                        } else {
                            handled
                        }
                    navController.e = deepLinkHandled ?: false
                }
                // The controller is returned whether or not a bundle was supplied.
                navController
            }
            1 -> {
                // First transition declared along the destination hierarchy, else the default one
                val transitionScope = arg as o.m_2<*>
                val destination = (transitionScope.c() as z1.d_2).e as ComposeNavigator.Destination
                // Walks the sequence o1.a_2.h gives for the destination and stops at the first
                // Destination whose factory n returns non-null; the result is null when the
                // sequence runs out.
                val iterator = o1.a_2.h(destination).iterator()
                var transition: o.Q_2? = null
                do {
                    if (!iterator.hasNext()) {
                        transition = null
                        break
                    }
                    val current = iterator.next() as z1.m_2
                    if (current is ComposeNavigator.Destination) {
                        val factory = current.n
                        if (factory != null) {
                            // continue jumps straight to the while test, so a factory that returns
                            // null does not stop the walk.
                            transition = factory(transitionScope) as o.Q_2?
                            continue
                        }
                    }
                    transition = null
                } while (transition == null)
                if (transition == null) {
                    // Here payload is the default transition factory and may be null, in which
                    // case invoke returns null.
                    val fallback = payload as ((Any?) -> Any?)?
                    transition = if (fallback != null) fallback(transitionScope) as o.Q_2? else null
                }
                transition
            }
            // Calls f2.o_2.call on payload and returns its result.
            2 -> (payload as f2.o_2).call()
            // Stores the argument in field g of payload and returns Unit.
            3 -> {
                (payload as E1.B_2).g = arg as P1.a_2
                Unit
            }
            4 -> (payload as E1.G_2).g(arg as E1.a_2)
            5 -> {
                val _connection = arg as O1.a_2
                // Reads every download row, newest createdAt first; the finally block closes the
                // statement even when a row fails to map.
                val _stmt = _connection.e0("SELECT * FROM downloads ORDER BY createdAt DESC")
                try {
                    // Column positions are looked up by name once, before the loop, so the mapping
                    // does not depend on the table's column order.
                    val _columnIndexOfId = O2.p_2.y(_stmt, "id")
                    val _columnIndexOfPackageName = O2.p_2.y(_stmt, "packageName")
                    val _columnIndexOfAppName = O2.p_2.y(_stmt, "appName")
                    val _columnIndexOfArtifactId = O2.p_2.y(_stmt, "artifactId")
                    val _columnIndexOfVersion = O2.p_2.y(_stmt, "version")
                    val _columnIndexOfType = O2.p_2.y(_stmt, "type")
                    val _columnIndexOfFileName = O2.p_2.y(_stmt, "fileName")
                    val _columnIndexOfUrl = O2.p_2.y(_stmt, "url")
                    val _columnIndexOfMethod = O2.p_2.y(_stmt, "method")
                    val _columnIndexOfStatusUrl = O2.p_2.y(_stmt, "statusUrl")
                    val _columnIndexOfBytesDownloaded = O2.p_2.y(_stmt, "bytesDownloaded")
                    val _columnIndexOfTotalBytes = O2.p_2.y(_stmt, "totalBytes")
                    val _columnIndexOfState = O2.p_2.y(_stmt, "state")
                    val _columnIndexOfError = O2.p_2.y(_stmt, "error")
                    val _columnIndexOfLocalPath = O2.p_2.y(_stmt, "localPath")
                    val _columnIndexOfCreatedAt = O2.p_2.y(_stmt, "createdAt")
                    val _columnIndexOfVersionCode = O2.p_2.y(_stmt, "versionCode")
                    val _columnIndexOfPreferredAbi = O2.p_2.y(_stmt, "preferredAbi")
                    val _columnIndexOfStorageOnly = O2.p_2.y(_stmt, "storageOnly")
                    val _columnIndexOfChecksumSha256 = O2.p_2.y(_stmt, "checksumSha256")
                    val _result = mutableListOf<DownloadTask>()
                    // Each S() call advances to the next row and returns false when none remain,
                    // so an empty table yields an empty list.
                    while (_stmt.S()) {
                        val _item: DownloadTask
                        val _tmpId: String
                        _tmpId = _stmt.t(_columnIndexOfId)
                        val _tmpPackageName: String
                        _tmpPackageName = _stmt.t(_columnIndexOfPackageName)
                        val _tmpAppName: String
                        _tmpAppName = _stmt.t(_columnIndexOfAppName)
                        val _tmpArtifactId: Long
                        _tmpArtifactId = _stmt.v(_columnIndexOfArtifactId)
                        val _tmpVersion: String
                        _tmpVersion = _stmt.t(_columnIndexOfVersion)
                        val _tmpType: String
                        _tmpType = _stmt.t(_columnIndexOfType)
                        val _tmpFileName: String
                        _tmpFileName = _stmt.t(_columnIndexOfFileName)
                        val _tmpUrl: String
                        _tmpUrl = _stmt.t(_columnIndexOfUrl)
                        val _tmpMethod: String
                        _tmpMethod = _stmt.t(_columnIndexOfMethod)
                        // Nullable columns are tested with M before reading, so a SQL NULL becomes
                        // Kotlin null instead of being read as text.
                        val _tmpStatusUrl: String?
                        if (_stmt.M(_columnIndexOfStatusUrl)) {
                            _tmpStatusUrl = null
                        } else {
                            _tmpStatusUrl = _stmt.t(_columnIndexOfStatusUrl)
                        }
                        val _tmpBytesDownloaded: Long
                        _tmpBytesDownloaded = _stmt.v(_columnIndexOfBytesDownloaded)
                        val _tmpTotalBytes: Long
                        _tmpTotalBytes = _stmt.v(_columnIndexOfTotalBytes)
                        val _tmp: DownloadState
                        val _tmp_1: String
                        _tmp_1 = _stmt.t(_columnIndexOfState)
                        // valueOf throws IllegalArgumentException for a state string that names no
                        // DownloadState constant, which aborts the whole query.
                        _tmp = DownloadState.valueOf(_tmp_1)
                        val _tmpError: String?
                        if (_stmt.M(_columnIndexOfError)) {
                            _tmpError = null
                        } else {
                            _tmpError = _stmt.t(_columnIndexOfError)
                        }
                        val _tmpLocalPath: String?
                        if (_stmt.M(_columnIndexOfLocalPath)) {
                            _tmpLocalPath = null
                        } else {
                            _tmpLocalPath = _stmt.t(_columnIndexOfLocalPath)
                        }
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = _stmt.v(_columnIndexOfCreatedAt)
                        val _tmpVersionCode: String?
                        if (_stmt.M(_columnIndexOfVersionCode)) {
                            _tmpVersionCode = null
                        } else {
                            _tmpVersionCode = _stmt.t(_columnIndexOfVersionCode)
                        }
                        val _tmpPreferredAbi: String?
                        if (_stmt.M(_columnIndexOfPreferredAbi)) {
                            _tmpPreferredAbi = null
                        } else {
                            _tmpPreferredAbi = _stmt.t(_columnIndexOfPreferredAbi)
                        }
                        val _tmpStorageOnly: Boolean
                        val _tmp_2: Int
                        // storageOnly is kept as an integer; any nonzero value, such as 1, maps to
                        // true and 0 maps to false.
                        _tmp_2 = _stmt.v(_columnIndexOfStorageOnly).toInt()
                        _tmpStorageOnly = _tmp_2 != 0
                        val _tmpChecksumSha256: String?
                        if (_stmt.M(_columnIndexOfChecksumSha256)) {
                            _tmpChecksumSha256 = null
                        } else {
                            _tmpChecksumSha256 = _stmt.t(_columnIndexOfChecksumSha256)
                        }
                        _item = DownloadTask(_tmpId,_tmpPackageName,_tmpAppName,_tmpArtifactId,_tmpVersion,_tmpType,_tmpFileName,_tmpUrl,_tmpMethod,_tmpStatusUrl,_tmpBytesDownloaded,_tmpTotalBytes,_tmp,_tmpError,_tmpLocalPath,_tmpCreatedAt,_tmpVersionCode,_tmpPreferredAbi,_tmpStorageOnly,_tmpChecksumSha256)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            // arg is an index into the captured slide list, and an index outside it throws
            // IndexOutOfBoundsException.
            6 -> ((payload as List<*>)[arg as Int] as MobileSlide).id
            7 -> {
                // Calls a on the captured z1.q_2 with the string and a new HexFormat(21), then
                // returns Unit.
                val target = arg as String
                (payload as z1.q_2).a(target, HexFormat(21))
                Unit
            }
            // Writes the string into the captured state holder's value.
            8 -> {
                (payload as O.h0_2<String>).value = arg as String
                Unit
            }
            // Comparing by identity stops a collection that contains itself from recursing forever
            // while building its string form.
            9 -> if (arg === (payload as O2.a_2<*>)) "(this Collection)" else arg.toString()
            10 -> {
                val e = arg as Map.Entry<*, *>
                val map = payload as O2.g_2<*, *>
                buildString {
                    // Key and value are each checked by identity against the map itself, for the
                    // same reason as branch 9; a map that holds itself as a value renders that
                    // entry as key=(this Map).
                    append(if (e.key === map) "(this Map)" else e.key.toString())
                    append('=')
                    append(if (e.value !== map) e.value.toString() else "(this Map)")
                }
            }
            // Forwards the integer to b on the captured T.k_2 and returns its result.
            11 -> (payload as T.k_2).b(arg as Int)
            // Sets flag n on the captured object to true, ignoring the argument.
            12 -> {
                (payload as m2.f_2).n = true
                Unit
            }
            13 -> {
                val key = arg as String
                val savedState = (payload as Ref.ObjectRef<*>).element
                // True when there is no saved Bundle or the Bundle lacks the key, so a key with a
                // stored value gives false.
                savedState == null || !(savedState as Bundle).containsKey(key)
            }
            else -> {
                // Reached through the secondary constructor's arity 14. arg is a back-stack entry,
                // and when its destination e is not a z1.m_2 the result is null.
                val entry = arg as z1.d_2
                val destination = entry.e as? z1.m_2
                if (destination != null) {
                    val arguments = entry.k
                    arguments.a()
                    val navigator = payload as z1.w_2<z1.m_2>
                    // navigator.c maps the destination to the one to use, and a null answer gives
                    // a null result.
                    val newDestination = navigator.c(destination)
                    if (newDestination != null) {
                        // The same destination keeps the existing entry; a different one gets a
                        // new entry, built through navigator.b() with the entry's arguments.
                        return if (newDestination == destination) entry
                        else navigator.b().b(newDestination, newDestination.a(arguments.a()))
                    }
                }
                null
            }
        }
    }
}
