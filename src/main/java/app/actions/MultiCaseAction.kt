/*
 * Runs one of several tasks against the input captured at construction, chosen by caseIndex. Some
 * tasks are one-line casts and calls, such as running a Runnable or Callable, building a route
 * pattern, or opening an in-memory connection. Others are longer routines: building a SQLite open
 * helper, checking and enqueuing a work continuation inside a transaction, cancelling every
 * scheduled job, decoding a bitmap with sampling and EXIF orientation, and fetching a back-stack
 * entry's SavedStateHandle. Each branch casts input to its own expected type, so a mismatched
 * input throws ClassCastException, and any index outside 0..21 runs the else branch.
 */
package app.actions

import android.app.job.JobScheduler
import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.savedStateHandlesVM
import androidx.work.impl.WorkDatabase_Impl

import com.galtanor.store.MainActivity
import com.galtanor.store.data.ProgressState
import com.galtanor.store.data.api.AppDetail
import com.galtanor.store.data.download.GaltaNorDatabase_Impl

import bitmaps.BitmapConfigs
import catching.CatchingSource
import common.buffered
import common.checkContentUriLimits
import common.createForContext
import compat.ColorSpaceCompat
import connections.ConnectionFactory
import database.SharedStatement
import decoding.BitmapDecoder
import decoding.DecodePaint
import decoding.DecodeResult
import decoding.ExifData
import decoding.ExifStream
import decoding.ExifSupport
import decoding.ResourceMetadata
import dimensions.DimensionUtils
import downloads.DownloadDao_Impl
import enqueue.addToDatabase
import exif.ExifReader
import holders.RefHolder
import imageloader.RealLoader
import jobs.JobSchedulerCompat
import jobs.SystemJobs
import lists.ItemInfo
import lists.ListState
import navigation.BackStackEntry
import navigation.RoutePattern
import navstate.EntryStateViewModel
import observers.ObserverTarget
import observers.TargetObserver
import openhelper.DatabaseOpenHelper
import openhelper.HelperSettings
import sizing.TargetSize
import streams.PeekSource
import streams.SourceInputStream
import support.ActivityHolder
import viewmodels.ViewModelProviders
import workcore.ContinuationImpl
import workcore.Scheduling
import workcore.WorkManagerCore

import java.io.File
import java.util.concurrent.Callable
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Tek sınıfta toplanmış parametresiz lambda gövdeleri; caseIndex hangisinin çalışacağını seçer.
 */
