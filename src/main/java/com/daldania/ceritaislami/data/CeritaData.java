/*
 * Holds four strings, each null until its setter runs; CeritaAdapter reads the title and date for
 * each row.
 */
package com.daldania.ceritaislami.data;

/**
 * One story as a list row holds it.
 */
public class CeritaData {
	private String id;
	private String title;
	private String date;
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
