/*
 * Section emitted by getSectionsByDrug for each drug run except the last, with the drug name as
 * heading and that run's HTML as content.
 */
package app.drug;

class DrugGroup extends MonographSections.Section {

    final String heading;
    final String text;

    DrugGroup(MonographSections outer, String n, String t) {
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
