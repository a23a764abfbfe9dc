/*
 * Stands in for the app's backend web service, which can't be had here: the registry (AppSrv.asmx:
 * password key, login, phone checks, sign-up, staff accounts), the tenant service (WebSrv.asmx: session,
 * reference data, the generic aop_* row store), the message service (MsgSrv.asmx: chat, groups, friends,
 * working circle) and the file pages (Upload.aspx, /data/...). Written from the app's own calls
 * (http.HttpUtil and the dao/ callers), for runs and tests on this machine; JDK only:
 *
 *   java stubs/server/AcloudStubServer.java [port] [datafile]    (defaults 8086, data.json beside this file)
 *
 * Every call is POST <base>/<Method> with a JSON body; the reply is base64(gzip(UTF-8 text)), an error
 * is "##text". Uploads answer raw text. What the app sends is kept in memory for the server's life, on top
 * of the starting data read from the data file.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class AcloudStubServer {

	/** Rows by table name; every cell is a String. */
	final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
	/** The non-table entries of the data file (appVersion, apkPath). */
	final Map<String, Object> settings = new LinkedHashMap<>();
	/** sessionID -> {userId, orgId, clientId, "1" once JsonMsgDataGet answered}. */
	final Map<String, String[]> sessions = new HashMap<>();
	/** user id -> key issued by JsonGetPwdKey; token -> user id; phone -> code issued by JsonVerifyCode. */
	final Map<String, String> pwdKeys = new HashMap<>(), tokens = new HashMap<>(), codes = new HashMap<>();
	/** Uploaded files by lower-case path ("/data/..."). */
	final Map<String, byte[]> files = new HashMap<>();
	final SecureRandom random = new SecureRandom();
	final HttpServer http;
	long version = System.currentTimeMillis() / 1000;

	public AcloudStubServer(int port, File dataFile) throws IOException {
		Map<?, ?> data = (Map<?, ?>) Json.parse(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
		for (Map.Entry<?, ?> e : data.entrySet()) {
			if (e.getValue() instanceof List) {
				List<Map<String, Object>> rows = rows((String) e.getKey());
				for (Object r : (List<?>) e.getValue())
					rows.add(strings((Map<?, ?>) r));
			} else {
				settings.put((String) e.getKey(), e.getValue());
			}
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool());
	}

	public AcloudStubServer start() {
		http.start();
		return this;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The verification code last issued to that phone (JsonVerifyCode): what a person reads on stdout. */
	public synchronized String issuedCode(String phone) {
		return codes.get(phone);
	}

	/** Copies of the stored rows of that table: what a test reads back. */
	public synchronized List<Map<String, Object>> storedRows(String table) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> r : rows(table))
			out.add(new LinkedHashMap<>(r));
		return out;
	}

	/** A copy of the stored row of that table with that key (item_id for aop_item), or null. */
	public synchronized Map<String, Object> storedRow(String table, String id) {
		for (Map<String, Object> r : storedRows(table))
			if (id.equals(r.get(key(table))))
				return r;
		return null;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
		File data = new File(args.length > 1 ? args[1] : "stubs/server/data.json");
		if (args.length < 2 && !data.exists())
			data = new File("data.json");
		AcloudStubServer server = new AcloudStubServer(port, data).start();
		System.out.println("AcloudStubServer on 127.0.0.1:" + server.getPort() + " with " + data);
	}

	// ---------------------------------------------------------------- HTTP

	void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String method = path.substring(path.lastIndexOf('/') + 1);
			String host = ex.getRequestHeaders().getFirst("Host");
			if (host == null)
				host = "127.0.0.1:" + getPort();
			byte[] body = ex.getRequestBody().readAllBytes();
			if (method.equalsIgnoreCase("upload.aspx")) {
				String reply;
				synchronized (this) {
					reply = upload(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body);
				}
				send(ex, 200, "text/plain; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
			} else if ("GET".equals(ex.getRequestMethod())) {
				byte[] file;
				synchronized (this) {
					file = files.get(URLDecoder.decode(path, "UTF-8").toLowerCase());
				}
				if (file != null)
					send(ex, 200, URLConnection.guessContentTypeFromName(path), file);
				else if (path.toLowerCase().startsWith("/data/"))
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				else
					send(ex, 200, "text/html; charset=utf-8", page(path).getBytes(StandardCharsets.UTF_8));
			} else {
				String text = new String(body, StandardCharsets.UTF_8).trim();
				Map<String, Object> req = text.isEmpty() ? new LinkedHashMap<>() : strings((Map<?, ?>) Json.parse(text));
				String reply;
				synchronized (this) {
					reply = call(path.toLowerCase().contains("appsrv"), method, req, host);
				}
				send(ex, 200, "text/plain", wrap(reply == null ? "" : reply));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 200, "text/plain", wrap("##" + e.getMessage()));
		}
	}

	static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The reply form HttpUtil.decodeResponse reads: base64 of the gzipped UTF-8 text. */
	static byte[] wrap(String text) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
			gz.write(text.getBytes(StandardCharsets.UTF_8));
		}
		return Base64.getEncoder().encode(bytes.toByteArray());
	}

	/** A request field the app sends as HtmlTextUtils.encodeBase64 (gzip + base64 with CRLFs); plain text passes. */
	static String unwrap(String value) {
		if (value == null || !value.startsWith("H4sI"))
			return value == null ? "" : value;
		try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(value)))) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return value;
		}
	}

	/** A help or form page: the address HtmlActivity opens, and the item pages the app loads in WebViews. */
	String page(String path) {
		String title = settings.containsKey("helpTitle") ? (String) settings.get("helpTitle") : "Help";
		Map<String, Object> item = null;
		String[] parts = path.split("/");
		if (parts.length > 1)
			item = find("aop_item", parts[parts.length - 1]);
		String body = item == null ? "<h3>" + esc(title) + "</h3>"
				: "<h3>" + esc(str(item.get("item_name"))) + "</h3><div id='body'>" + str(item.get("item_body")) + "</div>";
		return "<html><head><meta charset='utf-8'><script>"
				+ "function getDataAndroid(){var b=document.getElementById('body');if(window.report)report.setData(b?b.innerHTML:'');}"
				+ "function saveBody(){getDataAndroid();}function delFile(){}function modifyResult(v,f){}"
				+ "</script></head><body>" + body + "</body></html>";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// ---------------------------------------------------------------- uploads

	/**
	 * Upload.aspx. One part named afile (HttpUtil.uploadFile, query sid/tid/fid) answers the server path
	 * "~/data/org/fid/name"; parts named by resource id (uploadMultipleFiles) answer ["id:path:thumb", ...].
	 */
	String upload(String rawQuery, String contentType, byte[] body) throws IOException {
		Map<String, String> q = new HashMap<>();
		if (rawQuery != null)
			for (String kv : rawQuery.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		String[] s = sessions.get(q.get("sid"));
		if (s == null)
			return "##500";
		int b = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (b < 0)
			return "##no multipart body";
		byte[] delim = ("--" + contentType.substring(b + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
		List<String> saved = new ArrayList<>();
		String single = null;
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length + 2;
			int next = indexOf(body, delim, start);
			if (next < 0)
				break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String name = attr(head, "name"), fileName = attr(head, "filename");
			boolean afile = "afile".equals(name);
			String resId = afile ? (q.containsKey("fid") ? q.get("fid") : newId()) : name;
			String path = "/data/" + s[1] + "/" + resId + "/" + fileName;
			files.put(path.toLowerCase(), content);
			Map<String, Object> res = row("res_id", resId, "res_org", s[1], "res_item", q.containsKey("tid") ? q.get("tid") : "",
					"res_name", fileName, "res_path", "~" + path, "res_size", String.valueOf(content.length), "res_firstdate", now());
			put("aop_res", res);
			if (afile)
				single = "~" + path;
			saved.add(resId + ":~" + path + ":~" + path);
			pos = next;
		}
		return single != null ? single : Json.write(saved);
	}

	static String attr(String head, String name) {
		Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : "";
	}

	static int indexOf(byte[] data, byte[] what, int from) {
		outer: for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++)
				if (data[i + j] != what[j])
					continue outer;
			return i;
		}
		return -1;
	}

	// ---------------------------------------------------------------- dispatch

	String call(boolean registry, String method, Map<String, Object> req, String host) throws Exception {
		switch (method) {
		case "JsonGetPwdKey":
		case "JsonHasPhone":
		case "JsonVerifyCode":
		case "JsonVerifyPhone":
		case "JsonChangePwd":
		case "JsonRegisterExB":
		case "JsonHasAuth":
		case "JsonVerifyAuth":
		case "JsonSugInsert":
		case "GodBehavior":
		case "JsonUserNo":
		case "JsonUserInsert":
		case "JsonUserPwd":
		case "JsonUserSta":
		case "JsonUserName":
			return registry(method, req);
		case "JsonLogin":
			return registry ? registryLogin(req, host) : tenantLogin(req, host);
		case "JsonUpgradeVer":
			return Json.write(Arrays.asList(str(settings.get("appVersion")), "http://" + host + str(settings.get("apkPath"))));
		case "JsonSysDateTime":
			return now();
		default:
		}
		String[] s = session(req);
		if (s == null)
			return MSG_METHODS.contains(method) ? baseMsg(-100, "session lost") : "##500";
		String r = tenant(method, req, s);
		if (r == null)
			r = messages(method, req, s);
		return r == null ? "##unknown method " + method : r;
	}

	/** The message service's methods answer a BaseMsg; resultCode -100 tells the app its session is lost. */
	static final Set<String> MSG_METHODS = Set.of("JsonMsgDataGet", "JsonGetMessage", "JsonPushMessage", "JsonSetMessageHaveRead",
			"JsonPushNotice", "JsonGroupSet", "JsonSetGroupOffPush", "JsonFriendSet", "JsonGzqSet");

	String[] session(Map<String, Object> req) {
		String sid = str(req.get("sessionID"));
		if (sid.isEmpty() && req.containsKey("jsonMsg"))
			sid = str(strings((Map<?, ?>) Json.parse(unwrap(str(req.get("jsonMsg"))))).get("sid"));
		if (sid.isEmpty())
			sid = str(req.get("sid"));
		return sessions.get(sid);
	}

	// ---------------------------------------------------------------- registry (AppSrv.asmx)

	Map<String, Object> userByLogin(String login) {
		for (Map<String, Object> u : rows("god_user"))
			if (!login.isEmpty() && (login.equalsIgnoreCase(str(u.get("user_login"))) || login.equals(u.get("user_phone"))
					|| login.equalsIgnoreCase(str(u.get("user_mail"))) || login.equals(u.get("user_id"))))
				return u;
		return null;
	}

	Map<String, Object> org(String orgId) {
		Map<String, Object> o = find("god_org", orgId);
		return o != null ? o : rows("god_org").get(0);
	}

	/** The code this server issued to that phone. */
	boolean codeOk(String phone, String code) {
		return !code.isEmpty() && code.equals(codes.get(phone));
	}

	String registry(String method, Map<String, Object> req) throws Exception {
		String phone = str(req.get("godPhone")), code = str(req.get("godCode"));
		Map<String, Object> u;
		switch (method) {
		case "JsonGetPwdKey":
			u = userByLogin(str(req.get("userGod")));
			if (u == null)
				return "##用户不存在";
			String key = token(24);
			pwdKeys.put(str(u.get("user_id")), key);
			return key;
		case "JsonHasPhone":
			return userByLogin(phone) != null ? "1" : "0";
		case "JsonVerifyCode":
			// No SMS can be sent here: the code is kept for the checks below and printed on stdout.
			String issued = String.valueOf(100000 + random.nextInt(900000));
			codes.put(phone, issued);
			System.out.println("verification code for " + phone + ": " + issued);
			return "1";
		case "JsonVerifyPhone":
			if (userByLogin(phone) == null)
				return "##用户不存在";
			return codeOk(phone, code) ? "1" : "##验证码错误";
		case "JsonChangePwd":
			u = userByLogin(phone);
			if (u == null)
				return "##用户不存在";
			if (!codeOk(phone, code))
				return "##验证码错误";
			u.put("user_pwd", str(req.get("godPwd")));
			return "1";
		case "JsonRegisterExB":
			if (userByLogin(phone) != null)
				return "##该账号已注册";
			// LoginClickListener's sign-up from the device's own number sends that number as the code
			if (phone.isEmpty() || !codeOk(phone, code) && !code.equals(phone))
				return "##验证码错误";
			newUser(nextUserId(), phone, str(req.get("godName")), str(req.get("godPwd")), phone);
			return phone;
		case "JsonHasAuth":
			Map<String, Object> o = find("god_org", str(req.get("godID")));
			return o == null ? "0" : str(o.get("org_auth"));
		case "JsonVerifyAuth":
			u = byToken(str(req.get("godToken")));
			if (u == null)
				return "##登录已失效";
			if (!codeOk(phone, code))
				return "##验证码错误";
			u.put("user_phone", phone);
			o = find("god_org", str(u.get("user_org")));
			if (o != null)
				o.put("org_auth", "1"); // the org is bound: JsonHasAuth answers 1 from now on
			return "1";
		case "GodBehavior":
			Map<String, Object> b = new LinkedHashMap<>(req);
			b.put("behavior_date", now());
			rows("god_behavior").add(b);
			return "1";
		default:
		}
		Map<String, Object> admin = byToken(str(req.containsKey("userToken") ? req.get("userToken") : req.get("godToken")));
		if (admin == null)
			return "##登录已失效";
		if (method.equals("JsonSugInsert")) {
			Map<String, Object> sug = row("sug_user", admin.get("user_id"), "sug_name", str(req.get("sugName")), "sug_date", now());
			rows("god_suggest").add(sug);
			return "1";
		}
		if (method.equals("JsonUserNo"))
			return nextUserId();
		if (method.equals("JsonUserInsert")) {
			String emp = str(req.get("empID"));
			if (userByLogin(emp) != null)
				return "##该账号已注册";
			Map<String, Object> nu = newUser(emp, emp, str(req.get("empName")), str(req.get("empPwd")), "");
			nu.put("user_org", admin.get("user_org"));
			String t = token(16);
			tokens.put(t, emp);
			return t;
		}
		u = find("god_user", str(req.get("userEmp")));
		if (u == null || !str(u.get("user_org")).equals(admin.get("user_org")))
			return "##用户不存在";
		if (method.equals("JsonUserPwd"))
			u.put("user_pwd", str(req.get("userPwd")));
		else if (method.equals("JsonUserSta"))
			u.put("user_sta", str(req.get("userSta")));
		else
			u.put("user_name", str(req.get("userName")));
		return "1";
	}

	Map<String, Object> byToken(String token) {
		return tokens.containsKey(token) ? find("god_user", tokens.get(token)) : null;
	}

	String nextUserId() {
		long max = 10000000;
		for (Map<String, Object> u : rows("god_user"))
			if (str(u.get("user_id")).matches("\\d{1,18}"))
				max = Math.max(max, Long.parseLong(str(u.get("user_id"))));
		long next = max + 1;
		return String.valueOf(next % 1000 == 0 ? next + 1 : next); // a "...000" id is an org's first account
	}

	/** A registry account and its member row (type B31) under the org's first department. */
	Map<String, Object> newUser(String id, String login, String name, String pwd, String phone) {
		Map<String, Object> org = rows("god_org").get(0);
		Map<String, Object> u = row("user_id", id, "user_login", login, "user_pwd", pwd, "user_name", name, "user_phone", phone,
				"user_org", org.get("org_id"), "user_type", str(org.get("org_type")), "user_space", "0", "user_sta", "1", "user_firstdate", now());
		rows("god_user").add(u);
		Map<String, Object> dept = null;
		for (Map<String, Object> i : rows("aop_item"))
			if ("B30".equals(i.get("type1_type")) && dept == null)
				dept = i;
		Map<String, Object> m = row("item_id", id, "item_org", org.get("org_id"), "item_name", name, "type1_type", "B31", "userID", id,
				"item_mobi", phone, "item_sta", "1");
		if (dept != null) {
			m.put("item_parent", dept.get("item_id"));
			m.put("item_rootname", dept.get("item_name"));
			m.put("item_path", str(dept.get("item_path")) + "." + id);
		}
		m.put("item_firstdate", now());
		put("aop_item", m);
		return u;
	}

	/** Registry JsonLogin: checks the 3DES password (key from JsonGetPwdKey) and answers the account row UserBiz.findTypeId reads. */
	String registryLogin(Map<String, Object> req, String host) throws Exception {
		Map<String, Object> u = userByLogin(str(req.get("userLogin")));
		String key = u == null ? null : pwdKeys.get(str(u.get("user_id")));
		if (u == null || key == null)
			return "##用户名或密码错误";
		String pwd;
		try {
			Cipher c = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes("UTF-8"))),
					new IvParameterSpec("opensoft".getBytes("UTF-8")));
			pwd = new String(c.doFinal(Base64.getMimeDecoder().decode(str(req.get("userPwd")))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			pwd = null;
		}
		if (!str(u.get("user_pwd")).equals(pwd))
			return "##用户名或密码错误";
		if ("0".equals(u.get("user_sta")))
			return "##账号已停用";
		Map<String, Object> org = org(str(u.get("user_org")));
		String token = token(16);
		tokens.put(token, str(u.get("user_id")));
		String first = str(u.get("user_firstdate")), last = now();
		u.put("user_lastdate", last);
		return Json.write(Arrays.asList(u.get("user_id"), token, str(u.get("user_phone")), org.get("org_id"), str(org.get("org_type")), "",
				str(org.get("org_space")), first, last, host, str(org.get("org_connection")), str(org.get("org_name"))));
	}

	/** Tenant JsonLogin: opens the session; answers the row UserBiz.loginUser reads, with this server's own addresses. */
	String tenantLogin(Map<String, Object> req, String host) {
		String uid = str(req.get("userID"));
		Map<String, Object> u = find("god_user", uid);
		if (u == null || !uid.equals(tokens.get(str(req.get("userToken")))))
			return "##登录已失效";
		Map<String, Object> org = org(str(u.get("user_org")));
		String sid = token(32);
		sessions.put(sid, new String[] { uid, str(org.get("org_id")), "", "" });
		Map<String, Object> me = find("aop_item", uid);
		Map<String, Object> dept = me == null ? null : find("aop_item", str(me.get("item_parent")));
		return Json.write(Arrays.asList(sid, str(u.get("user_name")), str(u.get("user_image")), str(u.get("user_space")), "",
				str(org.get("org_logo")), str(org.get("org_background")), str(org.get("org_welcome")), "http://" + host + "/MsgSrv.asmx",
				"http://" + host, org.get("org_id"), str(org.get("org_name")), dept == null ? "" : dept.get("item_id"),
				dept == null ? "" : str(dept.get("item_name"))));
	}

	// ---------------------------------------------------------------- tenant (WebSrv.asmx)

	static final List<String> PEOPLE = Arrays.asList("B30", "B31", "B32"), BOOKS = Arrays.asList("B10", "B11", "B20", "B21", "B50", "B51");

	String tenant(String method, Map<String, Object> req, String[] s) throws Exception {
		String table = str(req.get("itemTable")).isEmpty() ? "aop_item" : str(req.get("itemTable"));
		Set<String> ids = csv(unwrap(str(req.get("itemIDs"))));
		switch (method) {
		case "JsonPing":
			return "1";
		case "JsonItemTypeSelectB":
			return table(where("aop_type1", r -> ids.isEmpty() || ids.contains(r.get("type1_id"))), null);
		case "JsonItemColGet":
			String type = str(req.get("itemType"));
			return table(where("aop_typecol", r -> type.isEmpty() || type.equals(r.get("typecol_type"))), null);
		case "JsonCacheNoteGet":
			return table(where("aop_item", r -> live(r) && BOOKS.contains(r.get("type1_type"))), null);
		case "JsonUserRighs":
			return table(where("aop_itemown", r -> s[0].equals(r.get("itemown_user"))), RIGHTS);
		case "JsonItemRighs":
			return table(where("aop_itemown", r -> s[0].equals(r.get("itemown_user")) && ids.contains(r.get("item_id"))), RIGHTS);
		case "JsonCacheTagGet":
			return table(where("aop_typetag", AcloudStubServer::live), null);
		case "JsonGetModelType":
			return table(rows("aop_model"), Arrays.asList("model_id", "model_name", "model_path"));
		case "JsonItemUserGet":
			return table(where("aop_item", r -> live(r) && PEOPLE.contains(r.get("type1_type"))), null);
		case "JsonItemUserGetCompany": {
			Map<String, Object> p = params(req);
			String root = str(p.get("itemID"));
			boolean users = "1".equals(str(p.get("isContainUser")));
			return table(where("aop_item", r -> live(r) && PEOPLE.contains(r.get("type1_type")) && (users || "B30".equals(r.get("type1_type")))
					&& (root.isEmpty() || str(r.get("item_path")).contains(root))), null);
		}
		case "JsonMsgDeptGet":
			return deptTree(s);
		case "JsonGetSysParameters":
			String para = str(req.get("paraType"));
			return table(where("aop_config", r -> para.isEmpty() || str(r.get("config_code")).startsWith(para)),
					Arrays.asList("config_org", "config_id", "config_code", "config_name", "config_value", "config_remark"));
		case "JsonUpgradeDataGet": {
			String t1 = str(req.get("itemType")), since = str(req.get("updateDate"));
			return table(where("aop_item", r -> t1.equals(r.get("type1_type")) && str(r.get("item_lastdate")).compareTo(since) >= 0),
					Arrays.asList("item_id", "item_upgver"));
		}
		case "JsonItemSelect": {
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> r : where(table, r -> ids.contains(r.get(key(table)))))
				out.add(table.equals("aop_item") ? withTags(r) : r);
			return table(out, cols(req));
		}
		case "JsonItemSubSelect": {
			Set<String> roots = csv(unwrap(str(req.get("itemRoots"))));
			return table(where("aop_item", r -> live(r) && (roots.contains(r.get("item_parent")) || anyIn(str(r.get("item_path")), roots))), cols(req));
		}
		case "JsonItemInsert":
		case "JsonItemUpdate":
			return save(table, unwrap(str(req.get("itemXml"))), s);
		case "JsonItemDelete": { // each given row names the rows to drop by its fields other than <table>_org
			int n = rows(table).size();
			for (Map<String, Object> d : rowsOf(unwrap(str(req.get("itemXml"))))) {
				d.remove(prefix(table) + "_org");
				if (!d.isEmpty())
					rows(table).removeIf(r -> matches(r, d));
			}
			return String.valueOf(n - rows(table).size());
		}
		case "JsonItemRemove":
			for (Map<String, Object> r : where("aop_item", r -> ids.contains(r.get("item_id")))) {
				r.put("item_del", "1");
				touch(r, "aop_item", s);
			}
			return "1";
		case "JsonItemExe": {
			String col = str(req.get("itemColumn"));
			if (!col.matches("item_\\w+"))
				return "##" + col;
			List<Map<String, Object>> hit = where("aop_item", r -> ids.contains(r.get("item_id")));
			for (Map<String, Object> r : hit) {
				r.put(col, cell(str(req.get("itemValue"))));
				touch(r, "aop_item", s);
			}
			return String.valueOf(hit.size());
		}
		case "JsonItemUpgVer":
			return table(where(table, r -> ids.contains(r.get(key(table)))), Arrays.asList(key(table), ver(table)));
		case "JsonItemBodyGet": {
			List<List<String>> t = new ArrayList<>();
			t.add(Arrays.asList("item_id", "item_bodyHtml", "item_bodyText"));
			for (Map<String, Object> r : where("aop_item", r -> ids.contains(r.get("item_id")))) {
				String html = str(r.get("item_body"));
				t.add(Arrays.asList(str(r.get("item_id")), html, html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ")));
			}
			return Json.write(t);
		}
		case "JsonItemDataGetA":
			return dataGet(req, s);
		case "JsonItemDataGetRecentList": {
			List<Map<String, Object>> list = where("aop_item", r -> live(r) && "B12".equals(r.get("type1_type")));
			list.sort((a, b) -> str(b.get("item_lastdate")).compareTo(str(a.get("item_lastdate"))));
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> r : list.subList(0, Math.min(20, list.size())))
				out.add(withTags(r));
			return Json.write(out);
		}
		case "JsonNameCheck":
			return nameCheck(unwrap(str(req.get("itemXml"))));
		case "JsonItemTagGet":
			return table(where("aop_itemtag", r -> ids.contains(r.get("itemtag_item"))), null);
		case "JsonTagItemGet": {
			Set<String> tags = csv(unwrap(str(req.get("tagIDs"))));
			return table(where("aop_itemtag", r -> tags.contains(r.get("itemtag_tag"))), null);
		}
		case "JsonItemOwnGet":
			return table(where("aop_itemowns", r -> ids.contains(r.get("itemowns_item"))), null);
		case "JsonItemOwnSet":
		case "JsonItemOwnSetNew":
			return setOwns(req, s);
		case "JsonItemResGet":
			return table(where("aop_res", r -> ids.contains(r.get("res_item")) || ids.contains(r.get("res_id"))), null);
		case "JsonItemManGet":
			return table(where("aop_itemman", r -> live(r) && (ids.contains(r.get("itemman_item")) || ids.contains(r.get("itemman_id")))), cols(req));
		case "JsonItemFromMobile": {
			String mobile = str(req.get("mobile"));
			// each contact with the name of its customer (item_name), as the caller popup shows them
			List<Map<String, Object>> men = new ArrayList<>();
			for (Map<String, Object> man : where("aop_itemman", r -> live(r) && !mobile.isEmpty() && mobile.equals(r.get("itemman_mobi")))) {
				Map<String, Object> cust = find("aop_item", str(man.get("itemman_item")));
				Map<String, Object> m = new LinkedHashMap<>(man);
				m.put("item_name", cust == null ? "" : str(cust.get("item_name")));
				men.add(m);
			}
			return table(men, null);
		}
		case "JsonItemManImport": { // phone contacts as customers of folder item_parent, each with its contact (aop_itemman);
			// a contact whose mobile is taken is written over that contact when item_flag is 1, else skipped
			List<String> saved = new ArrayList<>();
			Map<String, Object> custType = where("aop_type1", t -> "B22".equals(t.get("type1_type")) && "1".equals(t.get("type1_default"))).stream().findFirst().orElse(null);
			for (Map<String, Object> c : rowsOf(unwrap(str(req.get("itemXml"))))) {
				String mobi = str(c.get("itemman_mobi"));
				Map<String, Object> man = mobi.isEmpty() ? null : where("aop_itemman", m -> live(m) && mobi.equals(m.get("itemman_mobi"))).stream().findFirst().orElse(null);
				if (man != null && !"1".equals(str(c.get("item_flag"))))
					continue;
				if (man == null) {
					Map<String, Object> cust = row("item_id", newId(), "item_org", s[1], "item_name", str(c.get("itemman_item")),
							"item_parent", str(c.get("item_parent")), "item_type", custType == null ? "" : custType.get("type1_id"), "type1_type", "B22",
							"item_own", s[0], "item_mancount", "1", "item_no", "0", "item_del", "0");
					touch(cust, "aop_item", s);
					rows("aop_item").add(cust);
					grantOwner(str(cust.get("item_id")), s);
					man = row("itemman_id", newId(), "itemman_org", s[1], "itemman_item", cust.get("item_id"), "item_del", "0");
					rows("aop_itemman").add(man);
				}
				for (String col : Arrays.asList("itemman_name", "itemman_mobi", "itemman_tel", "itemman_mail", "itemman_qq", "itemman_addr", "itemman_desc"))
					man.put(col, str(c.get(col)));
				touch(man, "aop_itemman", s);
				saved.add(str(man.get("itemman_item")));
			}
			return String.join(",", saved);
		}
		case "JsonItemBlogGet":
			return table(where("aop_itemblog", r -> ids.contains(r.get("itemblog_item"))), cols(req));
		case "JsonFlowItemStepGet": { // the step that follows flowStep: 0 gives the first one (whom a new approval goes to)
			String flow = str(req.get("flowType")), step = str(req.get("flowStep"));
			String next = step.isEmpty() ? "" : String.valueOf((int) num(step) + 1);
			return table(where("aop_typeflow", r -> flow.equals(r.get("typeflow_type")) && (next.isEmpty() || next.equals(r.get("typeflow_step")))), null);
		}
		case "JsonFlowGet": { // the steps of a flow, named by the flow (type) id or by an item of that type
			Map<String, Object> item = find("aop_item", str(req.get("itemIDs")));
			String flow = item == null ? str(req.get("itemIDs")) : str(item.get("item_type"));
			List<Map<String, Object>> steps = where("aop_typeflow", r -> flow.equals(r.get("typeflow_type")));
			steps.sort((a, b) -> (int) (num(a.get("typeflow_step")) - num(b.get("typeflow_step"))));
			return table(steps, null);
		}
		case "JsonCustInfoFromID": {
			Map<String, Object> r = find("aop_item", str(req.get("itemID")));
			if (r == null)
				return "##0";
			Map<String, Object> m = new LinkedHashMap<>();
			for (String c : Arrays.asList("item_id", "item_name", "item_addr"))
				m.put(c, str(r.get(c)));
			m.put("item_isown", owns(str(r.get("item_id")), s[0]) ? "1" : "0");
			return Json.write(m);
		}
		case "JsonCustAnalyse":
			return analyse(str(req.get("action")), params(req));
		case "JsonWarnCountA":
		case "JsonWarnPeriod":
		case "JsonWarnPeriodA":
			return warns(req.containsKey("jsonMsg") ? strings((Map<?, ?>) Json.parse(unwrap(str(req.get("jsonMsg"))))) : req, s);
		case "JsonGetCheckInData":
		case "JsonQueryCheckInData":
			return checkIns(req.containsKey("jsonParameters") ? params(req) : req, s);
		case "JsonRepGetData":
			return report(str(req.get("action")), params(req));
		default:
			return null;
		}
	}

	static final List<String> RIGHTS = Arrays.asList("item_id", "itemown_open", "itemown_new", "itemown_edit", "itemown_move",
			"itemown_share", "itemown_delete", "itemown_admin", "itemown_audit");

	/** The "jsonParameters" (or "jsonParamters") field: a JSON object, encoded or plain. */
	Map<String, Object> params(Map<String, Object> req) {
		String p = unwrap(str(req.containsKey("jsonParameters") ? req.get("jsonParameters") : req.get("jsonParamters"))).trim();
		return p.startsWith("{") ? strings((Map<?, ?>) Json.parse(p)) : new LinkedHashMap<>();
	}

	/** itemXml as the list of columns to answer, or null (all). */
	static List<String> cols(Map<String, Object> req) {
		String x = unwrap(str(req.get("itemXml"))).trim();
		return x.isEmpty() || x.startsWith("[") ? null : new ArrayList<>(csv(x));
	}

	String deptTree(String[] s) {
		List<Map<String, Object>> one = new ArrayList<>(), two = new ArrayList<>(), three = new ArrayList<>();
		Map<String, Object> me = find("aop_item", s[0]);
		String myPath = me == null ? "" : str(me.get("item_path"));
		for (Map<String, Object> r : where("aop_item", r -> live(r) && "B30".equals(r.get("type1_type")))) {
			Map<String, Object> d = pick(r, "item_id", "item_parent", "item_name", "item_rootname", "type1_type", "item_flowsta", "item_sta");
			one.add(d);
			if (myPath.contains(str(r.get("item_id")))) {
				Map<String, Object> d2 = new LinkedHashMap<>(d);
				d2.put("itemowns_item", s[0]);
				two.add(d2);
			}
		}
		for (Map<String, Object> g : groupsOf(s[0]))
			three.add(pick(g, "group_id", "group_name"));
		Map<String, Object> out = row("one", one, "two", two, "three", three);
		return Json.write(out);
	}

	/** JsonItemInsert / JsonItemUpdate: itemXml is a JSON array of rows; the answer is the saved keys and their versions. */
	String save(String table, String xml, String[] s) {
		String key = key(table), p = prefix(table);
		List<List<String>> out = new ArrayList<>();
		out.add(Arrays.asList(key, ver(table)));
		for (Map<String, Object> row : rowsOf(xml)) {
			if (str(row.get(key)).isEmpty() && table.equals("aop_config")) // a setting is one row a code in the org
				for (Map<String, Object> c : where(table, c -> str(c.get("config_code")).equals(str(row.get("config_code"))) && s[1].equals(c.get("config_org"))))
					row.put(key, c.get(key));
			if (str(row.get(key)).isEmpty())
				row.put(key, newId());
			Map<String, Object> old = find(table, str(row.get(key)));
			Map<String, Object> r = old != null ? old : new LinkedHashMap<>();
			String photo = str(row.get("item_photo"));
			byte[] picture = table.equals("aop_item") && !photo.startsWith("~") ? picture(photo) : null;
			if (picture != null) {
				// a head picture comes as base64 bytes (ItemDao.uploadItemPhoto, member saves): kept as a file
				String path = "/data/" + s[1] + "/" + str(row.get(key)) + "/head" + newId() + ".png";
				files.put(path.toLowerCase(), picture);
				row.put("item_photo", "~" + path);
			}
			// an item's field values (its type's aop_typecol columns, written alone by ItemValueBiz) are kept
			// beside the item: writing only them leaves its version, the one the app took from the item's own save
			Set<String> written = new LinkedHashSet<>(row.keySet());
			written.removeAll(Arrays.asList(key, p + "_org"));
			for (Map<String, Object> c : where("aop_typecol", c -> old != null && str(old.get("item_type")).equals(c.get("typecol_type"))))
				written.remove(c.get("typecol_column"));
			boolean valuesOnly = table.equals("aop_item") && old != null && written.isEmpty();
			row.replaceAll((c, v) -> cell(v));
			r.putAll(row);
			r.putIfAbsent(p + "_org", s[1]);
			if (table.equals("aop_item") || table.equals("aop_typetag"))
				r.putIfAbsent("item_del", "0"); // the column's default: a new row is not deleted
			// the column's default, a user's own item: the system's books are numbered 1 and 2, and the app keeps a book
			// it makes as number 10 (DirSaveCallback), which only then may be deleted (DirActionListener)
			if (table.equals("aop_item") && old == null)
				r.putIfAbsent("item_no", "10");
			if (table.equals("aop_item") && str(r.get("type1_type")).isEmpty()) {
				Map<String, Object> t1 = find("aop_type1", str(r.get("item_type")));
				if (t1 != null)
					r.put("type1_type", t1.get("type1_type"));
			}
			if (!valuesOnly)
				touch(r, table, s);
			if (old == null)
				rows(table).add(r);
			if (table.equals("aop_item") && old == null && !PEOPLE.contains(r.get("type1_type")))
				grantOwner(str(r.get("item_id")), s);
			out.add(Arrays.asList(str(r.get(key)), str(r.get(ver(table)))));
		}
		return Json.write(out);
	}

	/** The bytes of a base64 PNG, JPEG or GIF picture; null for any other text. */
	static byte[] picture(String text) {
		try {
			byte[] b = Base64.getMimeDecoder().decode(text);
			boolean image = b.length > 3 && ((b[0] == (byte) 0x89 && b[1] == 'P') || (b[0] == (byte) 0xFF && b[1] == (byte) 0xD8)
					|| (b[0] == 'G' && b[1] == 'I'));
			return image ? b : null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** A new item is shared with the one who made it (aop_itemowns), and he holds every right on it. */
	void grantOwner(String itemId, String[] s) {
		if (!owns(itemId, s[0])) {
			Map<String, Object> o = row("itemowns_id", newId(), "itemowns_org", s[1], "itemowns_item", itemId, "itemowns_user", s[0]);
			touch(o, "aop_itemowns", s);
			rows("aop_itemowns").add(o);
		}
		if (where("aop_itemown", r -> itemId.equals(r.get("item_id")) && s[0].equals(r.get("itemown_user"))).isEmpty()) {
			Map<String, Object> right = row("itemown_id", newId(), "itemown_user", s[0]);
			for (String c : RIGHTS)
				right.put(c, "1");
			right.put("item_id", itemId);
			rows("aop_itemown").add(right);
		}
	}

	boolean owns(String itemId, String user) {
		return !where("aop_itemowns", r -> itemId.equals(r.get("itemowns_item")) && user.equals(r.get("itemowns_user"))).isEmpty();
	}

	/** JsonItemOwnSet(New): itemOwns is the list of member ids (";" or "," separated) the item now goes to. */
	String setOwns(Map<String, Object> req, String[] s) {
		String item = str(req.get("itemID"));
		Set<String> users = csv(unwrap(str(req.get("itemOwns"))).replace(';', ','));
		for (String u : users)
			if (!owns(item, u)) {
				Map<String, Object> o = row("itemowns_id", newId(), "itemowns_org", s[1], "itemowns_item", item, "itemowns_user", u);
				touch(o, "aop_itemowns", s);
				rows("aop_itemowns").add(o);
			}
		if ("1".equals(str(req.get("isDelItem"))))
			rows("aop_itemowns").removeIf(r -> item.equals(r.get("itemowns_item")) && s[0].equals(r.get("itemowns_user")) && !users.contains(s[0]));
		// the item's last date moves, so a new owner's sync (JsonUpgradeDataGet) takes it; its version stays, so the
		// upload of the same save that follows is no conflict
		Map<String, Object> r = find("aop_item", item);
		if (r != null)
			r.put("item_lastdate", now());
		return "1";
	}

	/**
	 * JsonItemDataGetA: a page of notes (searchType 11), approvals (51) or customers (21), newest change first,
	 * after the (searchItemId, searchEndDate) cursor. The simple "T1.column op 'value'" and "T1.column BETWEEN 'a'
	 * AND 'b'" terms of searchWhere are applied; other SQL in it is not.
	 */
	String dataGet(Map<String, Object> req, String[] s) {
		Map<String, Object> p = params(req);
		if (p.isEmpty())
			p = req;
		int type = (int) num(p.get("searchType"));
		String t1 = type > 0 ? "B" + (type + 1) : "";
		String book = str(p.get("searchNote")), tag = str(p.get("searchTag")), text = str(p.get("searchText"));
		String end = str(p.get("searchEndDate")), after = str(p.get("searchItemId"));
		List<String[]> terms = new ArrayList<>();
		Matcher m = Pattern.compile("T1\\.(\\w+)\\s*(<>|>=|<=|=|>|<)\\s*(?:'([^']*)'|(-?\\d+))").matcher(str(p.get("searchWhere")));
		while (m.find())
			terms.add(new String[] { m.group(1), m.group(2), m.group(3) != null ? m.group(3) : m.group(4) });
		Matcher between = Pattern.compile("\\(?\\s*T1\\.(\\w+)\\s+BETWEEN\\s+'([^']*)'\\s+AND\\s+'([^']*)'", Pattern.CASE_INSENSITIVE).matcher(str(p.get("searchWhere")));
		while (between.find()) { // "T1.column BETWEEN 'a' AND 'b'": both ends
			terms.add(new String[] { between.group(1), ">=", between.group(2) });
			terms.add(new String[] { between.group(1), "<=", between.group(3) });
		}
		List<Map<String, Object>> list = where("aop_item", r -> {
			if (!live(r) || (!t1.isEmpty() && !t1.equals(r.get("type1_type")) && !(type == 11 && "B52".equals(r.get("type1_type")))))
				return false;
			if (t1.isEmpty() && (PEOPLE.contains(r.get("type1_type")) || BOOKS.contains(r.get("type1_type"))))
				return false;
			if (!book.isEmpty() && !book.equals(r.get("item_parent")) && !str(r.get("item_path")).contains(book))
				return false;
			if (!tag.isEmpty() && where("aop_itemtag", t -> r.get("item_id").equals(t.get("itemtag_item")) && tag.equals(t.get("itemtag_tag"))).isEmpty())
				return false;
			if (!text.isEmpty() && !str(r.get("item_name")).contains(text) && !str(r.get("item_body")).contains(text))
				return false;
			for (String[] t : terms) {
				int c = str(r.get(t[0])).compareTo(t[2]);
				if (!(t[1].equals("=") ? c == 0 : t[1].equals("<>") ? c != 0 : t[1].equals(">") ? c > 0 : t[1].equals("<") ? c < 0 : t[1].equals(">=") ? c >= 0 : c <= 0))
					return false;
			}
			// seen by its owners, by all when public, by the admin, and (an approval) by whoever it waits for now
			if (!owns(str(r.get("item_id")), s[0]) && !"1".equals(r.get("item_ispublic")) && !s[0].endsWith("000")
					&& !csv(str(r.get("item_flowto")).replace(';', ',')).contains(s[0]))
				return false;
			String last = str(r.get("item_lastdate"));
			return end.isEmpty() || last.compareTo(end) < 0 || (last.equals(end) && !after.isEmpty() && str(r.get("item_id")).compareTo(after) < 0);
		});
		list.sort((a, b) -> {
			int c = str(b.get("item_lastdate")).compareTo(str(a.get("item_lastdate")));
			return c != 0 ? c : str(b.get("item_id")).compareTo(str(a.get("item_id")));
		});
		int rowsPerPage = (int) Math.max(10, num(p.get("pageRows")));
		List<Map<String, Object>> page = new ArrayList<>();
		for (Map<String, Object> r : list.subList(0, Math.min(rowsPerPage, list.size())))
			page.add(withTags(r));
		return table(page, null);
	}

	Map<String, Object> withTags(Map<String, Object> r) {
		Map<String, Object> copy = new LinkedHashMap<>(r);
		copy.put("item_tag", tagsOf(str(r.get("item_id"))));
		// an approval ends at its flow's end step: item_flowend is that of its current step (aop_typeflow)
		for (Map<String, Object> step : where("aop_typeflow", f -> str(r.get("item_type")).equals(f.get("typeflow_type"))
				&& str(r.get("item_flowstep")).equals(f.get("typeflow_step"))))
			copy.put("item_flowend", str(step.get("typeflow_end")));
		return copy;
	}

	/** An item's tags as the nested table the list callers parse (typetag_id, typetag_name). */
	String tagsOf(String itemId) {
		List<Map<String, Object>> tags = new ArrayList<>();
		for (Map<String, Object> it : where("aop_itemtag", t -> itemId.equals(t.get("itemtag_item")))) {
			Map<String, Object> tag = find("aop_typetag", str(it.get("itemtag_tag")));
			if (tag != null)
				tags.add(pick(tag, "typetag_id", "typetag_name"));
		}
		return table(tags, Arrays.asList("typetag_id", "typetag_name"));
	}

	/** JsonNameCheck: per checked item, itemDup 1 when the name is free and 2 when another row has it. */
	String nameCheck(String xml) {
		List<List<String>> out = new ArrayList<>();
		out.add(Arrays.asList("ItemID", "itemDup"));
		for (Map<String, Object> c : rowsOf(xml)) {
			String id = str(c.get("itemID")), type = str(c.get("itemType")), parent = str(c.get("itemParent")), name = str(c.get("itemName"));
			boolean dup;
			if (type.startsWith("itemman_"))
				dup = !where("aop_itemman", r -> live(r) && name.equals(r.get(type)) && !id.equals(r.get("itemman_id"))).isEmpty();
			else
				dup = !where("aop_item", r -> live(r) && name.equals(r.get("item_name")) && !id.equals(r.get("item_id"))
						&& (parent.isEmpty() || parent.equals(r.get("item_parent"))) && (type.isEmpty() || type.equals(r.get("item_type")))).isEmpty();
			out.add(Arrays.asList(id, dup ? "2" : "1"));
		}
		return Json.write(out);
	}

	/** JsonCustAnalyse: customers per folder (dirCount) or per tag (tagCount): all of them, and those changed since recentDate. */
	String analyse(String action, Map<String, Object> p) {
		String since = str(p.get("recentDate"));
		boolean tags = "tagCount".equals(action);
		Map<String, int[]> counts = new LinkedHashMap<>();
		for (Map<String, Object> r : where("aop_item", r -> live(r) && "B22".equals(r.get("type1_type")))) {
			int recent = str(r.get("item_lastdate")).compareTo(since) >= 0 ? 1 : 0;
			List<String> keys = new ArrayList<>();
			if (tags)
				for (Map<String, Object> t : where("aop_itemtag", t -> r.get("item_id").equals(t.get("itemtag_item"))))
					keys.add(str(t.get("itemtag_tag")));
			else
				keys.add(str(r.get("item_parent")));
			for (String k : keys) {
				int[] c = counts.computeIfAbsent(k, x -> new int[2]);
				c[0]++;
				c[1] += recent;
			}
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map.Entry<String, int[]> e : counts.entrySet()) {
			Map<String, Object> named = find(tags ? "aop_typetag" : "aop_item", e.getKey());
			out.add(row("item_id", e.getKey(), "item_name", named == null ? "" : str(named.get(tags ? "typetag_name" : "item_name")),
					"item_total", e.getValue()[0], "item_recent", e.getValue()[1]));
		}
		return Json.write(out);
	}

	/** Reminders: items with item_warn set whose reminder date falls in the window, for the owner asked for. */
	String warns(Map<String, Object> p, String[] s) {
		String own = str(p.get("warnOwn")).isEmpty() ? s[0] : str(p.get("warnOwn"));
		String from = str(p.get("warnDateString1")), to = str(p.get("warnDateString2"));
		List<Map<String, Object>> list = where("aop_item", r -> live(r) && !str(r.get("item_warndate")).isEmpty() && !"0".equals(str(r.get("item_warn")))
				&& (from.isEmpty() || str(r.get("item_warndate")).compareTo(from) >= 0) && (to.isEmpty() || str(r.get("item_warndate")).compareTo(to + "~") <= 0)
				&& (own.equals(r.get("item_own")) || owns(str(r.get("item_id")), own)));
		list.sort((a, b) -> str(a.get("item_warndate")).compareTo(str(b.get("item_warndate"))));
		return table(pageOf(list, p), null);
	}

	/** Check-ins: the member's items carrying a position (item_gps) made in the window, with their uploaded files in item_respath. */
	String checkIns(Map<String, Object> p, String[] s) {
		String own = str(p.get("checkinOwn")).isEmpty() ? s[0] : str(p.get("checkinOwn"));
		String from = str(p.get("dateString1")), to = str(p.get("dateString2"));
		Set<String> kinds = csv(str(p.get("checkInType"))); // item_warn: 0 a visit, 1 a check-in, 2 a check-out
		List<Map<String, Object>> list = where("aop_item", r -> live(r) && !str(r.get("item_gps")).isEmpty()
				&& (kinds.isEmpty() || kinds.contains(str(r.get("item_warn")).isEmpty() ? "0" : str(r.get("item_warn"))))
				&& own.equals(r.get("item_own")) && (from.isEmpty() || str(r.get("item_firstdate")).compareTo(from) >= 0) && (to.isEmpty() || str(r.get("item_firstdate")).compareTo(to + "~") <= 0));
		list.sort((a, b) -> str(b.get("item_firstdate")).compareTo(str(a.get("item_firstdate"))));
		List<Map<String, Object>> page = new ArrayList<>();
		for (Map<String, Object> r : pageOf(list, p)) {
			List<String> paths = new ArrayList<>();
			for (Map<String, Object> f : where("aop_res", f -> r.get("item_id").equals(f.get("res_item"))))
				paths.add(str(f.get("res_path")));
			Map<String, Object> copy = new LinkedHashMap<>(r);
			copy.put("item_respath", String.join(";", paths));
			page.add(copy);
		}
		return table(page, null);
	}

	/** JsonRepGetData: per member (or rep_user), the new customers (NewCustAnalysis1) or notes on customers (else) made in [date1, date2). */
	String report(String action, Map<String, Object> p) {
		String user = str(p.get("rep_user")), from = str(p.get("date1")), to = str(p.get("date2"));
		Map<String, Integer> counts = new LinkedHashMap<>();
		for (Map<String, Object> r : where("aop_item", r -> live(r) && str(r.get("item_firstdate")).compareTo(from) >= 0
				&& (to.isEmpty() || str(r.get("item_firstdate")).compareTo(to) < 0) && (user.isEmpty() || user.equals(r.get("item_firstuser")))
				&& (action.startsWith("NewCust") ? "B22".equals(r.get("type1_type")) : "B12".equals(r.get("type1_type")) && !str(r.get("item_root")).isEmpty())))
			counts.merge(str(r.get("item_firstuser")), 1, Integer::sum);
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			Map<String, Object> who = find("aop_item", e.getKey());
			out.add(row("item_userid", e.getKey(), "item_username", who == null ? "" : str(who.get("item_name")), "item_count", e.getValue()));
		}
		return Json.write(out);
	}

	static List<Map<String, Object>> pageOf(List<Map<String, Object>> list, Map<String, Object> p) {
		int rowsPer = (int) num(p.containsKey("pageRows") ? p.get("pageRows") : p.get("maxRows"));
		int page = Math.max(1, (int) num(p.get("pageNum")));
		if (rowsPer <= 0)
			return list;
		int from = Math.min(list.size(), (page - 1) * rowsPer);
		return list.subList(from, Math.min(list.size(), from + rowsPer));
	}

	// ---------------------------------------------------------------- message service (MsgSrv.asmx)

	static String baseMsg(int code, String text) {
		Map<String, Object> m = row("resultCode", code, "resultNote", code < 0 ? "error" : "ok", "resultText", text);
		return Json.write(m);
	}

	List<Map<String, Object>> groupsOf(String user) {
		return where("msg_group", g -> member(str(g.get("group_id")), user));
	}

	/** A value the app sends either as a JSON object/array or as its text. */
	static Object json(Object v) {
		return v instanceof String && !((String) v).trim().isEmpty() ? Json.parse((String) v) : v;
	}

	String messages(String method, Map<String, Object> req, String[] s) {
		Map<String, Object> p = params(req);
		Map<String, Object> me = find("aop_item", s[0]);
		switch (method) {
		case "JsonGodLogin":
			return s[0];
		case "JsonGtRegisterClientID":
		case "JsonPingA":
			s[2] = str(req.get("clientID"));
			return "1";
		case "JsonGodLogout":
			sessions.values().remove(s);
			return "1";
		case "JsonMsgDataGet": {
			// the first fetch of a log-in answers from the start: the app empties its tables as it starts
			// (AccountSyncTask) but keeps its stamp, and rebuilds its chats from this answer alone
			String since = s[3].isEmpty() ? "" : str(p.get("lastMessageStamp"));
			s[3] = "1";
			Set<String> ids = new LinkedHashSet<>();
			for (Map<String, Object> g : groupsOf(s[0]))
				ids.add(str(g.get("group_id")));
			// the groups with new messages, each with its latest page, oldest first: the app replaces a group's
			// stored messages with these and pages further back through JsonGetMessage
			Set<String> fresh = new LinkedHashSet<>();
			for (Map<String, Object> m : messagesIn(ids, since))
				fresh.add(str(m.get("message_groupid")));
			List<Map<String, Object>> news = new ArrayList<>();
			for (String g : fresh)
				news.addAll(pageBefore(g, ""));
			news.sort((a, b) -> str(a.get("message_stamp")).compareTo(str(b.get("message_stamp"))));
			List<Object> gs = new ArrayList<>();
			for (Map<String, Object> g : groupsOf(s[0]))
				if (fresh.contains(str(g.get("group_id"))))
					gs.add(groupRow(g, s[0]));
			Map<String, Object> out = row("aog_group", gs, "aog_message", news);
			return baseMsg(0, Json.write(out));
		}
		case "JsonGetMessage": {
			String g = str(p.get("groupID"));
			if (!member(g, s[0]))
				return baseMsg(-2, "not a member of " + g);
			return baseMsg(0, table(pageBefore(g, str(p.get("messageStamp"))), null));
		}
		case "JsonPushMessage": {
			String g = str(p.get("groupID"));
			if (!member(g, s[0]))
				return baseMsg(-2, "not a member of " + g);
			// the stamp is "<time>_<message id>": the sender takes the id from it
			String id = newId();
			Map<String, Object> m = row("message_id", id, "message_groupid", g, "message_from", s[0],
					"message_fromname", me == null ? "" : str(me.get("item_name")), "message_fromorg", s[1], "message_fromtype", "1",
					"message_to", str(p.get("userID")), "message_body", str(p.get("msgTxt")), "message_type", str(p.get("msgType")),
					"message_ext", str(p.get("extTxt")), "message_important", str(p.get("important")), "message_sta", "0",
					"message_stamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + "_" + id, "message_firstdate", now(),
					"message_lastdate", now());
			rows("msg_message").add(m);
			Map<String, Object> group = find("msg_group", g);
			if (group != null)
				group.put("group_lastdate", now());
			return baseMsg(0, str(m.get("message_stamp")));
		}
		case "JsonSetMessageHaveRead": {
			Map<String, Object> m = find("msg_message", str(req.get("messageID")));
			// the group's messages up to this one are read
			if (m != null && "true".equals(str(req.get("isRead"))))
				for (Map<String, Object> o : where("msg_message", o -> m.get("message_groupid").equals(o.get("message_groupid"))
						&& str(o.get("message_stamp")).compareTo(str(m.get("message_stamp"))) <= 0))
					o.put("message_sta", "1");
			return baseMsg(0, "");
		}
		case "JsonPushNotice": {
			Map<String, Object> n = new LinkedHashMap<>(p);
			n.put("notice_from", s[0]);
			n.put("notice_date", now());
			rows("msg_notice").add(n);
			return baseMsg(0, "");
		}
		case "JsonSetGroupOffPush":
			for (Map<String, Object> m : where("msg_members", r -> s[0].equals(r.get("members_user")) && str(req.get("groupID")).equals(r.get("members_groupid"))))
				m.put("members_offpush", str(req.get("isOffPush")));
			return baseMsg(0, "");
		case "JsonGroupSet":
			return groupSet(str(req.get("action")), unwrap(str(req.containsKey("jsonParameters") ? req.get("jsonParameters") : req.get("jsonParamters"))), s, me);
		case "JsonFriendSet":
			return friendSet(str(req.get("action")), p, s, me);
		case "JsonGzqSet":
			return gzqSet(str(req.get("action")), unwrap(str(req.containsKey("jsonParameters") ? req.get("jsonParameters") : req.get("jsonParamters"))), s);
		default:
			return null;
		}
	}

	boolean member(String group, String user) {
		if (joined(group, user))
			return true;
		// a department (or the organisation) stands for everyone under it: the group of a department, the
		// department as a member of a group (members_type 3), or as a post's group (gzqowns_groupid)
		Map<String, Object> person = find("aop_item", user);
		if (person == null)
			return false;
		String path = "." + str(person.get("item_path")) + ".";
		if (group.equals(person.get("item_org")) || path.contains("." + group + "."))
			return true;
		for (Map<String, Object> m : where("msg_members", r -> group.equals(r.get("members_groupid"))))
			if (path.contains("." + str(m.get("members_user")) + ".") || str(m.get("members_user")).equals(person.get("item_org")))
				return true;
		return false;
	}

	/** A member row of the user in the group. */
	boolean joined(String group, String user) {
		return !where("msg_members", r -> group.equals(r.get("members_groupid")) && user.equals(r.get("members_user"))).isEmpty();
	}

	/** A group as the app stores it, with its member count and the asker's own settings. */
	Map<String, Object> groupRow(Map<String, Object> g, String user) {
		Map<String, Object> r = new LinkedHashMap<>(g);
		String id = str(g.get("group_id"));
		r.put("group_memberscount", String.valueOf(where("msg_members", m -> id.equals(m.get("members_groupid"))).size()));
		r.put("group_isown", user.equals(g.get("group_own")) ? "1" : "0");
		// the messages of others this user has not read yet
		r.put("group_unreadcount", String.valueOf(where("msg_message", m -> id.equals(m.get("message_groupid"))
				&& !user.equals(m.get("message_from")) && !"1".equals(m.get("message_sta"))).size()));
		for (Map<String, Object> m : where("msg_members", m -> id.equals(m.get("members_groupid")) && user.equals(m.get("members_user"))))
			r.put("group_offpush", str(m.get("members_offpush")).isEmpty() ? "0" : m.get("members_offpush"));
		// a private chat (type 1, two members) is named, for each of the two, after the other one
		List<Map<String, Object>> others = where("msg_members", m -> id.equals(m.get("members_groupid")) && !user.equals(m.get("members_user")));
		if (num(g.get("group_type")) == 1 && "2".equals(r.get("group_memberscount")) && others.size() == 1 && str(g.get("group_alias")).isEmpty())
			r.put("group_alias", str(others.get(0).get("members_name")));
		return r;
	}

	List<Map<String, Object>> messagesIn(Set<String> groups, String since) {
		List<Map<String, Object>> list = where("msg_message", m -> groups.contains(m.get("message_groupid")) && str(m.get("message_stamp")).compareTo(since) > 0);
		list.sort((a, b) -> str(a.get("message_stamp")).compareTo(str(b.get("message_stamp"))));
		return list;
	}

	/** The group's newest 20 messages before the stamp (before none when blank), newest first: a page of its history. */
	List<Map<String, Object>> pageBefore(String group, String before) {
		List<Map<String, Object>> list = where("msg_message", m -> group.equals(m.get("message_groupid"))
				&& (before.isEmpty() || str(m.get("message_stamp")).compareTo(before) < 0));
		list.sort((a, b) -> str(b.get("message_stamp")).compareTo(str(a.get("message_stamp"))));
		return list.subList(0, Math.min(20, list.size()));
	}

	String groupsTable(Collection<Map<String, Object>> groups, String user) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> g : groups)
			out.add(groupRow(g, user));
		return table(out, GROUP_COLS);
	}

	static final List<String> GROUP_COLS = Arrays.asList("group_id", "group_name", "group_alias", "group_type", "group_flag", "group_qrcode",
			"group_limit", "group_photo", "group_microcommunity", "group_project", "group_own", "group_org", "group_memberscount", "group_isown",
			"group_grade", "group_offpush", "group_anonymous", "group_lastcustomer", "group_city", "group_communitytype", "group_public",
			"group_sta", "group_firstdate", "group_lastdate");

	void addMember(Map<String, Object> m, String[] s) {
		String g = str(m.get("members_groupid")), u = str(m.get("members_user"));
		if (g.isEmpty() || u.isEmpty() || joined(g, u))
			return;
		m.putIfAbsent("members_id", newId());
		if (str(m.get("members_id")).isEmpty())
			m.put("members_id", newId());
		m.putIfAbsent("members_org", s[1]);
		m.putIfAbsent("members_firstdate", now());
		m.put("members_lastdate", now());
		if (str(m.get("members_name")).isEmpty()) {
			Map<String, Object> person = find("aop_item", u);
			m.put("members_name", person == null ? u : str(person.get("item_name")));
		}
		rows("msg_members").add(m);
	}

	void addMe(String group, String[] s, Map<String, Object> me) {
		Map<String, Object> m = row("members_groupid", group, "members_user", s[0],
				"members_name", me == null ? s[0] : str(me.get("item_name")), "members_type", "1", "members_sta", "1");
		addMember(m, s);
	}

	/** JsonGroupSet: the chat groups and their members. */
	String groupSet(String action, String text, String[] s, Map<String, Object> me) {
		Object data = text.trim().isEmpty() ? new LinkedHashMap<>() : Json.parse(text);
		Map<String, Object> p = data instanceof Map ? strings((Map<?, ?>) data) : new LinkedHashMap<>();
		switch (action) {
		case "queryGroup": {
			String id = str(p.get("group_id"));
			return baseMsg(1, groupsTable(where("msg_group", g -> id.isEmpty() ? member(str(g.get("group_id")), s[0]) : id.equals(g.get("group_id"))), s[0]));
		}
		case "queryGroupFromUser": {
			// the private chat of the two: a chat group (type 1) whose members are exactly the asker and that person
			String other = str(p.get("members_user"));
			return baseMsg(1, groupsTable(where("msg_group", g -> num(g.get("group_type")) == 1 && joined(str(g.get("group_id")), s[0])
					&& joined(str(g.get("group_id")), other) && where("msg_members", m -> g.get("group_id").equals(m.get("members_groupid"))).size() == 2), s[0]));
		}
		case "modifyGroup": {
			Map<String, Object> g = find("msg_group", str(p.get("group_id")));
			if (g == null)
				return baseMsg(-2, "no group " + p.get("group_id"));
			g.putAll(p);
			g.put("group_lastdate", now());
			return baseMsg(0, "");
		}
		case "createCustGroup": {
			// a customer's group: keyed by the customer (item_id, which ChatHelper.openGroupChat then opens), named
			// item_name (the customer's name as the screen shows it); the asker is a member
			String id = str(p.get("item_id")).isEmpty() ? newId() : str(p.get("item_id"));
			Map<String, Object> g = find("msg_group", id);
			if (g == null) {
				Map<String, Object> item = find("aop_item", str(p.get("item_id")));
				g = new LinkedHashMap<>();
				g.put("group_id", id);
				g.put("group_name", !str(p.get("item_name")).isEmpty() ? str(p.get("item_name")) : item == null ? "" : str(item.get("item_name")));
				g.put("group_type", "5");
				g.put("group_org", s[1]);
				g.put("group_own", s[0]);
				g.put("group_sta", "1");
				g.put("group_firstdate", now());
				g.put("group_lastdate", now());
				rows("msg_group").add(g);
			}
			addMe(id, s, me);
			return baseMsg(1, groupsTable(List.of(g), s[0]));
		}
		case "createGroupAndMembers": {
			Map<String, Object> g = strings((Map<?, ?>) json(p.get("aog_group")));
			if (str(g.get("group_id")).isEmpty())
				g.put("group_id", newId());
			g.putIfAbsent("group_org", s[1]);
			g.putIfAbsent("group_firstdate", now());
			g.put("group_lastdate", now());
			put("msg_group", g);
			Object members = json(p.get("aog_members"));
			if (members instanceof List)
				for (Object m : (List<?>) members) {
					Map<String, Object> mm = strings((Map<?, ?>) m);
					mm.put("members_groupid", g.get("group_id"));
					addMember(mm, s);
				}
			addMe(str(g.get("group_id")), s, me);
			return baseMsg(1, groupsTable(List.of(find("msg_group", str(g.get("group_id")))), s[0]));
		}
		case "queryMembers": {
			String g = str(p.get("members_groupid"));
			return baseMsg(1, table(where("msg_members", m -> g.equals(m.get("members_groupid"))), MEMBER_COLS));
		}
		case "addMember":
		case "deleteMember": {
			List<?> list = data instanceof List ? (List<?>) data : List.of(data);
			for (Object o : list) {
				Map<String, Object> m = strings((Map<?, ?>) o);
				if (action.equals("addMember"))
					addMember(m, s);
				else
					rows("msg_members").removeIf(r -> str(m.get("members_groupid")).equals(r.get("members_groupid"))
							&& (str(m.get("members_id")).equals(r.get("members_id")) || str(m.get("members_id")).equals(r.get("members_user"))));
			}
			return baseMsg(1, "");
		}
		default:
			return baseMsg(-2, "unknown action " + action);
		}
	}

	static final List<String> MEMBER_COLS = Arrays.asList("members_id", "members_groupid", "members_user", "members_name", "members_org",
			"members_photo", "members_type", "members_system", "members_sta", "members_firstdate", "members_lastdate");

	static final List<String> FRIEND_COLS = Arrays.asList("friends_id", "friends_org", "friends_sta", "friends_photo", "friends_name",
			"friends_goodid", "friends_goodorg", "friends_lastdate", "friends_websrv", "friends_firstdate", "friends_invite", "datum_type");

	/** JsonFriendSet: friends are members of the organisations on this server, found by id, login, phone or name. */
	String friendSet(String action, Map<String, Object> p, String[] s, Map<String, Object> me) {
		String good = str(p.get("goodID"));
		List<String> personCols = Arrays.asList("item_id", "item_name", "item_org", "item_photo", "item_mobi", "item_mail");
		switch (action) {
		case "query":
			return baseMsg(0, table(where("msg_friends", f -> s[0].equals(f.get("friends_user"))), FRIEND_COLS));
		case "addPre":
			return baseMsg(0, where("msg_friends", f -> s[0].equals(f.get("friends_user")) && good.equals(f.get("friends_goodid"))).isEmpty() ? "0" : "1");
		case "search": {
			// the rows as the search list reads them: god_id, god_name, god_org
			Map<String, Object> u = userByLogin(good);
			List<Map<String, Object>> found = new ArrayList<>();
			for (Map<String, Object> r : where("aop_item", r -> live(r) && PEOPLE.contains(r.get("type1_type")) && !"B30".equals(r.get("type1_type"))
					&& (good.equals(r.get("item_id")) || good.equals(r.get("item_mobi")) || (u != null && u.get("user_id").equals(r.get("item_id")))
							|| (!good.isEmpty() && str(r.get("item_name")).contains(good))))) {
				Map<String, Object> f = new LinkedHashMap<>(r);
				f.put("god_id", r.get("item_id"));
				f.put("god_name", r.get("item_name"));
				f.put("god_org", r.get("item_org"));
				found.add(f);
			}
			List<String> cols = new ArrayList<>(Arrays.asList("god_id", "god_name", "god_org"));
			cols.addAll(personCols);
			return baseMsg(0, table(found, cols));
		}
		case "goodInfo":
			return baseMsg(0, table(where("aop_item", r -> good.equals(r.get("item_id"))), personCols));
		case "add": {
			Map<String, Object> other = find("aop_item", good);
			if (other == null)
				return baseMsg(-2, "no user " + good);
			befriend(s[0], me, other);
			befriend(good, other, me);
			return baseMsg(0, "1");
		}
		default:
			return baseMsg(-2, "unknown action " + action);
		}
	}

	void befriend(String user, Map<String, Object> self, Map<String, Object> other) {
		if (other == null || !where("msg_friends", f -> user.equals(f.get("friends_user")) && other.get("item_id").equals(f.get("friends_goodid"))).isEmpty())
			return;
		Map<String, Object> f = row("friends_id", newId(), "friends_user", user,
				"friends_org", self == null ? "" : str(self.get("item_org")), "friends_sta", "1", "friends_photo", str(other.get("item_photo")),
				"friends_name", str(other.get("item_name")), "friends_goodid", other.get("item_id"),
				"friends_goodorg", str(other.get("item_org")), "friends_firstdate", now(), "friends_lastdate", now(), "datum_type", "0");
		rows("msg_friends").add(f);
	}

	/** JsonGzqSet: the working circle's posts (seen by the org, or by the groups in aog_gzqowns), their files and comments. */
	String gzqSet(String action, String text, String[] s) {
		Map<String, Object> p = text.trim().isEmpty() ? new LinkedHashMap<>() : strings((Map<?, ?>) Json.parse(text));
		switch (action) {
		case "create": {
			Map<String, Object> g = strings((Map<?, ?>) json(p.get("aog_gzq")));
			if (str(g.get("gzq_id")).isEmpty())
				g.put("gzq_id", newId());
			g.put("gzq_from", s[0]);
			g.put("gzq_fromorg", s[1]);
			g.put("gzq_firstdate", now());
			g.put("gzq_messagestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + "_" + g.get("gzq_id"));
			put("msg_gzq", g);
			Object owns = json(p.get("aog_gzqowns"));
			if (owns instanceof List)
				for (Object o : (List<?>) owns) {
					Map<String, Object> w = strings((Map<?, ?>) o);
					w.put("gzqowns_id", newId());
					w.put("gzqowns_gzqid", g.get("gzq_id"));
					rows("msg_gzqowns").add(w);
				}
			return baseMsg(0, str(g.get("gzq_messagestamp")));
		}
		case "deleteGzq": {
			String id = str(p.get("gzqID"));
			Map<String, Object> g = find("msg_gzq", id);
			if (g == null || !s[0].equals(g.get("gzq_from")))
				return baseMsg(-2, "not yours: " + id);
			rows("msg_gzq").remove(g);
			rows("msg_gzqcomment").removeIf(c -> id.equals(c.get("gzqcomment_gzqid")));
			return baseMsg(0, "");
		}
		case "addComment": {
			Map<String, Object> c = new LinkedHashMap<>(p);
			if (str(c.get("gzqcomment_id")).isEmpty())
				c.put("gzqcomment_id", newId());
			c.put("gzqcomment_user", s[0]);
			c.putIfAbsent("gzqcomment_firstdate", now());
			if (find("msg_gzq", str(c.get("gzqcomment_gzqid"))) == null)
				return baseMsg(-2, "no post " + c.get("gzqcomment_gzqid"));
			put("msg_gzqcomment", c);
			return baseMsg(0, "");
		}
		case "query": {
			String from = str(p.get("userID")), before = str(p.get("gzqMessageStamp"));
			List<Map<String, Object>> posts = where("msg_gzq", g -> s[1].equals(g.get("gzq_fromorg")) && (from.isEmpty() || from.equals(g.get("gzq_from")))
					&& (before.isEmpty() || str(g.get("gzq_messagestamp")).compareTo(before) < 0) && sees(g, s[0]));
			posts.sort((a, b) -> str(b.get("gzq_messagestamp")).compareTo(str(a.get("gzq_messagestamp"))));
			posts = posts.subList(0, Math.min(20, posts.size()));
			Set<String> ids = new LinkedHashSet<>();
			for (Map<String, Object> g : posts)
				ids.add(str(g.get("gzq_id")));
			List<Map<String, Object>> res = new ArrayList<>();
			int no = 0;
			for (Map<String, Object> r : where("aop_res", r -> ids.contains(r.get("res_item")))) {
				Map<String, Object> f = row("gres_id", r.get("res_id"), "gres_noteid", r.get("res_item"), "gres_title", r.get("res_name"),
						"gres_url", r.get("res_path"), "gres_miniurl", r.get("res_path"), "gres_type", "1", "gres_no", String.valueOf(no += 10),
						"gres_flag", "2");
				res.add(f);
			}
			Map<String, Object> out = row("aog_gzq", posts, "aog_gres", res,
					"aog_gzqcommnet", where("msg_gzqcomment", c -> ids.contains(c.get("gzqcomment_gzqid"))));
			return baseMsg(0, Json.write(out));
		}
		default:
			return baseMsg(-2, "unknown action " + action);
		}
	}

	boolean sees(Map<String, Object> post, String user) {
		List<Map<String, Object>> owns = where("msg_gzqowns", w -> post.get("gzq_id").equals(w.get("gzqowns_gzqid")));
		if (owns.isEmpty() || user.equals(post.get("gzq_from")))
			return true;
		for (Map<String, Object> w : owns)
			if (member(str(w.get("gzqowns_groupid")), user))
				return true;
		return false;
	}

	// ---------------------------------------------------------------- row store

	List<Map<String, Object>> rows(String table) {
		return tables.computeIfAbsent(table, k -> new ArrayList<>());
	}

	List<Map<String, Object>> where(String table, java.util.function.Predicate<Map<String, Object>> test) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> r : rows(table))
			if (test.test(r))
				out.add(r);
		return out;
	}

	/** The key column of a table: aop_item -> item_id, aop_itemman -> itemman_id, msg_group -> group_id. */
	static String key(String table) {
		return prefix(table) + "_id";
	}

	static String prefix(String table) {
		return table.substring(table.indexOf('_') + 1);
	}

	Map<String, Object> find(String table, String id) {
		String k = key(table);
		for (Map<String, Object> r : rows(table))
			if (id.equals(r.get(k)))
				return r;
		return null;
	}

	void put(String table, Map<String, Object> row) {
		Map<String, Object> old = find(table, str(row.get(key(table))));
		if (old != null)
			old.putAll(row);
		else
			rows(table).add(row);
	}

	/** A change: new version number and last date (and first date and user on a new row). */
	void touch(Map<String, Object> r, String table, String[] s) {
		String p = prefix(table);
		r.put(ver(table), String.valueOf(++version));
		r.putIfAbsent(p + "_firstdate", now());
		r.put(p + "_lastdate", now());
		if (s != null && table.equals("aop_item"))
			r.putIfAbsent("item_firstuser", s[0]);
	}

	/** The version column, named as the app's tables name it. */
	static String ver(String table) {
		return table.equals("aop_itemman") ? "itemman_upgver" : "item_upgver";
	}

	static boolean matches(Map<String, Object> r, Map<String, Object> fields) {
		for (Map.Entry<String, Object> e : fields.entrySet())
			if (!str(e.getValue()).equals(str(r.get(e.getKey()))))
				return false;
		return true;
	}

	static boolean live(Map<String, Object> r) {
		return !"1".equals(r.get("item_del"));
	}

	/** A table as the app reads it: row 0 the column names, then one string row per record. */
	static String table(List<Map<String, Object>> rows, List<String> cols) {
		if (cols == null) {
			Set<String> all = new LinkedHashSet<>();
			for (Map<String, Object> r : rows)
				all.addAll(r.keySet());
			cols = new ArrayList<>(all);
		}
		List<List<String>> out = new ArrayList<>();
		out.add(cols);
		for (Map<String, Object> r : rows) {
			List<String> row = new ArrayList<>();
			for (String c : cols)
				row.add(str(r.get(c)));
			out.add(row);
		}
		return Json.write(out);
	}

	/** A row from key, value pairs. */
	static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static Map<String, Object> pick(Map<String, Object> r, String... cols) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String c : cols)
			m.put(c, str(r.get(c)));
		return m;
	}

	static List<Map<String, Object>> rowsOf(String json) {
		List<Map<String, Object>> out = new ArrayList<>();
		Object o = json.trim().isEmpty() ? null : Json.parse(json);
		if (o instanceof Map)
			out.add(strings((Map<?, ?>) o));
		else if (o instanceof List)
			for (Object r : (List<?>) o)
				out.add(strings((Map<?, ?>) r));
		return out;
	}

	/** A JSON object with every scalar turned into its text (null into ""); nested values stay. */
	static Map<String, Object> strings(Map<?, ?> m) {
		Map<String, Object> out = new LinkedHashMap<>();
		for (Map.Entry<?, ?> e : m.entrySet())
			out.put((String) e.getKey(), e.getValue() instanceof Map || e.getValue() instanceof List ? e.getValue() : str(e.getValue()));
		return out;
	}

	static String str(Object o) {
		return o == null ? "" : o.toString();
	}

	static double num(Object o) {
		try {
			return Double.parseDouble(str(o).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static Set<String> csv(String s) {
		Set<String> out = new LinkedHashSet<>();
		for (String p : s.split(","))
			if (!p.trim().isEmpty())
				out.add(p.trim().replace("'", ""));
		return out;
	}

	static boolean anyIn(String path, Collection<String> ids) {
		for (String id : ids)
			if (path.contains(id))
				return true;
		return false;
	}

	/** A value as a datetime column keeps it: a date-time sent without seconds gets them ("2026-12-18 14:30" -> "...14:30:00"). */
	static Object cell(Object v) {
		return str(v).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}") ? v + ":00" : v;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	String token(int n) {
		String abc = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++)
			b.append(abc.charAt(random.nextInt(abc.length())));
		return b.toString();
	}

	// ---------------------------------------------------------------- JSON (the JDK has none)

	static final class Json {
		final String s;
		int i;

		Json(String s) {
			this.s = s;
		}

		static Object parse(String text) {
			Json j = new Json(text);
			Object v = j.value();
			j.ws();
			if (j.i != text.length())
				throw new IllegalArgumentException("JSON: text after the value at " + j.i);
			return v;
		}

		void ws() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i)))
				i++;
		}

		Object value() {
			ws();
			char c = s.charAt(i);
			if (c == '{') {
				Map<String, Object> m = new LinkedHashMap<>();
				i++;
				ws();
				if (s.charAt(i) == '}') {
					i++;
					return m;
				}
				do {
					ws();
					String k = (String) value();
					ws();
					expect(':');
					m.put(k, value());
					ws();
				} while (s.charAt(i++) == ',');
				if (s.charAt(i - 1) != '}')
					throw new IllegalArgumentException("JSON: '}' expected at " + (i - 1));
				return m;
			}
			if (c == '[') {
				List<Object> l = new ArrayList<>();
				i++;
				ws();
				if (s.charAt(i) == ']') {
					i++;
					return l;
				}
				do {
					l.add(value());
					ws();
				} while (s.charAt(i++) == ',');
				if (s.charAt(i - 1) != ']')
					throw new IllegalArgumentException("JSON: ']' expected at " + (i - 1));
				return l;
			}
			if (c == '"') {
				StringBuilder b = new StringBuilder();
				i++;
				for (char ch; (ch = s.charAt(i++)) != '"';) {
					if (ch != '\\') {
						b.append(ch);
						continue;
					}
					ch = s.charAt(i++);
					switch (ch) {
					case 'n': b.append('\n'); break;
					case 'r': b.append('\r'); break;
					case 't': b.append('\t'); break;
					case 'b': b.append('\b'); break;
					case 'f': b.append('\f'); break;
					case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
					default: b.append(ch);
					}
				}
				return b.toString();
			}
			for (String w : new String[] { "true", "false", "null" })
				if (s.startsWith(w, i)) {
					i += w.length();
					return w.equals("null") ? null : Boolean.valueOf(w);
				}
			int start = i;
			// Any run of the characters +-0123456789.eE is taken as a number, so text such as 1-2,
			// or a lone e, is accepted here, unlike the JSON grammar, which rejects it.
			while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0)
				i++;
			if (start == i)
				throw new IllegalArgumentException("JSON: unexpected '" + c + "' at " + i);
			return s.substring(start, i); // numbers are kept as their text
		}

		void expect(char c) {
			if (s.charAt(i++) != c)
				throw new IllegalArgumentException("JSON: '" + c + "' expected at " + (i - 1));
		}

		static String write(Object o) {
			StringBuilder b = new StringBuilder();
			write(o, b);
			return b.toString();
		}

		static void write(Object o, StringBuilder b) {
			if (o == null) {
				b.append("null");
			} else if (o instanceof Number || o instanceof Boolean) {
				b.append(o);
			} else if (o instanceof Map) {
				b.append('{');
				boolean first = true;
				for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
					if (!first)
						b.append(',');
					first = false;
					write(str(e.getKey()), b);
					b.append(':');
					write(e.getValue(), b);
				}
				b.append('}');
			} else if (o instanceof Collection) {
				b.append('[');
				boolean first = true;
				for (Object v : (Collection<?>) o) {
					if (!first)
						b.append(',');
					first = false;
					write(v, b);
				}
				b.append(']');
			} else {
				// Numbers read by parse are held as strings, so they are written back quoted: an
				// input 5 comes out as "5". Only Integer or other Number values, such as
				// resultCode, are written bare.
				String s = o.toString();
				b.append('"');
				for (int i = 0; i < s.length(); i++) {
					char c = s.charAt(i);
					if (c == '"' || c == '\\')
						b.append('\\').append(c);
					else if (c < 0x20)
						b.append(String.format("\\u%04x", (int) c));
					else
						b.append(c);
				}
				b.append('"');
			}
		}
	}
}
