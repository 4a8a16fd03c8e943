/*
 * Names the string ids for the back label and for the rating prompt's text and three buttons.
 */
package res;

import nl.norrorex.fk.R;

/**
 * String resource ids.
 */
public final class StringIds {

    public static final int back = R.string.back;
    public static final int rating_ask_again_button = R.string.rating_ask_again_button;
    public static final int rating_no_thanks_button = R.string.rating_no_thanks_button;
    public static final int rating_rate_button = R.string.rating_rate_button;
    public static final int rating_text = R.string.rating_text;
}
