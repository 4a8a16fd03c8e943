/*
 * Holds the parsed content of one drug: plain text sections set one by one, advice and interaction
 * lists, and a MonographSections object that groups ranked entries. The lists and the monograph
 * are created on first add, so their getters return null until then. buildSectionTitles derives
 * the list of section titles from which text fields are set, and getSectionTitles builds it on its
 * first call. The monograph views are delegated to MonographSections, whose sorting reorders its
 * entries in place.
 */
package app.drug;

import java.util.List;
import java.util.Vector;

public class Drug {

    private String contraindications;
    private String usage;
    private String pregnancy;
    private String indications;
    private String warnings;
    private String precautions;
    private String properties;
    private String interactionText;
    private String atcCode;
    private String brandName;
    private String dosage;
    private String overdose;
    private String lactation;
    private boolean available;

    /**
     * interactions and advices stay null until the first addInteraction or addAdvice call, and
     * their getters hand out the live Vector rather than a copy.
     */
    private Vector interactions;
    private Vector advices;
    /**
     * Created by the first addMonographEntry or setMonographNote call; null means neither has been
     * called.
     */
    private MonographSections monograph;
    private Vector sectionTitles;

    private List kineticsValues;
    private List kineticsLabels;

    public void setAtcCode(String a) {
        atcCode = a;
    }

    public void setContraindications(String c) {
        contraindications = c;
    }

    public void setDosage(String d) {
        dosage = d;
    }

    public void setProperties(String p) {
        properties = p;
    }

    public void setIndications(String i) {
        indications = i;
    }

    public void setInteractionText(String i) {
        interactionText = i;
    }

    public void setAvailable(boolean a) {
        available = a;
    }

    public void setKineticsValues(List l) {
        kineticsValues = l;
    }

    public void setKineticsLabels(List l) {
        kineticsLabels = l;
    }

    public void setUsage(String u) {
        usage = u;
    }

    public void setLactation(String l) {
        lactation = l;
    }

    public void setBrandName(String b) {
        brandName = b;
    }

    public void setOverdose(String o) {
        overdose = o;
    }

    public void setWarnings(String w) {
        warnings = w;
    }

    public void setPregnancy(String p) {
        pregnancy = p;
    }

    public void addMonographEntry(int rank, String drug, String text, String section) {
        if(monograph == null) {
            monograph = new MonographSections();
        }
        monograph.addEntry(rank, drug, text, section);
    }

    public void addAdvice(Advice a) {
        if(advices == null) { advices = new Vector(); }
        advices.add(a);
    }

    public void addInteraction(Interaction i) {
        if(interactions == null) { interactions = new Vector(); }
        interactions.add(i);
    }

    /**
     * Each title is added only when its backing field is non-null, and always in this fixed order;
     * with only dosage and pregnancy set, the result is "Dosering", "Zwangerschap/Lactatie". A
     * monograph holding only a note still adds "Bijwerkingen". Calling this again replaces the
     * whole list.
     */
    public void buildSectionTitles() {
        sectionTitles = new Vector();
        if(advices != null) { sectionTitles.add("Advies"); }
        if(indications != null) { sectionTitles.add("Indicaties"); }
        if(dosage != null) { sectionTitles.add("Dosering"); }
        if(monograph != null) { sectionTitles.add("Bijwerkingen"); }
        if(interactionText != null) { sectionTitles.add("Interacties"); }
        if((pregnancy != null) || (lactation != null)) { sectionTitles.add("Zwangerschap/Lactatie"); }
        if(contraindications != null) { sectionTitles.add("Contra-Indicaties"); }
        if((warnings != null) || (precautions != null)) { sectionTitles.add("Waarschuwingen/Voorzorgen"); }
        if(overdose != null) { sectionTitles.add("Overdosering"); }
        if(properties != null) { sectionTitles.add("Eigenschappen"); }
    }

    /**
     * Returns null without a monograph; otherwise it returns the DrugGroup items, then one
     * LastDrugGroup, then an optional DrugNote, in the order getSectionsByDrug builds them.
     */
    public DescriptionItem[] getDrugSections() {
        if(monograph == null) { return null; }
        List sectionList = monograph.getSectionsByDrug();
        return (DescriptionItem[])sectionList.toArray(new DescriptionItem[0]);
    }

    /**
     * Works like getDrugSections but groups by heading, yielding HeadingGroup, LastHeadingGroup
     * and HeadingNote items; it also re-sorts the shared entries.
     */
    public DescriptionItem[] getHeadingSections() {
        if(monograph == null) { return null; }
        List sectionList = monograph.getSectionsByHeading();
        return (DescriptionItem[])sectionList.toArray(new DescriptionItem[0]);
    }

    // region Getters
    public String getMonographHtml() {
        // Needs a monograph created first by addMonographEntry or setMonographNote, because
        // monograph is used here without a null check.
        return monograph.toHtml();
    }

    public Vector getAdvices() {
        return advices;
    }

    public String getAtcCode() {
        return atcCode;
    }

    public String getContraindications() {
        return contraindications;
    }

    public String getDosage() {
        return dosage;
    }

    public String getProperties() {
        return properties;
    }

    public Vector getInteractions() {
        return interactions;
    }

    public String getIndications() {
        return indications;
    }

    public Vector getSectionTitles() {
        // Built on the first call only; setters called after that do not change the cached titles
        // unless buildSectionTitles runs again.
        if(sectionTitles == null) { this.buildSectionTitles(); }
        return sectionTitles;
    }

    public String getInteractionText() {
        return interactionText;
    }

    public List getKineticsValues() {
        return kineticsValues;
    }

    public List getKineticsLabels() {
        return kineticsLabels;
    }

    public String getUsage() {
        return usage;
    }

    public String getLactation() {
        return lactation;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getOverdose() {
        return overdose;
    }

    public String getWarnings() {
        return warnings;
    }

    public String getPregnancy() {
        return pregnancy;
    }
    // endregion Getters

    public boolean hasMonograph() {
        // A monograph created only by setMonographNote has no entries, so this reports false for
        // it.
        return (monograph == null) ? false : monograph.hasEntries();
    }

    public void setMonographNote(String n) {
        if(monograph == null) { monograph = new MonographSections(); }
        monograph.setNote(n);
    }

}
