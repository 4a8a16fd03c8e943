/*
 * Shows an alphabetically sorted list of medicine names from a content provider and lets the user
 * filter it by typing. On first start, or when the stored db_version does not match, initDatabase
 * imports data, adds one-character marker rows for digits and letters, and copies the database
 * file to external storage. Each keystroke reschedules filterTask on the shared Handler, which
 * builds a new query and swaps its cursor into the SimpleCursorAdapter, while showSearch and
 * exitSearch switch between the index with its header view and search mode. Tapping a row that has
 * a path opens it in FKAndroidActivity, and scrolling shows a floating letter overlay attached to
 * the WindowManager. Static fields and TimestampStore carry the query, the focus and the list
 * scroll state from onPause to the next onResume.
 */
package nl.norrorex.fk.ui.main;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import nl.norrorex.fk.ui.BaseActivity;
import nl.norrorex.fk.ui.FKAndroidActivity;
import nl.norrorex.fk.ui.info.InfoActivity;

import medicine.MedicineContract;
import medicine.MedicineImporter;
import medicine.TimestampStore;

import res.AnimIds;
import res.ColorIds;
import res.LayoutIds;
import res.MenuIds;
import res.StringIds;
import res.ViewIds;

public class MainActivity extends BaseActivity implements AbsListView.OnScrollListener {

	/**
	 * Static, so it outlives this activity instance; onPause writes it and onResume uses it to
	 * reopen search with focus when the saved query is empty.
	 */
	private static boolean wasSearchFocused = false;

	/**
	 * Saved in onPause; a non-empty value makes onResume put it back into the search box and
	 * re-enter search mode.
	 */
	private static String lastQuery = "";

	/** If the search should be active or not */
	private boolean searchActive = false;

	/**
	 * Its visibility also marks "search open with no text": item clicks, the back key and list
	 * drags all check it.
	 */
	private View searchHint;

	/**
	 * Created in onCreate on the main thread; it debounces filterTask and schedules hiding of the
	 * letter overlay.
	 */
	private Handler handler;
	/**
	 * Cursor currently bound to the adapter; initDatabase and filterTask replace it.
	 */
	private Cursor cursor;

	private EditText searchBox;

	/**
	 * Added straight to the WindowManager rather than to the layout, so it floats above the list;
	 * onDestroy removes it.
	 */
	private TextView letterOverlay;
	/**
	 * Guards hideLetterOverlay so visibility is only changed when the overlay is actually showing.
	 */
	private boolean letterOverlayShown;
	/** Last letter that we have seen in a row and displayed an overlay for */
	private char lastLetter;

	private WindowManager windowManager;

	/**
	 * Search field row used as the list header in index mode; search mode removes it and
	 * exitSearch adds it back.
	 */
	private View headerView;

	private View clearButton;

	/**
	 * onScroll does nothing while this is false; set by the posted runnable in onCreate and by
	 * onResume, cleared in onPause and onDestroy.
	 */
	private boolean resumed;
	/**
	 * Built on the first showRatingDialog call and reused afterwards.
	 */
	private AlertDialog ratingDialog;

	private InputMethodManager inputMethodManager;

	private ListView listView;

	/**
	 * Set by the delayed runnables of onResume and onPause; the onPause runnable hides the list
	 * only if no onResume runnable has marked it ready yet.
	 */
	private boolean listReady;

	private View emptyView;

	/**
	 * Maps the name column to pill_text and type to pill_chooser; rowBinder adjusts each row
	 * before the default binding.
	 */
	private SimpleCursorAdapter adapter;

	/**
	 * Removes the current cursor from the adapter and requeries to put new
	 * results in it
	 */
	private Runnable filterTask = new Runnable() {

		@Override
		public void run() {
			// The old cursor is released from activity management before it is replaced;
			// changeCursor below closes it.
			stopManagingCursor(cursor);
			cursor = null;
			String query = searchBox.getText().toString();

			// An empty query reloads the whole index, leaving out empty names and any name whose
			// lowercase form contains the excluded phrase, sorted case-insensitively.
			if (query.equals("")) {
				// Show the index
				clearButton.setVisibility(View.GONE);
				cursor = getContentResolver().query(
						MedicineContract.CONTENT_URI, null,
						"name<> '' AND lower(name) NOT LIKE '%algemene tekst%'", null,
						"lower(name) ASC");
			} else {
				clearButton.setVisibility(View.VISIBLE);
				filterByText(query);
			}

			adapter.changeCursor(cursor);

			// moveToFirst returns false when the query matched no rows, which shows the empty
			// view.
			if (!cursor.moveToFirst()) {
				System.err.println("empty cursor");
				emptyView.setVisibility(View.VISIBLE);
			} else
				emptyView.setVisibility(View.GONE);

			// The new cursor now follows the activity lifecycle until the next filter run replaces
			// it.
			startManagingCursor(cursor);
		}
	};

