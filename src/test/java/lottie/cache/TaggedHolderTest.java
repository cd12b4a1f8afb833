package lottie.cache;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import com.google.android.gms.internal.clearcut.O0_2;
import com.google.android.gms.internal.clearcut.c_2;
import core.Host;
import deserialized.DeserializedFragment;
import descriptors.PackageFragment;
import descriptors.PackageProvider;
import entries.*;
import files.CacheDirProvider;
import http.HeaderSet;
import imagecache.BitmapStore;
import imagecache.CacheKey;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.*;
import metadata.ClassRecord;
import names.ClassRef;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TaggedHolderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cacheFileNameStripsMarksTempAndHashesOverLongNames() throws Exception {
        assertEquals("lottie_cache_httpsab_cx1.json", TaggedHolder.cacheFileName("https://a.b/_c?x=1", CacheFileType.JSON, false));
        assertEquals("lottie_cache_ab.temp.zip", TaggedHolder.cacheFileName("a/b", CacheFileType.ZIP, true));
        // ".json" leaves 237 characters: one more and the name becomes its MD5.
        String kept = "a".repeat(237);
        assertEquals("lottie_cache_" + kept + ".json", TaggedHolder.cacheFileName(kept, CacheFileType.JSON, false));
        String tooLong = kept + "b";
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(tooLong.getBytes())));
        assertEquals("lottie_cache_" + md5 + ".json", TaggedHolder.cacheFileName(tooLong, CacheFileType.JSON, false));
    }

    @Test
    public void addMediaCopiesIntoTempFileAndFindCachedFileSkipsIt() throws Exception {
        TaggedHolder holder = new TaggedHolder(0, new CacheDirProvider(app));
        File dir = new File(app.getCacheDir(), "lottie_network_cache");
        assertTrue(dir.createNewFile()); // a plain file where the directory goes
        byte[] data = new byte[3000];
        new Random(1).nextBytes(data);
        File temp = holder.addMediaToLocalCache("u", new ByteArrayInputStream(data), CacheFileType.ZIP);
        assertEquals(new File(dir, "lottie_cache_u.temp.zip"), temp);
        assertArrayEquals(data, Files.readAllBytes(temp.toPath()));
        assertNull(holder.findCachedFile("u"));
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
        holder.addHeader("X-A", " 1 ");
        holder.addHeader("x-a", "2");
        holder.addHeader("B", "3");
        holder.addHeader("X-a", "4");
        assertThrows(IllegalArgumentException.class, () -> holder.addHeader("Bad Name", "v"));
        assertThrows(IllegalArgumentException.class, () -> holder.addHeader("C", "a\nb"));
        assertEquals(Arrays.asList("X-A", "1", "x-a", "2", "B", "3", "X-a", "4"), holder.value);
        holder.removeHeader("X-A");
        HeaderSet headers = holder.toHeaders();
        assertArrayEquals(new String[] {"B", "3"}, headers.namesAndValues);
    }

    public static final class Settings extends ContentProvider {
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
        Robolectric.buildContentProvider(Settings.class).create("com.google.android.gsf.gservices");
        c_2.h = app;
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
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Map<String, String> extras = Collections.singletonMap("k", "v");
        new TaggedHolder(0, store).put(new CacheKey("a"), bitmap, extras);
        assertEquals(400, store.entries.get(new CacheKey("a")).size);
        assertSame(bitmap, store.entries.get(new CacheKey("a")).bitmap.get());
        assertSame(extras, store.entries.get(new CacheKey("a")).extras);
    }

    @Test
    public void lookupEntryPreparesUnderLockAndFlushRefreshes() {
        EntryCache cache = new EntryCache();
        Entry entry = new Entry("k", "v");
        cache.entries.put("k", entry);
        EntryRequest request = new EntryRequest(cache, new EntryKey("k"));
        EntryResult result = new TaggedHolder(0, request).lookupEntry();
        assertSame(entry, result.entry);
        assertTrue(request.prepared);
        assertNull(new TaggedHolder(0, new EntryRequest(cache, new EntryKey("x"))).lookupEntry());
        int[] refreshed = {0};
        new TaggedHolder(0, new Host(() -> refreshed[0]++)).flush();
        assertEquals(1, refreshed[0]);
    }

    @Test
    public void findClassDataReturnsFirstRecordOfThePackage() {
        ClassRef ref = new ClassRef("p", "C");
        ClassRecord first = new ClassRecord(ref, new byte[0]);
        ClassRecord other = new ClassRecord(ref, new byte[0]);
        PackageProvider provider = new PackageProvider(Arrays.asList(
                new DeserializedFragment("q", id -> other),
                new PackageFragment("p"),
                new DeserializedFragment("p", id -> null),
                new DeserializedFragment("p", id -> first),
                new DeserializedFragment("p", id -> other)));
        assertSame(first, new TaggedHolder(0, provider).findClassData(ref));
        assertNull(new TaggedHolder(0, new PackageProvider(List.of(new PackageFragment("p")))).findClassData(ref));
    }
}
