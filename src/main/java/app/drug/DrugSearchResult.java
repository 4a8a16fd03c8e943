package app.drug;

import java.util.List;

/**
 * Holds the items found for a query together with a title for display. All fields stay null until
 * they are set.
 */
public class DrugSearchResult {

    private List items;
    private String title;
    private String query;

    // region Getters and Setters
    public List getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public String getQuery() {
        return query;
    }

    public void setItems(List l) {
        items = l;
    }

    public void setTitle(String t) {
        title = t;
    }

    public void setQuery(String q) {
        query = q;
    }
    // endregion Getters and Setters
}