	/**
	 * Y position of the last touch, used to hide the keyboard while the list
	 * is dragged
	 */
	float touchStartY = 0f;

	/**
	 * For each digit 0 to 9, adds a row named just that digit only when some existing name starts
	 * with it, e.g. a name beginning with "3" produces a "3" marker row and an unused digit
	 * produces none.
	 */
	private void insertDigitRows() {
		for (int i = 0; i < 10; i++) {
			String where = "name LIKE '" + i + "%'";
			Cursor cursor = getContentResolver().query(
					MedicineContract.CONTENT_URI, null, where, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				ContentValues value = new ContentValues();
				value.put("name", i + "");
				getContentResolver().insert(
						MedicineContract.CONTENT_URI, value);
			}
			// One query per digit, each closed before the next iteration.
			if (cursor != null)
				cursor.close();

		}
	}

	/**
	 * Single quotes in the query are doubled so they stay inside the SQL string literal; the
	 * result is stored in the cursor field for filterTask to bind.
	 */
	private void filterByText(String query) {
		String sql = "";
		// With a one-character query the matching capital marker row is excluded, e.g. "a" yields
		// name <> 'A' AND name LIKE '%a%' AND ..., since SQLite LIKE ignores ASCII case and would
		// otherwise match the marker.
		if (query.length() == 1) {// Add the selection for the first search
									// letter to make sure we see
			// words which start with the search first
			sql += "name <> '" + query.toUpperCase().replace("'", "''")
					+ "' AND ";
		}
		// Wildcards on both sides match the query anywhere in the name, not only at its start.
		sql = sql + "name LIKE '%"
				+ query.replace("'", "''")
				+ "%' AND lower(name) NOT LIKE '%algemene tekst%'";

		cursor = getContentResolver().query(MedicineContract.CONTENT_URI, null,
				sql, null, "lower(name) ASC");
	}

	/**
	 * Inserts 26 rows in one bulkInsert, each named by a single capital letter; sorted by
	 * lower(name), each lands just before the names starting with that letter. These rows have no
	 * path, so rowBinder grays them and item clicks ignore them.
	 */
	private void insertAlphabetRows() {
		String[] alphabet = "A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z"
				.split(",");
		ContentValues[] values = new ContentValues[alphabet.length];
		for (int i = 0; i < alphabet.length; i++) {
			ContentValues value = new ContentValues();
			value.put("name", alphabet[i] + "");
			values[i] = value;
		}

		getContentResolver().bulkInsert(MedicineContract.CONTENT_URI, values);

	}

