/*
 * Holds one interaction's name, description, status flags and the DrugLists that belong to it. The
 * flags are independent booleans, all false until set. drugLists is created by the first
 * addDrugList call, so getDrugLists returns null before that.
 */
package app.drug;

import java.util.Vector;

public class Interaction {

    /**
     * Explicitly initialised to false; severe relies on the field default, which is also false.
     */
    private boolean primary = false;
    private boolean secondary = false;
    private boolean critical = false;
    private boolean verified = false;
    private boolean contraindicated = false;
    private boolean reported = false;

    private String name;
    private String description;
    private boolean severe;
    /**
     * The same Vector is returned directly by getDrugLists, so callers see any later additions.
     */
    private Vector drugLists;

    /**
     * Appends in call order with no duplicate check, so the same DrugLists instance can appear
     * more than once.
     */
    public void addDrugList(DrugLists d) {
        if(drugLists == null) { drugLists = new Vector(); }
        drugLists.add(d);
    }

    // region - Getters
    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Vector getDrugLists() {
        return drugLists;
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isSevere() {
        return severe;
    }

    public boolean isReported() {
        return reported;
    }

    public boolean isContraindicated() {
        return contraindicated;
    }

    public boolean isCritical() {
        return critical;
    }
    // endregion Getters

    // region - Setters
    public void setReported(boolean r) {
        reported = r;
    }

    public void setName(String n) {
        name = n;
    }

    public void setDescription(String d) {
        description = d;
    }

    public void setSevere(boolean s) {
        severe = s;
    }

    public void setContraindicated(boolean c) {
        contraindicated = c;
    }

    public void setCritical(boolean c) {
        critical = c;
    }

    public void setSecondary(boolean s) {
        secondary = s;
    }

    public void setPrimary(boolean p) {
        primary = p;
    }
    // endregion Setters

}
