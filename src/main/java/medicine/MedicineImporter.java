/*
 * Walks a tree of Android asset directories, reads each XML medicine file and bulk inserts one
 * content-provider row per brand or substance name it finds, tagged with the file path and its
 * group label. Control runs from importDirectory through importAssets to parseAssetNames and
 * readSingleValue, which both feed the file bytes into parseXml. parseXml either extracts the
 * group label or collects names, and when it meets a reference element it calls resolveReference
 * and findAssetFile, which search the "full" asset tree and parse the referenced file instead. The
 * lookup's match is kept in the shared result field, so the lookup methods are not reentrant
 * across threads.
 */
package medicine;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.NamespaceContext;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import app.drug.DrugSearchResult;

public class MedicineImporter
{
	/**
	 * Supplies the asset manager for every file read and the content resolver for the inserts.
	 */
	private Context context;


	public MedicineImporter(Context context)
	{
		this.context = context;
	}


	/**
	 * Strips leading spaces. Input not starting with a space is returned unchanged. Otherwise the
	 * parts from the first non-empty one are joined with a space after each, so "  ab cd" becomes
	 * "ab cd ". Empty input returns "".
	 */
	private String trimLeadingSpaces(String inpStr)
	{
		String[] parts = inpStr.split(" ");
		String res = "";
		if (parts.length == 0 || parts[0].equals("")) {
			for (int i = 0; i < parts.length; ++i) {
				if (!parts[i].equals("")) {
					for (int j = i; j < parts.length; ++j) {
						res += parts[j] + " ";
					}
					break;
				}
			}
		} else {
			res = inpStr;
		}
		return res;
	}


    /**
     * Returns the brand and substance names of one asset file, or null if it can't be opened or
     * parsed; a reference inside the file can make this return the names of another file.
     */
    private List parseAssetNames(String fileName)
    {
		InputStream dataStream = null;
		try {
			dataStream = context.getAssets().open(fileName);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			Log.e("DataBaseCreator", fileName);
			return null;
		}
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(dataStream, "UTF-8"));
			StringBuilder xmlBuilder = new StringBuilder();
			String line = "";
			// Line breaks are kept, so a brand name broken across lines keeps a space there.
			while ((line = r.readLine()) != null) {
				xmlBuilder.append(line).append('\n');
			}
			r.close();

