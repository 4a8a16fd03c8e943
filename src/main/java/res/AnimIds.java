/*
 * Gives the app's four animation resource ids names under res, taken from the generated R class.
 */
package res;

import nl.norrorex.fk.R;

/**
 * Animation resource ids.
 */
public final class AnimIds {

    public static final int enter = R.anim.enter;
    public static final int exit = R.anim.exit;
    public static final int zoom_enter = R.anim.zoom_enter;
    public static final int zoom_exit = R.anim.zoom_exit;
}
