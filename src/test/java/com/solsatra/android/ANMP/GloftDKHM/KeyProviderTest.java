/*
 * Exercises KeyProvider through the application's ContentResolver, as another app would reach it.
 * row() builds the values for inserts and updates. rows() reads every key and value ordered by _id
 * into one "key=value;" string, so a whole table state can be compared in one assert. Any URI
 * other than CONTENT_URI must be refused with IllegalArgumentException by all four operations.
 */
package com.solsatra.android.ANMP.GloftDKHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyProviderTest {
    private static ContentValues row(String key, String value) {
        ContentValues v = new ContentValues();
        v.put("key", key);
        v.put("value", value);
        return v;
    }

    private static String rows(ContentResolver cr) {
        StringBuilder sb = new StringBuilder();
        // Sorting by _id gives insert order, so user then token reads "user=anna;token=t1;".
        // Try-with-resources closes the cursor even if a read throws.
        try (Cursor c = cr.query(KeyProvider.CONTENT_URI, new String[] {"key", "value"}, null, null, "_id")) {
            while (c.moveToNext()) sb.append(c.getString(0)).append('=').append(c.getString(1)).append(';');
        }
        return sb.toString();
    }

    @Test
    public void otherAppsStoreReadChangeAndRemoveKeys() {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        Uri first = cr.insert(KeyProvider.CONTENT_URI, row("user", "anna"));
        cr.insert(KeyProvider.CONTENT_URI, row("token", "t1"));
        // The first insert into the empty table of a fresh test gets id 1, appended to the content
        // URI.
        assertEquals(KeyProvider.CONTENT_URI + "/1", first.toString());
        assertEquals("user=anna;token=t1;", rows(cr));

        // update and delete return the number of rows they touched. The selection "key=?" with one
        // argument matches exactly one row here.
        assertEquals(1, cr.update(KeyProvider.CONTENT_URI, row("token", "t2"), "key=?", new String[] {"token"}));
        assertEquals("user=anna;token=t2;", rows(cr));
        assertEquals(1, cr.delete(KeyProvider.CONTENT_URI, "key=?", new String[] {"user"}));
        assertEquals("token=t2;", rows(cr));
        assertEquals(KeyProvider.MIME_TYPE, cr.getType(KeyProvider.CONTENT_URI));
    }

    @Test
    public void unknownUrisAreRefused() {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        Uri other = Uri.parse("content://com.solsatra.android.ANMP.GloftDKHM.KeyProvider/other");
        Runnable[] calls = {
            () -> cr.insert(other, row("k", "v")),
            () -> cr.query(other, null, null, null, null),
            () -> cr.update(other, row("k", "v"), null, null),
            () -> cr.delete(other, null, null),
        };
        // Each call must throw. If a call returns, fail raises an AssertionError, which the
        // IllegalArgumentException clause does not catch, so the test stops there.
        for (Runnable call : calls) {
            try {
                call.run();
                fail("accepted " + other);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
