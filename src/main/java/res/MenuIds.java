package res;

import nl.norrorex.fk.R;

/**
 * Menu resource ids.
 */
public final class MenuIds {

    public static final int main = R.menu.main;
}
