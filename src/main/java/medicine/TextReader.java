package medicine;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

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
		r0.a_2.d(inputStream, "inputStream");
		InputStreamReader inputStreamReader = new InputStreamReader(inputStream, s0.a_2.b);
		String text;
		InputStreamReader reader = inputStreamReader;

		// The same call runs on success with null and on failure with the caught throwable, which
		// is then rethrown unchanged.
		try {
			text = q0.b_2.c(reader);
		} catch (Throwable e) {
			try {
				throw e;
			} finally {
				q0.a_2.a(reader, e);
			}
		}

		q0.a_2.a(reader, null);
		return text;
	}
}
