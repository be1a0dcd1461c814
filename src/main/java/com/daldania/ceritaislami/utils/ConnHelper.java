package com.daldania.ceritaislami.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Opens a URL and hands back its body.
 */
public class ConnHelper {
	public InputStream getInputStream(String url) throws IOException {
		return new URL(url).openStream();
	}
}
