/*
 * Section appended by getSectionsByDrug when a non-empty note exists; it has no heading and is
 * always emphasized.
 */
package app.drug;

class DrugNote extends MonographSections.Section {

    final String note;

    DrugNote(MonographSections outer, String n) {
        outer.super();
        note = n;
    }

    @Override
    public String getContent() {
        return note;
    }

    @Override
    public boolean isEmphasized() {
        return true;
    }

    @Override
    public String getHeading() {
        return null;
    }

}
