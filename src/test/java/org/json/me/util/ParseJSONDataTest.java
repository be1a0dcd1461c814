/*
 * Tests ParseJSONData on literal JSON: the page fields and data array as the list screens read
 * them, the single-key readers, and a malformed reply.
 */
package org.json.me.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.me.JSONException;
import org.junit.Test;

public class ParseJSONDataTest {
	private final ParseJSONData json = new ParseJSONData();

	@Test
	public void readsAListReplyAsTheListsDo() throws Exception {
		String reply = "{\"page\":2,\"pagetotal\":3,\"data\":[{\"id_cerita\":\"4\",\"title\":\"Yunus\"},{\"id_cerita\":\"5\"}]}";
		// The number 2 comes back as the string "2".
		assertEquals("2", json.parseJson(reply, "page"));
		String data = json.parseJson(reply, "data");
		assertArrayEquals(new String[] {"4", "5"}, json.parseArray(data, "id_cerita"));
		// The second item has no title, so it gets an empty string, which keeps both arrays
		// aligned by index.
		assertArrayEquals(new String[] {"Yunus", ""}, json.parseArray(data, "title"));
	}

	@Test
	public void eachReaderReadsItsKey() throws Exception {
		String content = "{\"name\":\"Musa\",\"results\":\"Kisah\",\"result\":\"Jalan Nabi\",\"place\":{\"city\":\"Mesir\"}}";
		assertEquals("Musa", json.getString(content, "name"));
		json.parse(content);
		assertEquals("Kisah", json.getScreenTitle());
		json.streetParse(content);
		assertEquals("Jalan Nabi", json.getStreet());
		assertEquals("Mesir", json.getJSONObject(content, "place").getString("city"));
		// "name" holds a string, not an object, so no object comes back.
		assertNull(json.getJSONObject(content, "name"));
	}

	@Test(expected = JSONException.class)
	public void malformedJsonThrows() throws Exception {
		// Truncated text throws JSONException instead of returning a value.
		json.parseJson("{\"page\":", "page");
	}
}
