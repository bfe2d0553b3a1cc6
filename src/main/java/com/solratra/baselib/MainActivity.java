/*
 * Startup activity that logs device and storage details, requests the game list and starts the
 * download dispatcher. onCreate sets the layout, finds the views and posts gameid and vcode to a
 * URL. It then initialises the DownloadDispatcher singleton, gives it a listener, starts it and
 * queues one download. onResume shows storage information in a toast.
 */
package com.solratra.baselib;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.solratra.baselib.download.DownloadDispatcher;
import com.solratra.baselib.http.HttpHelper;
import com.solratra.baselib.util.SdCardUtils;

import java.io.File;

public class MainActivity extends Activity {

	private TextView textView;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		File path = Environment.getExternalStorageDirectory();
		boolean sdCardAvailable = SdCardUtils.isSdCardAvailable();
		Log.e("TAG", "cpu = " + Build.CPU_ABI);
		Log.e("TAG", "sd = " + sdCardAvailable + "|FILE PATH = " + path.getAbsolutePath());

		textView = (TextView) this.findViewById(R.id.tv);
		listView = (ListView) this.findViewById(R.id.list);

		RequestParams params = new RequestParams();
		params.add("gameid", "1");
		params.add("vcode", "1");

		// A system property with this name overrides the built-in default URL.
		String url = System.getProperty("baselib.gamelist.url", "http://203.0.113.10/gamestore/json/gamelist.jsp");
		System.out.println("url = " + url);

		HttpHelper.request(url, params, new GameListResponseHandler(this));
		
		DownloadDispatcher dispatcher = DownloadDispatcher.getInstance();
		// The dispatcher is initialised with this activity and given its listener before start,
		// and the download is queued only after start.
		dispatcher.init(this);
		dispatcher.setListener(new MainDownloadListener(this));
		dispatcher.start();
		
		dispatcher.addDownload("下载地址", "保存地址");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every return to the foreground, not only on first launch.
		Toast.makeText(this, "sd ka = " + SdCardUtils.getSdCardInfo(), Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
