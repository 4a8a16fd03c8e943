/*
 * Builds one card per preparation, showing its name, holder, a text row for each form in each of
 * its drug lists, and five marks that are shown or hidden by its flags. getView inflates a new
 * card every time and adds rows into it. buildRow turns index i of a DrugLists' parallel lists
 * into the text of one row.
 */
package app.drug.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Vector;

import app.drug.DrugLists;
import app.drug.Interaction;
import res.LayoutIds;
import res.ViewIds;

/**
 * One view per preparation: its name, its registration holder, a row per form of its
 * compositions, and a mark for each of its flags.
 */
public class SectionAdapter extends BaseAdapter {

    private final Context context;
    private final Vector preparations;

    public SectionAdapter(Context context, Vector preparations) {
        this.context = context;
        this.preparations = preparations;
    }

    @Override
    public int getCount() {
        return preparations.size();
    }

    @Override
    public Object getItem(int position) {
        return preparations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored because rows are only ever added to sectionRows, never removed. A
        // reused card would keep the rows of an earlier preparation.
        View view = LayoutInflater.from(context).inflate(LayoutIds.itemSection, parent, false);
        Interaction preparation = (Interaction) preparations.get(position);

        ((TextView) view.findViewById(ViewIds.sectionName)).setText(preparation.getName());
        ((TextView) view.findViewById(ViewIds.sectionHolder)).setText(preparation.getDescription());

        LinearLayout rows = (LinearLayout) view.findViewById(ViewIds.sectionRows);
        // With null drug lists the rows container stays empty, but the name, holder and marks are
        // still set.
        if (preparation.getDrugLists() != null) {
            for (Object lists : preparation.getDrugLists()) {
                DrugLists drugLists = (DrugLists) lists;
                // The number of forms sets the number of rows. buildRow reads types, strengths,
                // units, packages and remarks at the same index, so each of those lists must be at
                // least that long.
                for (int i = 0; i < drugLists.getForms().size(); i++) {
                    TextView row = new TextView(context);
                    row.setText(buildRow(drugLists, i));
                    rows.addView(row);
                }
            }
        }

        // Each mark is set both ways, so every mark's visibility comes from this preparation's
        // flags alone.
        showMark(view, ViewIds.markPrimary, preparation.isPrimary());
        showMark(view, ViewIds.markSevere, preparation.isSevere());
        showMark(view, ViewIds.markReported, preparation.isReported());
        showMark(view, ViewIds.markContraindicated, preparation.isContraindicated());
        showMark(view, ViewIds.markCritical, preparation.isCritical());
        return view;
    }

    /**
     * Row i of a composition: its type, form, strengths with their units, packages and remark.
     * For example "tablet 10 mg, 20 mg (doos)".
     */
    static String buildRow(DrugLists drugLists, int i) {
        StringBuilder row = new StringBuilder();
        String type = (String) drugLists.getTypes().get(i);
        // A null type gives no prefix. The type "UR" gives "UR: ", as in DrugPageTest.
        if (type != null) {
            row.append(type).append(": ");
        }
        row.append(drugLists.getForms().get(i));
        String[] strengths = (String[]) drugLists.getStrengths().get(i);
        String[] units = (String[]) drugLists.getUnits().get(i);
        if (strengths != null) {
            for (int j = 0; j < strengths.length; j++) {
                // Only a bare comma comes before each strength after the first, and nothing comes
                // between the form and the first strength, so any spacing must be inside the
                // stored strings.
                row.append(j == 0 ? "" : ",").append(strengths[j]);
                // units is read at the same j, so it must be at least as long as strengths. An
                // empty unit adds nothing, not even the space.
                if (!units[j].equals("")) {
                    row.append(" ").append(units[j]);
                }
            }
        }
        String[] packages = (String[]) drugLists.getPackages().get(i);
        if (packages != null) {
            // The packages are joined with ", " inside parentheses, so {"doos"} gives " (doos)". A
            // null array leaves out the whole part.
            row.append(" (").append(String.join(", ", packages)).append(")");
        }
        List remarks = drugLists.getRemarks();
        // The remark is appended with no separator, so any punctuation or line break it needs must
        // be part of the remark.
        if (remarks.get(i) != null) {
            row.append(remarks.get(i));
        }
        return row.toString();
    }

    /**
     * The inflated item section layout must contain every mark id, because findViewById returning
     * null would throw here.
     */
    private static void showMark(View view, int id, boolean shown) {
        view.findViewById(id).setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
