/*
 * Loads one medicine page from an XML asset named by the activity intent, turns its preparaattekst
 * tree into HTML strings, preparations and advice stored on a Drug, and lays them out as a title,
 * preparation sections and clickable section rows. onActivityCreated creates fresh model objects,
 * then parsePreparaatText walks the tree through parseChildren into per-section parsers that share
 * the build helpers. An algemenetekst element makes loadSection open a linked asset and run the
 * same section parser on it, and the caller then reads back and merges the value that nested parse
 * stored. Scroll offsets are pushed to TimestampStore on pause and restored on resume.
 */
package app.drug.detail;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.drug.Advice;
import app.drug.Drug;
import app.drug.DrugLists;
import app.drug.Interaction;
import app.drug.adapter.PageAdapter;
import app.drug.adapter.SectionAdapter;
import res.AnimIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;
import medicine.MedicineContract;
import medicine.TextReader;
import medicine.TimestampStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.NamespaceContext;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import nl.norrorex.fk.ui.BijlAge2Activity;
import nl.norrorex.fk.ui.FKAndroidActivity;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MedicineDetailFragment extends Fragment {

	/**
	 * Static, so it is shared by every instance; parseVerwijzing sets it to false just before it
	 * finishes the activity while forwarding to another page.
	 */
	public static boolean backEnabled = true;
	private ScrollView scrollView;
	/**
	 * Created in onActivityCreated; onPause posts hideScrollRunnable on it and onResume cancels
	 * that post.
	 */
	private Handler handler;
	private TextView titleView;
	private TextView subtitleView;
	private LinearLayout topLayout;
	private LinearLayout bottomLayout;
	/**
	 * Notice that is shown only when the page-level bijlage2 flag is set; a touch on it opens
	 * BijlAge2Activity through linkMovement.
	 */
	private TextView bijlageText;
	private BijlageLinkMovement linkMovement;
	private SectionAdapter sectionAdapter;
	private PageAdapter pageAdapter;
	/**
	 * Parse target: every section parser writes its finished HTML into this Drug, and loadSection
	 * relies on reading the same object back after a nested parse.
	 */
	private Drug medicine;
	/**
	 * Holds the preparaat being parsed. parseSamenstelling adds DrugLists to it, and
	 * parsePreparaat hands it to medicine and replaces it with a fresh Interaction, so each
	 * preparaat starts empty.
	 */
	private Interaction preparation;
	/**
	 * Same pattern as preparation: parseAdvies fills it, adds it to medicine and swaps in a new
	 * Advice.
	 */
	private Advice adviceData;
	private String fileName;
	/**
	 * Page-level flag from the preparaattekst bijlage2 attribute. It is read before the children
	 * are parsed, so parsePreparaat can use it as the default for each preparaat.
	 */
	private boolean bijlage2;
	/**
	 * Section title to open right after loading; setInnerTarget mirrors it into the intent's inner
	 * extra.
	 */
	private String innerTarget;
	/**
	 * When false, buildParaText writes verwijzing names as plain text instead of anchors and skips
	 * the provider lookup.
	 */
	private boolean useLinks = true;
	
	/**
	 * Posted 300 ms after onPause. onResume removes it, so the scroll view is hidden only when the
	 * fragment stays paused that long.
	 */
	private Runnable hideScrollRunnable = new Runnable() {
		
		@Override
		public void run() {
			scrollView.setVisibility(View.GONE);
		}
	};
	
	/**
	 * Renders one dosering: each gebruikbij becomes an h2 heading, each leeftijdscategorie becomes
	 * its age block, and other children are ignored. After joining, newlines become spaces and
	 * tabs are dropped, so layout whitespace from the XML does not reach the HTML.
	 */
	private String buildDosageText(Node dosage) {
		NodeList children = dosage.getChildNodes();
		String result = "";
		for (int x = 0; x < children.getLength(); x++) {
			Node entry = children.item(x);
			String entryTag = entry.getLocalName();
			if (entryTag != null) {
				if (entryTag.equals("gebruikbij")) {
					result += "<h2>" + buildIndicatieText(entry) + "</h2> ";
				} else if (entryTag.equals("leeftijdscategorie")) {
					result += buildLeeftijdText(entry) + " ";
				}
			}
		}
		result = result.replace("\n", " ");
		result = result.replace("\t", "");
		return result;
	}

	/**
	 * Builds the dosage HTML and stores it with medicine.setDosage, replacing any earlier value.
	 * An algemenetekst child triggers loadSection, which runs parseDosage again on the linked page
	 * and sets the dosage there; this call then reads that value and appends it. The final
	 * setDosage overwrites the nested result with the merged text.
	 */
	private void parseDosage(Node dosage) {
		NodeList children = dosage.getChildNodes();
		String result = "";
		for (int x = 0; x < children.getLength(); x++) {
			Node entry = children.item(x);
			String entryTag = entry.getLocalName();
			if (entryTag != null) {
				if (entryTag.equals("dosering")) {
					result += buildDosageText(entry);
				} else if (entryTag.equals("opmerking")) {
					result += buildRemark(entry);
				} else if (entryTag.equals("para")) {
					result += buildParaText(entry);
				} else if (entryTag.equals("algemenetekst")) {
					loadSection(entry, "doseringen");
					if (medicine.getDosage() != null && !medicine.getDosage().equals("")) {
						// Adds a separator only when something came before, so a page with just
						// linked text starts with that text.
						if (result.length() > 0) {
							result += "<p><p>";
						}
						result += medicine.getDosage();
					}
				} else if (entryTag.equals("lijst")) {
					result += buildList(entry);
				}
				// Appended after every element child, even one that matched no branch, so the
				// result ends with a separator whenever any element child exists. For example,
				// dosering A then opmerking B gives A<p><p>B<p><p>.
				result += "<p><p>";
			}
		}
		medicine.setDosage(result);
	}

	private void parsePreparaat(Node preparaat) {
		// A beoordeling of niet or positief marks the preparation severe. Unlike the attributes
		// below, beoordeling is read without a guard, so every preparaat must carry it.
		boolean critical = preparaat.getAttributes().getNamedItem("beoordeling").getNodeValue().equals("niet")
				| preparaat.getAttributes().getNamedItem("beoordeling").getNodeValue().equals("positief");

		boolean notindicated = false;
		// Each optional attribute below is read in its own try. A missing attribute makes
		// getNamedItem return null, the chained getNodeValue throws, and the catch keeps the
		// default set before the try.
		try {
			notindicated = preparaat.getAttributes().getNamedItem("beoordeling").getNodeValue().equals("niet");
		} catch (Exception e) {
			Log.e("MedicineDetailFragment", e.getMessage());
		}
		boolean primary = false;
		try {
			primary = preparaat.getAttributes().getNamedItem("uitgesloten").getNodeValue().equals("ja");
		} catch (Exception e) {
			Log.e("MedicineDetailFragment", e.getMessage());
		}
		// Defaults to the page-level bijlage2, so a preparaat without its own bijlage2 attribute
		// inherits it, while an explicit value overrides it either way.
		boolean contraIndicated = bijlage2;
		try {
			contraIndicated = preparaat.getAttributes().getNamedItem("bijlage2").getNodeValue().equals("ja");
		} catch (Exception e) {
			Log.e("MedicineDetailFragment", e.getMessage());
		}
		boolean otc = false;
		try {
			otc = preparaat.getAttributes().getNamedItem("OTC").getNodeValue().equals("ja");
		} catch (Exception e) {
			Log.e("MedicineDetailFragment", e.getMessage());
		}
		boolean reported = false;
		try {
			reported = preparaat.getAttributes().getNamedItem("aanvullende_monitoring").getNodeValue().equals("ja");
		} catch (Exception e) {
			Log.e("MedicineDetailFragment", e.getMessage());
		}
		
		// The flags reach Interaction through these setters: critical goes to setSevere, the OTC
		// flag to setCritical, notindicated to setSecondary and uitgesloten to setPrimary.
		preparation.setSevere(critical);
		preparation.setContraindicated(contraIndicated);
		preparation.setCritical(otc);
		preparation.setSecondary(notindicated);
		preparation.setPrimary(primary);
		preparation.setReported(reported);

		NodeList children = preparaat.getChildNodes();
		for (int x = 0; x < children.getLength(); x++) {
			Node entry = children.item(x);
			String entryTag = entry.getLocalName();
			// Uses the first child's text only; an empty element, or one whose first child is an
			// element, gives null here.
			String value = entry.getFirstChild() != null ? entry.getFirstChild().getNodeValue() : null;
			NamedNodeMap attributes = entry.getAttributes();
			if (entryTag != null) {
				if (entryTag.equals("merknaam")) {
					if (value != null) {
						value = value.replaceAll("\t", "").replaceAll("\n", " ");
					}
					preparation.setName(value);
				} else if (entryTag.equals("registratiehouder")) {
					// Reads the naam attribute of registratiehouder, which must be present.
					preparation.setDescription(attributes.getNamedItem("naam").getNodeValue());
				} else if (entryTag.equals("samenstelling")) {
					parseSamenstelling(entry);
				} else if (entryTag.equals("opmerking")) {
					// Replaces the last remark of the most recent samenstelling with the
					// remark instead of appending to it. This needs a samenstelling earlier in the
					// same preparaat.
					DrugLists prep = (DrugLists) preparation.getDrugLists().lastElement();
					prep.getRemarks().set(prep.getRemarks().size() - 1, ".\n" + buildRemark(entry));
				}
			}
		}
		// Hands the finished preparation to medicine and starts a new one, because
		// parseSamenstelling always writes into whatever this field holds.
		medicine.addInteraction(preparation);
		preparation = new Interaction();
	}

	/**
	 * Builds one DrugLists from parallel lists that share an index per toedieningsvorm row. Each
	 * toedieningsvorm opens a new row, and the sterkte and verpakkingsvorm values that follow it
	 * are buffered until the next row opens or the loop ends. For example, toedieningsvorm A,
	 * sterkte 10, sterkte 20, toedieningsvorm B, sterkte 5 gives strengths [[" 10"," 20"], ["
	 * 5"]].
	 */
	private void parseSamenstelling(Node samenstelling) {
		NodeList children = samenstelling.getChildNodes();
		DrugLists list = new DrugLists();
		// Parallel per-row lists: forms, strengths, packages, units, remarks and types share the
		// index of a toedieningsvorm row, while the Parts lists buffer values for the row still
		// open.
		List<String> forms = new ArrayList<String>();
		List<String[]> strengths = new ArrayList<String[]>();
		List<String> strengthParts = new ArrayList<String>();
		List<String[]> packages = new ArrayList<String[]>();
		List<String> packageParts = new ArrayList<String>();
		List<String[]> units = new ArrayList<String[]>();
		List<String> unitParts = new ArrayList<String>();
		List<String> types = new ArrayList<String>();
		List<String> remarks = new ArrayList<String>();
		for (int x = 0; x < children.getLength(); x++) {
			Node entry = children.item(x);
			String entryTag = entry.getLocalName();
			String value = entry.getFirstChild() != null ? entry.getFirstChild().getNodeValue() : null;
			NamedNodeMap attributes = entry.getAttributes();
			if (entryTag != null) {
				if (entryTag.equals("type")) {
					if (value != null) {
						value = value.replaceAll("\t", "").replaceAll("\n", " ");
					}
					types.add(value);
				} else if (entryTag.equals("toedieningsvorm")) {
					if (value != null) {
						value = value.replaceAll("\t", "").replaceAll("\n", " ");
					}
					forms.add(value);
					// Pads types with null when no type preceded this toedieningsvorm, so
					// types.get(i) always refers to row i. A type is expected before the
					// toedieningsvorm it describes.
					if (types.size() < forms.size()) {
						types.add(null);
					}
					// Opens the new row with null slots; a row that never gets sterkte,
					// verpakkingsvorm or opmerking keeps null in that list.
					remarks.add(null);
					packages.add(null);
					strengths.add(null);
					units.add(null);
					if (strengthParts.size() > 0) {
						String[] strengthPartArr = strengthParts.toArray(new String[strengthParts.size()]);
						// The buffered values belong to the previous row, which now sits at size -
						// 2 because the new row's slot was just added. With rows A and B, A is
						// index 0 and B is index 1, so the parts go to index 0.
						strengths.set(strengths.size() - 2, strengthPartArr);
						strengthParts.clear();
						// unitParts grows only alongside strengthParts (same sterkte
						// branch), so both arrays have equal length and are flushed together. A
						// missing eenheid is stored as "" so the positions stay aligned.
						String[] unitPartArr = unitParts.toArray(new String[unitParts.size()]);
						units.set(units.size() - 2, unitPartArr);
						unitParts.clear();
					}
					if (packageParts.size() > 0) {
						String[] packagePartArr = packageParts.toArray(new String[packageParts.size()]);
						packages.set(packages.size() - 2, packagePartArr);
						packageParts.clear();
					}
				} else if (entryTag.equals("sterkte")) {
					if (value != null) {
						value = value.replaceAll("\t", "").replaceAll("\n", " ");
						// Each strength gets a leading space, so sterkte 10 is stored as " 10"; a
						// sterkte with no text adds neither a strength nor a unit.
						strengthParts.add(" " + value);
						if (attributes != null && attributes.getNamedItem("eenheid") != null) {
							unitParts.add(attributes.getNamedItem("eenheid").getNodeValue());
						} else {
							unitParts.add("");
						}
					}
				} else if (entryTag.equals("verpakkingsvorm")) {
					if (value != null) {
						value = value.replaceAll("\t", "").replaceAll("\n", " ");
					}
					packageParts.add(value);
				} else if (entryTag.equals("opmerking")) {
					// Overwrites the remark of the latest row. An opmerking before any
					// toedieningsvorm calls set(-1) and throws.
					remarks.set(remarks.size() - 1, ". " + buildRemark(entry));
				}
			}
		}
		// After the loop the last row is still open, so its buffered parts go to size - 1.
		if (strengthParts.size() > 0) {
			String[] strengthPartArr = strengthParts.toArray(new String[strengthParts.size()]);
			strengths.set(strengths.size() - 1, strengthPartArr);
			strengthParts.clear();
			String[] unitPartArr = unitParts.toArray(new String[unitParts.size()]);
			units.set(units.size() - 1, unitPartArr);
			unitParts.clear();
		}
		if (packageParts.size() > 0) {
			String[] packagePartArr = packageParts.toArray(new String[packageParts.size()]);
			packages.set(packages.size() - 1, packagePartArr);
			packageParts.clear();
		}
		list.setRemarks(remarks);
		list.setForms(forms);
		list.setStrengths(strengths);
		list.setPackages(packages);
		list.setUnits(units);
		list.setTypes(types);
		// Adds to the preparation currently open in parsePreparaat, so this must run while that
		// preparaat is being parsed.
		preparation.addDrugList(list);
	}

	/**
	 * Joins para text and linked algemenetekst text, putting <p><p> only between pieces, then
	 * stores the whole through setProperties. The nested parse in loadSection first sets the
	 * properties of the linked page, and that value is read back right after.
	 */
	private void parseEigenschappen(Node eigenschappen) {
		NodeList children = eigenschappen.getChildNodes();
		String properties = "";
		for (int x = 0; x < children.getLength(); x++) {
			Node entry = children.item(x);
			String entryTag = entry.getLocalName();
			if (entryTag != null) {
				if (entryTag.equals("para")) {
					if (!properties.equals("")) {
						properties += "<p><p>";
					}
					properties += buildParaText(entry);
				} else if (entryTag.equals("algemenetekst")) {
					loadSection(entry, "eigenschappen");
					if (medicine.getProperties() != null && !medicine.getProperties().equals("")) {
						if (!properties.equals("")) {
							properties += "<p><p>";
						}
						properties += medicine.getProperties();
					}
				}
			}
		}
		medicine.setProperties(properties);
	}

	/**
	 * Fills two parallel lists: keys holds the labels and values the matching text, stored through
	 * setKineticsLabels and setKineticsValues. resorptie goes to setUsage instead and adds no key.
	 */
	private void parseFarmacokinetiek(Node farmacokinetiek) {
		List<String> keys = new ArrayList<String>();
		List<String> values = new ArrayList<String>();
		NodeList children = farmacokinetiek.getChildNodes();
		for (int x = 0; x < children.getLength(); x++) {
			Node entry = children.item(x);
			String entryTag = entry.getLocalName();
			String value = entry.getFirstChild() != null ? entry.getFirstChild().getNodeValue() : null;
			if (entryTag != null) {
				if (entryTag.equals("resorptie")) {
					if (value != null) {
						value = value.replaceAll("\t", "").replaceAll("\n", " ");
					}
					// resorptie is stored on its own through setUsage with a label in front, and a
					// later resorptie replaces an earlier one.
					medicine.setUsage("Resorptie: " + value);
				} else if (entryTag.equals("overig")) {
					// capitalize turns the tag into the label, so overig shows as Overig: and
					// other tags follow the same rule in the else branch.
					keys.add(capitalize(entryTag) + ": ");
					values.add(buildSubText(entry));
				} else if (entryTag.equals("tmax")) {
					// tmax and eliminatietijd get fixed HTML labels with subscripts instead of the
					// capitalized tag.
					keys.add("T<sub>max</sub> = ");
					if (value != null) {
						value = value.replaceAll("\t", "").replaceAll("\n", " ");
					}
					values.add(value);
				} else if (entryTag.equals("eliminatietijd")) {
					keys.add("T<sub>1/2el</sub> = ");
					if (value != null) {
						value = value.replaceAll("\t", "").replaceAll("\n", " ");
					}
					values.add(value);
				} else {
					// For any other tag, the node values of all its children are joined, and
					// whitespace is cleaned up only when something was collected.
					String buffer = "";
					for (int y = 0; y < entry.getChildNodes().getLength(); y++) {
						buffer += entry.getChildNodes().item(y).getNodeValue();
					}
					keys.add(capitalize(entryTag) + ": ");
					if (!buffer.equals("")) {
						buffer = buffer.replaceAll("\t", "").replaceAll("\n", " ");
					}
					values.add(buffer);
				}
			} else {
				// A text node between elements is appended to the latest value, so text that
				// follows an element stays with that entry. Text before the first element is
				// dropped because values is still empty.
				if (values.size() > 0) {
					values.set(values.size() - 1, values.get(values.size() - 1) + entry.getNodeValue());
				}
			}
		}
		medicine.setKineticsLabels(keys);
		medicine.setKineticsValues(values);
	}

	/**
	 * Recursively renders inline markup. Text nodes pass through unchanged; nadruk, vet, sub and
	 * super wrap their own rendered content in i, b, sub and sup; any other element is dropped
	 * with its content. For example, vet holding a and sub 2 gives <b>a<sub>2</sub></b>.
	 */
	private String buildFormattedText(Node formatted) {
		NodeList children = formatted.getChildNodes();
		String buffer = "";
		for (int x = 0; x < children.getLength(); x++) {
			Node entry = children.item(x);
			String entryTag = entry.getLocalName();
			String value = entry.getNodeValue();
			if (entryTag == null) {
				buffer += value;
			} else if (entryTag.equals("nadruk")) {
				buffer += "<i>" + buildFormattedText(entry) + "</i>";
			} else if (entryTag.equals("vet")) {
				buffer += "<b>" + buildFormattedText(entry) + "</b>";
			} else if (entryTag.equals("sub")) {
				buffer += "<sub>" + buildFormattedText(entry) + "</sub>";
			} else if (entryTag.equals("super")) {
				buffer += "<sup>" + buildFormattedText(entry) + "</sup>";
			}
		}
		return buffer;
	}

	/**
	 * Works like buildFormattedText at the top level, except that indicatie takes only its first
	 * child's text, cleans its whitespace and sets it in italics. Markup nested inside indicatie
	 * is not rendered, and sub and super children are dropped.
	 */
	private String buildIndicatieText(Node indicatie) {
		NodeList children = indicatie.getChildNodes();
		String buffer = "";
		for (int x = 0; x < children.getLength(); x++) {
			Node entry = children.item(x);
			String entryTag = entry.getLocalName();
			String value = entry.getNodeValue();
			String text = entry.getFirstChild() != null ? entry.getFirstChild().getNodeValue() : null;
			if (entryTag == null) {
				buffer += value;
			} else if (entryTag.equals("indicatie")) {
				if (text != null) {
					text = text.replaceAll("\t", "").replaceAll("\n", " ");
				}
				buffer += "<i>" + text + "</i>";
			} else if (entryTag.equals("nadruk")) {
				buffer += "<i>" + buildFormattedText(entry) + "</i>";
			} else if (entryTag.equals("vet")) {
				buffer += "<b>" + buildFormattedText(entry) + "</b>";
			}
		}
		return buffer;
	}

	/**
	 * Renders gebruiksvoorschrift content. nadruk and vet recurse, while sub, super, letop and
	 * verwijzing use only their first child's text, which is empty when there is none; letop is
	 * shown in red and verwijzing in italics.
	 */
	private String buildInlineText(Node voorschrift) {
		NodeList children = voorschrift.getChildNodes();
		String buffer = "";
		for (int x = 0; x < children.getLength(); x++) {
			Node entry = children.item(x);
			String entryTag = entry.getLocalName();
			String value = entry.getNodeValue();
			String text = entry.getFirstChild() != null ? entry.getFirstChild().getNodeValue() : "";
			if (entryTag == null) {
				buffer += value;
			} else if (entryTag.equals("nadruk")) {
				buffer += "<i>" + buildFormattedText(entry) + "</i>";
			} else if (entryTag.equals("vet")) {
				buffer += "<b>" + buildFormattedText(entry) + "</b>";
			} else if (entryTag.equals("sub")) {
				buffer += "<sub>" + text + "</sub>";
			} else if (entryTag.equals("super")) {
				buffer += "<sup>" + text + "</sup>";
			} else if (entryTag.equals("letop")) {
				buffer += "<font color=\"red\">" + text + "</font>";
			} else if (entryTag.equals("verwijzing")) {
				buffer += "<i>" + text + "</i>";
			}
		}
		return buffer;
	}

	/**
	 * Takes the atc attribute, and the first child's text as the brand name, normalizes whitespace
	 * and strips leading spaces. It then updates the title views at once, so titleView and
	 * subtitleView must be set before parsing starts, as onActivityCreated does.
	 */
	private void parseStofnaam(Node stofnaam) {
		String atc = stofnaam.getAttributes().getNamedItem("atc").getNodeValue();
		String brandName = stofnaam.getFirstChild().getNodeValue();
		brandName = brandName.replaceAll("\n", " ");
		brandName = brandName.replaceAll("\t", "");
		brandName = trimLeadingSpaces(brandName);
		medicine.setAtcCode(atc);
		medicine.setBrandName(brandName);
		updateTitles();
	}

	/**
	 * Unlike most sections, lijst and tussenkop are joined without <p><p>, and indicatie and
	 * linked algemenetekst text are joined with a single space. Only para gets the separator, and
	 * only when text came before.
	 */
	private void parseIndicaties(Node indication) {
		NodeList children = indication.getChildNodes();
		String indications = "";
		for (int x = 0; x < children.getLength(); x++) {
			Node entry = children.item(x);
			String entryTag = entry.getLocalName();
			if (entryTag != null) {
				if (entryTag.equals("lijst")) {
					indications += buildList(entry);
				} else if (entryTag.equals("tussenkop")) {
					indications += "<i>" + buildFormattedText(entry) + "</i><br>";
				} else if (entryTag.equals("para")) {
					if (!indications.equals("")) {
						indications += "<p><p>";
					}
					indications += buildParaText(entry);
				} else if (entryTag.equals("indicatie")) {
					indications += " " + buildFormattedText(entry);
				} else if (entryTag.equals("algemenetekst")) {
					loadSection(entry, "indicaties");
					if (medicine.getIndications() != null && !medicine.getIndications().equals("")) {
						indications += " " + medicine.getIndications();
					}
				}
			}
		}
		medicine.setIndications(indications);
	}

	/**
	 * Renders the para children of an advies element into one text and flags it when beoordeling
	 * is niet or positief; beoordeling must be present. It then adds the advice to medicine and
	 * starts a fresh Advice for the next one.
	 */
	private void parseAdvies(Node advice) {
		boolean critical = advice.getAttributes().getNamedItem("beoordeling").getNodeValue().equals("niet")
				| advice.getAttributes().getNamedItem("beoordeling").getNodeValue().equals("positief");
		NodeList children = advice.getChildNodes();
		String text = "";
		for (int x = 0; x < children.getLength(); x++) {
			Node entry = children.item(x);
			String entryTag = entry.getLocalName();
			if (entryTag != null) {
				if (entryTag.equals("para")) {
					if (!text.equals("")) {
						text += "<p><p>";
					}
					text += buildParaText(entry);
				}
			}
		}
		adviceData.setText(text);
		adviceData.setFlagged(critical);
		medicine.addAdvice(adviceData);
		adviceData = new Advice();
	}

	/**
	 * Keeps text nodes, and super or sub children using only their first child's text; any other
	 * element is dropped. parseOverdosering uses it for the symptomen and behandeling parts.
	 */
	private String buildSuperSubText(Node entry) {
		String buffer = "";
		NodeList children = entry.getChildNodes();
		for (int x = 0; x < children.getLength(); x++) {
			Node child = children.item(x);
			String childTag = child.getLocalName();
			String value = child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : "";
			if (childTag != null) {
				if (childTag.equals("super")) {
					buffer += "<sup>" + value + "</sup>";
				} else if (childTag.equals("sub")) {
					buffer += "<sub>" + value + "</sub>";
				}
			} else {
				buffer += child.getNodeValue();
			}
		}

		return buffer;
	}

	/**
	 * Same merge pattern as parseEigenschappen, stored through setInteractionText; the nested
	 * parse in loadSection sets the linked page's text before it is read back.
	 */
	private void parseInteracties(Node interactions) {
		NodeList children = interactions.getChildNodes();
		String interaction = "";
		for (int x = 0; x < children.getLength(); x++) {
			Node entry = children.item(x);
			String entryTag = entry.getLocalName();
			if (entryTag != null) {
				if (entryTag.equals("para")) {
					if (!interaction.equals("")) {
						interaction += "<p><p>";
					}
					interaction += buildParaText(entry);
				} else if (entryTag.equals("algemenetekst")) {
					loadSection(entry, "interacties");
					if (medicine.getInteractionText() != null && !medicine.getInteractionText().equals("")) {
						if (!interaction.equals("")) {
							interaction += "<p><p>";
						}
						interaction += medicine.getInteractionText();
					}
				}
			}
		}
		medicine.setInteractionText(interaction);
	}

	private void parseLactatie(Node lactatie) {
		NodeList children = lactatie.getChildNodes();
		String lactation = "";
		for (int x = 0; x < children.getLength(); x++) {
			Node entry = children.item(x);
			String entryTag = entry.getLocalName();
			if (entryTag != null) {
				if (entryTag.equals("para")) {
					if (!lactation.equals("")) {
						lactation += "<p><p>";
					}
					lactation += buildParaText(entry);
				} else if (entryTag.equals("algemenetekst")) {
					loadSection(entry, "lactatie");
					if (medicine.getLactation() != null && !medicine.getLactation().equals("")) {
						if (!lactation.equals("")) {
							lactation += "<p><p>";
						}
						lactation += medicine.getLactation();
					}
				}
			}
		}
		// Stores only when something was gathered, so an empty lactatie element leaves any earlier
		// lactation text on medicine unchanged.
		if (!lactation.equals("")) {
			medicine.setLactation(lactation);
		}
	}

	/**
	 * Renders one age block: text nodes as they are, leeftijdsomschrijving in bold followed by a
	 * space, and each gebruiksvoorschrift as a paragraph.
	 */
	private String buildLeeftijdText(Node entry) {
		StringBuilder buffer = new StringBuilder();
		NodeList list = entry.getChildNodes();
		for (int x = 0; x < list.getLength(); x++) {
			Node child = list.item(x);
			String childTag = child.getLocalName();
			String value = child.getNodeValue();
			String text = child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null;
			if (childTag == null) {
				buffer.append(value);
			} else if (childTag.equals("leeftijdsomschrijving")) {
				if (text != null) {
					text = text.replaceAll("\t", "").replaceAll("\n", " ");
				}
				if (text != null) {
					buffer.append("<b>");
					buffer.append(text);
					buffer.append("</b> ");
				}
			} else if (childTag.equals("gebruiksvoorschrift")) {
				buffer.append("<p>");
				// More than one child node means mixed text and markup, which buildInlineText
				// renders; a single text child is used directly after whitespace cleanup.
				if (child.getChildNodes().getLength() > 1) {
					buffer.append(buildInlineText(child));
				} else {
					if (text != null) {
						text = text.replaceAll("\t", "").replaceAll("\n", " ");
					}
					buffer.append(text);
				}
				buffer.append("</p>");
			}
		}
		return buffer.toString();
	}

	/**
	 * Builds a ul with one li per item; nested lists recurse through buildListItem.
	 */
	private String buildList(Node lijst) {
		NodeList children = lijst.getChildNodes();
		String buffer = "<ul>";
		for (int x = 0; x < children.getLength(); x++) {
			Node entry = children.item(x);
			String entryTag = entry.getLocalName();
			if (entryTag != null) {
				if (entryTag.equals("kop")) {
					// kop is put in front of the buffer, before the <ul> and any items already
					// added, so the heading leads the list whatever its position among the
					// children.
					buffer = "<i>" + buildFormattedText(entry) + "</i><br>" + buffer;
				} else if (entryTag.equals("item")) {
					buffer += "<li>" + buildListItem(entry) + "</li>";
				}
			}
		}
		buffer += "</ul>";
		return buffer;
	}

	/**
	 * Renders one list item from mixed text, nested lists, paragraphs and inline markup, skipping
	 * text nodes whose value is null.
	 */
	private String buildListItem(Node item) {
		NodeList children = item.getChildNodes();
		String buffer = "";
		for (int x = 0; x < children.getLength(); x++) {
			Node entry = children.item(x);
			String entryTag = entry.getLocalName();
			String value = entry.getNodeValue();
			if (entryTag == null) {
				if (value != null) {
					buffer += value;
				}
			} else if (entryTag.equals("lijst")) {
				buffer += buildList(entry);
			} else if (entryTag.equals("para")) {
				buffer += buildParaText(entry);
			} else if (entryTag.equals("indicatie")) {
				buffer += " " + buildFormattedText(entry);
			} else if (entryTag.equals("algemenetekst")) {
				// An algemenetekst inside a list item always loads the linked page's indicaties
				// section and appends medicine's indications, whichever section the list belongs
				// to.
				loadSection(entry, "indicaties");
				if (medicine.getIndications() != null && !medicine.getIndications().equals("")) {
					buffer += " " + medicine.getIndications();
				}
			} else if (entryTag.equals("nadruk")) {
				buffer += "<i>" + buildFormattedText(entry) + "</i>";
			} else if (entryTag.equals("vet")) {
				buffer += "<b>" + buildFormattedText(entry) + "</b>";
			} else if (entryTag.equals("sub")) {
				buffer += "<sub>" + buildFormattedText(entry) + "</sub>";
			} else if (entryTag.equals("super")) {
				buffer += "<sup>" + buildFormattedText(entry) + "</sup>";
			}
		}

		return buffer;
	}

	/**
	 * Renders an opmerking. super, sub and letop use only their first child's text and are skipped
	 * when it is missing, while nadruk and vet recurse. On the joined result, tabs are removed and
	 * newlines become spaces.
	 */
	private String buildRemark(Node remark) {
		StringBuilder buffer = new StringBuilder("");
		NodeList remarks = remark.getChildNodes();
		for (int x = 0; x < remarks.getLength(); x++) {
			Node entry = remarks.item(x);
			String entryTag = entry.getLocalName();
			if (entryTag == null) {
				buffer.append(entry.getNodeValue());
			} else if (entryTag.equals("super")) {
				if (entry.getFirstChild() != null) {
					buffer.append("<sup>");
					buffer.append(entry.getFirstChild().getNodeValue());
					buffer.append("</sup>");
				}
			} else if (entryTag.equals("sub")) {
				if (entry.getFirstChild() != null) {
					buffer.append("<sub>");
					buffer.append(entry.getFirstChild().getNodeValue());
					buffer.append("</sub>");
				}
			} else if (entryTag.equals("nadruk")) {
				buffer.append("<i>");
				buffer.append(buildFormattedText(entry));
				buffer.append("</i>");
			} else if (entryTag.equals("vet")) {
				buffer.append("<b>");
				buffer.append(buildFormattedText(entry));
				buffer.append("</b>");
			} else if (entryTag.equals("letop")) {
				if (entry.getFirstChild() != null) {
					buffer.append("<font color=\"red\">");
					buffer.append(entry.getFirstChild().getNodeValue());
					buffer.append("</font>");
				}
			}
		}
		String result = buffer.toString();
		result = result.replaceAll("\t", "").replaceAll("\n", " ");
		return result;
	}

	private void parseOverdosering(Node overdosering) {
		NodeList children = overdosering.getChildNodes();
		// Each part is followed by <p><p>; symptomen and behandeling get fixed italic labels, and
		// linked text gets a leading space.
		StringBuilder text = new StringBuilder("");
		for (int x = 0; x < children.getLength(); x++) {
			Node child = children.item(x);
			String childTag = child.getLocalName();
			if (childTag != null) {
				if (childTag.equals("symptomen")) {
					text.append("<i>Symptomen</i>: ");
					text.append(buildSuperSubText(child));
					text.append("<p><p>");
				} else if (childTag.equals("behandeling")) {
					text.append("<i>Therapie</i>: ");
					text.append(buildSuperSubText(child));
					text.append("<p><p>");
				} else if (childTag.equals("para")) {
					text.append(buildParaText(child));
					text.append("<p><p>");
				} else if (childTag.equals("algemenetekst")) {
					loadSection(child, "overdosering");
					if (medicine.getOverdose() != null && !medicine.getOverdose().equals("")) {
						text.append(" ");
						text.append(medicine.getOverdose());
						text.append("<p><p>");
					}
				}
			}
		}
		String parsed = text.toString();
		// <p><p> is 6 characters long, so this cuts the trailing separator: a<p><p> becomes a. A
		// text of 6 characters or fewer is kept whole.
		if (parsed.length() > 6) {
			parsed = parsed.substring(0, parsed.length() - 6);
		}
		medicine.setOverdose(parsed);
	}

	/**
	 * Used for the overig kinetics entry: text nodes pass through, and the first text of each sub
	 * child is wrapped in sub with a space on both sides; other elements are dropped.
	 */
	private String buildSubText(Node entry) {
		NodeList children = entry.getChildNodes();
		String buffer = "";
		for (int x = 0; x < children.getLength(); x++) {
			Node child = children.item(x);
			String childTag = child.getLocalName();
			String value = child.getNodeValue();
			String text = child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : "";
			if (childTag == null) {
				buffer += value;
			} else if (childTag.equals("sub")) {
				buffer += " <sub>" + text + "</sub> ";
			}
		}
		return buffer;
	}

	/**
	 * Renders a para with inline markup and verwijzing references. merknaam and indicatie are
	 * rendered without extra tags, and the other inline tags are wrapped as in buildFormattedText.
	 */
	private String buildParaText(Node para) {
		NodeList children = para.getChildNodes();
		String buffer = "";
		for (int x = 0; x < children.getLength(); x++) {
			Node entry = children.item(x);
			String entryTag = entry.getLocalName();
			String value = entry.getNodeValue();
			if (entryTag == null) {
				buffer += value;
			} else if (entryTag.equals("merknaam")) {
				buffer += buildFormattedText(entry);
			} else if (entryTag.equals("nadruk")) {
				buffer += "<i>" + buildFormattedText(entry) + "</i>";
			} else if (entryTag.equals("vet")) {
				buffer += "<b>" + buildFormattedText(entry) + "</b>";
			} else if (entryTag.equals("indicatie")) {
				buffer += buildFormattedText(entry);
			} else if (entryTag.equals("sub")) {
				buffer += "<sub>" + buildFormattedText(entry) + "</sub>";
			} else if (entryTag.equals("super")) {
				buffer += "<sup>" + buildFormattedText(entry) + "</sup>";
			} else if (entryTag.equals("letop")) {
				buffer += "<font color=\"red\">" + buildFormattedText(entry) + "</font>";
			} else if (entryTag.equals("verwijzing")) {
				// Without a naam attribute, the reference is shown as its rendered content.
				Node attribute = entry.getAttributes().getNamedItem("naam");
				if (attribute == null) {
					buffer += buildFormattedText(entry);
				} else {
					String naam = attribute.getNodeValue();
					// naam is split on #: two parts mean a page plus a section, and any other
					// count is treated as a page name only.
					String parts[] = naam.split("#");
					if (useLinks) {
						// For a known section title, the link points to the part before # followed
						// by the section, so abc#Dosering becomes <a
						// href="abc#Dosering">Dosering</a>; an unknown title appears as plain
						// text.
						if (parts.length == 2) {
							naam = parts[1];
							if (naam.equals("Bijwerkingen")) {
								naam = "<a href=\"" + parts[0] + "#Bijwerkingen\">" + naam + "</a>";
							} else if (naam.equals("Advies")) {
								naam = "<a href=\"" + parts[0] + "#Advies\">" + naam + "</a>";
							} else if (naam.equals("Contra-Indicaties")) {
								naam = "<a href=\"" + parts[0] + "#Contra-Indicaties\">" + naam + "</a>";
							} else if (naam.equals("Dosering")) {
								naam = "<a href=\"" + parts[0] + "#Dosering\">" + naam + "</a>";
							} else if (naam.equals("Eigenschappen")) {
								naam = "<a href=\"" + parts[0] + "#Eigenschappen\">" + naam + "</a>";
							} else if (naam.equals("Indicaties")) {
								naam = "<a href=\"" + parts[0] + "#Indicaties\">" + naam + "</a>";
							} else if (naam.equals("Interacties")) {
								naam = "<a href=\"" + parts[0] + "#Interacties\">" + naam + "</a>";
							} else if (naam.equals("Overdosering")) {
								naam = "<a href=\"" + parts[0] + "#Overdosering\">" + naam + "</a>";
							} else if (naam.equals("Waarschuwingen/Voorzorgen")) {
								naam = "<a href=\"" + parts[0] + "#Waarschuwingen/Voorzorgen\">" + naam + "</a>";
							} else if (naam.equals("Zwangerschap/Lactatie")) {
								naam = "<a href=\"" + parts[0] + "#Zwangerschap/Lactatie\">" + naam + "</a>";
							}
							buffer += naam;
						} else {
							// Escape quotes for the SQL selection
							String[] naamsplit = naam.split("'");
							// Joins the pieces back with two quotes between them, so a'b becomes
							// a''b inside the LIKE pattern.
							StringBuilder naambuilder = new StringBuilder();
							for (int y = 0; y < naamsplit.length; y++) {
								naambuilder.append(naamsplit[y]);
								if (y < naamsplit.length - 1) {
									naambuilder.append("''");
								}
							}
							// The cursor only tells whether some asset path contains the name; its
							// columns are not read.
							Cursor cursor = getActivity().getContentResolver().query(MedicineContract.CONTENT_URI,
									null, "path LIKE '%" + naambuilder.toString() + "%'", null, null);
							Node firstChild = entry.getFirstChild();
							// On a match, the name is linked with the part before # and an empty
							// fragment. Without a match, the element's first child text is shown,
							// and failing that, the raw naam.
							if (cursor.moveToFirst()) {
								naam = "<a href=\"" + parts[0] + "#\">" + naam + "</a>";
							} else if (firstChild != null && firstChild.getTextContent() != null) {
								naam = firstChild.getTextContent();
							}
							cursor.close();
							buffer += naam;
						}
					} else if (parts.length == 2) {
						buffer += parts[1];
					} else {
						buffer += naam;
					}
				}
			}
		}
		return buffer;
	}

	/**
	 * Same merge pattern as parseEigenschappen, stored through setWarnings.
	 */
	private void parseWaarschuwingen(Node waarschuwingen) {
		NodeList children = waarschuwingen.getChildNodes();
		String warnings = "";
		for (int x = 0; x < children.getLength(); x++) {
			Node entry = children.item(x);
			String entryTag = entry.getLocalName();
			if (entryTag != null) {
				if (entryTag.equals("para")) {
					if (!warnings.equals("")) {
						warnings += "<p><p>";
					}
					warnings += buildParaText(entry);
				} else if (entryTag.equals("algemenetekst")) {
					loadSection(entry, "waarschuwingen");
					if (medicine.getWarnings() != null && !medicine.getWarnings().equals("")) {
						if (!warnings.equals("")) {
							warnings += "<p><p>";
						}
						warnings += medicine.getWarnings();
					}
				}
			}
		}
		medicine.setWarnings(warnings);
	}

	/**
	 * Parses the page bytes, walks the first preparaattekst node, then builds the views from what
	 * medicine holds. The XPath namespace context maps three prefixes and returns null for
	 * anything else.
	 */
	private void parsePreparaatText(byte[] data) throws XPathExpressionException {
		// Initialize namespace context
		NamespaceContext namespaceContext = new NamespaceContext() {

			@Override
			public String getNamespaceURI(String arg0) {
				if (arg0.equals("i")) {
					return "http://www.w3.org/2001/XMLSchema-instance";
				} else if (arg0.equals("a")) {
					return "http://schemas.datacontract.org/2004/07/IVS.Content.Data";
				} else if (arg0.equals("b")) {
					return "http://schemas.datacontract.org/2004/07/IVS.Common";
				}
				return null;
			}

			@Override
			public String getPrefix(String arg0) {
				return null;
			}

			@Override
			public Iterator getPrefixes(String arg0) {
				return null;
			}
		};

		// Initialize XPath
		XPath xpath = XPathFactory.newInstance().newXPath();
		xpath.setNamespaceContext(namespaceContext);

		// Load main text node
		InputSource inputSource = new InputSource(new ByteArrayInputStream(data));
		// Only the first matching preparaattekst is parsed; later ones in the document are
		// ignored.
		NodeList nodes = (NodeList) xpath.evaluate("//preparaattekst", inputSource, XPathConstants.NODESET);
		Node text = nodes.item(0);
		parseChildren(text, 1);
		// handleSimeprevir runs before the adapter reads the interactions, so the primary flag it
		// clears is already off when the section views are built.
		if (medicine.getInteractions() != null) {
			handleSimeprevir();
			sectionAdapter = new SectionAdapter(getActivity(), medicine.getInteractions());
			for (int x = 0; x < sectionAdapter.getCount(); x++) {
				// Each adapter item is inflated straight into topLayout, one view per item, with
				// no recycling.
				View drugSection = sectionAdapter.getView(x, null, topLayout);
				topLayout.addView(drugSection);
			}
		}
		pageAdapter = new PageAdapter(getActivity(), medicine.getSectionTitles());
		for (int x = 0; x < pageAdapter.getCount(); x++) {
			// Copied to a final local so the click listener keeps this row's index; the title
			// itself is looked up again when the row is clicked.
			final int position = x;
			View pageSection = pageAdapter.getView(x, null, bottomLayout);
			pageSection.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectSection(MedicineDetailFragment.this, getMedicine(MedicineDetailFragment.this)
							.getSectionTitles().get(position).toString());
				}
			});
			pageSection.setClickable(true);
			bottomLayout.addView(pageSection);
		}
	}

	/**
	 * Parses a linked asset and runs the parser for one section on the first node whose tag equals
	 * section, which then writes into medicine. The section strings must match the ones
	 * loadSection callers pass, such as contraIndicaties; an unknown name parses nothing.
	 */
	private void parseSection(byte[] data, String section) throws XPathExpressionException {
		// Initialize namespace context
		NamespaceContext namespaceContext = new NamespaceContext() {

			@Override
			public String getNamespaceURI(String arg0) {
				if (arg0.equals("i")) {
					return "http://www.w3.org/2001/XMLSchema-instance";
				} else if (arg0.equals("a")) {
					return "http://schemas.datacontract.org/2004/07/IVS.Content.Data";
				} else if (arg0.equals("b")) {
					return "http://schemas.datacontract.org/2004/07/IVS.Common";
				}
				return null;
			}

			@Override
			public String getPrefix(String arg0) {
				return null;
			}

			@Override
			public Iterator getPrefixes(String arg0) {
				return null;
			}
		};

		// Initialize XPath
		XPath xpath = XPathFactory.newInstance().newXPath();
		xpath.setNamespaceContext(namespaceContext);

		// Load main text node
		InputSource inputSource = new InputSource(new ByteArrayInputStream(data));
		// The section name becomes an XPath step, so it must be a plain tag name.
		NodeList nodes = (NodeList) xpath.evaluate("//" + section, inputSource, XPathConstants.NODESET);
		Node text = nodes.item(0);

		// Parse the requested section
		if (section.equals("indicaties")) {
			parseIndicaties(text);
		} else if (section.equals("bijwerkingen")) {
			parseBijwerkingen(text);
		} else if (section.equals("interacties")) {
			parseInteracties(text);
		} else if (section.equals("zwangerschap")) {
			parseZwangerschap(text);
		} else if (section.equals("lactatie")) {
			parseLactatie(text);
		} else if (section.equals("contraIndicaties")) {
			parseContraIndicaties(text);
		} else if (section.equals("eigenschappen")) {
			parseEigenschappen(text);
		} else if (section.equals("waarschuwingen")) {
			parseWaarschuwingen(text);
		} else if (section.equals("overdosering")) {
			parseOverdosering(text);
		} else if (section.equals("doseringen")) {
			parseDosage(text);
		}
	}

	/**
	 * Joins para text and linked text with a single leading space each, with no <p><p>, and stores
	 * the result through setPregnancy.
	 */
	private void parseZwangerschap(Node zwangerschap) {
		NodeList children = zwangerschap.getChildNodes();
		String pregnancy = "";
		for (int x = 0; x < children.getLength(); x++) {
			Node entry = children.item(x);
			String entryTag = entry.getLocalName();
			if (entryTag != null) {
				if (entryTag.equals("para")) {
					pregnancy += " " + buildParaText(entry);
				} else if (entryTag.equals("algemenetekst")) {
					loadSection(entry, "zwangerschap");
					if (medicine.getPregnancy() != null && !medicine.getPregnancy().equals("")) {
						pregnancy += " " + medicine.getPregnancy();
					}
				}
			}
		}
		medicine.setPregnancy(pregnancy);
	}

	/**
	 * Acts only for the brand name simeprevir. It clears the primary flag on the first preparation
	 * that has it, leaving later ones set, and hides the simeprevirWarning view, so getView must
	 * already exist.
	 */
	private void handleSimeprevir() {
		if (medicine.getBrandName().equals("simeprevir")) {
			for (int x = 0; x < medicine.getInteractions().size(); x++) {
				Interaction prep = (Interaction) medicine.getInteractions().get(x);
				if (prep.isPrimary()) {
					prep.setPrimary(false);
					break;
				}
			}
			View warning = getView().findViewById(ViewIds.simeprevirWarning);
			warning.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps ï to i and both è and ë to e; parseVerwijzing applies it before matching asset paths.
	 */
	public static String normalizeChars(String input) {
		return input.replace('\u00ef', 'i').replace('\u00e8', 'e').replace('\u00eb', 'e');
	}

	/**
	 * Static accessors used from the anonymous listener and runnable, which reach the fragment's
	 * private state through them.
	 */
	static Drug getMedicine(MedicineDetailFragment fragment) {
		return fragment.medicine;
	}

	static ScrollView getScrollView(MedicineDetailFragment fragment) {
		return fragment.scrollView;
	}

	static void selectSection(MedicineDetailFragment fragment, String section) {
		fragment.showSection(section);
	}

	/**
	 * Upper-cases the first character; the string must not be empty, or substring(0, 1) throws.
	 */
	public static String capitalize(String string) {
		return string.substring(0, 1).toUpperCase() + string.substring(1);
	}

	/**
	 * Acts only when text begins with a space: the leading empty pieces from split are skipped and
	 * the rest are rejoined with one space after each, so "  ab cd" becomes "ab cd ". Text with no
	 * leading space is returned unchanged, and text made only of spaces splits into nothing and is
	 * also returned as it is.
	 */
	private String trimLeadingSpaces(String text) {
		String[] splitted = text.split(" ");
		if (splitted.length > 0) {
			String first = splitted[0];
			if (first.equals("")) {
				int x = 0;
				for (; x < splitted.length; x++) {
					if (!splitted[x].equals("")) {
						break;
					}
				}
				text = "";
				for (int y = x; y < splitted.length; y++) {
					text += splitted[y] + " ";
				}
			}
		}
		return text;
	}

	private void updateTitles() {
		subtitleView.setText(medicine.getAtcCode());
		titleView.setText(medicine.getBrandName());
	}

	/**
	 * Wraps an HTML fragment in a full page with the text color and font size filled in. black
	 * picks 000000 and otherwise ff0000, so wrapHtml("x", true, 14) sets color #000000 and
	 * font-size 14px. The fragment is inserted as it is, and null returns null.
	 */
	public static String wrapHtml(String html, boolean black, int fontSize) {
		if (html == null) {
			return null;
		}
		String template = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\"></head>"
				+ "<body background =\"#0ff\" style=\"color:#%s\">"
				+ "<span face = \"Helvetica\" style=\"font-size:%spx\">%s</span></body></html>";
		return String.format(template, black ? "000000" : "ff0000", fontSize, html);
	}

	/**
	 * Depth-first walk: each known section tag is handed to its parser, which handles that whole
	 * subtree, and any other node is descended into. Text nodes have no children, so the guard
	 * stops before getLocalName is called on them.
	 */
	private void parseChildren(Node node, int level) {
		if (node.getChildNodes().getLength() != 0) {
			// The bijlage2 flag is read before the children, so parsePreparaat sees it as the
			// default for each preparaat.
			if (node.getLocalName().equals("preparaattekst")) {
				parseBijlage2Flag(node);
			}
			for (int y = 0; y < node.getChildNodes().getLength(); y++) {
				Node child = node.getChildNodes().item(y);
				if (child.getLocalName() != null) {
					if (child.getLocalName().equals("stofnaam")) {
						parseStofnaam(child);
					} else if (child.getLocalName().equals("verwijzing")) {
						parseVerwijzing(child);
					} else if (child.getLocalName().equals("preparaat")) {
						parsePreparaat(child);
					} else if (child.getLocalName().equals("cfhadvies")) {
						parseCfhAdvies(child);
					} else if (child.getLocalName().equals("indicaties")) {
						parseIndicaties(child);
					} else if (child.getLocalName().equals("bijwerkingen")) {
						parseBijwerkingen(child);
					} else if (child.getLocalName().equals("interacties")) {
						parseInteracties(child);
					} else if (child.getLocalName().equals("doseringen")) {
						parseDosage(child);
					} else if (child.getLocalName().equals("zwangerschap")) {
						parseZwangerschap(child);
					} else if (child.getLocalName().equals("lactatie")) {
						parseLactatie(child);
					} else if (child.getLocalName().equals("contraIndicaties")) {
						parseContraIndicaties(child);
					} else if (child.getLocalName().equals("waarschuwingen")) {
						parseWaarschuwingen(child);
					} else if (child.getLocalName().equals("eigenschappen")) {
						parseEigenschappen(child);
					} else if (child.getLocalName().equals("farmacokinetiek")) {
						parseFarmacokinetiek(child);
					} else if (child.getLocalName().equals("overdosering")) {
						parseOverdosering(child);
					} else {
						parseChildren(child, level + 1);
					}
				} else {
					// Nodes without a local name are passed on too, but they stop at the
					// child-count guard unless they have children.
					parseChildren(node.getChildNodes().item(y), level + 1);
				}
			}
		}
	}

	/**
	 * Maps a section title to its detail fragment; the titles match the anchors that buildParaText
	 * writes.
	 */
	private void showSection(String section) {
		Fragment newFragment = null;
		if (section.equals("Advies")) {
			newFragment = AdviceFragment.newInstance(medicine);
		} else if (section.equals("Indicaties")) {
			newFragment = IndicationFragment.newInstance(medicine);
		} else if (section.equals("Bijwerkingen")) {
			newFragment = SideEffectsFragment.newInstance(medicine);
		} else if (section.equals("Interacties")) {
			newFragment = InteractionsFragment.newInstance(medicine);
		} else if (section.equals("Dosering")) {
			newFragment = DosageFragment.newInstance(medicine);
		} else if (section.equals("Zwangerschap/Lactatie")) {
			newFragment = PregnancyFragment.newInstance(medicine);
		} else if (section.equals("Contra-Indicaties")) {
			newFragment = ContraIndicationFragment.newInstance(medicine);
		} else if (section.equals("Waarschuwingen/Voorzorgen")) {
			newFragment = WarningsFragment.newInstance(medicine);
		} else if (section.equals("Eigenschappen")) {
			newFragment = PropertiesFragment.newInstance(medicine);
		} else if (section.equals("Overdosering")) {
			newFragment = OverdoseFragment.newInstance(medicine);
		}
		// The target is recorded even for an unknown title, so the intent's inner extra always
		// holds the last requested section.
		setInnerTarget(section);
		if (newFragment != null) {
			Fragment oldFragment = getFragmentManager().findFragmentById(ViewIds.fragmentContainer);
			// Replaces only while the container still shows this page, so a second request while a
			// section is open does nothing.
			if (oldFragment instanceof MedicineDetailFragment) {
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.setCustomAnimations(AnimIds.enter, AnimIds.exit);
				// replace takes this page's fragment out of the container, and addToBackStack lets
				// back bring it back.
				transaction.replace(ViewIds.fragmentContainer, newFragment);
				transaction.addToBackStack(null);
				transaction.commit();
				// Creates the shared list on first use; each opened section then adds one null
				// entry.
				if (TimestampStore.sectionDescriptions == null) {
					TimestampStore.sectionDescriptions = new ArrayList<>();
				}
				TimestampStore.sectionDescriptions.add(null);
			}
		}
	}

	/**
	 * Stores the file name and target on the new fragment. getActivity is still null at this
	 * point, so setInnerTarget does not touch an intent, and onActivityCreated later reads both
	 * values from the activity intent instead.
	 */
	public static MedicineDetailFragment newInstance(String fileName, String innerTarget) {
		MedicineDetailFragment fragment = new MedicineDetailFragment();
		fragment.setFileName(fileName);
		fragment.setInnerTarget(innerTarget);
		return fragment;
	}

	/**
	 * Finds the linked page named by the algemenetekst naam attribute through a LIKE match on the
	 * provider's path column, reads that asset fully and runs parseSection for property on it.
	 * Only the first matching row is used; with no match or no path, nothing is parsed and
	 * medicine keeps its previous value for that section.
	 */
	private void loadSection(Node algemenetekst, String property) {
		String linkedPage = algemenetekst.getAttributes().getNamedItem("naam").getNodeValue();
		// Escape quotes for the SQL selection
		linkedPage = linkedPage.replaceAll("'", "''");
		Cursor cursor = getActivity().getContentResolver().query(MedicineContract.CONTENT_URI, null,
				"path LIKE '%" + linkedPage + "%'", null, null);
		if (cursor.moveToFirst()) {
			int index = cursor.getColumnIndex("path");
			String path = cursor.getString(index);
			if (path != null) {
				InputStream inputStream;
				try {
					if (getActivity() == null) {
						return;
					}
					inputStream = getActivity().getAssets().open(path);
				} catch (IOException ioe) {
					ioe.printStackTrace();
					// A linked page that cannot be opened finishes the whole activity.
					getActivity().finish();
					return;
				}
				// Reads the whole asset in 4096-byte chunks and hands the collected bytes to the
				// XPath parser, so a character split between two chunks stays whole.
				byte[] buffer = new byte[4096];
				if (inputStream != null) {
					ByteArrayOutputStream reading = new ByteArrayOutputStream();
					try {
						while (true) {
							int available = inputStream.read(buffer);
							if (available == -1) {
								break;
							}
							reading.write(buffer, 0, available);
						}
						inputStream.close();
						buffer = reading.toByteArray();
						// parseSection writes the linked section into medicine, and the caller
						// reads it back right after this returns.
						parseSection(buffer, property);
					} catch (IOException e) {
						e.printStackTrace();
					} catch (XPathExpressionException e) {
						e.printStackTrace();
					}
				}
			}
		}
		cursor.close();
	}

	/**
	 * Movement method for the bijlage notice: any touch on the text, not only on the link, starts
	 * BijlAge2Activity.
	 */
	private class BijlageLinkMovement extends LinkMovementMethod {
		boolean bijlageOpened = false;

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
			// One tap delivers several touch events, so the flag lets only the first of them start
			// the activity; onResume clears it.
			if (!bijlageOpened) {
				Intent bijlage = new Intent(getActivity(), BijlAge2Activity.class);
				startActivity(bijlage);
				bijlageOpened = true;
			}
			// super is never called, so the link span's own click does not run, and false reports
			// the event as not handled.
			return false;
		}
	}

	/**
	 * Collects para, list and linked text into the monograph note, and for bijwerkingentabel adds
	 * one monograph entry per bijwerking through parseFrequentie.
	 */
	private void parseBijwerkingen(Node bijwerkingen) {
		NodeList children = bijwerkingen.getChildNodes();
		String mainTextString = "";
		for (int x = 0; x < children.getLength(); x++) {
			Node entry = children.item(x);
			String entryTag = entry.getLocalName();
			if (entryTag != null) {
				if (entryTag.equals("para")) {
					if (!mainTextString.equals("")) {
						mainTextString += "<p><p>";
					}
					mainTextString += buildParaText(entry);
				} else if (entryTag.equals("algemenetekst")) {
					loadSection(entry, "bijwerkingen");
					if (medicine.getMonographHtml() != null && !medicine.getMonographHtml().equals("")) {
						if (!mainTextString.equals("")) {
							mainTextString += "<p><p>";
						}
						mainTextString += medicine.getMonographHtml();
					}
				} else if (entryTag.equals("lijst")) {
					mainTextString += buildList(entry);
				} else if (entryTag.equals("bijwerkingentabel")) {
					parseBijwerkingentabel(entry);
				}
			}
		}
		medicine.setMonographNote(mainTextString);
	}

	/**
	 * Reads the frequency label and a numeric id, which stays -1 when id is missing or not a
	 * number, and adds one entry per bijwerking with the capitalized frequency label, effect label
	 * and tractuslabel. These three values must be present and non-empty for capitalize.
	 */
	private void parseFrequentie(Node frequentie) {
		NodeList children = frequentie.getChildNodes();
		String label = frequentie.getAttributes().getNamedItem("label").getNodeValue();
		int id = -1;
		try {
			id = Integer.parseInt(frequentie.getAttributes().getNamedItem("id").getNodeValue());
		} catch (Exception e) {

		}
		for (int x = 0; x < children.getLength(); x++) {
			Node entry = children.item(x);
			String entryTag = entry.getLocalName();
			if (entryTag != null) {
				if (entryTag.equals("bijwerking")) {
					String effectLabel = entry.getAttributes().getNamedItem("label").getNodeValue();
					String effectStatement = entry.getAttributes().getNamedItem("tractuslabel").getNodeValue();
					medicine.addMonographEntry(id, capitalize(label), capitalize(effectLabel), capitalize(effectStatement));
				}
			}
		}
	}

	private void parseBijwerkingentabel(Node bijwerkingentabel) {
		NodeList children = bijwerkingentabel.getChildNodes();
		for (int x = 0; x < children.getLength(); x++) {
			Node entry = children.item(x);
			String entryTag = entry.getLocalName();
			if (entryTag != null) {
				if (entryTag.equals("frequentie")) {
					parseFrequentie(entry);
				}
			}
		}
	}

	/**
	 * Each advies child becomes its own Advice on medicine, in document order.
	 */
	private void parseCfhAdvies(Node cfhadvies) {
		NodeList children = cfhadvies.getChildNodes();
		for (int x = 0; x < children.getLength(); x++) {
			Node entry = children.item(x);
			String entryTag = entry.getLocalName();
			if (entryTag != null) {
				if (entryTag.equals("advies")) {
					parseAdvies(entry);
				}
			}
		}
	}

	/**
	 * Same merge pattern as parseEigenschappen; lijst output is appended without a separator.
	 */
	private void parseContraIndicaties(Node contraIndicaties) {
		NodeList children = contraIndicaties.getChildNodes();
		String contraText = "";
		for (int x = 0; x < children.getLength(); x++) {
			Node entry = children.item(x);
			String entryTag = entry.getLocalName();
			if (entryTag != null) {
				if (entryTag.equals("para")) {
					if (!contraText.equals("")) {
						contraText += "<p><p>";
					}
					contraText += buildParaText(entry);
				} else if (entryTag.equals("lijst")) {
					contraText += buildList(entry);
				} else if (entryTag.equals("algemenetekst")) {
					loadSection(entry, "contraIndicaties");
					if (medicine.getContraindications() != null && !medicine.getContraindications().equals("")) {
						if (!contraText.equals("")) {
							contraText += "<p><p>";
						}
						contraText += medicine.getContraindications();
					}
				}
			}
		}
		medicine.setContraindications(contraText);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created before the early return below, so onPause and onResume always have what they use.
		handler = new Handler();
		if (linkMovement == null) {
			linkMovement = new BijlageLinkMovement();
		}
		// The scroll view is looked up before the early return too, because onResume makes it
		// visible on every resume.
		scrollView = (ScrollView) getView().findViewById(ViewIds.scrollView);
		// Set up our back button.
		Button back = (Button) getView().findViewById(ViewIds.backButton);
		back.setText(StringIds.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		// Overwrites any file name and target set through newInstance with the activity intent's
		// file and inner extras.
		fileName = getActivity().getIntent().getStringExtra("file");
		setInnerTarget(getActivity().getIntent().getStringExtra("inner"));
		// Make sure we actually got a file name
		if (fileName == null) {
			return;
		} else if (fileName.equals("full/abacavir_lamivudine_zidovudine.xml")) {
			useLinks = false;
		} else {
			useLinks = true;
		}
		// Update the UI.
		titleView = (TextView) getView().findViewById(ViewIds.titleView);
		subtitleView = (TextView) getView().findViewById(ViewIds.subtitleView);
		topLayout = (LinearLayout) getView().findViewById(ViewIds.topLayout);
		bottomLayout = (LinearLayout) getView().findViewById(ViewIds.bottomLayout);
		bijlageText = (TextView) getView().findViewById(ViewIds.bijlageText);
		// The empty href only makes Html.fromHtml create a link span; the touch itself is handled
		// by linkMovement, not by the URL.
		bijlageText.setText(Html.fromHtml("Aan de aanspraak op dit middel zijn voorwaarden gesteld, <a href=\"\">zie bijlage 2</a> horende bij de Regeling zorgverzekering."));
		bijlageText.setMovementMethod(linkMovement);
		// Fresh model objects for this load; the parsers write into them, so they must exist
		// before parsePreparaatText runs.
		medicine = new Drug();
		preparation = new Interaction();
		adviceData = new Advice();
		// Try to load page
		InputStream inputStream;
		try {
			if (getActivity() == null) {
				return;
			}
			inputStream = getActivity().getAssets().open(fileName);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			getActivity().finish();
			return;
		}
		try {
			// The text is read through TextReader and turned back into bytes with the platform
			// default charset for the XPath parser.
			String data = TextReader.INSTANCE.readText(inputStream);
			inputStream.close();
			if (data != null) {
				parsePreparaatText(data.getBytes());
			}
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The notice shows only for a page whose preparaattekst has bijlage2="ja".
		bijlageText.setVisibility(bijlage2 ? View.VISIBLE : View.GONE);
		// The requested section is opened after parsing, because the section fragments are built
		// from the filled medicine; failures are only logged.
		if (innerTarget != null) {
			try {
				showSection(innerTarget);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Creates the shared offset stack on first use.
		if (TimestampStore.scrollPositions == null) {
			TimestampStore.scrollPositions = new ArrayList<Point>();
		}
	}

	/**
	 * A missing or unreadable bijlage2 attribute lands in the empty catch, which leaves bijlage2
	 * as it was and skips setAvailable.
	 */
	public void parseBijlage2Flag(Node preparaattekst) {
		try {
			bijlage2 = preparaattekst.getAttributes().getNamedItem("bijlage2").getNodeValue().equals("ja");
			medicine.setAvailable(bijlage2);
		} catch (Exception e) {

		}
	}

	/**
	 * Forwards to another page: finds the asset whose path contains the normalized naam, skipping
	 * the current file and any path containing verwijzing, and starts FKAndroidActivity with it.
	 * Unless it runs out of rows, it then clears backEnabled and finishes the current activity,
	 * even when the query matched nothing.
	 */
	public void parseVerwijzing(Node verwijzing) {
		String linkedPage = verwijzing.getAttributes().getNamedItem("naam").getNodeValue();
		linkedPage = MedicineDetailFragment.normalizeChars(linkedPage);
		// Escape quotes for the SQL selection
		linkedPage = linkedPage.replace("'", "''");

		Cursor cursor = getActivity().getContentResolver().query(MedicineContract.CONTENT_URI, null,
				"path LIKE '%" + linkedPage + "%'", null, null);
		if (cursor.moveToFirst()) {
			String path = cursor.getString(cursor.getColumnIndex("path"));
			if (path != null) {
				// Skip the current page and other reference pages
				while (path.equals(fileName) || path.contains("verwijzing")) {
					cursor.moveToNext();
					if (cursor.isAfterLast()) {
						cursor.close();
						return;
					}
					path = cursor.getString(cursor.getColumnIndex("path"));
				}
				Intent newPageIntent = new Intent(getActivity(), FKAndroidActivity.class);
				newPageIntent.putExtra("file", path);
				newPageIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(newPageIntent);
				getActivity().overridePendingTransition(AnimIds.enter, AnimIds.exit);
			}
		}
		cursor.close();
		backEnabled = false;
		getActivity().finish();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching, because the fragment manager adds the view to container
		// itself.
		return inflater.inflate(LayoutIds.medicineDetail, container, false);
	}
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setInnerTarget(String innerTarget) {
		this.innerTarget = innerTarget;
		// Copies the target into the activity intent's inner extra, the same extra
		// onActivityCreated reads; before the fragment is attached there is no activity, and only
		// the field is set.
		if (getActivity() != null) {
			getActivity().getIntent().putExtra("inner", this.innerTarget);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pushes the current scroll offset, or 0,0 when the view was never found, onto the shared
		// stack in TimestampStore; entries are never removed here.
		if (TimestampStore.scrollPositions == null) {
			TimestampStore.scrollPositions = new ArrayList<Point>();
		}
		if (scrollView != null) {
			TimestampStore.scrollPositions.add(new Point(scrollView.getScrollX(), scrollView.getScrollY()));
		} else {
			TimestampStore.scrollPositions.add(new Point(0, 0));
		}
		// Delayed hide, which onResume cancels if the fragment comes back within 300 ms.
		handler.postDelayed(hideScrollRunnable, 300);
	}
	
	@Override
	public void onResume() {
		// Clears the flag so the bijlage notice can open its activity again after returning.
		linkMovement.bijlageOpened = false;
		handler.removeCallbacks(hideScrollRunnable);
		if (TimestampStore.scrollPositions != null && TimestampStore.scrollPositions.size() > 0) {
			// After 50 ms, scrolls to the newest offset on the stack and shows the view; the
			// offset is read when the runnable runs and stays on the stack.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					getScrollView(MedicineDetailFragment.this).scrollTo(
							TimestampStore.scrollPositions.get(TimestampStore.scrollPositions.size() - 1).x, TimestampStore.scrollPositions.get(TimestampStore.scrollPositions.size() - 1).y);
					getScrollView(MedicineDetailFragment.this).setVisibility(View.VISIBLE);
				}
			}, 50);
		} else {
			// With no saved offset, the view is shown at once at its current scroll position.
			scrollView.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}
}
