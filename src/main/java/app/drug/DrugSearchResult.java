package app.drug;

import java.util.List;

/**
 * Holds the names read from one file together with its path and group label (type). All fields
 * stay null until they are set.
 */
public class DrugSearchResult {

    private List items;
    private String path;
    private String type;

    // region Getters and Setters
    public List getItems() {
        return items;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    public void setItems(List l) {
        items = l;
    }

    public void setPath(String p) {
        path = p;
    }

    public void setType(String t) {
        type = t;
    }
    // endregion Getters and Setters
}
