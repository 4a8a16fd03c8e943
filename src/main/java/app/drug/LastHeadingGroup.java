/*
 * Section emitted by getSectionsByHeading for the final heading run, holding that heading and its
 * per-drug HTML lines.
 */
package app.drug;

class LastHeadingGroup extends MonographSections.Section {

    final String heading;
    final String text;

    LastHeadingGroup(MonographSections outer, String n, String t) {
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
