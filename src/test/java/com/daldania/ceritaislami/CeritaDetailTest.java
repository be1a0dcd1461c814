/*
 * Tests the story detail screen, reached as a user does (launcher, story list, a tap on a row),
 * with each check waiting until the content container shows. Failures come from an unknown id and
 * from pointing Config.ceritaDetail at a page the API lacks. Bookmark state is read straight from
 * the API to check what a tap sent.
 */
package com.daldania.ceritaislami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldania.ceritaislami.db.DBUtil;
import com.daldania.ceritaislami.utils.C;
import com.daldania.ceritaislami.utils.Config;
import com.daldania.ceritaislami.utils.ImageLoader;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CeritaDetailTest extends AppTest {

	/** Launcher, story list, then a tap on the row at the given position. */
	private CeritaDetail openDetail(int position) throws Exception {
		Cerita cerita = (Cerita) fromLauncher(R.id.kumpulan_cerita);
		ListView list = cerita.getListView();
		// Selects on every round because rows arrive a page at a time: position 3 holds only after
		// page two loads and the row is on screen.
		waitFor(() -> {
			list.setSelection(position);
			return list.getCount() - list.getFooterViewsCount() > position
					&& list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition();
		});
		// getChildAt counts only visible children, so the first visible position is subtracted:
		// first visible 1 and position 3 give child 2.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		CeritaDetail detail = (CeritaDetail) next(cerita);
		waitFor(() -> detail.findViewById(R.id.containerContent).getVisibility() == View.VISIBLE);
		return detail;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private int favoriteIcon(Activity detail) {
		// getCreatedFromResId gives the resource the drawable came from, which tells the two
		// favourite icons apart.
		return shadowOf(((ImageView) detail.findViewById(R.id.ic_favorite)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Asks the API for device-1's view of the story, without going through the screen.
	 */
	private String bookmarkState(String id) throws Exception {
		try (InputStream in = new URL(Config.ceritaDetail + "?id_cerita=" + id + "&uid=device-1").openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void detailShowsTheTappedStory() throws Exception {
		CeritaDetail detail = openDetail(1);
		// The second row is the story with id "2".
		assertEquals("2", detail.getIntent().getStringExtra("id_cerita"));
		assertEquals("Nabi Ibrahim dan Api", text(detail, R.id.title));
		assertEquals("2014-01-13", text(detail, R.id.date));
		assertEquals("http://stories.example/cerita/nabi-ibrahim", text(detail, R.id.source));
		assertEquals("Raja Namrud melemparkan Nabi Ibrahim ke dalam api, tetapi Allah menjadikan api itu dingin dan menyelamatkannya.",
				text(detail, R.id.content).trim());
	}

	@Test
	public void unknownOrFailedStoryToasts() throws Exception {
		// The launcher runs first so that C.db is open, as it is in the app before any detail
		// screen.
		launch();
		Intent intent = new Intent().putExtra("id_cerita", "99");
		CeritaDetail detail = Robolectric.buildActivity(CeritaDetail.class, intent).setup().get();
		// The API answers "0" for an unknown id; the toast shows that reply and the content stays
		// hidden.
		waitFor(() -> "0".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, detail.findViewById(R.id.containerContent).getVisibility());

		Config.ceritaDetail = api.url() + "missing.php";
		// A second detail screen with the same intent, now against the missing page: the dialog
		// must close and the toast must show the 404.
		Robolectric.buildActivity(CeritaDetail.class, intent).setup();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("status code: 404, reason phrase: Not Found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pictureIsDownloadedRecordedAndShown() throws Exception {
		CeritaDetail detail = openDetail(0);
		ImageView thumbnail = (ImageView) detail.findViewById(R.id.thumbnail);
		assertEquals(View.VISIBLE, thumbnail.getVisibility());
		waitFor(() -> thumbnail.getDrawable() != null);
		String url = api.url() + "image/nuh.png";
		// The download was written to a file whose path DBUtil recorded for the image URL.
		assertTrue(new File(DBUtil.getCachePath(url)).length() > 0);
		// The fourth story has no image, so its thumbnail stays hidden.
		assertEquals(View.GONE, openDetail(3).findViewById(R.id.thumbnail).getVisibility());

		// A later load, with the bitmap cache emptied and the server gone, reads the recorded file.
		api.stop();
		// With the server stopped and the bitmap cache empty, the only source left for the image
		// is the recorded file.
		C.imgCache.clear();
		ImageView again = new ImageView(detail);
		new ImageLoader(again, detail).execute(url);
		waitFor(() -> again.getDrawable() != null);
	}

	@Test
	public void bookmarkTogglesOnTheServerAndTheIcon() throws Exception {
		CeritaDetail detail = openDetail(2);
		// ic_favorite1 marks a story that is not bookmarked, ic_favorite2 one that is.
		assertEquals(R.drawable.ic_favorite1, favoriteIcon(detail));

		detail.findViewById(R.id.bookmark).performClick();
		waitFor(() -> favoriteIcon(detail) == R.drawable.ic_favorite2);
		assertEquals("Bookmark berhasil", ShadowToast.getTextOfLatestToast());
		// The third row is the story with id "3".
		assertTrue(bookmarkState("3").contains("\"bookmark\":\"true\""));

		// The second tap sends status true, which the API reads as a removal.
		detail.findViewById(R.id.bookmark).performClick();
		waitFor(() -> favoriteIcon(detail) == R.drawable.ic_favorite1);
		assertTrue(bookmarkState("3").contains("\"bookmark\":\"false\""));
	}

	@Test
	public void shareSendsTitleAndSource() throws Exception {
		CeritaDetail detail = openDetail(0);
		detail.findViewById(R.id.share).performClick();
		// Share wraps its ACTION_SEND intent in a chooser, so the send intent is read from
		// EXTRA_INTENT.
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Nabi Nuh dan Bahtera", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The text is the title, a space, then the source with ?ref=android appended.
		assertEquals("Nabi Nuh dan Bahtera http://stories.example/cerita/nabi-nuh?ref=android",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
