/*
 * Section appended by getSectionsByHeading when a non-empty note exists; it has no heading and is
 * always emphasized.
 */
package app.drug;

class HeadingNote extends MonographSections.Section {

    final String note;

    HeadingNote(MonographSections outer, String n) {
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
