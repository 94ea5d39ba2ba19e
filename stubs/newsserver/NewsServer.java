// Stands in for the news site the app talks to: its JSON API under /api.php?/ (tags, article
// lists, search, comments, accounts, collection, messages, feedback, avatar), its article pages,
// and the images of its content hosts. Answers are computed from a generated set of articles per
// channel and from what clients sent (users with session cookies, comments, follows, feedback,
// kept in memory). It binds port 80 on the address "sample.example" resolves to; every host the
// app names resolves there through the JVM's hosts file (-Djdk.net.hosts.file=stubs/hosts).
// Uses only the JDK.
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class NewsServer implements HttpHandler {

	static final String[] CHANNELS = {"推荐", "手游", "网游", "单机", "主机"};
	static final int PER_CHANNEL = 120;
	static final int PAGE_SIZE = 10;
	static final String SITE = "http://sample.example";
	static final String COOKIE = "PHPSESSID";
	static final int OK = 1;
	static final int FAILED = 0;

	private static HttpServer server;
	private static boolean running;

	private final long baseTime = System.currentTimeMillis() / 1000;
	private final List<Map<String, Object>> articles = new ArrayList<Map<String, Object>>();
	private final Map<String, User> usersByPhone = new LinkedHashMap<String, User>();
	private final Map<String, User> usersByOpenid = new LinkedHashMap<String, User>();
	private final Map<String, User> usersByUid = new LinkedHashMap<String, User>();
	private final Map<String, User> sessions = new LinkedHashMap<String, User>();
	private final List<Comment> comments = new ArrayList<Comment>();
	private final List<String[]> feedback = new ArrayList<String[]>();
	private final Random random = new Random();
	private int nextUid = 1;
	private int nextQid = 1;

	static class User {
		String uid;
		String phone;
		String password;
		String nickname;
		byte[] avatar;
		final Set<Integer> collection = new LinkedHashSet<Integer>();
		final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
	}

	static class Comment {
		String qid;
		int aid;
		String parent;
		User user;
		String body;
		long time;
	}

	/**
	 * Starts the server once per JVM. When another running copy already holds the port, that copy
	 * serves and this call returns quietly.
	 */
	public static synchronized void start() throws IOException {
		if (running) {
			return;
		}
		InetAddress address = InetAddress.getByName("sample.example");
		try {
			server = HttpServer.create(new InetSocketAddress(address, 80), 50);
		} catch (BindException e) {
			running = true;
			return;
		}
		server.createContext("/", new NewsServer());
		ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread thread = new Thread(r, "news-server");
				thread.setDaemon(true);
				return thread;
			}
		});
		server.setExecutor(executor);
		server.start();
		running = true;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("news server on " + InetAddress.getByName("sample.example").getHostAddress() + ":80");
		Thread.currentThread().join();
	}

	NewsServer() {
		for (int c = 0; c < CHANNELS.length; c++) {
			for (int n = 0; n < PER_CHANNEL; n++) {
				articles.add(makeArticle(c, n));
			}
		}
	}

	// region data

	private Map<String, Object> makeArticle(int channel, int n) {
		int id = channel * PER_CHANNEL + n + 1;
		boolean images = id % 4 == 0;
		Map<String, Object> a = new LinkedHashMap<String, Object>();
		long pubdate = baseTime - n * 2700L - channel * 60L;
		a.put("aid", String.valueOf(id));
		a.put("update", String.valueOf(pubdate));
		a.put("id", String.valueOf(id));
		a.put("lid", images ? "5" : "1");
		a.put("typeid", String.valueOf(channel + 1));
		a.put("uid", String.valueOf(100 + id % 7));
		a.put("title", CHANNELS[channel] + (images ? "图集" : "资讯") + "第" + (n + 1) + "篇");
		a.put("shorttitle", CHANNELS[channel] + (n + 1));
		a.put("pubdate", formatDate(pubdate));
		a.put("picname", id % 3 == 0 ? "" : "/uploads/allimg/" + id + ".jpg");
		a.put("keywords", CHANNELS[channel] + ",新闻");
		a.put("description", "这是" + CHANNELS[channel] + "频道的第" + (n + 1) + "篇文章的摘要。");
		a.put("arcurl", SITE + "/a/" + id + ".html");
		a.put("click", String.valueOf(id * 7919 % 1000));
		a.put("click1", String.valueOf(id * 31 % 100));
		a.put("click7", String.valueOf(id * 131 % 500));
		a.put("click30", String.valueOf(id * 7919 % 1000 + id % 50));
		List<Object> imgs = new ArrayList<Object>();
		if (images) {
			for (int k = 1; k <= 4; k++) {
				Map<String, Object> img = new LinkedHashMap<String, Object>();
				img.put("pimg1", "/uploads/allimg/" + id + "_" + k + ".jpg");
				imgs.add(img);
			}
		}
		a.put("imgs_totalresult", String.valueOf(imgs.size()));
		a.put("imgs", imgs);
		a.put("rtitle", CHANNELS[channel] + "频道");
		a.put("rpicname", "/uploads/source/" + (channel + 1) + ".png");
		a.put("weburl", SITE + "/a/" + id + ".html");
		a.put("murl", SITE + "/m/" + id + ".html");
		a.put("marticle", SITE + "/m/" + id + ".html");
		return a;
	}

	private static String formatDate(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000));
	}

	private Map<String, Object> article(int id) {
		if (id < 1 || id > articles.size()) {
			return null;
		}
		return articles.get(id - 1);
	}

	private List<Map<String, Object>> channelArticles(String typeid) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : articles) {
			if (a.get("typeid").equals(typeid)) {
				list.add(a);
			}
		}
		return list;
	}

	private static List<Map<String, Object>> page(List<Map<String, Object>> all, int page, int row) {
		int from = Math.max(0, (page - 1) * row);
		if (from >= all.size()) {
			return new ArrayList<Map<String, Object>>();
		}
		return new ArrayList<Map<String, Object>>(all.subList(from, Math.min(all.size(), from + row)));
	}

	private static String totalPages(int count, int row) {
		return String.valueOf((count + row - 1) / row);
	}

	private static String avatarUrl(User user) {
		return SITE + "/avatar/" + user.uid + "/";
	}

	// endregion

	// region http

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			synchronized (this) {
				route(exchange);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", bytes(String.valueOf(e)));
		} finally {
			exchange.close();
		}
	}

	private void route(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getRawPath();
		if (path.equals("/api.php")) {
			String query = exchange.getRequestURI().getRawQuery();
			if (query == null) {
				query = "";
			}
			int amp = query.indexOf('&');
			String action = trimSlashes(amp < 0 ? query : query.substring(0, amp));
			Map<String, String> params = parseForm(amp < 0 ? "" : query.substring(amp + 1));
			byte[] body = readBody(exchange);
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				params.putAll(parseMultipartText(body, type));
			} else {
				params.putAll(parseForm(new String(body, "UTF-8")));
			}
			api(exchange, action, params, body, type);
		} else if (path.matches("/[am]/\\d+\\.html")) {
			Map<String, Object> a = article(Integer.parseInt(path.replaceAll("\\D", "")));
			if (a == null) {
				send(exchange, 404, "text/html; charset=utf-8", bytes("<html><body>404</body></html>"));
			} else {
				send(exchange, 200, "text/html; charset=utf-8", bytes(articleHtml(a)));
			}
		} else if (path.matches("/avatar/\\d+/.*")) {
			User user = usersByUid.get(path.split("/")[2]);
			if (user != null && user.avatar != null) {
				send(exchange, 200, "image/jpeg", user.avatar);
			} else {
				send(exchange, 200, "image/png", png(path, 128, 128));
			}
		} else if (path.matches(".*\\.(jpg|jpeg|png|gif)")) {
			send(exchange, 200, "image/png", png(path, 160, 120));
		} else if (path.matches("/m/member/\\d+\\.html")) {
			send(exchange, 200, "text/html; charset=utf-8", bytes("<html><head><meta charset=\"utf-8\"><title>用户协议</title></head><body><h1>用户协议</h1><p>注册即表示同意本站的用户协议。</p></body></html>"));
		} else {
			send(exchange, 404, "text/plain", bytes("not found: " + path));
		}
	}

	private void api(HttpExchange exchange, String action, Map<String, String> params, byte[] body, String type) throws IOException {
		User user = sessionUser(exchange);
		Map<String, Object> out;
		if (action.equals("tags/all")) {
			out = tags();
		} else if (action.equals("list/randomlist")) {
			out = randomList(parseFlatJson(params.get("data")));
		} else if (action.equals("list/arclist")) {
			out = arcList(parseFlatJson(params.get("data")));
		} else if (action.equals("search")) {
			out = search(params.get("keyword"), intParam(params, "page", 1), intParam(params, "row", PAGE_SIZE));
		} else if (action.equals("comment/list")) {
			out = commentList(intParam(params, "aid", 0), intParam(params, "page", 1));
		} else if (action.equals("comment/send")) {
			if (user == null) {
				sendJson(exchange, 401, result(FAILED, "请先登录"));
				return;
			}
			Map<String, Object> a = article(intParam(params, "aid", 0));
			if (a == null) {
				sendJson(exchange, 404, result(FAILED, "文章不存在"));
				return;
			}
			out = sendComment(user, a, params.get("content"), params.get("qid"));
		} else if (action.equals("member/login")) {
			out = login(exchange, params.get("phone"), params.get("password"));
		} else if (action.equals("member/register")) {
			out = register(exchange, params.get("phone"), params.get("password"), params.get("code"));
		} else if (action.equals("member/reset")) {
			out = reset(params.get("mobile"), params.get("password"), params.get("code"));
		} else if (action.equals("member/thirdlogin")) {
			out = thirdLogin(exchange, params.get("type"), params.get("openid"), params.get("nickname"));
		} else if (action.equals("member/feedback")) {
			if (params.get("content") == null || params.get("content").length() == 0) {
				sendJson(exchange, 400, result(FAILED, "请输入反馈内容"));
				return;
			}
			out = feedback(params.get("content"), params.get("email"));
		} else if (action.startsWith("member/")) {
			if (user == null) {
				sendJson(exchange, 401, result(FAILED, "请先登录"));
				return;
			} else if (action.equals("member/follow") && article(intParam(params, "aid", 0)) == null) {
				sendJson(exchange, 404, result(FAILED, "文章不存在"));
				return;
			} else if (action.equals("member/follow") && !"follow".equals(params.get("action")) && !"cancel".equals(params.get("action"))) {
				sendJson(exchange, 400, result(FAILED, "未知操作"));
				return;
			} else if (action.equals("member/collection")) {
				out = collection(user, intParam(params, "page", 1), intParam(params, "row", PAGE_SIZE));
			} else if (action.equals("member/messages")) {
				out = messages(user, intParam(params, "page", 1), intParam(params, "row", PAGE_SIZE));
			} else if (action.equals("member/follow")) {
				out = follow(user, intParam(params, "aid", 0), params.get("action"));
			} else if (action.equals("member/bind")) {
				out = bind(user, params.get("phone"), params.get("password"));
			} else if (action.equals("member/avatar")) {
				out = avatar(user, body, type);
			} else {
				send(exchange, 404, "text/plain", bytes("unknown action " + action));
				return;
			}
		} else {
			send(exchange, 404, "text/plain", bytes("unknown action " + action));
			return;
		}
		sendJson(exchange, 200, out);
	}

	// endregion

	// region old list API

	private Map<String, Object> tags() {
		List<Object> rows = new ArrayList<Object>();
		for (int c = 0; c < CHANNELS.length; c++) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("name", CHANNELS[c]);
			row.put("arclist", "{\"typeid\":\"" + (c + 1) + "\"}");
			rows.add(row);
		}
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("rows", rows);
		return out;
	}

	/**
	 * Every id of the channel in random order, and the channel's most clicked article as "top".
	 */
	private Map<String, Object> randomList(Map<String, String> data) {
		List<Map<String, Object>> channel = channelArticles(data.get("typeid"));
		List<Object> rows = new ArrayList<Object>();
		Map<String, Object> top = null;
		for (Map<String, Object> a : channel) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("0", a.get("aid"));
			rows.add(row);
			if (top == null || Integer.parseInt((String) a.get("click")) > Integer.parseInt((String) top.get("click"))) {
				top = a;
			}
		}
		Collections.shuffle(rows, random);
		List<Object> tops = new ArrayList<Object>();
		if (top != null) {
			tops.add(top);
		}
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("rows", rows);
		out.put("top", tops);
		return out;
	}

	/**
	 * One article by "id2"; or the newest articles of "lid" (up to "row"); or page "page_now" of
	 * channel "typeid" ("row" a page, 10 by default).
	 */
	private Map<String, Object> arcList(Map<String, String> data) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		String totalpage;
		int row = data.containsKey("row") ? Integer.parseInt(data.get("row")) : PAGE_SIZE;
		if (data.containsKey("id2")) {
			Map<String, Object> a = article(Integer.parseInt(data.get("id2")));
			if (a != null) {
				rows.add(a);
			}
			totalpage = "1";
		} else if (data.containsKey("lid")) {
			List<Map<String, Object>> matching = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> a : articles) {
				if (a.get("lid").equals(data.get("lid")) && (!data.containsKey("typeid") || a.get("typeid").equals(data.get("typeid")))) {
					matching.add(a);
				}
			}
			Collections.sort(matching, new java.util.Comparator<Map<String, Object>>() {
				@Override
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					return ((String) b.get("pubdate")).compareTo((String) a.get("pubdate"));
				}
			});
			int page = data.containsKey("page_now") ? Integer.parseInt(data.get("page_now")) : 1;
			rows = page(matching, page, row);
			totalpage = totalPages(matching.size(), row);
		} else {
			List<Map<String, Object>> channel = channelArticles(data.get("typeid"));
			int page = data.containsKey("page_now") ? Integer.parseInt(data.get("page_now")) : 1;
			rows = page(channel, page, row);
			totalpage = totalPages(channel.size(), row);
		}
		Map<String, Object> pageInfo = new LinkedHashMap<String, Object>();
		pageInfo.put("totalpage", totalpage);
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("rows", rows);
		out.put("page", pageInfo);
		return out;
	}

	// endregion

	// region new API

	/**
	 * Comments: {"page":N,"totalResult":"T","list":[..]}.
	 */
	private static Map<String, Object> listAnswer(int page, int total, List<?> list) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("page", page);
		out.put("totalResult", String.valueOf(total));
		out.put("list", list);
		return out;
	}

	/**
	 * Articles and messages, in the old list shape: {"rows":[..],"page":{"totalpage":"N"}}.
	 */
	private static Map<String, Object> rowsAnswer(List<Map<String, Object>> all, int page, int row) {
		Map<String, Object> pageInfo = new LinkedHashMap<String, Object>();
		pageInfo.put("totalpage", totalPages(all.size(), row));
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("rows", page(all, page, row));
		out.put("page", pageInfo);
		return out;
	}

	private Map<String, Object> search(String keyword, int page, int row) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		if (keyword != null && keyword.length() != 0) {
			for (Map<String, Object> a : articles) {
				if (((String) a.get("title")).contains(keyword) || ((String) a.get("keywords")).contains(keyword)
						|| ((String) a.get("description")).contains(keyword)) {
					found.add(a);
				}
			}
		}
		return rowsAnswer(found, page, row);
	}

	/**
	 * Every comment of the article, newest first; a reply carries in "commented" the comments it
	 * answers, the nearest first.
	 */
	private Map<String, Object> commentList(int aid, int page) {
		List<Comment> all = new ArrayList<Comment>();
		for (int i = comments.size() - 1; i >= 0; i--) {
			if (comments.get(i).aid == aid) {
				all.add(comments.get(i));
			}
		}
		List<Object> list = new ArrayList<Object>();
		int from = (page - 1) * PAGE_SIZE;
		for (int i = Math.max(0, from); i < all.size() && i < from + PAGE_SIZE; i++) {
			Comment c = all.get(i);
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("qid", c.qid);
			item.put("uid", c.user.uid);
			item.put("uname", c.user.nickname);
			item.put("avatar", avatarUrl(c.user));
			item.put("body", c.body);
			item.put("time", String.valueOf(c.time));
			List<Object> parents = new ArrayList<Object>();
			for (Comment parent = comment(c.parent); parent != null; parent = comment(parent.parent)) {
				Map<String, Object> quoted = new LinkedHashMap<String, Object>();
				quoted.put("uname", parent.user.nickname);
				quoted.put("body", parent.body);
				parents.add(quoted);
			}
			// No call of the app likes a comment, so the count stays at zero.
			item.put("good", "0");
			item.put("commented", parents.isEmpty() ? null : parents);
			list.add(item);
		}
		return listAnswer(page, all.size(), list);
	}

	private Comment comment(String qid) {
		for (Comment c : comments) {
			if (c.qid.equals(qid)) {
				return c;
			}
		}
		return null;
	}

	/**
	 * Stores the comment; a reply also leaves a message for the author of the comment replied to.
	 */
	private Map<String, Object> sendComment(User user, Map<String, Object> a, String content, String qid) {
		Comment c = new Comment();
		c.qid = String.valueOf(nextQid++);
		c.aid = Integer.parseInt((String) a.get("aid"));
		c.parent = qid == null ? "" : qid;
		c.user = user;
		c.body = content == null ? "" : content;
		c.time = System.currentTimeMillis() / 1000;
		comments.add(c);
		for (Comment parent : comments) {
			if (parent.qid.equals(c.parent) && parent.user != user) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("lid", a.get("lid"));
				m.put("aid", a.get("aid"));
				m.put("aurl", a.get("arcurl"));
				m.put("pubdate", String.valueOf(c.time));
				m.put("uid", user.uid);
				m.put("avatar", avatarUrl(user));
				m.put("up", c.body);
				m.put("type", "1");
				m.put("uname", user.nickname);
				m.put("own", parent.body);
				m.put("qid", c.qid);
				parent.user.messages.add(0, m);
			}
		}
		Map<String, Object> author = new LinkedHashMap<String, Object>();
		author.put("nickname", user.nickname);
		author.put("avatar", avatarUrl(user));
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("result", c.qid);
		out.put("content", c.body);
		out.put("user", author);
		return out;
	}

	private Map<String, Object> collection(User user, int page, int row) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Integer aid : user.collection) {
			list.add(0, article(aid));
		}
		return rowsAnswer(list, page, row);
	}

	private Map<String, Object> messages(User user, int page, int row) {
		return rowsAnswer(user.messages, page, row);
	}

	private Map<String, Object> follow(User user, int aid, String action) {
		if ("follow".equals(action)) {
			user.collection.add(aid);
			return result(OK, "收藏成功");
		}
		user.collection.remove(aid);
		return result(OK, "已取消收藏");
	}

	private Map<String, Object> login(HttpExchange exchange, String phone, String password) {
		User user = phone == null ? null : usersByPhone.get(phone);
		if (user == null || user.password == null || !user.password.equals(password)) {
			return result(FAILED, "手机号或密码错误");
		}
		return userResult(exchange, user, "登录成功");
	}

	private Map<String, Object> register(HttpExchange exchange, String phone, String password, String code) {
		if (phone == null || phone.length() == 0 || password == null || password.length() == 0) {
			return result(FAILED, "请输入手机号和密码");
		}
		if (code == null || code.length() == 0) {
			return result(FAILED, "请输入验证码");
		}
		if (usersByPhone.containsKey(phone)) {
			return result(FAILED, "该手机号已注册");
		}
		User user = newUser(null);
		user.phone = phone;
		user.password = password;
		usersByPhone.put(phone, user);
		return userResult(exchange, user, "注册成功");
	}

	private Map<String, Object> reset(String mobile, String password, String code) {
		User user = mobile == null ? null : usersByPhone.get(mobile);
		if (user == null) {
			return result(FAILED, "该手机号未注册");
		}
		if (password == null || password.length() == 0 || code == null || code.length() == 0) {
			return result(FAILED, "请输入密码和验证码");
		}
		user.password = password;
		return result(OK, "密码已重置");
	}

	private Map<String, Object> thirdLogin(HttpExchange exchange, String type, String openid, String nickname) {
		if (openid == null || openid.length() == 0) {
			return result(FAILED, "授权失败");
		}
		String key = type + ":" + openid;
		User user = usersByOpenid.get(key);
		if (user == null) {
			user = newUser(nickname);
			usersByOpenid.put(key, user);
		}
		return userResult(exchange, user, "登录成功");
	}

	private Map<String, Object> bind(User user, String phone, String password) {
		if (phone == null || phone.length() == 0 || password == null || password.length() == 0) {
			return result(FAILED, "请输入手机号和密码");
		}
		User owner = usersByPhone.get(phone);
		if (owner != null && owner != user) {
			return result(FAILED, "该手机号已绑定其他账号");
		}
		if (user.phone != null) {
			usersByPhone.remove(user.phone);
		}
		user.phone = phone;
		user.password = password;
		usersByPhone.put(phone, user);
		Map<String, Object> out = result(OK, "绑定成功");
		out.put("user", userJson(user));
		return out;
	}

	private Map<String, Object> feedback(String content, String email) {
		feedback.add(new String[]{content, email == null ? "" : email});
		return result(OK, "提交成功");
	}

	private Map<String, Object> avatar(User user, byte[] body, String type) throws IOException {
		byte[] file = type == null ? null : multipartFile(body, type, "avatar");
		if (file == null || file.length == 0) {
			return result(FAILED, "没有收到头像");
		}
		user.avatar = file;
		return result(OK, "头像已更新");
	}

	private User newUser(String nickname) {
		User user = new User();
		user.uid = String.valueOf(nextUid++);
		user.nickname = nickname == null || nickname.length() == 0 ? "用户" + user.uid : nickname;
		usersByUid.put(user.uid, user);
		return user;
	}

	private User sessionUser(HttpExchange exchange) {
		List<String> headers = exchange.getRequestHeaders().get("Cookie");
		if (headers != null) {
			for (String header : headers) {
				for (String part : header.split(";")) {
					String[] pair = part.trim().split("=", 2);
					if (pair.length == 2 && pair[0].equals(COOKIE) && sessions.containsKey(pair[1])) {
						return sessions.get(pair[1]);
					}
				}
			}
		}
		return null;
	}

	/**
	 * Opens a session for the user (its cookie goes out with the answer) and answers with the user.
	 */
	private Map<String, Object> userResult(HttpExchange exchange, User user, String description) {
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, user);
		exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sid + "; Path=/");
		Map<String, Object> out = result(OK, description);
		out.put("user", userJson(user));
		return out;
	}

	private static Map<String, Object> userJson(User user) {
		Map<String, Object> json = new LinkedHashMap<String, Object>();
		json.put("uid", user.uid);
		json.put("username", user.phone != null ? user.phone : user.nickname);
		json.put("nickname", user.nickname);
		json.put("avatar", avatarUrl(user));
		json.put("phone", user.phone != null ? user.phone : "");
		return json;
	}

	private static Map<String, Object> result(int code, String description) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("code", code);
		result.put("description", description);
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("result", result);
		return out;
	}

	// endregion

	// region pages

	/**
	 * The article page: h1 title, two span.color-a-1 (time, author with its a.laiyuan source link)
	 * and div.arc_body; an image article also carries one div.swiper-slide per image.
	 */
	private String articleHtml(Map<String, Object> a) {
		StringBuilder html = new StringBuilder();
		html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(escape((String) a.get("title")))
				.append("</title></head><body>");
		html.append("<h1>").append(escape((String) a.get("title"))).append("</h1>");
		html.append("<div class=\"info\"><span class=\"color-a-1\">").append(a.get("pubdate")).append("</span> ");
		html.append("<span class=\"color-a-1\">作者：编辑").append(a.get("uid")).append(" 来源：<a class=\"laiyuan\" href=\"")
				.append(a.get("weburl")).append("\">").append(escape((String) a.get("rtitle"))).append("</a></span></div>");
		html.append("<div class=\"arc_body\"><p>").append(escape((String) a.get("description"))).append("</p>");
		String picname = (String) a.get("picname");
		if (picname.length() != 0) {
			html.append("<p><img src=\"http://content.portal.example").append(picname).append("\"/></p>");
		}
		html.append("<p>").append(escape((String) a.get("title"))).append("：点击 ").append(a.get("click")).append(" 次。</p></div>");
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> imgs = (List<Map<String, Object>>) a.get("imgs");
		if (!imgs.isEmpty()) {
			html.append("<div class=\"swiper-container\"><div class=\"swiper-wrapper\">");
			for (int k = 0; k < imgs.size(); k++) {
				html.append("<div class=\"swiper-slide\" style=\"background:url('").append(imgs.get(k).get("pimg1")).append("')\">");
				html.append("<div class=\"title\">").append(escape((String) a.get("title"))).append("</div>");
				html.append("<div class=\"subtitle\">").append(a.get("pubdate")).append("</div>");
				html.append("<div class=\"text\">第").append(k + 1).append("张，共").append(imgs.size()).append("张</div></div>");
			}
			html.append("</div></div>");
		}
		html.append("</body></html>");
		return html.toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * A PNG of one colour taken from the path, with a darker diagonal.
	 */
	static byte[] png(String path, int width, int height) throws IOException {
		int hash = path.hashCode();
		byte r = (byte) (hash >> 16), g = (byte) (hash >> 8), b = (byte) hash;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < height; y++) {
			raw.write(0);
			for (int x = 0; x < width; x++) {
				boolean line = Math.abs(x * height - y * width) < width * 2;
				raw.write(line ? (r & 0xff) / 2 : r);
				raw.write(line ? (g & 0xff) / 2 : g);
				raw.write(line ? (b & 0xff) / 2 : b);
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		ByteArrayOutputStream compressed = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		while (!deflater.finished()) {
			compressed.write(buffer, 0, deflater.deflate(buffer));
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		writeInt(header, width);
		writeInt(header, height);
		header.write(new byte[]{8, 2, 0, 0, 0});
		chunk(png, "IHDR", header.toByteArray());
		chunk(png, "IDAT", compressed.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		writeInt(out, data.length);
		byte[] typeBytes = type.getBytes("US-ASCII");
		out.write(typeBytes);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int value) {
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}

	// endregion

	// region parsing and writing

	private static String trimSlashes(String text) {
		while (text.startsWith("/")) {
			text = text.substring(1);
		}
		while (text.endsWith("/")) {
			text = text.substring(0, text.length() - 1);
		}
		return text;
	}

	private static int intParam(Map<String, String> params, String name, int fallback) {
		String value = params.get(name);
		return value == null || value.length() == 0 ? fallback : Integer.parseInt(value.trim());
	}

	private static Map<String, String> parseForm(String form) throws UnsupportedEncodingException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (String pair : form.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return params;
	}

	/**
	 * Reads a flat JSON object ({"a":"1","b":2}) into strings; null or other text gives an empty
	 * map.
	 */
	static Map<String, String> parseFlatJson(String json) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (json == null) {
			return map;
		}
		int i = json.indexOf('{') + 1;
		if (i == 0) {
			return map;
		}
		while (i < json.length()) {
			char c = json.charAt(i);
			if (c == '}') {
				break;
			}
			if (c == '"') {
				StringBuilder key = new StringBuilder();
				i = readString(json, i, key);
				i = json.indexOf(':', i) + 1;
				while (i < json.length() && json.charAt(i) == ' ') {
					i++;
				}
				StringBuilder value = new StringBuilder();
				if (i < json.length() && json.charAt(i) == '"') {
					i = readString(json, i, value);
				} else {
					while (i < json.length() && json.charAt(i) != ',' && json.charAt(i) != '}') {
						value.append(json.charAt(i++));
					}
				}
				map.put(key.toString(), value.toString().trim());
			} else {
				i++;
			}
		}
		return map;
	}

	private static int readString(String json, int start, StringBuilder out) {
		int i = start + 1;
		while (i < json.length() && json.charAt(i) != '"') {
			char c = json.charAt(i);
			if (c == '\\' && i + 1 < json.length()) {
				char next = json.charAt(++i);
				if (next == 'u' && i + 4 < json.length()) {
					out.append((char) Integer.parseInt(json.substring(i + 1, i + 5), 16));
					i += 4;
				} else {
					out.append(next == 'n' ? '\n' : next == 't' ? '\t' : next);
				}
			} else {
				out.append(c);
			}
			i++;
		}
		return i + 1;
	}

	static String toJson(Object value) {
		StringBuilder out = new StringBuilder();
		writeJson(out, value);
		return out.toString();
	}

	private static void writeJson(StringBuilder out, Object value) {
		if (value == null) {
			out.append("null");
		} else if (value instanceof Map) {
			out.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				if (!first) {
					out.append(',');
				}
				first = false;
				writeJson(out, String.valueOf(entry.getKey()));
				out.append(':');
				writeJson(out, entry.getValue());
			}
			out.append('}');
		} else if (value instanceof List) {
			out.append('[');
			boolean first = true;
			for (Object item : (List<?>) value) {
				if (!first) {
					out.append(',');
				}
				first = false;
				writeJson(out, item);
			}
			out.append(']');
		} else if (value instanceof Number || value instanceof Boolean) {
			out.append(value);
		} else {
			String text = value.toString();
			out.append('"');
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				if (c == '"' || c == '\\') {
					out.append('\\').append(c);
				} else if (c < 0x20) {
					out.append(String.format("\\u%04x", (int) c));
				} else {
					out.append(c);
				}
			}
			out.append('"');
		}
	}

	private static Map<String, String> parseMultipartText(byte[] body, String type) throws UnsupportedEncodingException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (Object[] part : multipartParts(body, type)) {
			String headers = (String) part[0];
			if (!headers.contains("filename=")) {
				params.put(partName(headers), new String((byte[]) part[1], "UTF-8"));
			}
		}
		return params;
	}

	private static byte[] multipartFile(byte[] body, String type, String name) throws UnsupportedEncodingException {
		for (Object[] part : multipartParts(body, type)) {
			if (name.equals(partName((String) part[0]))) {
				return (byte[]) part[1];
			}
		}
		return null;
	}

	private static String partName(String headers) {
		int start = headers.indexOf("name=\"");
		if (start < 0) {
			return "";
		}
		start += 6;
		return headers.substring(start, headers.indexOf('"', start));
	}

	/**
	 * Splits a multipart body into {headers text, content bytes} pairs.
	 */
	private static List<Object[]> multipartParts(byte[] body, String type) throws UnsupportedEncodingException {
		List<Object[]> parts = new ArrayList<Object[]>();
		int at = type.indexOf("boundary=");
		if (at < 0) {
			return parts;
		}
		String boundaryText = type.substring(at + 9).split(";")[0].replace("\"", "").trim();
		byte[] boundary = ("--" + boundaryText).getBytes("US-ASCII");
		byte[] blank = "\r\n\r\n".getBytes("US-ASCII");
		int pos = indexOf(body, boundary, 0);
		while (pos >= 0) {
			int headerStart = pos + boundary.length + 2;
			int next = indexOf(body, boundary, headerStart);
			if (next < 0) {
				break;
			}
			int headerEnd = indexOf(body, blank, headerStart);
			if (headerEnd >= 0 && headerEnd < next) {
				String headers = new String(body, headerStart, headerEnd - headerStart, "UTF-8");
				int contentStart = headerEnd + 4;
				int contentEnd = next - 2;
				byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
				System.arraycopy(body, contentStart, content, 0, content.length);
				parts.add(new Object[]{headers, content});
			}
			pos = next;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static byte[] readBody(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			body.write(buffer, 0, count);
		}
		return body.toByteArray();
	}

	private static byte[] bytes(String text) throws UnsupportedEncodingException {
		return text.getBytes("UTF-8");
	}

	private static void sendJson(HttpExchange exchange, int status, Map<String, Object> json) throws IOException {
		send(exchange, status, "application/json; charset=utf-8", bytes(toJson(json)));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	// endregion
}