			String xml = xmlBuilder.toString();
			return parseXml(xml.getBytes(), true, fileName);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		return null;
    }


	/**
	 * Reads and parses the file a second time, taking the first element of the single-element list
	 * built by parseGroupLabel; returns null on open or parse errors.
	 */
	private String readSingleValue(String fileName)
	{
		// Reads an asset file and returns its medicine group label
		InputStream dataStream = null;
		try {
			dataStream = context.getAssets().open(fileName);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return null;
		}
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(dataStream, "UTF-8"));
			StringBuilder xmlBuilder = new StringBuilder();
			String line = "";
			while ((line = r.readLine()) != null) {
				xmlBuilder.append(line).append('\n');
			}
			r.close();

			String xml = xmlBuilder.toString();
			return (String)parseXml(xml.getBytes(), false, fileName).get(0);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Labels from every tekstkenmerken child are appended without a separator, taking only the
	 * first fk_geneesmiddelgroep in each, so the list holds exactly one string, possibly empty.
	 */
	private List parseGroupLabel(byte[] xmlData, XPath xp) throws XPathExpressionException
	{
		Node item = (Node)xp.evaluate("//preparaattekst",
									new InputSource(new ByteArrayInputStream(xmlData)),
									XPathConstants.NODE);
		List ll = new ArrayList();
		StringBuilder sb = new StringBuilder("");

		for (int i = 0; i < item.getChildNodes().getLength(); i++) {
			String localName = item.getChildNodes().item(i).getLocalName();
			if (localName != null && localName.equals("tekstkenmerken")) {
				Node tKenNodes = item.getChildNodes().item(i);

				for (int j = 0; j < tKenNodes.getChildNodes().getLength(); ++j) {
					String lName = tKenNodes.getChildNodes().item(j).getLocalName();
					if (lName != null && lName.equals("fk_geneesmiddelgroep")) {
						sb.append(tKenNodes.getChildNodes().item(j).
								  getAttributes().getNamedItem("label").getNodeValue());
						break;
					}
				}
			}
		}

		// Removes newlines and tabs outright and halves runs of spaces in one pass, e.g. "\n
		// Antacida" becomes " Antacida" and then "Antacida " after trimLeadingSpaces.
		String result = sb.toString().replaceAll("\n", "").replaceAll("\t", "").replaceAll("  ", " ");
		result = trimLeadingSpaces(result);

		ll.add(result);
		return ll;
	}


	/**
	 * Holds the latest list found by findAssetFile; resolveReference clears it before each lookup,
	 * and a reference met while parsing a matched file starts a nested lookup that reuses this
	 * same field.
	 */
	private List result = null;


	/**
	 * Uses the reference's naam attribute as a substring to match against asset paths under
	 * "full", returning the parsed names of the matching file or null.
	 */
	private List resolveReference(Node item)
	{
		this.result = null;
		String location = item.getAttributes().getNamedItem("naam").getNodeValue();
		if (location != null) {
			return findAssetFile(location, "full");
		}

		return null;
	}


	/**
	 * With isDruglist false only the group label is returned; otherwise the list holds brand names
	 * first, then substance names, unless a resolved reference replaces it.
	 */
	private List parseXml(byte[] xmlData, boolean isDruglist, String fileName)
		throws XPathExpressionException
	{
		// Maps the prefixes i, a and b to fixed namespace URIs and any other prefix to null.
		final class PrefixResolver implements NamespaceContext {
			public String getNamespaceURI(String prefix) {
				if (prefix.equals("i")) {
					return "http://www.w3.org/2001/XMLSchema-instance";
				} else if (prefix.equals("a")) {
					return "http://schemas.datacontract.org/2004/07/IVS.Content.Data";
				} else if (prefix.equals("b")) {
					return "http://schemas.datacontract.org/2004/07/IVS.Common";
				} else {
					return null;
				}
			}

			// Dummy implementation
			public Iterator getPrefixes(String val) { return null; }
			// Dummy implementation
			public String getPrefix(String uri) { return null; }
		}

		XPathFactory xp_fact = XPathFactory.newInstance();
		XPath xp = xp_fact.newXPath();

		PrefixResolver prefixResolver = new PrefixResolver();
		xp.setNamespaceContext(prefixResolver);

		if (!isDruglist) {
			return parseGroupLabel(xmlData, xp);
		}

		// Every preparaat element in the document is visited, and brand names come from its
		// merknaam children.
		NodeList xml_items = (NodeList)xp.evaluate("//preparaat",
												   new InputSource(new ByteArrayInputStream(xmlData)),
												   XPathConstants.NODESET);
		List result = new ArrayList();
		for (int i = 0; i < xml_items.getLength(); i++)
		{
			try {
				// Text nodes (no local name) are copied as they are, and a sub element contributes
				// only its first child's text; other elements inside merknaam are dropped.
				for (int j = 0; j < xml_items.item(i).getChildNodes().getLength(); j++)
				{
					Node it = xml_items.item(i).getChildNodes().item(j);
					String name = it.getLocalName();
					if (name == null) {
						continue;
					} else if (name.equals("merknaam")) {
						StringBuilder sb = new StringBuilder("");
						for (int k = 0; k < it.getChildNodes().getLength(); k++) {
							String elName = it.getChildNodes().item(k).getLocalName();
							if (elName == null) {
								sb.append(it.getChildNodes().item(k).getNodeValue());
								continue;
							} else if (elName.equals("sub")) {
								sb.append(it.getChildNodes().item(k).getFirstChild().getNodeValue());
								continue;
							}
						}
						String result_val = sb.toString();
						if (!result_val.equals("")) {
							// Here newlines and tabs become spaces before halving, so "Foo\n\tBar"
							// becomes "Foo  Bar" and then "Foo Bar".
							String tmp = result_val.replaceAll("\n", " ").replaceAll("\t", " ").replaceAll("  ", " ");
							result.add(trimLeadingSpaces(tmp));
						}
					} else {
						continue;
					}
				}
			} catch (Exception e) {
				// A failure drops the rest of this preparaat but keeps names already added from
				// it, and parsing goes on with the next one.
				Log.e("DataBaseCreator", "Error: failed parsing xml node: " + xml_items.item(i).getLocalName());
				continue;
			}
		}

		// The document is parsed again for its first preparaattekst element, which must exist;
		// substance names and references are read from its children in document order.
		Node item = (Node)xp.evaluate("//preparaattekst",
									new InputSource(new ByteArrayInputStream(xmlData)),
									XPathConstants.NODE);
		StringBuilder sb = new StringBuilder("");
		for (int i = 0; i < item.getChildNodes().getLength(); i++) {
			Node it = item.getChildNodes().item(i);
			if (it.getLocalName() != null && it.getLocalName().equals("stofnaam")) {
				try {
					sb.setLength(0);
					for (int j = 0; j < it.getChildNodes().getLength(); j++) {
						String elName = it.getChildNodes().item(j).getLocalName();
						if (elName == null) {
							sb.append(it.getChildNodes().item(j).getNodeValue());
							continue;
						} else if (elName.equals("sub")) {
							sb.append(it.getChildNodes().item(j).getFirstChild().getNodeValue());
						}
					}
					String result_val = sb.toString();
					// Unlike brand names, substance names are added even when empty, and newlines
					// are removed rather than turned into spaces, so "\n  paracetamol" becomes
					// "paracetamol ".
					result.add(trimLeadingSpaces(result_val.replaceAll("\n", "").replaceAll("\t", "").replaceAll("  ", " ")));
				} catch (Exception e) {
					Log.e("DataBaseCreator", "Error: failed parsing stofnaam in " + fileName);
				}
			} else if (it.getLocalName() != null && it.getLocalName().equals("verwijzing")) {
				List<String> r;
				if ((r = resolveReference(it)) != null) {
					// A resolved reference discards every name collected so far, and later
					// stofnaam entries are appended to the referenced file's list.
					result = r;
				}
			}
		}

		return result;
	}


    /**
     * If the directory has any entry whose name parses as an integer, only those numbered
     * subdirectories are searched, depth first, returning the first non-null list; otherwise
     * entries whose path contains location are parsed.
     */
    private List findAssetFile(String location, String path)
    {
		try {
			int index = -1;
			String[] dirs = context.getResources().getAssets().list(path);
			// The first entry that parses as an integer ends the scan and marks the directory as
			// having numbered subdirectories.
			for (int i = 0; i < dirs.length; ++i) {
				try {
					index = Integer.valueOf(dirs[i]);
				} catch (Exception e) {
					continue;
				}
				break;
			}
			if (index == -1) {
				for (int i = 0; i < dirs.length; ++i) {
					String loc = path + "/" + dirs[i];

					// Paths containing "verwijzing" are skipped; when several entries match, each
					// is parsed and the last one's list is kept.
					if (loc.contains(location)) {
						if (loc.contains("verwijzing")) {
							continue;
						} else {
							result = parseAssetNames(loc);
						}
					}
				}
				return result;
			} else {
				// Search the numbered subdirectories
				for (int i = 0; i < dirs.length; ++i) {
					try {
						Integer.valueOf(dirs[i]);
					} catch (Exception e) {
						continue;
					}
					// A leaf with no match returns the field, which lookups leave null unless a
					// parse succeeded, so the search moves on to the next number.
					List r = findAssetFile(location, path + "/" + dirs[i]);
					if (r != null) {
						return r;
					}
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return result;
     }


	/**
	 * Builds one DrugSearchResult per file in path, then inserts the ones that have names; entries
	 * starting with "inl " are parsed for their label but produce no result.
	 */
	private void importAssets(String[] items, String path)
    {
		List results = new ArrayList();

		for (int i = 0; i < items.length; ++i) {
			DrugSearchResult res = new DrugSearchResult();
			if (items[i].startsWith("inl ")) {
				readSingleValue(path + "/" + items[i]);
			} else {
				String file_path = path + "/" + items[i];
				res.setPath(file_path);
				res.setItems(parseAssetNames(file_path));
				// The type is the group label, so each file is parsed twice: once for names and
				// once for its label.
				res.setType(readSingleValue(file_path));

				results.add(res);
			}
		}
		// Results whose name list is null, such as unreadable files, produce no rows.
		for (int i = 0; i < results.size(); ++i) {
			if (((DrugSearchResult)results.get(i)).getItems() != null &&
				!((DrugSearchResult)results.get(i)).getItems().equals("")) {
				insertRecords((DrugSearchResult)results.get(i));
			}
		}
    }


    /**
     * Writes one row per name, all sharing the file's path and type, in a single bulkInsert; three
     * names give three rows.
     */
    private void insertRecords(DrugSearchResult searchresult)
    {
		ContentValues[] values = new ContentValues[searchresult.getItems().size()];

		for (int i = 0; i < searchresult.getItems().size(); i++) {
			values[i] = new ContentValues();
			values[i].put("path", searchresult.getPath());
			values[i].put("type", searchresult.getType());
			values[i].put("name", (String)searchresult.getItems().get(i));
        }

		context.getContentResolver().bulkInsert(MedicineContract.CONTENT_URI, values);
    }


	/**
	 * Entry point: imports every asset under path, recursing into numbered subdirectories.
	 */
	public void importDirectory(String path)
    {
		try {
			int index = -1;
			String[] dirs = context.getResources().getAssets().list(path);
			for (int i = 0; i < dirs.length; ++i) {
				try {
					index = Integer.valueOf(dirs[i]);
				} catch (Exception e) {
					continue;
				}
				break;
			}
			// Without numbered entries every entry is treated as a file of this directory; with
			// them, e.g. "1", "2" and "a.xml", the import recurses into path/1 and path/2 and
			// imports path/a.xml on its own.
			if (index == -1) {
				importAssets(dirs, path);
				return;
			} else {
				// Numbered entries are subdirectories, others are imported as files
				for (int i = 0; i < dirs.length; ++i) {
					try {
						Integer.valueOf(dirs[i]);
					} catch (Exception e) {
						importAssets(new String[] { dirs[i] }, path);
						continue;
					}
					importDirectory(path + "/" + dirs[i]);
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
    }

}
