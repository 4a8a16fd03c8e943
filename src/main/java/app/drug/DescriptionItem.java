package app.drug;

/**
 * One text of a detail page. The implementers name its two members in three ways: getText() and
 * isFlagged(), getContent() and isEmphasized() (Advice, MonographSections' sections), getHtml()
 * and isHeader() (PregnancyFragment); the other names answer with these two.
 */
public interface DescriptionItem {
    String getText();

    boolean isFlagged();

    default String getContent() { return getText(); }

    default boolean isEmphasized() { return isFlagged(); }

    default String getHtml() { return getText(); }

    default boolean isHeader() { return isFlagged(); }
}
