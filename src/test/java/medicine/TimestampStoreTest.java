/*
 * Checks how TimestampStore reads and writes the time kept in the app's private file "time": a
 * number in the file is returned as written, a save replaces it, and text that does not parse, or
 * an empty file, makes the store take the current time and write it back. Saving -1 before each
 * test and again after it keeps a value from carrying over between tests.
 */
package medicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimestampStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void forget() {
        TimestampStore.saveTimestamp(context, -1);
    }

    /**
     * Writes the "time" file directly, without the store, so each test decides the exact text the
     * store will parse next.
     */
    private void writeTimeFile(String text) throws IOException {
        OutputStream out = context.openFileOutput("time", Context.MODE_PRIVATE);
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.close();
    }

    @Test
    public void readsTheStoredTimeAndKeepsMinusOneAsAskedNoMore() throws IOException {
        TimestampStore.saveTimestamp(context, -1);
        // After a save of -1 this read returns -1, yet the next read below picks up the file
        // written after it.
        assertEquals(-1, TimestampStore.getTimestamp(context));

        writeTimeFile("1234567");
        assertEquals(1234567, TimestampStore.getTimestamp(context));
        TimestampStore.saveTimestamp(context, 42);
        assertEquals(42, TimestampStore.getTimestamp(context));
    }

    @Test
    public void unreadableFileStartsFromNowAndStoresIt() throws IOException {
        TimestampStore.saveTimestamp(context, -1);
        writeTimeFile("not a time");
        // Taken before the read, so a fallback time that the store takes during getTimestamp must
        // be at least this value.
        long before = System.currentTimeMillis();
        long time = TimestampStore.getTimestamp(context);
        assertTrue(time >= before);

        InputStream in = context.openFileInput("time");
        // The fallback is written back as its plain decimal text, with nothing around it.
        assertEquals(Long.toString(time), new String(in.readAllBytes(), StandardCharsets.UTF_8));
        in.close();

        TimestampStore.saveTimestamp(context, -1);
        writeTimeFile("");
        assertTrue(TimestampStore.getTimestamp(context) >= before);
    }
}
