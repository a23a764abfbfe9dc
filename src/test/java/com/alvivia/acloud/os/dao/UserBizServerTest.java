package com.alvivia.acloud.os.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvivia.acloud.os.AppTestSupport;
import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.models.User;
import com.alvivia.acloud.os.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Log-in and upload through the app's own UserBiz and HttpUtil against the replacement server in stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class UserBizServerTest extends AppTestSupport {

	private UserBiz adminBiz() {
		PrefsUtils.setDbUser(context, "demoadmin"); // as LoginTask does before it logs in
		UserBiz biz = new UserBiz(context);
		assertEquals("10001000", biz.findTypeId("demoadmin", "admin123"));
		assertEquals("10001000", biz.loginUser(biz.getCurrentUser(), false));
		return biz;
	}

	@Test
	public void loginStoresTheSessionThatPointsAtTheServer() {
		UserBiz biz = adminBiz();
		String host = HttpUtil.serverHost;
		assertEquals(host, HttpUtil.urlPrefix);
		assertEquals("http://" + host + "/WebSrv.asmx", HttpUtil.serverUrl);
		User user = biz.getCurrentUser();
		assertEquals(host, user.webSrvSite);
		assertFalse(user.sessionId == null || user.sessionId.isEmpty());
		// the next call reloads the addresses from the stored account: the message server sits in sessionId
		biz.pingSession();
		assertEquals("http://" + host + "/MsgSrv.asmx", HttpUtil.sessionId);
		assertEquals("1", HttpUtil.postJson(HttpUtil.serverUrl, "JsonPing", "{\"sessionID\":\"" + user.sessionId + "\"}"));
	}

	@Test
	public void lostSessionLogsInAgainWithTheSavedCredentials() {
		UserBiz biz = adminBiz();
		String before = biz.getCurrentUser().sessionId;
		biz.logout(); // the server forgets the session
		biz.pingSession(); // "##500" from JsonPing starts autoLogin with the credentials login saved
		String after = biz.getCurrentUser().sessionId;
		assertFalse(before.equals(after));
		assertEquals("1", HttpUtil.postJson(HttpUtil.serverUrl, "JsonPing", "{\"sessionID\":\"" + after + "\"}"));
	}

	@Test
	public void uploadedFileComesBackFromItsUrl() throws Exception {
		UserBiz biz = adminBiz();
		String host = HttpUtil.serverHost;
		byte[] bytes = new byte[70000];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) (i * 31 + (i >> 8));
		File file = File.createTempFile("upload", ".bin");
		Files.write(file.toPath(), bytes);
		Map<String, String> params = new HashMap<String, String>();
		params.put("sid", biz.getCurrentUser().sessionId);
		params.put("tid", "note0001");
		params.put("fid", "res00001");
		String path = HttpUtil.uploadFile(context, "http://" + host + "/Upload.aspx", "Scan.BIN", file.getPath(), params);
		assertTrue(path, path != null && path.startsWith("~/data/"));
		// as AttachmentTable.uploadPending turns the server path into the attachment's address
		String url = "http://" + path.toLowerCase(Locale.getDefault()).replace("~", host);
		InputStream in = HttpUtil.openStream(url);
		try {
			assertArrayEquals(bytes, in.readAllBytes());
		} finally {
			in.close();
		}
	}

	@Test
	public void anOrgUnknownToTheServerIsNotAuthorised() {
		UserBiz biz = adminBiz();
		Map<String, List<Map<String, Object>>> tables = ReflectionHelpers.getField(server, "tables");
		Map<String, Object> org = tables.get("god_org").get(0);
		assertEquals("1", biz.checkAuth());
		org.put("org_id", "org00009"); // the account's org is gone from the server
		assertEquals("0", biz.checkAuth());
	}
}
