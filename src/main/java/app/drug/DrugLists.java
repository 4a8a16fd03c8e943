package app.drug;

import java.util.List;

/**
 * Holder for six lists. Nothing here creates or copies a list: each setter stores the caller's
 * reference, and a field stays null until it is set.
 */
public class DrugLists {

    private List ingredients;
    private List alternatives;
    private List brands;
    private List interactions;
    private List categories;
    private List warnings;

    // region Getters and Setters
    public List getIngredients() {
        return ingredients;
    }

    public List getAlternatives() {
        return alternatives;
    }

    public List getBrands() {
        return brands;
    }

    public List getInteractions() {
        return interactions;
    }

    public List getCategories() {
        return categories;
    }

    public List getWarnings() {
        return warnings;
    }

    public void setCategories(List l) {
        categories = l;
    }

    public void setIngredients(List l) {
        ingredients = l;
    }

    public void setAlternatives(List l) {
        alternatives = l;
    }

    public void setBrands(List l) {
        brands = l;
    }

    public void setInteractions(List l) {
        interactions = l;
    }

    public void setWarnings(List l) {
        warnings = l;
    }
    // endregion Getters and Setters

}
