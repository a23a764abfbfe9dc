package com.alvivia.acloud.os.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alvivia.acloud.os.AppTestSupport;
import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.models.User;
import com.alvivia.acloud.os.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/** Log-in and the org check through the app's own UserBiz and HttpUtil against the replacement server in stubs/server. */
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
	public void anOrgUnknownToTheServerIsNotAuthorised() {
		UserBiz biz = adminBiz();
		Map<String, List<Map<String, Object>>> tables = ReflectionHelpers.getField(server, "tables");
		Map<String, Object> org = tables.get("god_org").get(0);
		assertEquals("1", biz.checkAuth());
		org.put("org_id", "org00009"); // the account's org is gone from the server
		assertEquals("0", biz.checkAuth());
	}
}
