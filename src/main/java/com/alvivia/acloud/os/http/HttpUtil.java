/*
 * Static helpers for HTTP calls: opening a GET stream, sending one or several files as
 * hand-written multipart/form-data POSTs, and posting JSON whose reply is Base64 text of gzip
 * data. The upload methods build the query string with buildUrl, write each part with a random
 * UUID boundary, and read the reply into one string with readStream. postJson adds decodeResponse
 * on top of readStream. Apart from openStream, which throws IOException, these methods catch their
 * failures and return null or a string starting with "##".
 */
package com.alvivia.acloud.os.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.GzipUtil;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.Base64Codec;
import com.alvivia.acloud.os.utils.FileUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

/**
 * 网络请求工具类
 * 
 */
public final class HttpUtil {
	/** host[:port] of the backend (registry, help and file pages); system property "acloud.server" overrides it. */
	public static String serverHost = System.getProperty("acloud.server", "127.0.0.1:8086");
	public static String serverUrl = "http://xxx/WebSrv.asmx";
	public static String webServiceHost = "";
	public static String msgServerAddress = "";
	public static String attachServerAddress = ""; // 租户的ID
	/**
	 * 创建一个空的监听者,防止空指针异常
	 * 
	 * @see {@code NoOpListener}
	 */
	public static final StringCallback emptyListener = new NoOpListener();

	/**
	 * Runs the URL through HtmlTextUtils.encodeUri, then opens a GET stream. The caller owns the
	 * returned stream and must close it. An empty URL gives null.
	 */
	public static InputStream openStream(String url) throws IOException {
		if (TextUtils.isEmpty(url))
			return null;
		url = HtmlTextUtils.encodeUri(url);
		// 地址包含webServiceHost时,去掉参数部分
		if (!TextUtils.isEmpty(webServiceHost) && url != null && url.contains(webServiceHost) && url.indexOf("?") > -1) {
			url = url.substring(0, url.indexOf("?"));
		}
		URL requestUrl = new URL(url);
		URLConnection conn = requestUrl.openConnection();
		// Only the connect timeout is set, to one second. Reading uses the connection's default
		// read timeout.
		conn.setConnectTimeout(1000);
		return conn.getInputStream();
	}

