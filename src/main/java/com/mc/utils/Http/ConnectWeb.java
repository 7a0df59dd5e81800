/*
 * Sends form fields as a UTF-8 url-encoded POST body and decodes the response stream with
 * BitmapFactory. Any exception yields null, and the finally block disconnects the connection in
 * every case.
 */
package com.mc.utils.Http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/*
 * POST 表单并把返回内容解码成图片，失败返回 null
 */
public class ConnectWeb {
	public static Bitmap sendPostImg(Context context, String url, String[] key, String[] value) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			// Pairs key[i] with value[i]; extra entries in the longer array are ignored, and empty
			// arrays send an empty body.
			for (int i = 0; i < key.length && i < value.length; i++) {
				if (i > 0)
					body.append('&');
				body.append(URLEncoder.encode(key[i], "UTF-8")).append('=').append(URLEncoder.encode(value[i], "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// Connecting and reading each wait at most 10000 ms before throwing, which becomes a
			// null result.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