	private void exitSearch() {
		// Clearing the text fires the TextWatcher, which posts filterTask and reloads the full
		// index.
		searchBox.setText("");
		emptyView.setVisibility(View.GONE);
		findViewById(ViewIds.search_hint).setVisibility(View.GONE);
		// The adapter is detached first because older Android versions reject addHeaderView once
		// an adapter is set; a failure there is only logged and the adapter is still restored.
		listView.setAdapter(null);
		try {
			listView.addHeaderView(headerView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		listView.setAdapter(adapter);


		findViewById(ViewIds.search_back_layout).setVisibility(View.GONE);
		findViewById(ViewIds.ab_search).setVisibility(View.VISIBLE);
		findViewById(ViewIds.ab_more).setVisibility(View.VISIBLE);

		// Hides the keyboard only when an input method is active.
		if (inputMethodManager.isActive())
			inputMethodManager.hideSoftInputFromWindow(
					searchBox.getWindowToken(), 0);

	}

	/**
	 * Closes the current cursor
	 */
	private void closeCursor() {
		// The field is nulled only when this call closed the cursor; an already closed cursor
		// stays referenced.
		if (cursor != null) {

			if (!cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
	}

	private void initDatabase() {

		// Check if we have an old database
		try {
			// Probe query; an exception leaves cursor null, which forces a fresh import below.
			cursor = getContentResolver().query(MedicineContract.CONTENT_URI,
					null, "name<> '' AND lower(name) NOT LIKE '%algemene tekst%'", null,
					"lower(name) ASC");
		} catch (Exception e) {
			e.printStackTrace();
		}

		SharedPreferences settings = getSharedPreferences("FK", MODE_PRIVATE);
		int dbVersion = settings.getInt("db_version", -1);
		Log.d("FK", "db_version = " + dbVersion);
		// Runs on first start (the -1 default never equals 86), when the stored version differs
		// from 86, or when the probe query failed.
		if (dbVersion != 86 || cursor == null) {
			long start = System.currentTimeMillis();
			MedicineImporter importer = new MedicineImporter(this);
			importer.importDirectory("full");

			insertDigitRows();
			insertAlphabetRows();

			copyDatabaseToExternal();
			// The version is stored after import, marker rows and copy have all run, so later
			// starts skip this block.
			settings.edit().putInt("db_version", 86).apply();

			Log.e("TIME",
					String.valueOf(System.currentTimeMillis() - start));

		}

		closeCursor();

		// The list cursor used by onCreate; it filters out only empty names.
		cursor = getContentResolver().query(MedicineContract.CONTENT_URI, null,
				"name<> ''", null, "lower(name) ASC");
	}

	public static File getDatabaseFile(Context context) {
		// Path of the "MedicineDB" database in the app's databases directory; the source for
		// copyDatabaseToExternal.
		return context.getDatabasePath("MedicineDB");
	}

	/** Activates the quick search screen. */
	private void showSearch() {

		// The action bar search field replaces the header row while searching.
		listView.removeHeaderView(headerView);

		findViewById(ViewIds.search_back_layout).setVisibility(View.VISIBLE);
		findViewById(ViewIds.ab_search).setVisibility(View.GONE);
		findViewById(ViewIds.ab_more).setVisibility(View.GONE);


		// Show search hint
		findViewById(ViewIds.search_hint).setVisibility(View.VISIBLE);
		searchActive = true;

		searchBox.requestFocus();

		(new Handler()).postDelayed(new Runnable() {
			public void run() {
				inputMethodManager.showSoftInput(searchBox,
						InputMethodManager.SHOW_FORCED);
			}
		}, 300);

	}

	/** Dismiss the letter overlay */
	private final class HideLetterOverlayTask implements Runnable {
		@Override
		public void run() {
			hideLetterOverlay();
		}
	}

	/**
	 * One shared instance, so handler.removeCallbacks can cancel a pending hide before a new one
	 * is posted.
	 */
	private HideLetterOverlayTask hideLetterTask = new HideLetterOverlayTask();

	/** Hides the letter overlay */
	private void hideLetterOverlay() {
		if (letterOverlayShown) {
			letterOverlayShown = false;
			letterOverlay.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Ignored until resumed, e.g. before the posted runnable in onCreate has attached the
		// overlay window.
		if (!resumed)
			return;

		// Letter overlay
		if (!searchBox.isFocused()) {
			Adapter adapter = listView.getAdapter();
			if (adapter != null && adapter.getCount() > 0) {
				char letter;

				// A null item at the first visible position ends the update early.
				if (adapter.getItem(firstVisibleItem) == null)
					return;

				Cursor cursor = (Cursor) (adapter.getItem(firstVisibleItem));
				String title = cursor.getString(this.cursor
						.getColumnIndex("name"));
				// The list queries exclude empty names, so charAt(0) has a character; e.g.
				// "ibuprofen" gives 'I'.
				letter = Character.toUpperCase(title.charAt(0));

				// The overlay appears only when the leading letter differs from the last one
				// shown.
				if (!letterOverlayShown && letter != lastLetter) {
					letterOverlayShown = true;
					letterOverlay.setVisibility(View.VISIBLE);
				}

				// Letter changed
				if (letter != lastLetter) {
					letterOverlay.setText(Character.valueOf(letter).toString());
					handler.removeCallbacks(hideLetterTask);
					handler.postDelayed(hideLetterTask, 2500L);

					// Not reset when the overlay hides, so it reappears only once the leading
					// letter changes again.
					lastLetter = letter;
				}
			}
		}
	}

	/**
	 * Required by OnScrollListener; no action is taken on scroll state changes.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Copies the private database file byte for byte to a file of the same name in the app's
	 * external files directory; I/O errors are only logged.
	 */
	private void copyDatabaseToExternal() {
		try {

			// Target file in the app's external files directory
			File file = new File(this.getExternalFilesDir(null), "MedicineDB");
			Log.v("DB has been created in:", file.getAbsolutePath());

			// Open the database as the input stream
			FileInputStream myInput = new FileInputStream(getDatabaseFile(this));

			// Open the copy as the output stream
			FileOutputStream myOutput = new FileOutputStream(file);

			// Copy the bytes from the input file to the output file
			byte[] buffer = new byte[4098];
			int length;
			// read returns -1 at end of file; each chunk is written with its actual length, so the
			// last partial block is not padded.
			while ((length = myInput.read(buffer, 0, 4098)) != -1) {
				myOutput.write(buffer, 0, length);
			}

			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * A stored timestamp of -1 means never ask again, which onResume checks; "ask again" stores
	 * the current time, so the dialog returns on a later calendar day.
	 */
	public void showRatingDialog() {
		if (ratingDialog == null) {
			AlertDialog.Builder b = new AlertDialog.Builder(this);

			DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Rating also opens a web page through an ACTION_VIEW intent after disabling
					// further prompts.
					TimestampStore.saveTimestamp(MainActivity.this, -1);
					Intent intent = new Intent("android.intent.action.VIEW",
							Uri.parse("https://play.google.com"));
					startActivity(intent);
				}
			};
			DialogInterface.OnClickListener negativeClick = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					TimestampStore.saveTimestamp(MainActivity.this, -1);
				}
			};
			DialogInterface.OnClickListener neutralClick = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					TimestampStore.saveTimestamp(MainActivity.this, System.currentTimeMillis());
				}
			};

			b.setPositiveButton(StringIds.rating_rate_button, positiveClick);
			b.setNegativeButton(StringIds.rating_no_thanks_button, negativeClick);
			b.setNeutralButton(StringIds.rating_ask_again_button, neutralClick);

			b.setMessage(StringIds.rating_text);
			ratingDialog = b.create();
		}

		ratingDialog.show();

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every view lookup below depends on this layout being set first.
		setContentView(LayoutIds.activity_main);

		findViewById(ViewIds.ab_search).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showSearch();
					}
				});
	
		findViewById(ViewIds.ab_more).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSearch();
			}
		});

		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		handler = new Handler();

		searchHint = findViewById(ViewIds.search_hint);

		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		listView = (ListView) findViewById(ViewIds.list);
		// Hiding the list here lets onResume's delayed runnable reveal it only after its scroll
		// state is restored.
		listView.setVisibility(View.GONE);// Hidden until the list state is
											// restored in onResume
		headerView = getLayoutInflater().inflate(LayoutIds.header_search_field,
				listView, false);
		// Added before the adapter is set below, which every Android version accepts.
		listView.addHeaderView(headerView);

		listView.setOnTouchListener(listTouchListener);

		listView.setOnScrollListener(this);

		emptyView = findViewById(ViewIds.no_search_results);

		clearButton = findViewById(ViewIds.clear_button);
		clearButton.setOnClickListener(clearButtonOnClick);

		LayoutInflater inflate = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		letterOverlay = (TextView) inflate.inflate(LayoutIds.letter_overlay,
				null);

		letterOverlay.setVisibility(View.INVISIBLE);

		// Deferred until after onCreate returns; the same runnable marks the activity as resumed
		// so onScroll starts working.
		handler.post(new Runnable() {
			@Override
			public void run() {
				resumed = true;
				// Not focusable and not touchable, so keys and touches pass through the overlay to
				// the list below.
				WindowManager.LayoutParams params = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						PixelFormat.TRANSLUCENT);

				windowManager.addView(letterOverlay, params);
			}
		});

		searchBox = (EditText) findViewById(ViewIds.search_text);
		// Stops the keyboard from taking over the screen with a fullscreen editor, e.g. in
		// landscape.
		searchBox.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

		// Make a click on the header start the search
		headerView.findViewById(ViewIds.search_field).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showSearch();
					}
				});

		((Button) findViewById(ViewIds.done)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitSearch();
			}
		});

		searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The Next action only closes the keyboard and is consumed; other actions keep
				// their default handling.
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					inputMethodManager.hideSoftInputFromWindow(
							searchBox.getWindowToken(), 0);
					return true;

				}
				return false;
			}
		});

		searchBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// The hint hides once text exists and comes back on empty text only while the
				// search bar is showing.
				if (!searchBox.getText().toString().equals(""))
					searchHint.setVisibility(View.GONE);
				else if (findViewById(ViewIds.search_back_layout).getVisibility() == View.VISIBLE)
					searchHint.setVisibility(View.VISIBLE);

				// Debounce: each change cancels the pending filter and reschedules it 100 ms
				// later, so fast typing of "asp" runs one query instead of three.
				handler.removeCallbacks(filterTask);
				handler.postDelayed(filterTask, 100);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});

		searchBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				searchActive = true;
			}
		});

		// On a new instance the cursor field is null, so the database is checked, and imported if
		// needed, on the main thread before the adapter is built.
		if (cursor == null)
			initDatabase();

		adapter = new SimpleCursorAdapter(this, LayoutIds.row_pill, cursor,
				new String[] { "name",
						"type" }, new int[] {
						ViewIds.pill_text, ViewIds.pill_chooser});
		adapter.setViewBinder(rowBinder);
		listView.setAdapter(adapter);
		// Hands the initial cursor to activity management, matching what filterTask does for later
		// cursors.
		startManagingCursor(cursor);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// While the search hint is shown a tap leaves the search
				if (findViewById(ViewIds.search_hint).getVisibility() == View.VISIBLE) {
					exitSearch();
					return;
				}

				// getItemAtPosition accounts for the header row, so position maps to the right
				// cursor row.
				Cursor cursor = ((Cursor) listView
						.getItemAtPosition(position));

				if (cursor != null) {
					String path = cursor.getString(cursor
							.getColumnIndex("path"));
					// Marker rows from insertDigitRows and insertAlphabetRows have no path, so
					// tapping them does nothing.
					if (path != null) {
						Intent intent = new Intent(MainActivity.this, FKAndroidActivity.class);
						intent.putExtra("file", path);
						System.out.println("path: " + path);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intent);
						// Replaces the default transition with the zoom animations.
						overridePendingTransition(AnimIds.zoom_enter,
								AnimIds.zoom_exit);
					}
				}
			}
		});

		findViewById(ViewIds.search_hint).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitSearch();
			}
		});

		// A "search" boolean extra in the launch intent opens the screen directly in search mode.
		if (getIntent() != null
				&& getIntent().getBooleanExtra("search", false)) {
			showSearch();
		}

		findViewById(ViewIds.ab_menu).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupMenu popup = new PopupMenu(MainActivity.this, v);
				MenuInflater inflater = popup.getMenuInflater();
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						// Popup items reuse the options menu handling.
						return onOptionsItemSelected(item);
					}
				});
				inflater.inflate(MenuIds.main, popup.getMenu());
				popup.show();
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// removeView throws IllegalArgumentException if the overlay was never attached, e.g. when
		// the activity ends before the posted runnable ran; that case is only logged.
		if (letterOverlay != null && windowManager != null) {
			try {
				windowManager.removeView(letterOverlay);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

		resumed = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			showSearch();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& (findViewById(ViewIds.search_hint).getVisibility() == View.VISIBLE || !searchBox
						.getText().toString().equals(""))) {
			exitSearch();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns false after opening search, unlike the info item, which reports the event as
		// handled.
		if (item.getItemId() == ViewIds.menu_search_recipe) {
			showSearch();

			return false;
		} else if (item.getItemId() == ViewIds.info_recipe) {
			startActivity(new Intent(this, InfoActivity.class));
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		// Stored in a static TimestampStore field so the next activity instance can restore the
		// scroll position.
		TimestampStore.savedState = listView.onSaveInstanceState();

		wasSearchFocused = searchBox.isFocused();
		lastQuery = searchBox.getText().toString();

		super.onPause();
		hideLetterOverlay();
		resumed = false;

		// Hides the list 300 ms later only if no onResume runnable has made it ready in the
		// meantime.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!listReady)
					listView.setVisibility(View.GONE);
				listReady = true;
			}
		}, 300);

	}

	@Override
	protected void onResume() {
		super.onResume();

		TimestampStore.sectionDescriptions = null;
		TimestampStore.scrollPositions = null;

		// See if we need to show a ratings dialog
		long time = TimestampStore.getTimestamp(this);
		// -1 disables the prompt; otherwise the dialog shows when the stored day differs from
		// today by day of month, month or year in local time, e.g. a timestamp from 23:00
		// yesterday already triggers it at 00:10 today.
		if (time != -1) {
			Date first = new Date(time);
			Date now = new Date(System.currentTimeMillis());

			if (first.getDate() != now.getDate() || first.getMonth() != now.getMonth()
					|| first.getYear() != now.getYear())
				showRatingDialog();
		}

		resumed = true;

		if (!lastQuery.equals("")) {
			listView.removeHeaderView(headerView);

			findViewById(ViewIds.search_back_layout).setVisibility(View.VISIBLE);
			findViewById(ViewIds.ab_search).setVisibility(View.GONE);

			// setText fires the TextWatcher, so filterTask reruns the saved query; the caret is
			// then moved to the end.
			searchBox.setText(lastQuery);
			searchBox.setSelection(searchBox.getText().length());
			searchBox.requestFocus();

			new Handler().postDelayed(new Runnable() {
				public void run() {
					searchActive = true;
					inputMethodManager.showSoftInput(searchBox,
							InputMethodManager.SHOW_FORCED);
				}
			}, 300);

		} else if (wasSearchFocused && lastQuery.equals("")) {
			listView.removeHeaderView(headerView);

			findViewById(ViewIds.search_back_layout).setVisibility(View.VISIBLE);
			findViewById(ViewIds.ab_search).setVisibility(View.GONE);
			findViewById(ViewIds.search_hint).setVisibility(View.VISIBLE);

			searchBox.requestFocus();

			new Handler().postDelayed(new Runnable() {
				public void run() {
					searchActive = true;
					inputMethodManager.showSoftInput(searchBox,
							InputMethodManager.SHOW_FORCED);
				}
			}, 300);
		} else if (inputMethodManager.isActive()) {
			// Hides any keyboard left open when neither a query nor search focus was saved.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					inputMethodManager.hideSoftInputFromWindow(
							searchBox.getWindowToken(), 0);
				}
			}, 200);

		}

		// After 100 ms the saved scroll state, if any, is applied and only then is the list made
		// visible.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (TimestampStore.savedState != null) {
					listView.onRestoreInstanceState(TimestampStore.savedState);
					listView.invalidate();
				}

				listReady = true;
				listView.setVisibility(View.VISIBLE);
			}
		}, 100);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Also saved here so TimestampStore holds the state when the system saves instance state.
		TimestampStore.savedState = listView.onSaveInstanceState();
		super.onSaveInstanceState(outState);
	}

	// Hide keyboard when the list is dragged
	View.OnTouchListener listTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Down records the start Y and returns false so the list still receives the gesture.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				touchStartY = event.getY();
				return false;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// While the hint is visible, move events are consumed and the list does not
				// scroll.
				if (findViewById(ViewIds.search_hint).getVisibility() == View.VISIBLE)
				{
					return true;
				} else if (Math.abs(touchStartY - event.getY()) > 20) {

					// After a drag of more than 20 px the reference point moves; the keyboard is
					// hidden once per search session and only when there is text.
					touchStartY = event.getY();

					// Close keyboard
					if (searchActive
							&& !searchBox.getText().toString().equals("")) {
						inputMethodManager.hideSoftInputFromWindow(
								searchBox.getWindowToken(), 0);
						searchActive = false;

					}
				}
			}
			return false;
		}
	};

	private SimpleCursorAdapter.ViewBinder rowBinder = new SimpleCursorAdapter.ViewBinder() {

		// pathColumnIndex is looked up on each call; colorGray uses -1 to mark the color as not
		// yet loaded.
		private int pathColumnIndex = -1;
		private int colorGray = -1;

		@Override
		public boolean setViewValue(View view, Cursor cursor,
				int columnIndex) {

			// Only the chooser view is adjusted; returning false for every view leaves the value
			// binding itself to SimpleCursorAdapter.
			if (view.getId() == ViewIds.pill_chooser) {
				pathColumnIndex = cursor
						.getColumnIndex("path");

				if (colorGray == -1)
					colorGray = getResources().getColor(
							ColorIds.background_gray);

				View topRow = (View) view.getParent();
				String path = cursor.getString(pathColumnIndex);
				// A null path marks an index marker row: gray background on the parent row and
				// hidden chooser; other rows get a transparent background.
				if (path == null) {
					topRow.setBackgroundColor(colorGray);

					view.setVisibility(View.GONE);
				} else {
					topRow.setBackgroundColor(Color.TRANSPARENT);

					view.setVisibility(View.VISIBLE);
				}
			}
			return false;
		}
	};

	private View.OnClickListener clearButtonOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			// Clearing the text also reruns filterTask through the TextWatcher, which reloads the
			// index and hides the button again.
			searchBox.setText("");
			clearButton.setVisibility(View.GONE);
		}
	};

}
