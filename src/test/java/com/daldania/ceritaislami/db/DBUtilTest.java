/*
 * Exercises DBUtil's two URL-to-path records on the database the launcher opens, checking each one
 * for an unknown URL and for a second write to the same URL.
 */
package com.daldania.ceritaislami.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.daldania.ceritaislami.AppTest;

import org.junit.Before;
import org.junit.Test;

/** DBUtil's calls on the database that the launcher opens. */
public class DBUtilTest extends AppTest {

	@Before
	public void openDatabase() throws Exception {
		// Runs before each test, so C.db is open before any DBUtil call.
		launch();
	}

	@Test
	public void cachePathIsRecordedThenReplaced() {
		// An unknown URL reads as an empty path here, while the stream record below gives null.
		assertEquals("", DBUtil.getCachePath("http://host/a.png"));
		DBUtil.setCachePath("http://host/a.png", "/cache/a1");
		DBUtil.setCachePath("http://host/a.png", "/cache/a2");
		// The second write replaces the first, so each URL keeps one path.
		assertEquals("/cache/a2", DBUtil.getCachePath("http://host/a.png"));
	}

	@Test
	public void streamPathIsRecordedThenUpdated() {
		assertNull(DBUtil.Prev_getPrevPath("http://host/s.mp3"));
		DBUtil.Prev_insertPrevPath("http://host/s.mp3", "/stream/s1");
		DBUtil.Prev_insertPrevPath("http://host/s.mp3", "/stream/s2");
		assertEquals("/stream/s2", DBUtil.Prev_getPrevPath("http://host/s.mp3"));
	}
}
