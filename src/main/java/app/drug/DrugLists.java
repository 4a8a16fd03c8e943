/*
 * Stores six independent List references for a drug: forms, strengths, packages, units, remarks
 * and types. Each stays null until its setter runs. Getters return the very List object that was
 * set, with no copying or checks, so changes made through either side are visible to the other.
 */
package app.drug;

import java.util.List;

public class DrugLists {

    private List forms;
    private List strengths;
    private List packages;
    private List units;
    private List remarks;
    private List types;

    // region Getters and Setters
    public List getForms() {
        return forms;
    }

    public List getStrengths() {
        return strengths;
    }

    public List getPackages() {
        return packages;
    }

    public List getUnits() {
        return units;
    }

    public List getRemarks() {
        return remarks;
    }

    public List getTypes() {
        return types;
    }

    public void setRemarks(List l) {
        remarks = l;
    }

    public void setForms(List l) {
        forms = l;
    }

    public void setStrengths(List l) {
        strengths = l;
    }

    public void setPackages(List l) {
        packages = l;
    }

    public void setUnits(List l) {
        units = l;
    }

    public void setTypes(List l) {
        types = l;
    }
    // endregion Getters and Setters

}
