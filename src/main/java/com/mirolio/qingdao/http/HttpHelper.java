package com.mirolio.qingdao.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.entity.StringEntity;

import java.io.UnsupportedEncodingException;

/**
 * Sends the plug-in's request messages (MessageBuilder) to its server with android-async-http.
 * send returns at once; the reply reaches the handler on the thread that created the handler
 * (the main thread for every handler of the plug-in).
 */
public class HttpHelper {
	private static final HttpConfig config = new HttpConfig();
	private static AsyncHttpClient client;

	/** The shared settings that send applies. */
	public static HttpConfig getConfig() {
		return config;
	}

	/** Posts body as JSON (UTF-8) to url. */
	public static synchronized void send(Context context, String body, JsonResponseHandler handler,
			String url) throws UnsupportedEncodingException {
		if (client == null) {
			client = new AsyncHttpClient();
		}
		client.setTimeout(config.timeout);
		client.setMaxRetriesAndTimeout(config.retries, config.retryInterval);
		client.post(context, url, new StringEntity(body, "UTF-8"), "application/json", handler);
	}
}
