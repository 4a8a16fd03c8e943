/*
 * Holds the one colour id taken from R.
 */
package res;

import nl.norrorex.fk.R;

/**
 * Colour resource ids.
 */
public final class ColorIds {

    public static final int background_gray = R.color.background_gray;
}