class MultiCaseAction(
    val caseIndex: Int,
    val input: Any?,
) : () -> Any? {
    /**
     * The suppression covers the casts of input to function types in cases 8 and 11, whose
     * parameter and return types cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> return createForContext(input as Context)

            1 -> return RoutePattern(input as String)

            2 -> {
                (input as Runnable).run()
                return Unit
            }

            // Returns whatever the Callable produces; any exception it throws propagates to the
            // caller.
            3 -> return (input as Callable<*>).call()

            4 -> return (input as SharedStatement).createStatement()

            // ":memory:" is SQLite's name for a database held in memory rather than in a file.
            5 -> return (input as ConnectionFactory).open(":memory:")

            6 -> return DownloadDao_Impl(input as GaltaNorDatabase_Impl)

            7 -> {
                val target = input as ObserverTarget
                // The observer wraps the same target whose registry it is added to.
                target.registry().add(TargetObserver(target))
                return Unit
            }

            8 -> {
                (input as (String) -> Any?).invoke("admin-default")
                return Unit
            }

            9 -> {
                val progress = input as ProgressState
                val total = progress.total
                var fraction: Float
                if (total > 0) {
                    // The done fraction is (total - remaining) / total, clamped to 0..1. For
                    // example, total 200 with remaining 50 gives 0.75, and a remaining value above
                    // total gives a negative value that clamps to 0.
                    val computed = (total - progress.remaining).toDouble() / total
                    fraction = computed.toFloat().coerceIn(0.0f, 1.0f)
                } else {
                    // A total of zero or less gives 0 instead of dividing by zero.
                    fraction = 0f
                }
                return fraction
            }

            10 -> return (input as List<*>).size

            11 -> {
                (input as () -> Any?).invoke()
                return Unit
            }

            // Divides the rating by 10 and clamps the result to 0..1, so a rating of 7.5 gives
            // 0.75 and 12 gives 1.0.
            12 -> return ((input as AppDetail).rating.toDouble() / 10.0).coerceIn(0.0, 1.0)
                .toFloat()

            13 -> {
                val config = input as HelperSettings
                val helper: SQLiteOpenHelper
                val name = config.name
                // Only a named database with the no-backup flag set is opened by its absolute path
                // under noBackupFilesDir. A null name, or the flag turned off, passes config.name
                // through unchanged.
                if (name != null && config.useNoBackupDirectory) {
                    val noBackupFilesDir = config.context.noBackupFilesDir
                    val expPath = File(noBackupFilesDir, name).absolutePath
                    helper = DatabaseOpenHelper(
                        config.context,
                        expPath,
                        RefHolder(19, 0.toByte()),
                        config.callback,
                        config.allowDataLossOnRecovery,
                    )
                } else {
                    helper = DatabaseOpenHelper(
                        config.context,
                        config.name,
                        RefHolder(19, 0.toByte()),
                        config.callback,
                        config.allowDataLossOnRecovery,
                    )
                }
                // The write-ahead logging choice is applied to either helper before it is
                // returned.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                return helper
            }

            14 -> {
                val wc = input as ContinuationImpl
                val priorSet = HashSet<String>()
                priorSet.addAll(wc.ids)
                // Compares the continuation's own ids with the ids of its prerequisites. Any
                // shared id means the chain depends on itself, so enqueuing is refused with
                // IllegalStateException before the database is touched.
                val inPrior = ContinuationImpl.prerequisitesOf(wc)
                var hasCycle = false
                val it = priorSet.iterator()
                while (true) {
                    if (!it.hasNext()) {
                        priorSet.removeAll(wc.ids)
                        break
                    }
                    if (inPrior.contains(it.next())) {
                        hasCycle = true
                        break
                    }
                }

                if (hasCycle) {
                    throw IllegalStateException("WorkContinuation has cycles ($wc)")
                }

                val manager = wc.workManager
                val workDatabase = manager.workDatabase
                val configuration = manager.configuration
                // The content URI limit check and the database insert run in one transaction.
                // setTransactionSuccessful is reached only if both complete, and endTransaction in
                // finally always closes the transaction, even when one of them throws.
                workDatabase.beginTransaction()
                val enqueued: Boolean
                try {
                    checkContentUriLimits(workDatabase, configuration, wc)
                    enqueued = addToDatabase(wc)
                    workDatabase.setTransactionSuccessful()
                } finally {
                    workDatabase.endTransaction()
                }
                // Schedulers run only when addToDatabase reports that work was enqueued, and only
                // after the transaction has ended.
                if (enqueued) {
                    Scheduling.schedule(configuration, manager.workDatabase, manager.schedulers)
                }

                return Unit
            }

            15 -> {
                val manager = input as WorkManagerCore
                val api = Build.VERSION.SDK_INT
                val context = manager.context
                // On API 34 and later, every job in the namespaced scheduler is cancelled first.
                if (api >= 34) {
                    JobSchedulerCompat.namespaced(context).cancelAll()
                }

                val jsApi = context.getSystemService("jobscheduler") as JobScheduler?
                val bindings = SystemJobs.pendingJobs(context, jsApi)
                if (bindings != null && !bindings.isEmpty()) {
                    for (info in bindings) {
                        SystemJobs.cancelJob(jsApi, info.id)
                    }
                }

                val db = manager.workDatabase
                val dao = db.workDao()
                val database = dao.database as WorkDatabase_Impl
                // Checks that this is not the main thread before the database update runs.
                database.assertNotMainThread()
                val sharedStatement = dao.updateStatement
                // The outer finally always returns the shared statement to its pool. The inner try
                // commits the update only if executeUpdateDelete completes.
                val statement = sharedStatement.acquire()
                try {
                    database.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    sharedStatement.release(statement)
                }

                // After the jobs and stored work are cleared, the schedulers run again with the
                // current configuration.
                Scheduling.schedule(manager.configuration, db, manager.schedulers)
                return Unit
            }

            16 -> return (input as ViewModelStoreOwner).savedStateHandlesVM

            17 -> {
                val state = input as ListState
                // Returns the index of the first visible item, or 0 when no item is visible.
                val item = (state.layoutInfo().visibleItems as List<*>).firstOrNull() as ItemInfo?
                return item?.index ?: 0
            }

            18 -> {
                return input
            }

            19 -> {
                // With a null root the inflated view is not attached to any parent, and the cast
                // requires the inflated root to be a ViewGroup.
                val view = View.inflate((input as ActivityHolder).activity as MainActivity, 2131361801, null)
                return view as ViewGroup
            }

            20 -> {
                // Reading the lazy value computes the defaults on first access and reuses them
                // afterwards.
                return (input as RealLoader).lazyDefaults.value
            }

            21 -> {
                // Decoding reads the image in up to three passes: a bounds-only pass and an
                // optional EXIF pass through PeekSource wrappers, then the full decode from source
                // itself. After each pass, a read error recorded in catchingSource.exception is
                // rethrown, because BitmapFactory signals failure only by returning null.
                val options = BitmapFactory.Options()
                val decoder = input as BitmapDecoder
                val imageSource = decoder.imageSource
                val catchingSource = CatchingSource(imageSource.openSource())
                val source = buffered(catchingSource)

                // Önce yalnızca görüntü sınırlarını oku.
                options.inJustDecodeBounds = true
                val peeked = buffered(PeekSource(source))
                BitmapFactory.decodeStream(SourceInputStream(peeked, 1), null, options)
                val boundsFailure = catchingSource.exception as Exception?
                if (boundsFailure != null) {
                    throw boundsFailure
                }
                options.inJustDecodeBounds = false

                val mimeType = options.outMimeType
                // Ordinal 0 never reads EXIF. Ordinal 1 reads it only when the MIME type found by
                // the bounds pass is in the supported set. Ordinal 2 always reads it.
                val readExif = when (decoder.orientationPolicy.ordinal) {
                    0 -> false
                    1 -> mimeType != null && ExifSupport.supportedMimeTypes.contains(mimeType)
                    2 -> true
                    else -> throw NoWhenBranchMatchedException()
                }
                val exifData: ExifData
                if (readExif) {
                    val exifSource = buffered(PeekSource(source))
                    val exif = ExifReader(ExifStream(SourceInputStream(exifSource, 1)))
                    val flipAttribute = exif.getAttribute("Orientation")
                    // A missing or non-numeric Orientation attribute falls back to 1, which means
                    // no flip and no rotation.
                    val flipOrientation = if (flipAttribute != null) {
                        try {
                            flipAttribute.intValue(exif.byteOrder)
                        } catch (e: NumberFormatException) {
                            1
                        }
                    } else {
                        1
                    }
                    // EXIF orientations 2, 4, 5 and 7 are the mirrored ones.
                    val isFlipped = flipOrientation == 2 || flipOrientation == 7 ||
                        flipOrientation == 4 || flipOrientation == 5
                    val rotationAttribute = exif.getAttribute("Orientation")
                    val rotationOrientation = if (rotationAttribute != null) {
                        try {
                            rotationAttribute.intValue(exif.byteOrder)
                        } catch (e: NumberFormatException) {
                            1
                        }
                    } else {
                        1
                    }
                    // Maps the orientation to clockwise degrees. For example, 6 gives 90, 8 gives
                    // 270, 3 gives 180, and 1 or any unknown value gives 0.
                    val rotationDegrees = when (rotationOrientation) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    exifData = ExifData(rotationDegrees, isFlipped)
                } else {
                    exifData = ExifData.NONE
                }
                val exifFailure = catchingSource.exception as Exception?
                if (exifFailure != null) {
                    throw exifFailure
                }

                options.inMutable = false
                val sdk = Build.VERSION.SDK_INT
                val config = decoder.options
                if (sdk >= 26) {
                    val colorSpace = config.colorSpace
                    if (colorSpace != null) {
                        ColorSpaceCompat.setPreferredColorSpace(options, colorSpace)
                    }
                }
                options.inPremultiplied = config.premultipliedAlpha
                val rotation = exifData.rotationDegrees
                var prefConfig = config.config
                val flipped = exifData.isFlipped
                // A flip or rotation means the bitmap is later redrawn through a Canvas. In that
                // case ARGB_8888 replaces a missing or hardware config.
                if ((flipped || rotation > 0) && (prefConfig == null || BitmapConfigs.isHardware(prefConfig))) {
                    prefConfig = Bitmap.Config.ARGB_8888
                }
                // JPEG has no alpha channel, so when RGB_565 is allowed it replaces ARGB_8888 for
                // JPEG images.
                if (config.allowRgb565 && prefConfig == Bitmap.Config.ARGB_8888 &&
                    options.outMimeType == "image/jpeg"
                ) {
                    prefConfig = Bitmap.Config.RGB_565
                }
                // On API 26 and later, a source that the bounds pass reported as RGBA_F16 keeps
                // that config unless HARDWARE was requested.
                options.inPreferredConfig = if (sdk >= 26 && options.outConfig == Bitmap.Config.RGBA_F16 &&
                    prefConfig != Bitmap.Config.HARDWARE
                ) {
                    Bitmap.Config.RGBA_F16
                } else {
                    prefConfig
                }

                val metadata = imageSource.metadata()
                val context = config.context
                val decodeSize = config.size
                // Resource images requested at original size are not sampled. They are scaled from
                // the resource's density to the display's density.
                if (metadata is ResourceMetadata && decodeSize == TargetSize.ORIGINAL) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.density
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    val originalWidth = options.outWidth
                    val originalHeight = options.outHeight
                    if (originalWidth > 0 && originalHeight > 0) {
                        // A rotation of 90 or 270 swaps width and height, so the targets are
                        // compared against the image as it will look after rotation.
                        val swapDimensions = rotation == 90 || rotation == 270
                        val sourceWidth = if (swapDimensions) originalHeight else originalWidth
                        val sourceHeight = if (swapDimensions) originalWidth else originalHeight
                        val scale = config.scale
                        val targetWidth = if (decodeSize == TargetSize.ORIGINAL) {
                            sourceWidth
                        } else {
                            DimensionUtils.toPx(decodeSize.width, scale)
                        }
                        val targetHeight = if (decodeSize == TargetSize.ORIGINAL) {
                            sourceHeight
                        } else {
                            DimensionUtils.toPx(decodeSize.height, scale)
                        }
                        // Integer division followed by highestOneBit gives power-of-two samples.
                        // For a 4000x3000 source and a 1000x1000 target, widthSample is 4 and
                        // heightSample is 2, so ordinal 0 picks 2 and ordinal 1 picks 4. A target
                        // larger than the source gives 0, which is raised to 1 below.
                        val widthSample = Integer.highestOneBit(sourceWidth / targetWidth)
                        val heightSample = Integer.highestOneBit(sourceHeight / targetHeight)
                        var sampleSize = when (scale.ordinal) {
                            0 -> min(widthSample, heightSample)
                            1 -> max(widthSample, heightSample)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        if (sampleSize < 1) {
                            sampleSize = 1
                        }
                        options.inSampleSize = sampleSize
                        val sampled = sampleSize.toDouble()
                        // Gives the remaining scale after sampling. With a sample of 2 in that
                        // example, widthScale is 1000/2000 = 0.5 and heightScale is 1000/1500 ≈
                        // 0.667. Ordinal 0 takes the larger value so both sides cover the target,
                        // and ordinal 1 takes the smaller so both sides fit inside it.
                        val widthScale = targetWidth / (sourceWidth / sampled)
                        val heightScale = targetHeight / (sourceHeight / sampled)
                        var multiplier = when (scale.ordinal) {
                            0 -> max(widthScale, heightScale)
                            1 -> min(widthScale, heightScale)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // When an inexact size is allowed, the image is never enlarged beyond its
                        // sampled size.
                        if (config.allowInexactSize && multiplier > 1.0) {
                            multiplier = 1.0
                        }
                        val isExact = multiplier == 1.0
                        options.inScaled = !isExact
                        if (!isExact) {
                            if (multiplier > 1.0) {
                                // The scale is encoded as the ratio inTargetDensity / inDensity,
                                // with one side held at Int.MAX_VALUE for precision. A multiplier
                                // of 2 gives inDensity ≈ MAX/2, and a multiplier of 0.5 gives
                                // inTargetDensity ≈ MAX/2.
                                options.inDensity = (Int.MAX_VALUE / multiplier).roundToInt()
                                options.inTargetDensity = Int.MAX_VALUE
                            } else {
                                options.inDensity = Int.MAX_VALUE
                                options.inTargetDensity = (Int.MAX_VALUE * multiplier).roundToInt()
                            }
                        }
                    } else {
                        // Unknown bounds, with a width or height of 0 or less, decode without
                        // sampling or scaling.
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                }

                // use closes the source after the full decode, whether the decode returns or
                // throws.
                var decodedBitmap = source.use {
                    BitmapFactory.decodeStream(SourceInputStream(it, 1), null, options)
                }
                val decodeFailure = catchingSource.exception as Exception?
                if (decodeFailure != null) {
                    throw decodeFailure
                }
                // A null bitmap with no recorded read error means the bytes could not be decoded
                // as an image.
                if (decodedBitmap == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }
                // Setting the bitmap's density to the display density lets the drawable built from
                // these resources draw it without further scaling.
                decodedBitmap.density = context.resources.displayMetrics.densityDpi

                // EXIF yönlendirmesine göre çevir ve döndür.
                if (flipped || rotation > 0) {
                    // The image is mirrored around its center first and then rotated. mapRect
                    // gives the transformed bounds, and the translation moves them back to the
                    // origin so the drawing lands inside the new bitmap.
                    val matrix = Matrix()
                    val centerX = decodedBitmap.width / 2.0f
                    val centerY = decodedBitmap.height / 2.0f
                    if (flipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotation > 0) {
                        matrix.postRotate(rotation.toFloat(), centerX, centerY)
                    }
                    val rect = RectF(0.0f, 0.0f, decodedBitmap.width.toFloat(), decodedBitmap.height.toFloat())
                    matrix.mapRect(rect)
                    val left = rect.left
                    if (left != 0.0f || rect.top != 0.0f) {
                        matrix.postTranslate(-left, -rect.top)
                    }
                    // For 90 and 270 degrees the output bitmap swaps the width and height.
                    val transformed = if (rotation != 90 && rotation != 270) {
                        Bitmap.createBitmap(
                            decodedBitmap.width,
                            decodedBitmap.height,
                            decodedBitmap.config ?: Bitmap.Config.ARGB_8888,
                        )
                    } else {
                        Bitmap.createBitmap(
                            decodedBitmap.height,
                            decodedBitmap.width,
                            decodedBitmap.config ?: Bitmap.Config.ARGB_8888,
                        )
                    }
                    Canvas(transformed).drawBitmap(decodedBitmap, matrix, DecodePaint.paint)
                    // The decoded bitmap is recycled once it has been drawn, and only the
                    // transformed copy is kept.
                    decodedBitmap.recycle()
                    decodedBitmap = transformed
                }

                // The second value is true when the image was sampled down or density-scaled.
                return DecodeResult(
                    BitmapDrawable(context.resources, decodedBitmap),
                    options.inSampleSize > 1 || options.inScaled,
                )
            }

            else -> {
                // The handle can only be read between the entry's attachment to the back stack and
                // its destruction, and both conditions are checked first. The handle comes from
                // the EntryStateViewModel held by the entry's owner, so repeated calls on the same
                // owner reach the same view model.
                val state = (input as BackStackEntry).state
                if (!state.savedStateAttached) {
                    throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
                }
                if (state.lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
                    throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
                }
                val factory = state.lazyFactory.value
                return ViewModelProviders.create(state.owner, factory)
                    .get(EntryStateViewModel::class)
                    .handle
            }
        }
    }
}