	/**
	 * 多文件上传
	 * 
	 * @param context
	 * @param url
	 *            请求的地址
	 * @param sid
	 *            sid参数
	 * @param tid
	 *            tid参数,为空时不传
	 * @param webSrv
	 *            websrv参数
	 * @param params
	 *            key:控件名 value:<文件名, 文件描述>,只取每个控件的第一个文件
	 * @return 成功时返回服务器的响应,出错时返回"##"加错误信息
	 */
	public static String uploadMultipleFiles(Context context, String url, String sid, String tid,
			String webSrv, Map<String, Map<String, FilePart>> params) {
		// Returns null when there are no files, the body on 200, null on other codes below 400,
		// and "##" plus the message on any exception (getInputStream throws on 4xx and 5xx).
		if (params == null || params.isEmpty())
			return null;
		DataOutputStream out = null;
		try {
			long startTime = System.currentTimeMillis();
			// A random UUID is the multipart boundary, which makes a clash with file bytes
			// unlikely.
			String boundary = UUID.randomUUID().toString();
			// buildUrl URL-encodes the values but not the keys. Because this is a HashMap, sid,
			// tid and websrv may appear in any order in the query.
			Map<String, String> query = new HashMap<String, String>();
			query.put("sid", sid);
			query.put("websrv", HtmlTextUtils.encodeBase64(webSrv));
			if (!HtmlTextUtils.isBlank(tid)) {
				query.put("tid", tid);
			}
			query.put("websrv", HtmlTextUtils.encodeBase64(webSrv));
			// buildUrl empties query after use, which does not matter here because the map is
			// local.
			String encodedUrl = buildUrl(url, query);
			
			URL requestUrl = new URL(encodedUrl);
			HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "utf-8");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data" + ";" + "boundary=" + boundary);
			// output
			out = new DataOutputStream(conn.getOutputStream());
			StringBuffer strBuf = new StringBuffer();
			// Each outer key becomes one form field. Only the first entry of its inner map is
			// sent, and that entry's key is used as the filename.
			String[] fieldNames = params.keySet().toArray(new String[0]);
			for (String fieldName : fieldNames) {
				strBuf.append("--");
				strBuf.append(boundary);
				strBuf.append("\r\n");
				Map<String, FilePart> fileInfo = params.get(fieldName);

				// An empty inner map makes this index throw; the catch-all turns that into a "##"
				// result. The finally block skips such maps.
				String key = fileInfo.keySet().toArray(new String[0])[0];
				FilePart filePart = fileInfo.get(key);
				// For field doc, key a.txt and the default type, the header lines are "--" plus
				// the boundary, then Content-Disposition: form-data; name="doc"; filename="a.txt",
				// then Content-Type: application/octet-stream; charset=utf-8, then a blank line.
				strBuf.append("Content-Disposition: form-data;").append(" name=\"").append(fieldName).append("\";")
						.append(" filename=\"").append(key).append("\"").append("\r\n");
				strBuf.append("Content-Type: ").append(filePart.mimeType).append("; charset=").append("utf-8")
						.append("\r\n");
				strBuf.append("\r\n");
				// Header text becomes bytes in the platform default charset, so how non-ASCII
				// filenames are sent depends on that charset.
				out.write(strBuf.toString().getBytes());
				// A part whose stream is null stops at the read below and ends in the catch-all.
				InputStream is = filePart.stream;
				byte[] buffer = new byte[1024 * 4];
				int length = -1;
				while ((length = is.read(buffer)) != -1) {
					out.write(buffer, 0, length);
				}
				is.close();
				// CRLF ends this part's data before the next boundary line.
				out.write(("\r\n").getBytes());
				// A fresh buffer keeps the next part from repeating this part's headers.
				strBuf = new StringBuffer();
			}

			// The closing delimiter ends in "--", which tells the server that no part follows.
			out.write((("--" + boundary + "--") + "\r\n").getBytes());
			out.flush();
			// getResponseCode completes the request and waits for the status line.
			if (conn.getResponseCode() == 200) {
				Log.d("httpUtil", (System.currentTimeMillis() - startTime) + "===uploadMultFile");
				return readStream(conn.getInputStream());
			} else {
				String body = readStream(conn.getInputStream());
				Log.d("httpUtil", body + "==upload fail---");
				return null;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return "##" + e.getMessage();
		} catch (IOException e) {
			e.printStackTrace();
			return "##" + e.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
			return "##" + e.getMessage();
		} finally {
			closeQuietly(out);
			// Closes the first stream of every field, whether or not the loop reached it, so parts
			// left unsent after a failure are released too.
			for (Map<String, FilePart> fileInfo : params.values()) {
				FilePart filePart = fileInfo == null || fileInfo.isEmpty() ? null
						: fileInfo.get(fileInfo.keySet().toArray(new String[0])[0]);
				if (filePart != null)
					closeQuietly(filePart.stream);
			}
		}
	}

