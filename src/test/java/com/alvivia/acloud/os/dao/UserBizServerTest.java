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

/** Log-in through the app's own UserBiz and HttpUtil against the replacement server in stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class UserBizServerTest extends AppTestSupport {

	private UserBiz adminBiz() {
		PrefsUtils.setDbUser(context, "demoadmin"); // as LoginTask does before it logs in
		UserBiz biz = new UserBiz(context);
		assertEquals("10001000", biz.login("demoadmin", "admin123"));
		assertEquals("10001000", biz.loginUser(biz.getCurrentUser(), false));
		return biz;
	}

	@Test
	public void loginStoresTheSessionThatPointsAtTheServer() {
		UserBiz biz = adminBiz();
		String host = HttpUtil.serverHost;
		assertEquals(host, HttpUtil.webServiceHost);
		assertEquals("http://" + host + "/WebSrv.asmx", HttpUtil.serverUrl);
		User user = biz.getCurrentUser();
		assertEquals(host, user.webSrvSite);
		assertFalse(user.sessionId == null || user.sessionId.isEmpty());
		// the next call reloads the addresses from the stored account: the message server sits in msgServerAddress
		biz.pingSession();
		assertEquals("http://" + host + "/MsgSrv.asmx", HttpUtil.msgServerAddress);
		assertEquals("1", HttpUtil.postJson(HttpUtil.serverUrl, "JsonPing", "{\"sessionID\":\"" + user.sessionId + "\"}"));
	}
}
