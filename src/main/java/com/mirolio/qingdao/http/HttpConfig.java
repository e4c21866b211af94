package com.mirolio.qingdao.http;

/**
 * Connection settings of the plug-in's requests. HttpHelper.getConfig() hands out one shared
 * instance, and HttpHelper.send applies it to every request.
 */
public class HttpConfig {
	int timeout = 20 * 1000;
	int retries = 1;
	int retryInterval = 10 * 1000;

	/** Connect and read timeout, in ms. */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/** How often a failed request is sent again, and the timeout (ms) of those tries. */
	public void setRetry(int retries, int retryInterval) {
		this.retries = retries;
		this.retryInterval = retryInterval;
	}
}
