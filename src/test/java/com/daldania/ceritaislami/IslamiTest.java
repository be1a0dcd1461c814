/*
 * Checks that the launcher the manifest names is Islami, that it leaves C.db open, and that each
 * button asks for its screen. The started intents are only read from the shadow, never run.
 */
package com.daldania.ceritaislami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.daldania.ceritaislami.utils.C;

import org.junit.Test;

public class IslamiTest extends AppTest {

	@Test
	public void launcherOpensDatabaseAndStartsBothLists() throws Exception {
		Activity launcher = launch();
		assertTrue(launcher instanceof Islami);
		assertTrue(C.db.isOpen());

		launcher.findViewById(R.id.kumpulan_cerita).performClick();
		assertEquals(Cerita.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		launcher.findViewById(R.id.bookmarks).performClick();
		assertEquals(Bookmark.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}
}
