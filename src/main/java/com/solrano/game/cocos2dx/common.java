package com.solrano.game.cocos2dx;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class common {
	private static final int TIMEOUT_MS = 10000;

	/**
	 * GETs url + "?" + para and reads the JSON body into a new object of bean's class; null when the
	 * request or the parsing fails.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends BaseJsonBean> T httpGet(Context context, String url, String para, T bean) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url + "?" + para).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
				return (T) new Gson().fromJson(reader, bean.getClass());
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
