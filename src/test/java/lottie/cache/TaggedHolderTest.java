/*
 * Pins down the behaviour of TaggedHolder. Its constructors take an int or float first and then a
 * collaborator, and its methods serve that collaborator. The uses covered are cache file naming
 * and storage, HTTP headers, a settings flag lookup, bitmap and entry stores, class lookup,
 * springs, keyframes, list item animations, layout bounds, insets, menus, position dispatch, input
 * focus and scheduling config. Each test builds a holder around a collaborator and checks the
 * collaborator's state afterwards. A few tests go straight to related classes such as
 * AnimationState, MultiCallback and BackHandlingActivity.
 */
package lottie.cache;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import activity.BackHandlingActivity;
import android.app.*;
import android.content.*;
import android.database.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.*;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import anim.AnimVector;
import animation.*;
import app.camera.MultiCallback;
import com.google.android.gms.internal.clearcut.*;
import core.Host;
import descriptors.*;
import deserialized.DeserializedFragment;
import entries.*;
import files.CacheDirProvider;
import frames.Keyframe;
import holders.ValueHolder;
import http.HeaderSet;
import imagecache.*;
import inputcontent.InputContentInfoImpl;
import java.io.*;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.*;
import kotlin.coroutines.*;
import layout.*;
import layoutapi.*;
import list.*;
import menu.MenuModel;
import metadata.ClassRecord;
import names.ClassRef;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import providers.Source;
import scheduling.*;
import sheet.SheetDialog;
import state.MutableState;
import tasks.TaskPriority;
import time.TimeSources;
import viewsupport.*;
import vision.util.AnimationState;

@RunWith(RobolectricTestRunner.class)
public class TaggedHolderTest {

