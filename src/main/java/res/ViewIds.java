/*
 * Copies view and menu item ids from the generated R class under the names that adapters, pages
 * and tests pass to findViewById. Each constant keeps its R field's name, including mixed styles
 * and spellings, and nothing here is computed.
 */
package res;

import nl.norrorex.fk.R;

/**
 * View and menu item ids.
 */
public final class ViewIds {

    public static final int ab_menu = R.id.ab_menu;
    public static final int ab_more = R.id.ab_more;
    public static final int ab_search = R.id.ab_search;
    /**
     * DrugPageTest clicks backButton when a section page has one and this id otherwise.
     */
    public static final int b_detail_back = R.id.b_detail_back;
    public static final int backButton = R.id.backButton;
    /**
     * The notice that opens the Bijlage page on touch. Paracetamol's page hides it and ibuprofen's
     * shows it.
     */
    public static final int bijlageText = R.id.bijlageText;
    /**
     * The bar of section buttons. DrugPageTest reads each child as a TextView title and expects
     * ten of them.
     */
    public static final int bottomLayout = R.id.bottomLayout;
    public static final int clear_button = R.id.clear_button;
    public static final int descriptionList = R.id.descriptionList;
    /**
     * The ListView whose rows come from ItemAdapter on a section page.
     */
    public static final int detailList = R.id.detailList;
    public static final int done = R.id.done;
    /**
     * The area where the current page's views sit. After recreation it must hold exactly one
     * child.
     */
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int infoContainer = R.id.infoContainer;
    public static final int info_recipe = R.id.info_recipe;
    /**
     * Both are looked up in every ItemAdapter row, and LinksTest takes row 0's web view from
     * itemWebView to reach its link client.
     */
    public static final int itemHeading = R.id.itemHeading;
    public static final int itemWebView = R.id.itemWebView;
    public static final int iv_detail_line_10 = R.id.iv_detail_line_10;
    public static final int iv_detail_line_11 = R.id.iv_detail_line_11;
    public static final int list = R.id.list;
    public static final int loadingView = R.id.loadingView;
    /**
     * The five marks that SectionAdapter shows or hides from a preparation's flags.
     */
    public static final int markContraindicated = R.id.markContraindicated;
    public static final int markCritical = R.id.markCritical;
    public static final int markPrimary = R.id.markPrimary;
    public static final int markReported = R.id.markReported;
    public static final int markSevere = R.id.markSevere;
    public static final int menu_search_recipe = R.id.menu_search_recipe;
    public static final int no_search_results = R.id.no_search_results;
    public static final int pill_chooser = R.id.pill_chooser;
    public static final int pill_text = R.id.pill_text;
    public static final int primaryContainer = R.id.primaryContainer;
    public static final int primaryHeading = R.id.primaryHeading;
    public static final int primaryWebView = R.id.primaryWebView;
    public static final int scrollView = R.id.scrollView;
    public static final int search_back_layout = R.id.search_back_layout;
    public static final int search_field = R.id.search_field;
    public static final int search_hint = R.id.search_hint;
    public static final int search_text = R.id.search_text;
    public static final int secondaryContainer = R.id.secondaryContainer;
    public static final int secondaryHeading = R.id.secondaryHeading;
    public static final int secondaryWebView = R.id.secondaryWebView;
    /**
     * The card fields filled by SectionAdapter. sectionRows gets one added TextView per form.
     */
    public static final int sectionHolder = R.id.sectionHolder;
    public static final int sectionName = R.id.sectionName;
    public static final int sectionRows = R.id.sectionRows;
    public static final int simeprevirWarning = R.id.simeprevirWarning;
    public static final int subtitleView = R.id.subtitleView;
    /**
     * Holds two tabs only when the drug has a side-effect table.
     */
    public static final int tabLayout = R.id.tabLayout;
    public static final int title = R.id.title;
    public static final int titleView = R.id.titleView;
    /**
     * Holds the preparation cards, and the first child is the first preparation.
     */
    public static final int topLayout = R.id.topLayout;
    public static final int tv_detail_lactation = R.id.tv_detail_lactation;
    public static final int tv_detail_pregancy = R.id.tv_detail_pregancy;
    public static final int tv_detail_title = R.id.tv_detail_title;
    public static final int tv_lactation_header = R.id.tv_lactation_header;
    public static final int tv_pregnancy_header = R.id.tv_pregnancy_header;
    public static final int usageContainer = R.id.usageContainer;
    public static final int usageWebView = R.id.usageWebView;
    public static final int viewPager = R.id.viewPager;
    public static final int webView = R.id.webView;
}
