/*
 * Shows the news view on the main thread and starts a background thread that reads the news.xml
 * asset. The thread joins the text of each item element with line breaks and posts the result back
 * to the view. A read or parse failure is logged, and the view gets whatever items were read
 * before it, possibly none.
 */
package com.rentevo.nexus2.xml;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.TextView;

import com.rentevo.illusia2.global.R;
import com.rentevo.nexus2.NexusGLActivity;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * @brief The news view: its items are read from the feed in the background, one line each.
 */
public class NewsViewTask implements Runnable {
	public static final String NEWS_FEED = "news.xml";

	private static Handler mHandler = new Handler(Looper.getMainLooper());

	public static void showNewsView() {
		mHandler.post(new Runnable() {
			public void run() {
				newsView().setVisibility(View.VISIBLE);
				// The asset is read off the main thread; each show starts a new thread.
				new Thread(new NewsViewTask()).start();
			}
		});
	}

	public static void hideNewsView() {
		mHandler.post(new Runnable() {
			public void run() {
				newsView().setVisibility(View.INVISIBLE);
			}
		});
	}

	private static TextView newsView() {
		return NexusGLActivity.myActivity.findViewById(R.id.news_view);
	}

	public void run() {
		final StringBuilder items = new StringBuilder();
		try {
			InputStream is = NexusGLActivity.myActivity.getAssets().open(NEWS_FEED);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals("item"))
					items.append(items.length() > 0 ? "\n" : "").append(parser.nextText());
			}
			is.close();
		} catch (Exception e) {
			Log.i("NewsViewTask", "news feed not read: " + e);
		}
		// The view is set from the main looper, because views can be changed only on the thread
		// that built them.
		mHandler.post(new Runnable() {
			public void run() {
				newsView().setText(items);
			}
		});
	}
}
