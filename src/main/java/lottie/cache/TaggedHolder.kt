/*
 * Holds one value whose meaning depends on the integer kind fixed by the constructor; most methods
 * cast value to the type they need, so a method called on a holder built for a different kind
 * fails with ClassCastException. The same class serves as a network cache helper (naming files,
 * preparing the directory, copying streams), a list of alternating header names and values, an
 * ImageReader adapter whose methods lock on the holder, a spring curve delegate, and list
 * animation, layout, insets, menu and picker callbacks. Only the constructors set kind, while
 * value stays a public mutable field.
 */
package lottie.cache

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.graphics.Bitmap
import android.media.Image
import android.media.ImageReader
import android.net.Uri
import android.util.Log
import android.view.MenuItem
import android.view.Surface
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.EditText

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import animation.KeyframeAnimation
import animation.KindedAnimation
import animation.ListAnimation

import animcore.Curves
import anim.AnimVector as Vector
import animcore.VectorSpec

import app.bridge.DatePickerCallback
import app.bridge.DateThenTimeListener
import app.bridge.ResultCallback as BridgeCallback
import app.bridge.TimePickerCallback

import camera.CloseableResource
import camera.ImageBundle
import app.camera.ImageProxy as ImageFrame
import camera.Joiner
import app.camera.ProcessingImageReader as ProcessingPipeline
import app.camera.ImageWrapper as ReaderFrame
import app.camera.ImageAvailableListener as ReaderListener
import camera.TaskRunnable

import checks.Require

import com.google.android.gms.internal.clearcut.O0_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.web2native.MainActivity
import com.web2native.R

import concurrent.ResultCallback

import core.Host

import descriptors.PackageProvider

import deserialized.DeserializedFragment

import entries.Entry
import entries.EntryCache
import entries.EntryKey
import entries.EntryRequest
import entries.EntryResult

import files.CacheDirProvider

import frames.Keyframe

import http.HeaderSet

import imagecache.BitmapCache
import imagecache.BitmapStore
import imagecache.CacheKey
import imagecache.CachedBitmap

import cameraimpl.ImageAvailableListener as ImageAvailableCallback
import cameraimpl.ImageReaderProxy as ImageReaderSource

import inject.Factory

import layout.LayoutTreeNode
import layout.NodeLookup

import layoutapi.PositionListener

import list.BoundsCallback
import list.ItemAnimatorImpl
import list.ItemHolder
import list.ItemLayoutParams
import list.LayoutHost

import menu.MenuCallback
import menu.MenuModel

import metadata.ClassDataSource
import metadata.ClassRecord

import model.KeyframeModel

import names.ClassRef

import nodes.ChainNode

import providers.Source

import runtime.PerComponentCurves

import scheduling.JobFlag
import scheduling.PriorityConfig
import scheduling.SchedulingConfig

import sheet.InsetsCallback
import sheet.SheetDialog

import store.Registry

import strings.TextMatch

import support.EditTextHelper
import support.SpringCurve
import support.UniformCurves

import tasks.TaskPriority

import text.TextConcat

import threading.Handlers

import time.TimeSource
import time.TimeSources

import util.BitmapSize
import util.HeaderRules
import util.PackageLookup

import collection.MutableVector as NodeVector

import viewsupport.InsetsListener
import viewsupport.InsetsSnapshot
import viewsupport.ItemBounds

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.concurrent.Executor

/**
 * Holds a single value whose role is chosen by [kind]; each interface method
 * assumes the value matching the kind it was created with.
 */
