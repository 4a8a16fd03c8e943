/*
 * Copies layout ids from the generated R class into res, so callers such as the adapters here
 * inflate layouts through these constants. Some names are camel case and some keep the underscores
 * of the R field.
 */
package res;

import nl.norrorex.fk.R;

/**
 * Layout resource ids; the files are named in lower case, e.g. fragmentDetailList is
 * fragment_detail_list.
 */
public final class LayoutIds {

    public static final int activity_main = R.layout.activity_main;
    public static final int bijlage2Activity = R.layout.bijlage2_activity;
    public static final int fkAndroidActivity = R.layout.fk_android_activity;
    public static final int fragmentDescriptions = R.layout.fragment_descriptions;
    public static final int fragmentDetailList = R.layout.fragment_detail_list;
    public static final int fragmentInfo = R.layout.fragment_info;
    public static final int fragmentProperties = R.layout.fragment_properties;
    public static final int fragmentSideEffects = R.layout.fragment_side_effects;
    public static final int fragment_detail_pregnancy = R.layout.fragment_detail_pregnancy;
    public static final int header_search_field = R.layout.header_search_field;
    public static final int infoActivity = R.layout.info_activity;
    /**
     * ItemAdapter's row must hold itemHeading and itemWebView. The root of item page must be a
     * TextView for PageAdapter. item section must hold the name, holder, rows and five mark ids
     * used by SectionAdapter.
     */
    public static final int itemDescription = R.layout.item_description;
    public static final int itemPage = R.layout.item_page;
    public static final int itemSection = R.layout.item_section;
    public static final int letter_overlay = R.layout.letter_overlay;
    public static final int medicineDetail = R.layout.medicine_detail;
    public static final int row_pill = R.layout.row_pill;
}
