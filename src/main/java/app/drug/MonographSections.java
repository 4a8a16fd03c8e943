/*
 * Collects ranked entries, each with a drug name, a text and a heading, plus an optional note, and
 * renders them as HTML fragments. getSectionsByDrug and getSectionsByHeading sort the shared
 * entries Vector in place and merge consecutive entries into Section objects, ending with a Last
 * group and an optional note section. toHtml builds a single string instead. Because each call
 * re-sorts the same Vector, the stored order reflects the last view requested. The Section
 * subclasses are inner classes, so each needs this instance as its outer object.
 */
package app.drug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class MonographSections {

    private Vector entries;
    private String note;

    public void addEntry(int rank, String drugName, String text, String heading) {
        if(entries == null) { entries = new Vector(); }
        entries.add(new Entry(rank,drugName,text,heading));
    }

    /**
     * After sorting by rank, a new group starts whenever the drug name changes, so a drug whose
     * entries are not adjacent yields several groups. For (3,A,x,H1), (3,A,y,H1), (2,B,z,H2) the
     * result is DrugGroup A "<p><i>H1:</i> x, y</p>" and then LastDrugGroup B "<p><i>H2:</i>
     * z</p>".
     */
    public List getSectionsByDrug() {

        // Collections.sort is stable, so entries that compare equal keep their insertion order.
        Collections.sort(entries, new RankComparator());
        List sectionList = new ArrayList();

        String prevDrug = "";
        String lines = "";
        String lastHeading = "";

        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            Entry entry = (Entry) iterator.next();
            if(!prevDrug.equals(entry.drug)) {
                // The empty starting value means no group is open yet, so nothing is emitted
                // before the first drug.
                if(!prevDrug.isEmpty()) {
                    lines = lines + "</p>";
                    sectionList.add(new DrugGroup(this,prevDrug,lines));
                }
                prevDrug = entry.drug;
                lastHeading = entry.heading;
                lines = "<p><i>"+lastHeading+":</i> "+entry.text;
            } else {
                if (!lastHeading.equals(entry.heading)) {
                    lastHeading = entry.heading;
                    lines = lines+"</p><p><i>"+lastHeading+":</i> "+entry.text;
                } else {
                    lines = lines+", "+entry.text;
                }
            }
        }
        if(!prevDrug.isEmpty()) {
            lines = lines + "</p>";
            sectionList.add(new LastDrugGroup(this,prevDrug,lines));
        }
        if(note != null && !note.isEmpty()) {
            sectionList.add(new DrugNote(this,note));
        }

        return sectionList;
    }

    /**
     * Groups consecutive entries by heading, and starts a new paragraph inside a group whenever
     * the drug changes. For (1,A,x,Dose), (2,B,y,Dose), (1,A,z,Skin) the sorted order is B then A
     * under Dose, then A under Skin. This gives HeadingGroup Dose "<p><i>B:</i> y</p><p><i>A:</i>
     * x" and LastHeadingGroup Skin "<p><i>A:</i> z".
     */
    public List getSectionsByHeading() {

        Collections.sort(entries, new HeadingComparator());
        List sectionList = new ArrayList();

        String prevHeading = "";
        String lines = "";
        String lastDrug = "";
        String start = "<p><i>";

        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            Entry entry = (Entry) iterator.next();
            if(!prevHeading.equals(entry.heading)) {
                if(!prevHeading.isEmpty()) {
                    sectionList.add(new HeadingGroup(this,prevHeading,lines));
                }
                prevHeading = entry.heading;
                lastDrug = entry.drug;
                lines = start+lastDrug+":</i> "+entry.text;
            } else {
                if (!lastDrug.equals(entry.drug)) {
                    lastDrug = entry.drug;
                    lines = lines+"</p>"+start+lastDrug+":</i> "+entry.text;
                } else {
                    lines = lines+", "+entry.text;
                }
            }
        }
        if(!prevHeading.isEmpty()) {
            sectionList.add(new LastHeadingGroup(this,prevHeading,lines));
        }
        if (note != null && !note.isEmpty()) {
            sectionList.add(new HeadingNote(this,note));
        }

        return sectionList;
    }

    /**
     * Sorts in heading order but labels text by drug only, opening a paragraph whenever the drug
     * changes. The three entries above give "<i>B:</i> y<p><i>A:</i> x, z". With no entries and no
     * note, it returns an empty string.
     */
    public String toHtml() {

        List sectionList = new ArrayList();

        String lines = "";
        if(entries != null) {
            Collections.sort(entries, new HeadingComparator());
            String lastDrug = "";
            Iterator iterator = entries.iterator();
            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                if(!lastDrug.equals(entry.drug)) {
                    lastDrug = entry.drug;
                    if(!lines.equals("")) {
                        lines = lines+"<p>";
                    }
                    lines = lines+"<i>"+lastDrug+":</i> "+entry.text;
                } else {
                    lines = lines+", "+entry.text;
                }
            }
        }
        if(note != null && !note.equals("")) {
            lines = lines + "<p>" + note;
        }
        return lines;
    }

    /**
     * True once any entry has been added; a note alone does not count.
     */
    public boolean hasEntries() {
        return entries != null;
    }

    public void setNote(String note) { this.note = note; }

    /**
     * getText and isFlagged mirror getContent and isEmphasized, so sections offer the same
     * accessors as Advice.
     */
    public abstract class Section implements DescriptionItem {
        public abstract String getHeading();

        public String getText() { return getContent(); }

        public boolean isFlagged() { return isEmphasized(); }
    }

    class Entry {
        int rank;
        String drug;
        String text;
        String heading;

        Entry(int r,String d,String t,String h){
            rank = r;
            drug = d;
            text = t;
            heading = h;
        }
    }

    // highest rank first, then by heading
    class RankComparator implements Comparator {
        /**
         * Negating the rank difference puts higher ranks first: ranks 5 and 2 give -(5-2) = -3, so
         * the rank-5 entry sorts ahead.
         */
        public int compareEntries(Entry first, Entry second) {
            int rankResult = -(first.rank - second.rank);
            return (rankResult != 0) ? rankResult : (first.heading.compareTo(second.heading));
        }

        @Override
        public int compare(Object object1, Object object2) {
            return compareEntries((Entry)object1,(Entry)object2);
        }
    }

    // by heading, then highest rank first
    class HeadingComparator implements Comparator {
        /**
         * Applies the same negated rank difference as RankComparator, but only when the headings
         * compare equal. String.compareTo orders headings by character code, so uppercase letters
         * sort before lowercase.
         */
        public int compareEntries(Entry first, Entry second) {
            int headingResult = first.heading.compareTo(second.heading);
            return (headingResult != 0) ? headingResult : -(first.rank - second.rank);
        }

        @Override
        public int compare(Object object1, Object object2) {
            return compareEntries((Entry)object1,(Entry)object2);
        }
    }
}
