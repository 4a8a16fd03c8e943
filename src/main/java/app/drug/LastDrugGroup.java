/*
 * Section emitted by getSectionsByDrug for the final drug run, holding the drug name as heading
 * and its closed HTML paragraphs.
 */
package app.drug;

class LastDrugGroup extends MonographSections.Section {

    final String heading;
    final String text;

    LastDrugGroup(MonographSections outer, String n, String t) {
        outer.super();
        heading = n;
        text = t;
    }

    @Override
    public String getContent() {
        return text;
    }

    @Override
    public boolean isEmphasized() {
        return true;
    }

    @Override
    public String getHeading() {
        return heading;
    }

}