    /**
     * The Robolectric application, used for the cache dir, views and the provider lookup.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cacheFileNameStripsMarksTempAndHashesOverLongNames() throws Exception {
        // Characters other than letters, digits and underscore are dropped, so the URL becomes
        // httpsab_cx1, and the type supplies the extension. The temp flag puts .temp before it.
        assertEquals("lottie_cache_httpsab_cx1.json", TaggedHolder.cacheFileName("https://a.b/_c?x=1", CacheFileType.JSON, false));
        assertEquals("lottie_cache_ab.temp.zip", TaggedHolder.cacheFileName("a/b", CacheFileType.ZIP, true));
        // ".json" leaves 237 characters: one more and the name becomes its MD5.
        String kept = "a".repeat(237);
        assertEquals("lottie_cache_" + kept + ".json", TaggedHolder.cacheFileName(kept, CacheFileType.JSON, false));
        String tooLong = kept + "b";
        // The expected name is the MD5 of the key's bytes as 32 lowercase hex digits, zero padded.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(tooLong.getBytes())));
        assertEquals("lottie_cache_" + md5 + ".json", TaggedHolder.cacheFileName(tooLong, CacheFileType.JSON, false));
    }

    @Test
    public void addMediaCopiesIntoTempFileAndFindCachedFileSkipsIt() throws Exception {
        TaggedHolder holder = new TaggedHolder(0, new CacheDirProvider(app));
        File dir = new File(app.getCacheDir(), "lottie_network_cache");
        // The temp file ends up inside dir, so the holder has to replace this plain file with a
        // directory before writing.
        assertTrue(dir.createNewFile()); // a plain file where the directory goes
        byte[] data = new byte[3000];
        // Seeded random bytes, so the byte-for-byte compare catches any loss or reordering in the
        // copy.
        new Random(1).nextBytes(data);
        File temp = holder.addMediaToLocalCache("u", new ByteArrayInputStream(data), CacheFileType.ZIP);
        assertEquals(new File(dir, "lottie_cache_u.temp.zip"), temp);
        assertArrayEquals(data, Files.readAllBytes(temp.toPath()));
        // A temp file alone does not count as cached.
        assertNull(holder.findCachedFile("u"));
        // The lookup order shows in the results: with only gz present gz is found, adding zip
        // makes zip win, and adding json makes json win.
        File gz = new File(dir, "lottie_cache_u.gz");
        assertTrue(gz.createNewFile());
        assertEquals(gz, holder.findCachedFile("u"));
        assertTrue(new File(dir, "lottie_cache_u.zip").createNewFile());
        assertEquals(new File(dir, "lottie_cache_u.zip"), holder.findCachedFile("u"));
        assertTrue(new File(dir, "lottie_cache_u.json").createNewFile());
        assertEquals(new File(dir, "lottie_cache_u.json"), holder.findCachedFile("u"));
    }

    @Test
    public void headersAreCheckedTrimmedRemovedAndListedInOrder() {
        TaggedHolder holder = new TaggedHolder(27);
        // Each header appends its name and value to a flat list and keeps the case, so three
        // spellings of one name stay separate, and " 1 " is trimmed to "1".
        holder.addHeader("X-A", " 1 ");
        holder.addHeader("x-a", "2");
        holder.addHeader("B", "3");
        holder.addHeader("X-a", "4");
        // A space in a name or a newline in a value is rejected before anything is stored.
        assertThrows(IllegalArgumentException.class, () -> holder.addHeader("Bad Name", "v"));
        assertThrows(IllegalArgumentException.class, () -> holder.addHeader("C", "a\nb"));
        assertEquals(Arrays.asList("X-A", "1", "x-a", "2", "B", "3", "X-a", "4"), holder.value);
        // Removal ignores case, so all three spellings go and only B is left.
        holder.removeHeader("X-A");
        HeaderSet headers = holder.toHeaders();
        assertArrayEquals(new String[] {"B", "3"}, headers.namesAndValues);
    }

    /**
     * A content provider that answers a query with one key/value row when the first selection
     * argument is a key in VALUES, and with an empty cursor otherwise; its other operations do
     * nothing.
     */
    public static final class Settings extends ContentProvider {
        /**
         * Filled by the test before the lookups run; every instance of the provider reads the same
         * map.
         */
        static final Map<String, String> VALUES = new HashMap<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"key", "value"});
            if (VALUES.containsKey(args[0])) {
                cursor.addRow(new Object[] {args[0], VALUES.get(args[0])});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void gservicesFlagReadsPatternsAndCachesTheResult() {
        // Registers the provider under the authority the lookup queries.
        Robolectric.buildContentProvider(Settings.class).create("com.google.android.gsf.gservices");
        c_2.h = app;
        // The assertions expect "Yes" to read as true and "0" as false. "maybe" matches neither,
        // gives false and logs one message naming the key, and an absent key gives false without a
        // log.
        Settings.VALUES.put("on", "Yes");
        Settings.VALUES.put("off", "0");
        Settings.VALUES.put("odd", "maybe");
        assertEquals(true, new TaggedHolder(0, "on").e());
        assertEquals(false, new TaggedHolder(0, "off").e());
        assertEquals(false, new TaggedHolder(0, "odd").e());
        assertEquals(false, new TaggedHolder(0, "absent").e());
        assertTrue(ShadowLog.getLogsForTag("Gservices").get(0).msg.contains("odd"));
        assertEquals(1, ShadowLog.getLogsForTag("Gservices").size());
        assertEquals(Boolean.FALSE, O0_2.g.get("off"));
        assertTrue(O0_2.g.containsKey("odd"));
        // The cached value wins over a changed setting.
        Settings.VALUES.put("on", "false");
        assertEquals(true, new TaggedHolder(0, "on").e());
    }

    @Test
    public void bitmapPutStoresWithByteSize() {
        BitmapStore store = new BitmapStore();
        // 10 x 10 pixels at 4 bytes each for ARGB_8888 gives the 400 recorded as the entry size.
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Map<String, String> extras = Collections.singletonMap("k", "v");
        new TaggedHolder(0, store).put(new CacheKey("a"), bitmap, extras);
        assertEquals(400, store.entries.get(new CacheKey("a")).size);
        // The bitmap is held through a reference whose get returns it, and the extras map is kept
        // as the same instance.
        assertSame(bitmap, store.entries.get(new CacheKey("a")).bitmap.get());
        assertSame(extras, store.entries.get(new CacheKey("a")).extras);
    }

    @Test
    public void lookupEntryPreparesUnderLockAndFlushRefreshes() {
        EntryCache cache = new EntryCache();
        Entry entry = new Entry("k", "v");
        cache.entries.put("k", entry);
        EntryRequest request = new EntryRequest(cache, new EntryKey("k"));
        // A hit returns the cached entry and marks the request prepared; a key not in the cache
        // gives null.
        EntryResult result = new TaggedHolder(0, request).lookupEntry();
        assertSame(entry, result.entry);
        assertTrue(request.prepared);
        assertNull(new TaggedHolder(0, new EntryRequest(cache, new EntryKey("x"))).lookupEntry());
        int[] refreshed = {0};
        // flush calls the host's refresh exactly once.
        new TaggedHolder(0, new Host(() -> refreshed[0]++)).flush();
        assertEquals(1, refreshed[0]);
    }

    @Test
    public void findClassDataReturnsFirstRecordOfThePackage() {
        ClassRef ref = new ClassRef("p", "C");
        ClassRecord first = new ClassRecord(ref, new byte[0]);
        ClassRecord other = new ClassRecord(ref, new byte[0]);
        // The other package's fragment and the plain PackageFragment are passed over, and so is
        // the fragment returning null. The first non-null record wins, so the last fragment is
        // never asked.
        PackageProvider provider = new PackageProvider(Arrays.asList(
                new DeserializedFragment("q", id -> other),
                new PackageFragment("p"),
                new DeserializedFragment("p", id -> null),
                new DeserializedFragment("p", id -> first),
                new DeserializedFragment("p", id -> other)));
        assertSame(first, new TaggedHolder(0, provider).findClassData(ref));
        // With only a plain fragment for the package, nothing is found.
        assertNull(new TaggedHolder(0, new PackageProvider(List.of(new PackageFragment("p")))).findClassData(ref));
    }

    /**
     * Builds a vector with one component per value.
     */
    private static AnimVector vector(float... values) {
        AnimVector vector = new AnimVector(values.length);
        System.arraycopy(values, 0, vector.values, 0, values.length);
        return vector;
    }

    @Test
    public void springsStartAtInitialAndSettleOnTargetForEveryDamping() {
        // Two components, of which only the first is checked; still is passed as a zero initial
        // velocity.
        AnimVector from = vector(0f, 0f), to = vector(10f, 1f), still = vector(0f, 0f);
        // Under-damped, critically damped and over-damped ratios at stiffness 100, with null
        // meaning the default settle threshold.
        for (float ratio : new float[] {0.3f, 1f, 2f}) {
            TaggedHolder spring = new TaggedHolder(ratio, 100f, null);
            assertEquals(0f, spring.valueFromNanos(0, from, to, still).get(0), 1e-5f);
            // At the end time the value is within 0.01 of 10, and one millisecond earlier it is
            // not yet.
            long end = spring.durationNanos(from, to, still);
            assertEquals(10f, spring.valueFromNanos(end, from, to, still).get(0), 0.01f);
            assertTrue(Math.abs(10f - spring.valueFromNanos(end - 1_000_000, from, to, still).get(0)) >= 0.01f);
            // A central difference from 49 to 51 ms, divided by 2 ms in seconds, so the slope is
            // in units per second like the reported velocity.
            float slope = (spring.valueFromNanos(51_000_000, from, to, still).get(0)
                    - spring.valueFromNanos(49_000_000, from, to, still).get(0)) / 2e-3f;
            assertEquals(slope, spring.velocityFromNanos(50_000_000, from, to, still).get(0), 0.1f);
            // The end velocity is zero whatever initial velocity is passed.
            assertEquals(still, spring.endVelocity(from, to, vector(3f, 3f)));
            // Coarser thresholds per component settle sooner.
            assertTrue(new TaggedHolder(ratio, 100f, vector(1f, 1f)).durationNanos(from, to, still) < end);
        }
    }

    @Test
    public void keyframesChooseStaticOrListAnimation() {
        // still starts and ends on 1 with no interpolator, and moving goes from 1 to 2 linearly.
        Keyframe still = new Keyframe(1, 1, null), moving = new Keyframe(1, 2, new LinearInterpolator());
        // The result depends on which keyframe comes first: a static first frame gives
        // KindedAnimation, and a moving first frame gives ListAnimation.
        assertTrue(new TaggedHolder(0, List.of(still, moving)).createAnimation() instanceof KindedAnimation);
        assertTrue(new TaggedHolder(0, List.of(moving, still)).createAnimation() instanceof ListAnimation);
        // Only a list of exactly one static keyframe counts as a single static frame.
        assertTrue(new TaggedHolder(0, List.of(still)).hasSingleStaticFrame());
        assertFalse(new TaggedHolder(0, List.of(still, still)).hasSingleStaticFrame());
        assertFalse(new TaggedHolder(0, List.of(moving)).hasSingleStaticFrame());
    }

    @Test
    public void animationStateAnimatesToTargetAndSnapsWithinBounds() {
        // Converts a float to a one-component vector and back.
        VectorConverter converter = new VectorConverter(v -> vector((Float) v), v -> ((AnimVector) v).get(0));
        AnimationState state = new AnimationState(0f, converter, 0.01f, "x");
        // The continuation fails the test if resumed, so animateTo and snapTo must finish without
        // suspending.
        Continuation<Object> caller = new Continuation<>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object result) { fail(); }
        };
        // At ratio 1 and stiffness 1500 the animation runs to its end and stops, leaving the value
        // at 10 and the running flag false.
        AnimationState.animateTo(state, 10f, new TaggedHolder(1f, 1500f, null), caller);
        assertEquals(10f, state.getCurrentValue());
        assertEquals(false, ((MutableState) state.isRunning).getValue());
        Object five = 5f;
        // With no bounds set, clamping returns the same object.
        assertSame(five, AnimationState.clampToBounds(state, five));
        state.minVector = vector(0f);
        state.maxVector = vector(3f);
        // Bounds of 0 to 3 clamp the snapped 5 down to 3.
        state.snapTo(five, caller);
        assertEquals(3f, state.getCurrentValue());
    }

    @Test
    public void listItemsMoveFadeInOrQueueRemoval() {
        RecyclerView list = new RecyclerView(app);
        ItemAnimatorImpl animator = (ItemAnimatorImpl) list.mItemAnimator;
        TaggedHolder items = new TaggedHolder(0, list);
        ItemHolder moved = new ItemHolder(new View(app)), added = new ItemHolder(new View(app));
        // The old top is 0 and the new top 40, so the view starts translated by -40 to move from
        // its old place, and it is queued as a move.
        items.onItemAppeared(moved, new ItemBounds(0, 0), new ItemBounds(0, 40));
        // With equal bounds the view starts transparent and is queued as an addition.
        items.onItemAppeared(added, new ItemBounds(5, 5), new ItemBounds(5, 5));
        assertEquals(-40f, moved.itemView.getTranslationY(), 0f);
        assertEquals(0f, added.itemView.getAlpha(), 0f);
        assertEquals(List.of(added), animator.pendingAdditions);
        ItemHolder gone = new ItemHolder(new View(app)), shifted = new ItemHolder(new View(app));
        ItemHolder invalid = new ItemHolder(new View(app));
        invalid.removed = true;
        // gone sits in the recycler's scrap. With no post bounds it is taken out of scrap and
        // queued for removal.
        list.mRecycler.scrap.add(gone);
        items.onItemDisappeared(gone, new ItemBounds(0, 0), null);
        // With post bounds the view is laid out at the new top of 30 and queued as a move. A
        // holder marked removed is queued for removal instead.
        items.onItemDisappeared(shifted, new ItemBounds(0, 0), new ItemBounds(0, 30));
        items.onItemDisappeared(invalid, new ItemBounds(0, 0), new ItemBounds(0, 30));
        assertTrue(list.mRecycler.scrap.isEmpty());
        assertEquals(30, shifted.itemView.getTop());
        assertEquals(List.of(moved, shifted), animator.pendingMoves);
        assertEquals(List.of(gone, invalid), animator.pendingRemovals);
    }

    @Test
    public void boundsCountDecorInsetsAndMargins() {
        FrameLayout parent = new FrameLayout(app);
        View child = new View(app);
        parent.addView(child);
        // The parent is 100 tall with padding 4 at the top and 6 at the bottom, so its content
        // runs from 4 to 100 - 6 = 94.
        parent.setPadding(0, 4, 0, 6);
        parent.layout(0, 0, 100, 100);
        ItemLayoutParams params = new ItemLayoutParams(10, 10);
        params.topMargin = 2;
        params.bottomMargin = 3;
        params.decorInsets.set(0, 1, 0, 5);
        child.setLayoutParams(params);
        child.layout(0, 20, 10, 30);
        TaggedHolder bounds = new TaggedHolder(0, new LayoutHost(parent));
        assertEquals(4, bounds.parentStart());
        assertEquals(94, bounds.parentEnd());
        assertSame(child, bounds.childViewAt(0));
        // Child edges include decor insets and margins: 20 - 1 - 2 = 17 at the start and 30 + 5 +
        // 3 = 38 at the end.
        assertEquals(17, bounds.childStart(child));
        assertEquals(38, bounds.childEnd(child));
    }

    @Test
    public void sheetInsetsKeepOneCallback() {
        SheetDialog dialog = new SheetDialog(app, new View(app));
        TaggedHolder listener = new TaggedHolder(0, dialog);
        // Applying the insets twice still registers the insets callback on the behaviour only
        // once.
        listener.onApplyInsets(dialog.sheetView, new InsetsSnapshot(null));
        listener.onApplyInsets(dialog.sheetView, new InsetsSnapshot(null));
        assertEquals(List.of(dialog.insetsCallback), dialog.behavior.callbacks);
    }

    @Test
    public void menuModeChangePreparesProvidersUnlessOverflowShows() {
        Toolbar toolbar = new Toolbar(app);
        int[] prepared = {0};
        // Two providers, each counting its prepare calls.
        toolbar.mMenuHostHelper.menuProviders.add(new Toolbar.ProviderEntry(() -> prepared[0]++));
        toolbar.mMenuHostHelper.menuProviders.add(new Toolbar.ProviderEntry(() -> prepared[0]++));
        TaggedHolder callback = new TaggedHolder(0, toolbar);
        // With no presenter both providers are prepared, making 2. With a presenter whose overflow
        // is closed both are prepared again, making 4. With the overflow showing none are
        // prepared, so the total stays 4.
        callback.onMenuModeChange(new MenuModel());
        toolbar.mMenuView.mPresenter = new Toolbar.Presenter();
        callback.onMenuModeChange(new MenuModel());
        toolbar.mMenuView.mPresenter.overflowShowing = true;
        callback.onMenuModeChange(new MenuModel());
        assertEquals(4, prepared[0]);
    }

    /**
     * Builds an attached node waiting for its position, whose chain head is followed by one
     * element that records the coordinates it is given. The head and the element carry the same
     * kind masks.
     */
    private static LayoutTreeNode node(List<Coordinates> seen) {
        LayoutTreeNode node = new LayoutTreeNode();
        node.attached = true;
        node.positionPending = true;
        ElementNode element = new ElementNode((PositionListener) seen::add);
        element.kinds = element.childKinds = node.chain.head.childKinds = 0x100;
        element.coordinator = new Coordinates();
        node.chain.head.next = element;
        return node;
    }

    @Test
    public void positionedListenersRunOnIdleAttachedNodesThenChildren() {
        List<Coordinates> seen = new ArrayList<>();
        LayoutTreeNode root = node(seen), child = node(seen), busy = node(seen);
        // busy still has layout pending, so its listener must not run.
        busy.state.layoutPending = true;
        root.children().content[0] = child;
        root.children().content[1] = busy;
        root.children().size = 2;
        TaggedHolder.dispatchPositioned(root);
        // The root is reported before its child.
        assertEquals(List.of(root.chain.head.next.coordinator, child.chain.head.next.coordinator), seen);
        // The pending flag is cleared even for the busy node that was not reported.
        assertFalse(busy.positionPending);
    }

    @Test
    public void focusGoesToTheEditorAndShowsTheKeyboard() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText editor = new EditText(activity);
        activity.setContentView(editor);
        TaggedHolder inputs = new TaggedHolder(0, editor);
        // The first call focuses the editor, but the soft keyboard stays hidden while the window
        // has no focus.
        inputs.ensureFocusForInputs();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFocused());
        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        ((ShadowViewRootImpl) Shadow.extract(editor.getViewRootImpl())).callWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        inputs.ensureFocusForInputs();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void commitContentHandsTheContentToTheView() {
        View view = new View(app);
        List<ContentInfo> received = new ArrayList<>();
        // This listener consumes the payload by returning null, so commitContent reports success.
        view.setOnReceiveContentListener(new String[] {"image/*"}, (v, payload) -> received.add(payload) ? null : null);
        Uri uri = Uri.parse("content://a/b");
        ValueHolder info = new ValueHolder(new InputContentInfoImpl(uri, new ClipDescription("i", new String[] {"image/png"}), null));
        Bundle opts = new Bundle();
        MultiCallback callback = new MultiCallback(0, view);
        assertTrue(callback.commitContent(info, 1, opts));
        assertTrue(opts.isEmpty());
        // The content info travels in the payload extras, and the uri arrives as the clip's first
        // item.
        assertNotNull(received.get(0).getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
        assertEquals(uri, received.get(0).getClip().getItemAt(0).getUri());
        // A listener that hands the payload back unconsumed makes commitContent return false.
        view.setOnReceiveContentListener(new String[] {"image/*"}, (v, payload) -> payload);
        assertFalse(callback.commitContent(info, 0, null));
    }

    @Test
    public void backHandlingRegistersWithThePlatformDispatcher() {
        Robolectric.setupActivity(BackHandlingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The app does not enable platform back callbacks, so the window refuses it with a warning.
        assertEquals(1, ShadowLog.getLogsForTag("WindowOnBackDispatcher").size());
    }

    @Test
    public void getBuildsAConfigForEveryPriorityOnTheWallClock() {
        // The outer holder's get builds the config from the inner holder.
        SchedulingConfig config = (SchedulingConfig) new TaggedHolder(0, new TaggedHolder(28)).get();
        assertSame(TimeSources.wallClock, config.clock);
        assertEquals(TaskPriority.values().length, config.values.size());
        PriorityConfig normal = config.values.get(TaskPriority.DEFAULT);
        // DEFAULT gets a 30000 ms delta, a maximum delay of 86400000 ms (24 hours) and no job
        // flags.
        assertEquals(30000L, normal.delta);
        assertEquals(86400000L, normal.maxAllowedDelay);
        assertTrue(normal.flags.isEmpty());
        assertEquals(1000L, config.values.get(TaskPriority.HIGHEST).delta);
        PriorityConfig veryLow = config.values.get(TaskPriority.VERY_LOW);
        // VERY_LOW waits 24 hours and needs an unmetered network and an idle device, and its flag
        // set cannot be modified.
        assertEquals(86400000L, veryLow.delta);
        assertEquals(EnumSet.of(JobFlag.NETWORK_UNMETERED, JobFlag.DEVICE_IDLE), veryLow.flags);
        assertThrows(UnsupportedOperationException.class, () -> veryLow.flags.add(JobFlag.DEVICE_IDLE));
    }

    @Test
    public void getWithoutAClockThrows() {
        // A source returning null for the clock makes get throw NullPointerException naming the
        // missing property.
        Source noClock = () -> null;
        NullPointerException e = assertThrows(NullPointerException.class, () -> new TaggedHolder(0, noClock).get());
        assertEquals("missing required property: clock", e.getMessage());
    }
}
