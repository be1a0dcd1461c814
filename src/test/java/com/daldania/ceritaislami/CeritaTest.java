/*
 * Tests the story list against the story API, which pages three at a time, so its seven stories
 * take three pages. Covers the first page's rows, paging to the end, keyword search with an empty
 * keyword giving the full list back, and a failed search whose loading row stays below the old
 * rows.
 */
package com.daldania.ceritaislami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldania.ceritaislami.utils.Config;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CeritaTest extends AppTest {

	@Test
	public void listShowsFirstPageRows() throws Exception {
		Cerita cerita = (Cerita) fromLauncher(R.id.kumpulan_cerita);
		ListView list = cerita.getListView();
		// Three children are the whole first page.
		waitFor(() -> list.getChildCount() >= 3);
		View row = list.getChildAt(0);
		assertEquals("Nabi Nuh dan Bahtera", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("2014-01-06", ((TextView) row.findViewById(R.id.desc)).getText().toString());
		assertEquals("Nabi Musa Membelah Laut", ((TextView) list.getChildAt(2).findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void listLoadsNextPagesToTheEnd() throws Exception {
		Cerita cerita = (Cerita) fromLauncher(R.id.kumpulan_cerita);
		ListView list = cerita.getListView();
		// Seven stories at three per page need pages 1 to 3; after the third, HaveNext is false.
		scrollToEnd(list, 7);
		assertEquals(Arrays.asList("Nabi Nuh dan Bahtera", "Nabi Ibrahim dan Api", "Nabi Musa Membelah Laut",
				"Nabi Yunus dalam Perut Ikan", "Nabi Yusuf dan Saudaranya", "Ashabul Kahfi", "Nabi Sulaiman dan Semut"),
				titles(list));
		assertFalse(cerita.HaveNext());
	}

	@Test
	public void searchListsMatchesThenAllAgain() throws Exception {
		Cerita cerita = (Cerita) fromLauncher(R.id.kumpulan_cerita);
		ListView list = cerita.getListView();
		// Waits for the first page to finish and its footer to go, so the search doesn't overlap a
		// page load.
		waitFor(() -> titles(list).size() >= 3 && list.getFooterViewsCount() == 0);
		EditText searchbox = (EditText) cerita.findViewById(R.id.searchbox);

		searchbox.setText("laut");
		// Enter in the search box starts a search, just as the button does.
		searchbox.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// The reply waits in the main thread's queue through a garbage collection.
		Thread.sleep(1000);
		// The wait below fails if the queued reply does not survive this collection.
		System.gc();
		// The API lowercases both sides and matches on title plus content, so "laut" finds one
		// story.
		waitFor(() -> titles(list).equals(Arrays.asList("Nabi Musa Membelah Laut")) && list.getFooterViewsCount() == 0);

		// Every text contains the empty keyword, so this search lists all seven stories again,
		// page by page.
		searchbox.setText("");
		cerita.findViewById(R.id.searchbtn).performClick();
		scrollToEnd(list, 7);

		// "&" stays in the keyword: no story holds "Nabi & Semut", though most hold "Nabi ".
		searchbox.setText("Nabi & Semut");
		// The API decodes "&" inside the keyword, so it must arrive escaped; the search then finds
		// nothing.
		cerita.findViewById(R.id.searchbtn).performClick();
		waitFor(() -> "Cerita not found".equals(ShadowToast.getTextOfLatestToast()));
		// A search with no match clears the old rows as well as toasting.
		assertTrue(titles(list).isEmpty());
	}

	@Test
	public void failedSearchToastsAndItsLoadingRowOpensNothing() throws Exception {
		Cerita cerita = (Cerita) fromLauncher(R.id.kumpulan_cerita);
		ListView list = cerita.getListView();
		waitFor(() -> titles(list).size() >= 3 && list.getFooterViewsCount() == 0);
		// The search fails only after the first page is shown, so old rows stay above the loading
		// row.
		Config.ceritaSearch = api.url() + "missing.php";
		cerita.findViewById(R.id.searchbtn).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("status code: 404, reason phrase: Not Found", ShadowToast.getTextOfLatestToast());

		// A tap on the loading row, which stays below the old rows.
		int footer = list.getCount() - 1;
		// The last position is the loading row; selecting the row above it scrolls until the
		// footer is on screen.
		waitFor(() -> {
			list.setSelection(footer - 1);
			return list.getLastVisiblePosition() == footer;
		});
		// One pixel below the footer's top edge, so the touch lands inside it.
		float y = list.getChildAt(footer - list.getFirstVisiblePosition()).getTop() + 1;
		long now = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart make a tap; idling lets any click handling run, and a null
		// next activity means the tap opened nothing.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(cerita).getNextStartedActivity());
	}
}
