/*
 * Caches one long timestamp in a static field backed by a private file named "time", creating it
 * from the current clock when no readable value exists, and keeps static slots for saved UI state
 * and scroll positions.
 */
package medicine;

import android.content.Context;
import android.graphics.Point;
import android.os.Parcelable;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public abstract class TimestampStore
{
	public static Parcelable savedState;

	public static List<Point> scrollPositions;
	public static List sectionDescriptions;


	/**
	 * -1 means not yet loaded from the file.
	 */
	private static long timestamp = -1;


	public static long getTimestamp(Context context)
	{
		if (timestamp == -1) {
			try {
				InputStream fis = context.openFileInput("time");
				byte[] buffer = new byte[64];
				int bytesRead = fis.read(buffer, 0, buffer.length);
				fis.close();
				// At most 64 bytes are read; an empty file gives -1 bytes, clamped to 0, so the
				// empty string fails to parse and the current time is stored instead.
				timestamp = Long.valueOf(new String(buffer, 0, Math.max(bytesRead, 0)));
				return timestamp;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		if (timestamp == -1) {
			timestamp = System.currentTimeMillis();
			saveTimestamp(context, timestamp);
		}
		return timestamp;
	}


	public static void saveTimestamp(Context context, long time)
	{
		try {
			OutputStream fos = context.openFileOutput("time", Context.MODE_PRIVATE);

			// The cache is updated before writing, so it holds the new value even if the write
			// then fails.
			timestamp = time;

			byte[] buffer = Long.toString(time).getBytes();
			fos.write(buffer);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