	/**
	 * 上传文件
	 * @param context 上下文对象
	 * @param url 请求的url 服务器地址链接
	 * @param fileName 上传时使用的文件名,为空时取文件路径中的文件名
	 * @param filePath 文件路径
	 * @param params 拼接到url上的参数
	 */
	public static String uploadFile(Context context, String url, String fileName, String filePath,
			Map<String, String> params) {

		// Unlike uploadMultipleFiles, every failure here returns null, and the form field name is
		// always afile.
		if (HtmlTextUtils.isBlank(filePath))
			return null;

		if (HtmlTextUtils.isBlank(fileName))
			fileName = FileUtils.getFileName(filePath);
		// FileUtils.createFileDescriptor builds the part. When its stream is null, nothing is
		// sent.
		FilePart part = FileUtils.createFileDescriptor(context, filePath);
		if (part.stream == null) {
			return null;
		}
		HttpURLConnection conn = null;
		try {
			String boundary = UUID.randomUUID().toString();
			// params is the caller's map; buildUrl clears it, so the caller finds it empty after
			// this call.
			String encodedUrl = buildUrl(url, params);

			URL requestUrl = new URL(encodedUrl);
			conn = (HttpURLConnection) requestUrl.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "utf-8");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type", "multipart/form-data" + ";" + "boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("--");

			strBuf.append(boundary);
			strBuf.append("\r\n");
			// The part header has the same layout as in uploadMultipleFiles, but uses the fixed
			// field name afile and the given or derived fileName.
			strBuf.append("Content-Disposition: form-data; name=\"afile\"; filename=\"");
			strBuf.append(fileName).append("\"").append("\r\n");
			strBuf.append("Content-Type: ").append(part.mimeType).append("; charset=").append("utf-8").append("\r\n");
			strBuf.append("\r\n");
			out.write(strBuf.toString().getBytes());

			InputStream is = part.stream;
			byte[] buffer = new byte[1024 * 4];
			int length = -1;
			while ((length = is.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			is.close();
			out.write(("\r\n").getBytes());
			out.write((("--" + boundary + "--") + "\r\n").getBytes());
			out.flush();
			if (conn.getResponseCode() == 200) {
				return readStream(conn.getInputStream());
			} else {
				String body = readStream(conn.getInputStream());
				Log.d("httpUtil", body + "==upload");
				return null;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closing again here covers errors that skip the close inside the try block.
			// disconnect releases the connection.
			closeQuietly(part.stream);
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * 按行读取数据流并拼成一个字符串(不含换行符),读完后关闭流
	 * @param stream 数据流
	 * @return 读取出错时返回null
	 */
	public static String readStream(InputStream stream) {
		// InputStreamReader decodes with the platform default charset.
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		StringBuilder sb = new StringBuilder();
		try {
			String line = null;
			// readLine drops line terminators, so a body of a, newline, b comes back as "ab".
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// The stream is closed whether reading succeeds or fails, so callers cannot read
				// it afterwards.
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 提交json的请求方式
	 * 
	 * @param server
	 *            服务器地址
	 * @param methodName
	 *            拼接在服务器地址后的路径
	 * @param jsonValue
	 *            json字符串
	 * @return 解码后的响应,出错时返回"##"加错误码
	 */
	public static String postJson(String server, String methodName, String jsonValue) {
		long startTime = 0;
		HttpClient client = null;
		try {
			// methodName goes after a slash: server base and method Login give base/Login.
			String requestUrl = server + "/" + methodName;
			BasicHttpParams httpParams = new BasicHttpParams();
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(httpParams, 15 * 1000);
			HttpConnectionParams.setSoTimeout(httpParams, 60 * 1000);
			// A new client is made for each call and its connection manager is shut down in
			// finally, so no connection is reused between calls.
			client = new DefaultHttpClient(httpParams);
			HttpPost httpPost = new HttpPost(requestUrl);
			if (!HtmlTextUtils.isBlank(jsonValue)) {
				// The body is encoded in the platform default charset. A blank jsonValue sends a
				// POST with no body.
				httpPost.setEntity(new ByteArrayEntity(jsonValue.getBytes()));
			}
			httpPost.setHeader("Content-Type", "application/json");
			httpPost.setHeader("Accept", "application/json");
			// startTime is set only just before execute, so a failure before this point logs the
			// raw clock value instead of a duration.
			startTime = System.currentTimeMillis();
			HttpResponse response = client.execute(httpPost);
			int code = response.getStatusLine().getStatusCode();
			InputStream stream = response.getEntity().getContent();
			// Only status 200 is decoded. Any other status throws with the body text, and the last
			// catch maps that to ##10005.
			if (code == 200) {
				Log.d("httpUtil", (System.currentTimeMillis() - startTime) + "===" + methodName);
				// decodeResponse can return null, so a 200 reply may still yield null.
				return decodeResponse(stream);
			} else {
				throw new Exception("##" + readStream(stream));
			}
		} catch (ClientProtocolException e) {
			Log.d("httpUtil", (System.currentTimeMillis() - startTime) + "===" + methodName);
			e.printStackTrace();
			return "##" + 10004;
		} catch (ConnectTimeoutException e) {
			Log.d("httpUtil", (System.currentTimeMillis() - startTime) + "===" + methodName);
			e.printStackTrace();
			return "##" + 10003;
		} catch (SocketTimeoutException e) {
			Log.d("httpUtil", (System.currentTimeMillis() - startTime) + "===" + methodName);
			e.printStackTrace();
			return "##" + 10003;
		} catch (UnknownHostException e) {
			Log.d("httpUtil", (System.currentTimeMillis() - startTime) + "===" + methodName);
			e.printStackTrace();
			return "##" + 10004;
		} catch (IOException e) {
			Log.d("httpUtil", (System.currentTimeMillis() - startTime) + "===" + methodName);
			e.printStackTrace();
			return "##" + 10004;
		} catch (Exception e) {
			Log.d("httpUtil", (System.currentTimeMillis() - startTime) + "===" + methodName);
			e.printStackTrace();
			return "##" + 10005;
		} finally {
			if (client != null)
				client.getConnectionManager().shutdown();
		}
	}

	/**
	 * Null is ignored and a failed close is only printed, so the finally blocks that call this
	 * never replace their method's result with an exception.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提交json的请求方式
	 * 
	 * @param server
	 * @param methodName
	 * @param jsonObj
	 * @return jsonObj为空时返回null
	 */
	public static String postJson(String server, String methodName, JSONObject jsonObj) {
		// A null object returns null with no network call. Otherwise the JSON text goes to the
		// string overload.
		if (jsonObj == null) {
			return null;
		}
		return postJson(server, methodName, jsonObj.toString());
	}

	/**
	 * 拼接网址,拼接后清空params
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	private static String buildUrl(String url, Map<String, String> params) {
		// Each entry appends key=value&, and the last & is then removed. For example, url u with
		// sid set to "a b" gives u?sid=a+b.
		StringBuilder builder = new StringBuilder(url);
		// A null or empty map returns the URL unchanged, with no "?".
		if (params == null || params.isEmpty())
			return builder.toString();
		builder.append("?");
		for (Map.Entry<String, String> entry : params.entrySet()) {
			try {
				builder.append(entry.getKey()).append("=");
				// Only values go through URLEncoder, which turns spaces into +. Keys are appended
				// as they are.
				builder.append(URLEncoder.encode(entry.getValue(), "utf-8")).append("&");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		// Clearing changes the caller's map, not a copy.
		params.clear();
		builder.deleteCharAt(builder.length() - 1);
		return builder.toString();
	}

	/**
	 * 对返回的数据流解码:先Base64解码,再gzip解压
	 * 
	 * @param stream
	 *            数据流
	 * @return
	 */
	private static String decodeResponse(InputStream stream) {
		String text = null;
		try {
			text = readStream(stream);
			// An empty reply is returned as "", and a null from readStream is returned as null,
			// both without decoding.
			if (text != null && !"".equals(text)) {
				byte[] compressed = Base64Codec.decode(text);
				byte[] bytes = GzipUtil.decompress(compressed);
				// The decompressed bytes become text in the platform default charset.
				text = new String(bytes);
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			text = null;
		} catch (Exception e) {
			e.printStackTrace();
			text = null;
		}
		return text;
	}

}
