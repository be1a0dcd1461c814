/*
 * Tests the bookmarks screen against the story API that AppTest starts: bookmarks are made by
 * calling the submit URL directly, then the screen is opened from the launcher and checked for
 * paging, an empty device and a failed request.
 */
package com.daldania.ceritaislami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.daldania.ceritaislami.utils.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BookmarkTest extends AppTest {

	@Test
	public void listsThisDevicesBookmarksPageByPage() throws Exception {
		// status=false makes the API add the id. Four ids are more than one page of three, so the
		// list needs two pages, kept in the order they were added.
		for (String id : new String[] {"2", "5", "1", "7"})
			try (InputStream in = new URL(Config.bookmarkSubmit + "?id_cerita=" + id + "&uid=device-1&status=false").openStream()) {
				// Reading the body lets each request finish before the next one.
				in.readAllBytes();
			}
		Bookmark bookmark = (Bookmark) fromLauncher(R.id.bookmarks);
		ListView list = bookmark.getListView();
		scrollToEnd(list, 4);
		assertEquals(Arrays.asList("Nabi Ibrahim dan Api", "Nabi Yusuf dan Saudaranya", "Nabi Nuh dan Bahtera",
				"Nabi Sulaiman dan Semut"), titles(list));
		// Four rows over two pages leave no page after the second.
		assertFalse(bookmark.HaveNext());

		// Scrolls back so that child 0 is row 0 before the tap.
		list.setSelection(0);
		waitFor(() -> list.getFirstVisiblePosition() == 0);
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		// The first row is the first id bookmarked, so its detail screen gets "2".
		assertEquals("2", next(bookmark).getIntent().getStringExtra("id_cerita"));
	}

	@Test
	public void deviceWithNoBookmarksToastsNotFound() throws Exception {
		// device-2 has no bookmarks, so the reply's data array is empty.
		setDevice("device-2");
		Bookmark bookmark = (Bookmark) fromLauncher(R.id.bookmarks);
		waitFor(() -> "Cerita not found".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(titles(bookmark.getListView()).isEmpty());
	}

	@Test
	public void failedListDismissesTheDialogAndToasts() throws Exception {
		// The API answers 404 for a page it lacks, and the toast shows the status and reason.
		Config.bookmarkList = api.url() + "missing.php";
		fromLauncher(R.id.bookmarks);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("status code: 404, reason phrase: Not Found", ShadowToast.getTextOfLatestToast());
	}
}
