package medicine;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

/**
 * This singleton class reads an input stream and returns it as a {@link String}.
 */
public final class TextReader {
	public static final TextReader INSTANCE = new TextReader();

	private TextReader() {
		// Singleton, so private constructor.
	}

	/**
	 * Returns the stream's text as one String.
	 */
	public final String readText(InputStream inputStream) throws IOException {
		Intrinsics.checkNotNullParameter(inputStream, "inputStream");
		InputStreamReader reader = new InputStreamReader(inputStream, Charsets.UTF_8);
		String text;

		// The same call runs on success with null and on failure with the caught throwable, which
		// is then rethrown unchanged.
		try {
			text = TextStreamsKt.readText(reader);
		} catch (Throwable e) {
			try {
				throw e;
			} finally {
				CloseableKt.closeFinally(reader, e);
			}
		}

		CloseableKt.closeFinally(reader, null);
		return text;
	}
}
