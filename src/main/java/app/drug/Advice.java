package app.drug;

/**
 * A single advice text. Flagged advice reports itself as emphasized when shown as a
 * DescriptionItem, and unflagged advice does not.
 */
public class Advice implements DescriptionItem {

    private String text;
    private boolean flagged;

    // region - DescriptionItem
    @Override
    public String getContent() { return getText(); }
    @Override
    public boolean isEmphasized() { return isFlagged(); }
    // endregion DescriptionItem

    // region - Getters and Setters
    public String getText() {
        return text;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setText(String t) {
        text = t;
    }

    public void setFlagged(boolean f) {
        flagged = f;
    }
    // endregion Getters and Setters
}
