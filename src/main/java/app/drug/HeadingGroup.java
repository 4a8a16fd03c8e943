/*
 * Section emitted by getSectionsByHeading for each heading run except the last, holding that
 * heading and its per-drug HTML lines.
 */
package app.drug;

class HeadingGroup extends MonographSections.Section {

    final String heading;
    final String text;

    HeadingGroup(MonographSections outer, String n, String t) {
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
