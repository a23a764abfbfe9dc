package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.AppTestSupport;
import com.alvivia.acloud.os.http.HttpUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.AcloudStubServer;

/**
 * The seeded data of stubs/server/data.json with a third account (lisi, 10001002) alone in a
 * department of his own (dept0002), so that a group has two members beside its creator and a post
 * can be limited to one person.
 */
abstract class ChatTestSupport extends AppTestSupport {

	static final String LISI = "lisi", LISI_PWD = "lisi123", LISI_ID = "10001002", STAFF_ID = "10001001";

	@Override
	public void startServer() throws Exception {
		// the base's start, then its server replaced by one with this data
		super.startServer();
		server.stop();
		String data = new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), StandardCharsets.UTF_8);
		data = data.replace("\"god_user\": [", "\"god_user\": [{\"user_id\": \"10001002\", \"user_login\": \"lisi\", \"user_pwd\": \"lisi123\","
				+ " \"user_name\": \"李四\", \"user_phone\": \"13800000002\", \"user_org\": \"org00001\", \"user_type\": \"1\", \"user_space\": \"0\","
				+ " \"user_sta\": \"1\", \"user_image\": \"\"},");
		data = data.replace("\"aop_item\": [", "\"aop_item\": [{\"item_id\": \"dept0002\", \"item_org\": \"org00001\", \"item_name\": \"销售部\","
				+ " \"type1_type\": \"B30\", \"item_parent\": \"dept0001\", \"item_path\": \"dept0001.dept0002\", \"item_rootname\": \"总部\","
				+ " \"item_sta\": \"1\", \"item_no\": \"20\", \"item_del\": \"0\"},"
				+ "{\"item_id\": \"10001002\", \"userID\": \"10001002\", \"item_org\": \"org00001\","
				+ " \"item_name\": \"李四\", \"type1_type\": \"B31\", \"item_parent\": \"dept0002\", \"item_path\": \"dept0001.dept0002.10001002\","
				+ " \"item_mobi\": \"13800000002\", \"item_sta\": \"1\", \"item_no\": \"30\", \"item_del\": \"0\"},");
		if (data.indexOf("\"dept0002\"") < 0 || data.indexOf("\"lisi\"") < 0)
			throw new AssertionError("stubs/server/data.json no longer has the lists the third account is put in");
		File file = File.createTempFile("data", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
		server = new AcloudStubServer(0, file).start();
		HttpUtil.serverHost = "127.0.0.1:" + server.getPort();
	}
}