class TaggedHolder : ImageReaderSource, ResultCallback, ClassDataSource, BitmapCache, VectorSpec, KeyframeModel,
    BoundsCallback, com.google.android.gms.internal.clearcut.f, InsetsListener, Factory, MenuCallback {

    /**
     * Set once by each constructor; onFailure, onSuccess and get branch on it, and the kind-only
     * constructor uses it to choose the initial value.
     */
    @JvmField
    val kind: Int

    /**
     * The single payload; its runtime type must match what the called method casts it to.
     */
    @JvmField
    var value: Any? = null

    /**
     * Builds a kind 14 holder whose SpringCurve uses per-component curves when a vector is given
     * and uniform curves otherwise, both built from the same two floats.
     */
    constructor(first: Float, second: Float, vector: Vector?) {
        kind = 14
        val curves: Curves = if (vector != null) PerComponentCurves(first, second, vector) else UniformCurves(first, second)
        value = SpringCurve(curves)
    }

    /**
     * Swallows the error; it has no effect on the holder.
     */
    private fun ignoreFailure(error: Throwable) {}

    /**
     * Both name and value are checked by HeaderRules before anything is appended, so a rejected
     * pair leaves the list unchanged.
     */
    fun addHeader(name: String, value: String) {
        HeaderRules.validateName(name)
        HeaderRules.validateValue(value, name)
        appendPair(name, value)
    }

    /**
     * value must be an ArrayList of strings holding names and values at even and odd indexes; only
     * the value is trimmed, so "  x " is stored as "x" while the name is kept as given.
     */
    fun appendPair(name: String, value: String) {
        val namesAndValues = this.value as ArrayList<String>
        namesAndValues.add(name)
        namesAndValues.add(value.trim())
    }

    /**
     * Only kind 2 holders react, by closing their resource; every other kind ignores the failure.
     */
    override fun onFailure(exception: Throwable) {
        when (kind) {
            2 -> (value as CloseableResource).close()
            else -> {}
        }
    }

    /**
     * Copies the alternating name and value list into an array, so later changes to the list do
     * not reach the returned HeaderSet.
     */
    fun toHeaders(): HeaderSet {
        val headers = (value as ArrayList<String>).toTypedArray()
        return HeaderSet(headers)
    }

    /**
     * The request is prepared and the lookup done while holding the cache's monitor, so no other
     * code synchronized on the cache can change it between the two steps; a miss gives null
     * instead of an EntryResult.
     */
    fun lookupEntry(): EntryResult? {
        val request = value as EntryRequest
        val cache = request.cache as EntryCache
        val entry: Entry?
        synchronized(cache) {
            request.prepare(true)
            entry = cache.lookup((request.keySource as EntryKey).id)
        }
        return if (entry != null) EntryResult(0, entry) else null
    }

    /**
     * Looks for a finished download under the non-temporary name, trying JSON, then ZIP, then
     * GZIP, and returns the first that exists; files written by addMediaToLocalCache use the
     * temporary name and are not matched here.
     */
    fun findCachedFile(movie: String): File? {
        val jsonFile = File(networkCacheDirectory(), cacheFileName(movie, CacheFileType.JSON, false))
        if (jsonFile.exists()) {
            return jsonFile
        }
        val zip = File(networkCacheDirectory(), cacheFileName(movie, CacheFileType.ZIP, false))
        if (zip.exists()) {
            return zip
        }
        val gzip = File(networkCacheDirectory(), cacheFileName(movie, CacheFileType.GZIP, false))
        return if (gzip.exists()) {
            gzip
        } else {
            null
        }
    }

    /**
     * value must be a Host; the refresh is delegated to its controller.
     */
    fun flush() {
        (value as Host).controller.refresh()
    }

    /**
     * Called on every lookup and write, so the directory is checked each time.
     */
    fun networkCacheDirectory(): File {
        val provider = value as CacheDirProvider
        val file = File(provider.context.cacheDir, "lottie_network_cache")
        // A plain file with the directory's name would stop mkdirs, so it is deleted first.
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * The holder is kept from being recycled while it animates. If its position changed, a move is
     * animated; otherwise it fades in from alpha 0. A false result from animateMove skips the
     * pending-animation run that view.postAnimationRunner() would start.
     */
    fun onItemAppeared(holder: ItemHolder, preInfo: ItemBounds?, postInfo: ItemBounds) {
        // value must be the RecyclerView whose item animator is an ItemAnimatorImpl.
        val view = value as RecyclerView
        holder.setRecyclable(false)
        val animator = view.mItemAnimator as ItemAnimatorImpl
        if (preInfo != null) {
            val fromLeft = preInfo.left
            val toLeft = postInfo.left
            if (fromLeft != toLeft || preInfo.top != postInfo.top) {
                if (!animator.animateMove(holder, fromLeft, preInfo.top, toLeft, postInfo.top)) {
                    return
                }
            } else {
                animator.resetAnimation(holder)
                holder.itemView.alpha = 0.0f
                animator.pendingAdditions.add(holder)
            }
        } else {
            animator.resetAnimation(holder)
            holder.itemView.alpha = 0.0f
            animator.pendingAdditions.add(holder)
        }
        view.postAnimationRunner()
    }

    /**
     * Takes the holder out of the recycler and keeps it drawn as an animating view, so it stays
     * visible while it animates away.
     */
    fun onItemDisappeared(holder: ItemHolder, preInfo: ItemBounds, postInfo: ItemBounds?) {
        val view = value as RecyclerView
        view.mRecycler.detachHolder(holder)
        view.addAnimatingView(holder)
        holder.setRecyclable(false)
        val animator = view.mItemAnimator as ItemAnimatorImpl
        val fromLeft = preInfo.left
        val fromTop = preInfo.top
        val itemView = holder.itemView
        // Without post-layout bounds the view's current position is the target, so unless the view
        // was already moved the from and to points match and the removal branch is taken.
        val toLeft = if (postInfo == null) itemView.left else postInfo.left
        val toTop = if (postInfo == null) itemView.top else postInfo.top
        // Invalid holders are never moved; they only fade out. A valid one is laid out at its new
        // bounds first, and the move animates from the old offset back to them.
        if (!holder.isInvalid() && (fromLeft != toLeft || fromTop != toTop)) {
            itemView.layout(toLeft, toTop, itemView.width + toLeft, itemView.height + toTop)
            if (!animator.animateMove(holder, fromLeft, fromTop, toLeft, toTop)) {
                return
            }
        } else {
            animator.resetAnimation(holder)
            animator.pendingRemovals.add(holder)
        }
        view.postAnimationRunner()
    }

    /**
     * Pairs are removed two entries at a time. With [a, 1, b, 2] and name a, both entries at index
     * 0 go, i drops to -2 and returns to 0, so the pair b, 2 that moved into index 0 is checked
     * next.
     */
    fun removeHeader(name: String) {
        var i = 0
        while (true) {
            // The list is read from value again on every pass, so the size check always uses the
            // current length after removals.
            val settingsList = value as ArrayList<String>
            if (i >= settingsList.size) {
                return
            }
            if (TextMatch.matches(name, settingsList[i])) {
                settingsList.removeAt(i)
                settingsList.removeAt(i)
                i -= 2
            }
            i += 2
        }
    }

    /**
     * A null value makes this a no-op.
     */
    fun ensureFocusForInputs() {
        val view = value as View? ?: return

        val focusedView: View?
        if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
            focusedView = view.rootView.findFocus()
        } else {
            view.requestFocus()
            // Assume the view we just focused is still focused.
            focusedView = view
        }

        // If no view has focus, use the content area instead.
        var activeFocus: View? = focusedView
        if (activeFocus == null) {
            activeFocus = view.rootView.findViewById(android.R.id.content)
        }

        // The task is posted only when that view's window has focus.
        if (activeFocus != null && activeFocus.hasWindowFocus()) {
            activeFocus.post(TaskRunnable(5, activeFocus))
        }
    }

    /**
     * Streams the input into a file under the temporary cache name in chunks of 1024 bytes. Both
     * streams are closed in finally blocks even if a read or write fails, and an IOException from
     * either is passed on to the caller.
     */
    @Throws(IOException::class)
    fun addMediaToLocalCache(movie: String, inputStream: InputStream, type: CacheFileType): File {
        val fileName = cacheFileName(movie, type, true)
        val animFile = File(networkCacheDirectory(), fileName)
        try {
            val outputStream: OutputStream = FileOutputStream(animFile)
            try {
                val buffer = ByteArray(1024)
                while (true) {
                    val read = inputStream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(buffer, 0, read)
                }
                outputStream.flush()
            } finally {
                outputStream.close()
            }
        } finally {
            inputStream.close()
        }
        return animFile
    }

    /**
     * Looks only at the first keyframe, so an empty list throws IndexOutOfBoundsException; a
     * static first frame yields a KindedAnimation of kind 1 and anything else a ListAnimation.
     */
    override fun createAnimation(): KeyframeAnimation {
        val keyframes = value as List<Keyframe>
        if (keyframes[0].isStatic()) {
            return KindedAnimation(1, keyframes)
        }
        return ListAnimation(keyframes)
    }

    /**
     * The ImageReader methods are all synchronized on this holder, so reads of its size, surface
     * and images never overlap with close or a listener change.
     */
    @Synchronized
    override fun getImageHeight(): Int {
        return (value as ImageReader).height
    }

    @Synchronized
    override fun getImageWidth(): Int {
        return (value as ImageReader).width
    }

    /**
     * Never returns a bitmap, so every lookup through this cache is a miss.
     */
    override fun cachedFor(key: CacheKey): CachedBitmap? {
        return null
    }

    @Synchronized
    override fun close() {
        (value as ImageReader).close()
    }

    /**
     * Ignores every trim level.
     */
    override fun trimMemory(level: Int) {}

    /**
     * Reads value as a key and returns a Boolean. A result from the first O0_2.a lookup is
     * returned as is; otherwise the raw string for the key is tested against two patterns, and
     * only a match with the first gives true. Before returning, the key and the computed stored
     * flag are passed to O0_2.e together with the object read under the class lock.
     */
    override fun e(): Any {
        val contentResolver = com.google.android.gms.internal.clearcut.c_2.h.contentResolver
        val flagsUri: Uri = O0_2.a
        val lock: Any?
        synchronized(O0_2::class.java) {
            O0_2.c(contentResolver)
            lock = O0_2.k
        }
        val overrides = O0_2.g
        // Starts as false; it becomes true on a match with the first pattern and takes the cached
        // result when the raw string is empty, null or matches neither pattern.
        var stored: Boolean? = false
        val key = value as String
        val cached = O0_2.a(overrides, key, stored) as Boolean?
        val booleanValue: Boolean
        if (cached != null) {
            booleanValue = cached
        } else {
            val raw = O0_2.b(contentResolver, key)
            if (raw != null && raw != "") {
                if (O0_2.c.matcher(raw).matches()) {
                    stored = true
                    booleanValue = true
                } else {
                    if (!O0_2.d.matcher(raw).matches()) {
                        Log.w("Gservices", "attempt to read gservices key $key (value \"$raw\") as boolean")
                        stored = cached
                    }
                    booleanValue = false
                }
            } else {
                stored = cached
                booleanValue = false
            }
            O0_2.e(lock, overrides, key, stored)
        }
        return booleanValue
    }

    /**
     * Only checks that value is a SpringCurve; a wrong type throws here.
     */
    override fun ensureSpec() {
        value as SpringCurve
    }

    override fun keyframes(): List<*> {
        return value as List<*>
    }

    @Synchronized
    override fun getRequestedImage(): Surface {
        return (value as ImageReader).surface
    }

    /**
     * Kind 28 holders return their clock unchanged; every other kind reads a TimeSource from its
     * Source and builds a SchedulingConfig.
     */
    override fun get(): Any {
        // The clock holder is the clock Source itself.
        if (kind == 28) return value!!
        // A null clock is not rejected until after the map is built.
        val clock = (value as Source).get() as TimeSource?
        val map = HashMap<TaskPriority, PriorityConfig>()
        val defaultPriority = TaskPriority.DEFAULT
        val defaultFlags = Collections.emptySet<JobFlag>()
        if (defaultFlags == null) {
            throw NullPointerException("Null flags")
        }
        map[defaultPriority] = PriorityConfig(30000L, 86400000L, defaultFlags)
        val highestPriority = TaskPriority.HIGHEST
        val highestFlags = Collections.emptySet<JobFlag>()
        if (highestFlags == null) {
            throw NullPointerException("Null flags")
        }
        map[highestPriority] = PriorityConfig(1000L, 86400000L, highestFlags)
        val veryLowPriority = TaskPriority.VERY_LOW
        if (Collections.emptySet<JobFlag>() == null) {
            throw NullPointerException("Null flags")
        }
        // Only the very low priority gets job flags, both network unmetered and device idle; the
        // other two use empty sets.
        val veryLowFlagArray = arrayOf(JobFlag.NETWORK_UNMETERED, JobFlag.DEVICE_IDLE)
        val veryLowFlags = Collections.unmodifiableSet(HashSet(Arrays.asList(*veryLowFlagArray)))
        if (veryLowFlags == null) {
            throw NullPointerException("Null flags")
        }
        map[veryLowPriority] = PriorityConfig(86400000L, 86400000L, veryLowFlags)
        if (clock == null) {
            throw NullPointerException("missing required property: clock")
        }
        // The map holds only the three priorities set above, so this passes only if TaskPriority
        // has no other constants.
        if (map.keys.size < TaskPriority.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        HashMap<Any, Any>()
        return SchedulingConfig(clock, map)
    }

    /**
     * Kind 2 holders do nothing on success. Other kinds run the pipeline's processor with its
     * bundle, but only if the pipeline was not already closed.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            2 -> return
            else -> {
                val lock = (value as ProcessingPipeline).lock
                val pipeline: ProcessingPipeline
                val bundle: ImageBundle
                synchronized(lock) {
                    pipeline = value as ProcessingPipeline
                    if (pipeline.closed) {
                        return
                    }
                    // The processing flag is set under the lock, while the processor itself runs
                    // without holding it.
                    pipeline.processing = true
                    bundle = pipeline.bundle
                }
                pipeline.processor.process(bundle)
                synchronized((value as ProcessingPipeline).lock) {
                    val current = value as ProcessingPipeline
                    current.processing = false
                    // If the pipeline was closed while processing ran, the close is finished here:
                    // the input reader, bundle and output reader are released and the close
                    // completer, if any, gets null.
                    if (current.closed) {
                        current.inputReader.close()
                        (value as ProcessingPipeline).bundle.release()
                        (value as ProcessingPipeline).outputReader.close()
                        val completer = (value as ProcessingPipeline).closeCompleter
                        completer?.set(null)
                    }
                }
                return
            }
        }
    }

    /**
     * The spring methods all pass their arguments through to the held SpringCurve unchanged.
     */
    override fun valueFromNanos(playTimeNanos: Long, initialValue: Vector, targetValue: Vector, initialVelocity: Vector): Vector {
        return (value as SpringCurve).valueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    /**
     * Always returns false after checking that value is a Toolbar.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        value as Toolbar
        return false
    }

    override fun durationNanos(initialValue: Vector, targetValue: Vector, initialVelocity: Vector): Long {
        return (value as SpringCurve).durationNanos(initialValue, targetValue, initialVelocity)
    }

    /**
     * Replaces any insets callback the dialog already registered with one built from the new
     * insets, so repeated calls leave exactly one callback on the sheet behavior; the insets are
     * returned unchanged.
     */
    override fun onApplyInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        val dialog = value as SheetDialog
        val previousCallback = dialog.insetsCallback
        if (previousCallback != null) {
            dialog.behavior.callbacks.remove(previousCallback)
        }
        val newCallback = InsetsCallback(dialog.sheetView, insets)
        dialog.insetsCallback = newCallback
        newCallback.attach(dialog.window)
        val behavior: BottomSheetBehavior<*> = dialog.behavior
        val currentCallback = dialog.insetsCallback
        val callbacks = behavior.callbacks
        // Checked before adding so the same callback is never registered twice.
        if (!callbacks.contains(currentCallback)) {
            callbacks.add(currentCallback)
        }
        return insets
    }

    /**
     * Only a RuntimeException whose message is exactly "ImageReaderContext is not initialized" is
     * treated as no image; any other one is rethrown.
     */
    @Synchronized
    override fun acquireLatestImage(): ImageFrame? {
        var image: Image?
        try {
            image = (value as ImageReader).acquireLatestImage()
        } catch (e: RuntimeException) {
            if ("ImageReaderContext is not initialized" != e.message) {
                throw e
            }
            image = null
        }
        if (image == null) {
            return null
        }
        return ReaderFrame(image)
    }

    /**
     * True only for a list of exactly one keyframe that is static; an empty list gives false
     * instead of throwing.
     */
    override fun hasSingleStaticFrame(): Boolean {
        val keyframes = value as List<Keyframe>
        return keyframes.size == 1 && keyframes[0].isStatic()
    }

    /**
     * The end edge is the host's height minus its bottom padding, for example 800 minus 16 gives
     * 784.
     */
    override fun parentEnd(): Int {
        val host = value as LayoutHost
        return host.height - host.paddingBottom()
    }

    /**
     * Subtracts the decoration top inset and the top margin from the view's top, for example 100
     * minus 8 minus 4 gives 88.
     */
    override fun childStart(view: View): Int {
        val layoutParams = view.layoutParams as ItemLayoutParams
        return view.top - (view.layoutParams as ItemLayoutParams).decorInsets.top - layoutParams.topMargin
    }

    /**
     * Menu providers prepare their menus only while no overflow menu is showing, or when the menu
     * view has no presenter.
     */
    override fun onMenuModeChange(menu: MenuModel) {
        val toolbar = value as Toolbar
        val presenter = toolbar.mMenuView.mPresenter
        if (presenter == null || !presenter.isOverflowShowing()) {
            for (entry in toolbar.mMenuHostHelper.menuProviders) {
                entry.owner.prepareMenu()
            }
        }
    }

    @Synchronized
    override fun clearListener() {
        (value as ImageReader).setOnImageAvailableListener(null, null)
    }

    override fun childViewAt(index: Int): View {
        return (value as LayoutHost).childAt(index)
    }

    /**
     * The byte size is computed from the bitmap before storing, so the store receives it along
     * with the key and extras.
     */
    override fun put(key: CacheKey, bitmap: Bitmap, extras: Map<*, *>) {
        val size = BitmapSize.of(bitmap)
        (value as BitmapStore).store(key, bitmap, extras, size)
    }

    override fun parentStart(): Int {
        return (value as LayoutHost).paddingTop()
    }

    @Synchronized
    override fun getMaxImages(): Int {
        return (value as ImageReader).maxImages
    }

    /**
     * Searches the package's fragments in order and returns the first non-null record from a
     * DeserializedFragment; fragments of other types are skipped and null means no fragment knew
     * the class.
     */
    override fun findClassData(classId: ClassRef): ClassRecord? {
        val packageName = classId.packageName()
        for (fragment in PackageLookup.fragments(value as PackageProvider, packageName)) {
            if (fragment is DeserializedFragment) {
                val record = fragment.classSource.findClassData(classId)
                if (record != null) {
                    return record
                }
            }
        }
        return null
    }

    /**
     * Adds the decoration bottom inset and the bottom margin to the view's bottom, for example 200
     * plus 8 plus 4 gives 212.
     */
    override fun childEnd(view: View): Int {
        val layoutParams = view.layoutParams as ItemLayoutParams
        return view.bottom + (view.layoutParams as ItemLayoutParams).decorInsets.bottom + layoutParams.bottomMargin
    }

    /**
     * Handles the uninitialized-context exception the same way acquireLatestImage does.
     */
    @Synchronized
    override fun acquireNextImage(): ImageFrame? {
        var nextImage: Image?
        try {
            nextImage = (value as ImageReader).acquireNextImage()
        } catch (e: RuntimeException) {
            if ("ImageReaderContext is not initialized" != e.message) {
                throw e
            }
            nextImage = null
        }
        if (nextImage == null) {
            return null
        }
        return ReaderFrame(nextImage)
    }

    override fun velocityFromNanos(playTimeNanos: Long, initialValue: Vector, targetValue: Vector, initialVelocity: Vector): Vector {
        return (value as SpringCurve).velocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    /**
     * The reader calls back on the main thread handler, and the wrapping ReaderListener is also
     * given the executor along with the listener.
     */
    @Synchronized
    override fun setImageListener(listener: ImageAvailableCallback, executor: Executor) {
        val readerListener = ReaderListener(this, executor, listener)
        (value as ImageReader).setOnImageAvailableListener(readerListener, Handlers.mainThread())
    }

    override fun endVelocity(initialValue: Vector, targetValue: Vector, initialVelocity: Vector?): Vector {
        return (value as SpringCurve).endVelocity(initialValue, targetValue, initialVelocity)
    }

    /**
     * Picks a default value by kind: a set, a Registry, a linked map, a list with capacity 20 or
     * the wall clock. Kind 13 and kind 23 leave value null, and every other kind gets an empty
     * node vector backed by 16 slots.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            11 -> {
                val set = HashSet<Any>()
                value = set
            }
            13 -> {}
            17 -> value = Registry()
            23 -> value = null
            24 -> value = LinkedHashMap<Any, Any>()
            27 -> value = ArrayList<Any>(20)
            28 -> {
                val clock = TimeSources.wallClock
                value = clock
            }
            else -> {
                val nodes = arrayOfNulls<LayoutTreeNode>(16)
                val vector = NodeVector()
                vector.items = nodes
                vector.size = 0
                value = vector
            }
        }
    }

    /**
     * Stores the given value as is for any kind, with no check that the two match.
     */
    constructor(kind: Int, value: Any?) {
        this.kind = kind
        this.value = value
    }

    constructor(activity: Activity) {
        kind = 20
        value = activity
    }

    /**
     * Rejects a null EditText before wrapping it in an EditTextHelper.
     */
    constructor(editText: EditText) {
        kind = 10
        Require.notNull(editText, "editText cannot be null")
        value = EditTextHelper(editText)
    }

    constructor(mainActivity: MainActivity) {
        kind = 21
        value = mainActivity
    }

    // The web bridge's pickers open on the held Activity, starting at now; the picked values go into the
    // bridge's calendar, and the reply to the callback.
    fun openDatePicker(calendar: Calendar, callback: BridgeCallback) =
        datePicker(DatePickerCallback(calendar, callback))

    /**
     * Passes this holder to the listener along with the calendar and callback.
     */
    fun openDateTimePicker(calendar: Calendar, callback: BridgeCallback) =
        datePicker(DateThenTimeListener(calendar, this, callback))

    /**
     * The dialog opens on the held Activity with today's date selected.
     */
    private fun datePicker(listener: DatePickerDialog.OnDateSetListener) {
        val now = Calendar.getInstance()
        DatePickerDialog(value as Activity, R.style.PickerTheme, listener,
            now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show()
    }

    /**
     * The last argument turns off 24-hour mode, so the picker opens at the current hour and minute
     * in 12-hour form.
     */
    fun openTimePicker(calendar: Calendar, callback: BridgeCallback) {
        val now = Calendar.getInstance()
        TimePickerDialog(value as Activity, R.style.PickerTheme, TimePickerCallback(calendar, callback),
            now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show()
    }

    companion object {
        @JvmStatic
        fun dispatchPositioned(treeNode: LayoutTreeNode) {
            val state = treeNode.state
            if (state.stage == 5 && !state.measurePending && !state.layoutPending && treeNode.attached) {
                val head = treeNode.chain.head
                // The head's childKinds tells whether any node from there on carries the 0x100
                // bit; the walk stops once a node's childKinds no longer has it, since no later
                // node can match.
                if ((head.childKinds and 0x100) != 0) {
                    var node: ChainNode? = head
                    while (node != null) {
                        if ((node.kinds and 0x100) != 0 && node is ElementNodeAlias) {
                            val coordinator = NodeLookup.coordinatorFor(node, 256)
                            (node.element as PositionListener).onPositioned(coordinator)
                        }
                        if ((node.childKinds and 0x100) == 0) {
                            break
                        }
                        node = node.next
                    }
                }
            }
            // The children are walked with a do-while, which the size check above keeps from
            // running on an empty vector.
            var index = 0
            treeNode.positionPending = false
            val children = treeNode.children()
            val size = children.size
            if (size > 0) {
                val items = children.items
                do {
                    dispatchPositioned(items[index] as LayoutTreeNode)
                } while (++index < size)
            }
        }

        /**
         * Builds the cache file name: every run of non-word characters is removed from the URL,
         * and the result is prefixed with "lottie_cache_" and followed by the extension. For a
         * local copy, ".temp" is joined with the extension.
         */
        @JvmStatic
        fun cacheFileName(
            url: String,
            type: CacheFileType,
            localCopy: Boolean
        ): String {
            var ext = type.extension
            if (localCopy) {
                ext = Joiner.join(".temp", ext)
            }

            // Clean file name to remove all illegal characters
            var fileName = url.replace(Regex("\\W+"), "")

            // md5 the filenames, if too long
            val remaining = 242 - ext.length
            if (fileName.length > remaining) {
                val md: MessageDigest
                try {
                    md = MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    // if md5 is not present, simply truncate
                    fileName = fileName.substring(0, remaining)
                    return TextConcat.join("lottie_cache_", fileName, ext)
                }
                // The 16 digest bytes are written as two lowercase hex digits each, giving a
                // 32-character name.
                val digestMd5 = md.digest(fileName.toByteArray())
                val sb = StringBuilder()
                for (aByte in digestMd5) {
                    sb.append(String.format("%02x", aByte))
                }
                fileName = sb.toString()
            }

            return TextConcat.join("lottie_cache_", fileName, ext)
        }

        /**
         * Wraps collection info that is always non-hierarchical in a kind 5 holder.
         */
        @JvmStatic
        fun ofCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int): TaggedHolder {
            return TaggedHolder(5, AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode))
        }
    }
}

/**
 * Lets the chain walk in dispatchPositioned test for element nodes by a shorter name.
 */
private typealias ElementNodeAlias = layout.ElementNode
