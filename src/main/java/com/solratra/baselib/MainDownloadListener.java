/*
 * LogWriter given to the download dispatcher; it prints each message it receives to standard
 * output.
 */
package com.solratra.baselib;

import com.solratra.baselib.download.LogWriter;

final class MainDownloadListener implements LogWriter {
	private final MainActivity activity;

	MainDownloadListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void write(String str) {
		System.out.println("add down sucess = " + str);
	}
}
