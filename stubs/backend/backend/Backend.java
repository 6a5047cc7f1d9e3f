/*
 * Stand-in for the app's own backend server, which can't be had here: the HTTP JSON API under
 * /kq/index.php/appapi/, the statistics upload under /kqapitest/index.php/kqapi1_2/, and the images and
 * web pages its replies link to. It works on its own state, loaded from /backend-seed.json on the class
 * path (stubs/data), and listens on 127.0.0.1 only. Every API reply is HTTP 200 with {"status","msg","data"}.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class Backend implements HttpHandler {

	static final String API = "/kq/index.php/appapi/";
	static final String STATISTICS = "/kqapitest/index.php/kqapi1_2/statistics";
	static final String STATIC = "/kq/static/";
	static final String WEB = "/kq/web/";

	// ---- state objects (public fields, newest first in every list) ----

	public static class User {
		public String id, username, password, nickname = "", avatarUrl = "", sessionToken = "";
		public List<Holding> downloads = new ArrayList<Holding>();
		public List<Card> cards = new ArrayList<Card>();
		public List<String> favoritedCoupons = new ArrayList<String>();
		public List<String> favoritedShops = new ArrayList<String>();
		public List<String> favoritedShopbranches = new ArrayList<String>();
		public List<Record> creditRecords = new ArrayList<Record>();
		public List<Record> exchangeRecords = new ArrayList<Record>();
		public List<News> news = new ArrayList<News>();
		public List<Status> mystatus = new ArrayList<Status>();

		/** 积分余额：积分记录之和 */
		public int getCredit() {
			int sum = 0;
			for (Record r : creditRecords) {
				sum += Integer.parseInt(r.credit.replace("+", ""));
			}
			return sum;
		}
	}

	/** 一张领到的券（组合券的 usedStatus 有两项） */
	public static class Holding {
		public String couponId, transSeq, createdAt;
		public List<Integer> usedStatus = new ArrayList<Integer>();

		public boolean isUsed() {
			return !usedStatus.contains(0);
		}
	}

	public static class Card {
		public String cardId, title, bankTitle, logoUrl;
	}

	/** 积分记录与兑换记录（字段即 app 读的 ExchangeRecords） */
	public static class Record {
		public String title, content, credit, imgUrl, createdAt, formatDate, data_type, isLottery, exchangeCode, linkUrl;
	}

	public static class News {
		public String id, title, text, createdAt;
	}

	/** 我的状态：G 领取，S 分享/转赠，B 好友领取了我分享的券 */
	public static class Status {
		public String id, type, couponId, byuser, useravatar, statusInfo, createdAt;
	}

	public static class Share {
		public String shareCode, sharerId, shareType, shareItem, shareItemId, shareNum, shareTranseq;
		public List<String> claimedBy = new ArrayList<String>();
	}

	public static class Statistics {
		public String uid, udid, version, device, appVersion;
		public JsonArray pages;
	}

	static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int status;

		Fail(int status, String msg) {
			super(msg);
			this.status = status;
		}
	}

	// ---- start ----

	private static Backend instance;

	/** 每个 JVM 只启动一次：端口取 quickquan.port（默认 0 = 任一空闲端口），并设置 quickquan.host */
	public static synchronized Backend start() {
		if (instance == null) {
			String p = System.getProperty("quickquan.port", "").trim();
			int port = p.length() == 0 ? 0 : Integer.parseInt(p);
			try {
				instance = new Backend(port);
			} catch (IOException e) {
				throw new IllegalStateException("backend: cannot listen on 127.0.0.1:" + port, e);
			}
		}
		return instance;
	}

	public static synchronized Backend get() {
		return instance;
	}

	public static void main(String[] args) {
		Backend backend = start();
		System.out.println("[backend] listening on " + backend.getHost() + " (port " + backend.getPort() + ")");
	}

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final HttpServer server;
	private final String host;

	private Random random;
	private int nextId;
	private final Map<String, JsonObject> types = new LinkedHashMap<String, JsonObject>();
	private final Map<String, JsonObject> districts = new LinkedHashMap<String, JsonObject>();
	private final Map<String, JsonObject> shops = new LinkedHashMap<String, JsonObject>();
	private final Map<String, JsonObject> branches = new LinkedHashMap<String, JsonObject>();
	private final Map<String, JsonObject> coupons = new LinkedHashMap<String, JsonObject>();
	private final Map<String, JsonObject> combis = new LinkedHashMap<String, JsonObject>();
	private final List<JsonObject> topics = new ArrayList<JsonObject>();
	private final List<JsonObject> goods = new ArrayList<JsonObject>();
	private final List<JsonObject> broadcasts = new ArrayList<JsonObject>();
	private JsonObject serverUpdate, creditRules;
	private JsonArray ranks, banks;
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, String> captchas = new LinkedHashMap<String, String>();
	private final List<Share> shares = new ArrayList<Share>();
	private final List<Statistics> statistics = new ArrayList<Statistics>();
	private final Map<String, byte[]> avatars = new HashMap<String, byte[]>();
	private final List<String> requests = new ArrayList<String>();

	private Backend(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		host = "127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("quickquan.host", host);
		reset();
		server.createContext("/", this);
		server.setExecutor(Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	// ---- state for tests ----

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getHost() {
		return host;
	}

	/** 用户，键为 uid */
	public synchronized Map<String, User> getUsers() {
		return users;
	}

	/** 按 uid 或手机号找用户 */
	public synchronized User getUser(String uidOrMobile) {
		for (User u : users.values()) {
			if (u.id.equals(uidOrMobile) || u.username.equals(uidOrMobile)) {
				return u;
			}
		}
		return null;
	}

	/** 已登录的会话：uid → sessionToken */
	public synchronized Map<String, String> getSessions() {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (User u : users.values()) {
			if (u.sessionToken != null && u.sessionToken.length() > 0) {
				map.put(u.id, u.sessionToken);
			}
		}
		return map;
	}

	/** 发出的短信验证码（明文）：手机号 → 验证码 */
	public synchronized Map<String, String> getCaptchas() {
		return captchas;
	}

	/** 快券（含 downloadedCount、favoritedCount、stock 等实时计数），键为券 id */
	public synchronized Map<String, JsonObject> getCoupons() {
		return coupons;
	}

	public synchronized Map<String, JsonObject> getCombiCoupons() {
		return combis;
	}

	/** 广播（最新的在前），每页 30 条 */
	public synchronized List<JsonObject> getBroadcasts() {
		return broadcasts;
	}

	/** serverUpdate 的回答：活动（event，含 startAt/endAt）、banners、公告（announcement） */
	public synchronized JsonObject getServerUpdate() {
		return serverUpdate;
	}

	public synchronized List<Share> getShares() {
		return shares;
	}

	/** 收到的统计上传 */
	public synchronized List<Statistics> getStatistics() {
		return statistics;
	}

	/** 收到的请求行（"GET /kq/index.php/appapi/login?..."） */
	public synchronized List<String> getRequests() {
		return requests;
	}

	/** 承兑（核销）一张券：app 里没有这个操作，由测试调用。组合券先用 A 券再用 B 券 */
	public synchronized boolean useCoupon(String uid, String couponId) {
		User u = users.get(uid);
		if (u != null) {
			for (Holding h : u.downloads) {
				if (h.couponId.equals(couponId) && "unused".equals(mode(h))) {
					h.usedStatus.set(h.usedStatus.indexOf(0), 1);
					news(u, "承兑快券成功", "您已成功使用：" + str(entry(couponId), "title"));
					return true;
				}
			}
		}
		return false;
	}

	/** 重新载入种子数据，丢弃所有改动 */
	public synchronized void reset() {
		String text;
		try {
			InputStream in = Backend.class.getResourceAsStream("/backend-seed.json");
			if (in == null) {
				throw new IllegalStateException("backend: /backend-seed.json is not on the class path");
			}
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
			text = new String(buf.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		text = text.replace("{host}", host);
		Matcher m = Pattern.compile("\\{(day|time)([+-]\\d+)([dhm]?)\\}").matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			Calendar c = Calendar.getInstance();
			int n = Integer.parseInt(m.group(2).replace("+", ""));
			String unit = m.group(3);
			c.add("h".equals(unit) ? Calendar.HOUR_OF_DAY : "m".equals(unit) ? Calendar.MINUTE : Calendar.DAY_OF_MONTH, n);
			m.appendReplacement(sb, format(m.group(1).equals("day") ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss", c.getTime()));
		}
		m.appendTail(sb);
		JsonObject seed = JsonParser.parseString(sb.toString()).getAsJsonObject();

		random = new Random(1);
		nextId = 1000;
		fill(types, seed.getAsJsonArray("types"));
		fill(districts, seed.getAsJsonArray("districts"));
		fill(shops, seed.getAsJsonArray("shops"));
		fill(branches, seed.getAsJsonArray("shopbranches"));
		fill(coupons, seed.getAsJsonArray("coupons"));
		fill(combis, seed.getAsJsonArray("combiCoupons"));
		fill(topics, seed.getAsJsonArray("topics"));
		fill(goods, seed.getAsJsonArray("goods"));
		fill(broadcasts, seed.getAsJsonArray("broadcastContent"));
		serverUpdate = seed.getAsJsonObject("serverUpdate");
		creditRules = seed.getAsJsonObject("creditRules");
		ranks = seed.getAsJsonArray("ranks");
		banks = seed.getAsJsonArray("banks");
		users.clear();
		List<User> seedUsers = gson.fromJson(seed.get("users"), new TypeToken<List<User>>() {
		}.getType());
		for (User u : seedUsers) {
			users.put(u.id, u);
		}
		captchas.clear();
		shares.clear();
		statistics.clear();
		avatars.clear();
		requests.clear();
	}

	private static void fill(Map<String, JsonObject> map, JsonArray arr) {
		map.clear();
		for (JsonElement e : arr) {
			map.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
		}
	}

	private static void fill(List<JsonObject> list, JsonArray arr) {
		list.clear();
		for (JsonElement e : arr) {
			list.add(e.getAsJsonObject());
		}
	}

	// ---- HTTP ----

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String method = ex.getRequestMethod();
			String path = ex.getRequestURI().getRawPath();
			String line = method + " " + ex.getRequestURI().getRawPath()
					+ (ex.getRequestURI().getRawQuery() != null ? "?" + ex.getRequestURI().getRawQuery() : "");
			requests.add(line);
			System.out.println("[backend] " + line);
			Map<String, String> p = new LinkedHashMap<String, String>();
			parse(p, ex.getRequestURI().getRawQuery());
			if ("POST".equals(method)) {
				parse(p, new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
			}
			if (path.startsWith(API) || path.equals(STATISTICS)) {
				String name = path.equals(STATISTICS) ? "statistics" : path.substring(API.length());
				JsonObject reply = new JsonObject();
				try {
					JsonObject data = api(method, name, p);
					reply.addProperty("status", 1);
					reply.addProperty("msg", "ok");
					reply.add("data", data);
				} catch (Fail f) {
					reply.addProperty("status", f.status);
					reply.addProperty("msg", f.getMessage());
					reply.add("data", new JsonObject());
					System.out.println("[backend]   -> status " + f.status + " " + f.getMessage());
				}
				send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith(STATIC) && path.length() > STATIC.length()) {
				String name = path.substring(STATIC.length());
				if (avatars.containsKey(name)) {
					send(ex, 200, "image/jpeg", avatars.get(name));
				} else {
					send(ex, 200, "image/png", png(name));
				}
			} else if (path.startsWith(WEB)) {
				send(ex, 200, "text/html; charset=utf-8", web(path.substring(WEB.length()), p, ex.getRequestURI().getRawQuery())
						.getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		return buf.toByteArray();
	}

	/**
	 * 解析 k=v&k=v（UTF-8）。同名参数取第一个非空值：POST 里重复的 version 第一个是 app 版本，
	 * myDownloadedCoupon 的 etag 先是空值，后面才是缓存的 etag。
	 */
	private static void parse(Map<String, String> p, String raw) throws IOException {
		if (raw == null || raw.length() == 0) {
			return;
		}
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
			String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
			if (!p.containsKey(k) || p.get(k).length() == 0) {
				p.put(k, v);
			}
		}
	}

	// ---- API ----

	private JsonObject api(String method, String name, Map<String, String> p) {
		boolean post = "POST".equals(method);
		if (!post && !"GET".equals(method)) {
			throw new Fail(400, "method " + method + " not served");
		}
		switch (post ? "POST " + name : name) {
		// 目录
		case "shopType":
			return wrap("types", copies(types.values()));
		case "district":
			return wrap("districts", copies(districts.values()));
		case "topic":
			return wrap("topics", copies(topics));
		case "serverUpdate":
		case "event":
			return serverUpdate.deepCopy();
		case "hotestCoupon":
			return wrap("coupons", page(items(sort(published(), "hot"), null), p));
		case "newestCoupon":
			return wrap("coupons", page(items(sort(published(), "new"), null), p));
		case "favoritedTop":
			return wrap("favoritedTops", page(items(sort(published(), "favoritedCount"), null), p));
		case "acceptedTop":
			return wrap("acceptedTops", page(items(sort(published(), "downloadedCount"), null), p));
		case "allCombiCoupon": {
			List<String> ids = new ArrayList<String>();
			for (String id : sort(published(), "new")) {
				if (combis.containsKey(id)) {
					ids.add(id);
				}
			}
			return wrap("combiCoupons", page(items(ids, null), p));
		}
		case "searchCoupon":
			return search(p);
		case "aroundShopbranches":
			return around(p);
		case "couponData":
			return couponData(p);
		case "couponFavoritedCount": {
			JsonObject d = new JsonObject();
			d.addProperty("count", str(coupon(p.get("couponId")), "favoritedCount"));
			return d;
		}
		// 详情
		case "couponDetails":
			return couponDetails(need(p, "id", 405), location(p));
		case "combiCouponDetails": {
			String id = need(p, "ccId", 408);
			if (!combis.containsKey(id)) {
				throw new Fail(603, "no combi coupon " + id);
			}
			JsonObject d = item(id);
			JsonArray children = new JsonArray();
			for (JsonElement child : combis.get(id).getAsJsonArray("couponIds")) {
				children.add(couponDetails(child.getAsString(), null));
			}
			d.add("childCoupons", children);
			return d;
		}
		case "nearestShopbranch": {
			JsonObject c = coupon(p.get("couponId"));
			List<JsonObject> list = branchItems(str(c, "shopId"), location(p));
			JsonObject d = new JsonObject();
			d.addProperty("shopId", str(c, "shopId"));
			d.addProperty("shopBranchesCount", String.valueOf(list.size()));
			d.add("shopBranch", list.get(0));
			return d;
		}
		case "shopbranch":
		case "allShopbranch":
			return wrap("shopbranches", arr(branchItems(shop(p.get("id")), location(p))));
		case "shopDetails": {
			String shopId = shop(p.get("id"));
			List<JsonObject> list = branchItems(shopId, location(p));
			JsonObject d = new JsonObject();
			d.addProperty("logoUrl", str(shops.get(shopId), "logoUrl"));
			d.addProperty("description", str(shops.get(shopId), "description"));
			d.addProperty("shopCount", String.valueOf(list.size()));
			d.add("nearestShop", list.get(0));
			d.add("shopCoupons", otherCoupons(shopId, null));
			return d;
		}
		case "shopbranchDetails": {
			JsonObject b = branches.get(need(p, "id", 407));
			if (b == null) {
				throw new Fail(407, "no shop branch " + p.get("id"));
			}
			String shopId = str(b, "shopId");
			JsonObject d = branchItem(b, location(p));
			d.addProperty("shopCount", String.valueOf(branchItems(shopId, null).size()));
			d.addProperty("description", str(shops.get(shopId), "description"));
			d.add("shopCoupons", otherCoupons(shopId, null));
			return d;
		}
		case "isFavoritedCoupon":
			return result(auth(p, false).favoritedCoupons.contains(coupon(p.get("couponId")).get("id").getAsString()));
		case "isFavoritedShopbranch":
			return result(auth(p, false).favoritedShopbranches.contains(need(p, "shopbranchId", 407)));
		// 账号
		case "captcharegister":
		case "captchaforgetpwd": {
			String mobile = need(p, "mobile", 400);
			if (!mobile.matches("\\d{11}")) {
				throw new Fail(400, "mobile must be 11 digits");
			}
			boolean known = getUser(mobile) != null;
			if (name.equals("captcharegister") && known) {
				throw new Fail(1001, "mobile already registered");
			}
			if (name.equals("captchaforgetpwd") && !known) {
				throw new Fail(602, "no user " + mobile);
			}
			String code = String.format("%06d", random.nextInt(1000000));
			captchas.put(mobile, code);
			System.out.println("[backend] SMS to " + mobile + ": captcha " + code);
			JsonObject d = new JsonObject();
			d.addProperty("captcha", md5(code));
			return d;
		}
		case "POST user": {
			String mobile = p.get("username"), password = p.get("password");
			if (empty(mobile) || empty(password)) {
				throw new Fail(401, "username and password required");
			}
			if (getUser(mobile) != null) {
				throw new Fail(1001, "mobile already registered");
			}
			if (captchas.remove(mobile) == null) {
				throw new Fail(400, "no captcha was sent to " + mobile);
			}
			User u = new User();
			u.id = String.valueOf(nextId++);
			u.username = mobile;
			u.password = password.toLowerCase(Locale.US);
			users.put(u.id, u);
			news(u, "注册成功", "欢迎加入快券");
			credit(u, "register");
			return userJson(u);
		}
		case "login": {
			String mobile = p.get("username"), password = p.get("password");
			User u = knownUser(mobile, password);
			if (!u.password.equalsIgnoreCase(password)) {
				throw new Fail(601, "wrong password");
			}
			u.sessionToken = md5(u.id + ":" + System.nanoTime() + ":" + random.nextLong());
			return userJson(u);
		}
		case "POST resetPassword": {
			String mobile = p.get("username"), password = p.get("password");
			User u = knownUser(mobile, password);
			if (captchas.remove(mobile) == null) {
				throw new Fail(400, "no captcha was sent to " + mobile);
			}
			u.password = password.toLowerCase(Locale.US);
			return new JsonObject();
		}
		case "POST verifyUser": {
			User u = users.get(p.get("uid"));
			boolean ok = u != null && !empty(p.get("sessionToken")) && p.get("sessionToken").equals(u.sessionToken);
			JsonObject d = new JsonObject();
			if (ok) {
				d.add("result", userJson(u));
			} else {
				d.addProperty("result", "0");
			}
			return d;
		}
		case "userInfo":
			return userInfo(auth(p, true));
		case "POST editUserInfo":
			return editUserInfo(auth(p, true), p);
		// 银行卡
		case "mycard":
			return wrap("cards", arr(auth(p, true).cards));
		case "POST mycard":
			return addCard(auth(p, true), p.get("card"));
		case "POST deleteMyCard": {
			User u = auth(p, true);
			String number = need(p, "card", 404);
			for (Card c : u.cards) {
				if (c.title.equals(number)) {
					u.cards.remove(c);
					return new JsonObject();
				}
			}
			throw new Fail(404, "no card " + number);
		}
		// 领券
		case "POST myDownloadedCoupon":
			download(auth(p, true), need(p, "couponId", 405), false);
			return new JsonObject();
		case "POST myCombiCoupon":
			download(auth(p, true), need(p, "ccId", 408), true);
			return new JsonObject();
		case "myDownloadedCoupon": {
			User u = auth(p, false);
			String mode = p.get("mode");
			if (!"unused".equals(mode) && !"used".equals(mode) && !"expired".equals(mode)) {
				throw new Fail(400, "mode must be unused, used or expired");
			}
			return wrap("coupons", page(holdings(u, mode, false), p));
		}
		case "myCombiCoupon":
			return wrap("combiCoupons", arr(holdings(auth(p, true), "unused", true)));
		// 收藏
		case "myFavoritedCoupon":
			return wrap("coupons", page(items(auth(p, false).favoritedCoupons, null), p));
		case "POST myFavoritedCoupon":
		case "POST deleteMyFavoritedCoupon": {
			User u = auth(p, true);
			JsonObject c = coupon(p.get("couponId"));
			String id = c.get("id").getAsString();
			boolean add = name.equals("myFavoritedCoupon");
			if (add != u.favoritedCoupons.contains(id)) {
				if (add) {
					u.favoritedCoupons.add(0, id);
				} else {
					u.favoritedCoupons.remove(id);
				}
				c.addProperty("favoritedCount", String.valueOf(num(c, "favoritedCount") + (add ? 1 : -1)));
			}
			return new JsonObject();
		}
		case "myFavoritedShop": {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (String shopId : auth(p, true).favoritedShops) {
				JsonObject o = branchItems(shopId, null).get(0);
				o.addProperty("id", shopId);
				o.addProperty("title", str(shops.get(shopId), "title"));
				list.add(o);
			}
			return wrap("shops", page(list, p));
		}
		case "POST myFavoritedShop":
		case "POST deleteMyFavoritedShop":
			favourite(auth(p, true).favoritedShops, shop(p.get("shopId")), name.equals("myFavoritedShop"));
			return new JsonObject();
		case "myFavoritedShopbranch": {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (String id : auth(p, false).favoritedShopbranches) {
				list.add(branchItem(branches.get(id), null));
			}
			return wrap("shopbranches", page(list, p));
		}
		case "POST myFavoritedShopbranch":
		case "POST deleteMyFavoritedShopbranch": {
			String id = need(p, "shopbranchId", 407);
			if (!branches.containsKey(id)) {
				throw new Fail(407, "no shop branch " + id);
			}
			favourite(auth(p, true).favoritedShopbranches, id, name.equals("myFavoritedShopbranch"));
			return new JsonObject();
		}
		// 消息、状态
		case "myNews": {
			User u = auth(p, false);
			long last = empty(p.get("lastNewsId")) ? 0 : Long.parseLong(p.get("lastNewsId"));
			int count = 0;
			for (News n : u.news) {
				if (Long.parseLong(n.id) > last) {
					count++;
				}
			}
			JsonObject d = wrap("news", page(toJson(u.news), p));
			d.addProperty("count", String.valueOf(count));
			return d;
		}
		case "broadcastContent":
			return wrap("broadcastContent", page(copies(broadcasts), p));
		case "myStatus": {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (Status s : auth(p, false).mystatus) {
				JsonObject o = item(s.couponId);
				JsonObject st = gson.toJsonTree(s).getAsJsonObject();
				st.remove("id");
				st.remove("couponId");
				for (Map.Entry<String, JsonElement> e : st.entrySet()) {
					o.add(e.getKey(), e.getValue());
				}
				list.add(o);
			}
			return wrap("mystatus", page(list, p));
		}
		// 积分
		case "pointsMallGoods":
			if (!empty(p.get("uid"))) {
				auth(p, true);
			}
			return wrap("goods", page(copies(goods), p));
		case "exchangeRecord":
			return wrap("exchangeRecords", page(toJson(auth(p, true).exchangeRecords), p));
		case "creditRecord":
			return wrap("creditRecords", page(toJson(auth(p, true).creditRecords), p));
		// 分享
		case "shareCode":
			return shareCode(p);
		case "shareCouponAdd":
			shareCouponAdd(auth(p, false), p);
			return new JsonObject();
		case "shopShareCoupon": {
			JsonObject c = coupon(p.get("couponid"));
			int num = empty(p.get("num")) ? 5 : Integer.parseInt(p.get("num"));
			List<String> ids = new ArrayList<String>();
			for (String id : published()) {
				if (coupons.containsKey(id) && str(coupons.get(id), "shopId").equals(str(c, "shopId")) && ids.size() < num) {
					ids.add(id);
				}
			}
			return wrap("coupons", arr(items(ids, null)));
		}
		// 统计
		case "POST statistics": {
			Statistics s = new Statistics();
			s.uid = p.get("uid");
			s.udid = p.get("udid");
			s.version = p.get("version");
			s.device = p.get("device");
			s.appVersion = p.get("appVersion");
			try {
				s.pages = JsonParser.parseString(need(p, "pages", 400)).getAsJsonArray();
			} catch (RuntimeException e) {
				throw new Fail(400, "pages must be a JSON array");
			}
			statistics.add(s);
			return new JsonObject();
		}
		default:
			throw new Fail(400, "unknown request " + method + " " + name);
		}
	}

	/** uid（+ sessionToken）校验：uid 空 403，无此用户 409；token 需要而空 406，不符 604 */
	private User auth(Map<String, String> p, boolean needToken) {
		String uid = p.containsKey("sharerId") ? p.get("sharerId") : p.get("uid");
		if (empty(uid)) {
			throw new Fail(403, "uid required");
		}
		User u = users.get(uid);
		if (u == null) {
			throw new Fail(409, "no user " + uid);
		}
		String token = p.get("sessionToken");
		if (needToken && empty(token)) {
			throw new Fail(406, "sessionToken required");
		}
		if (!empty(token) && !token.equals(u.sessionToken)) {
			throw new Fail(604, "invalid sessionToken");
		}
		return u;
	}

	/** 手机号与密码都要有（否则 401），且是已注册的用户（否则 602） */
	private User knownUser(String mobile, String password) {
		if (empty(mobile) || empty(password)) {
			throw new Fail(401, "username and password required");
		}
		User u = getUser(mobile);
		if (u == null) {
			throw new Fail(602, "no user " + mobile);
		}
		return u;
	}

	private static String need(Map<String, String> p, String key, int status) {
		if (empty(p.get(key))) {
			throw new Fail(status, key + " required");
		}
		return p.get(key);
	}

	// ---- catalogue ----

	private static String today() {
		return format("yyyy-MM-dd", new Date());
	}

	private static String now() {
		return format("yyyy-MM-dd HH:mm:ss", new Date());
	}

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	/** 券或组合券 */
	private JsonObject entry(String id) {
		return coupons.containsKey(id) ? coupons.get(id) : combis.get(id);
	}

	/** 参数里的券 id（券或组合券）：空 405，未知 603 */
	private JsonObject coupon(String id) {
		if (empty(id)) {
			throw new Fail(405, "couponId required");
		}
		if (entry(id) == null) {
			throw new Fail(603, "no coupon " + id);
		}
		return entry(id);
	}

	private String shop(String id) {
		if (empty(id) || !shops.containsKey(id)) {
			throw new Fail(407, "no shop " + id);
		}
		return id;
	}

	/** 未过期的券和组合券 */
	private List<String> published() {
		List<String> ids = new ArrayList<String>();
		for (JsonObject c : all()) {
			if (str(c, "endDate").compareTo(today()) >= 0 && str(c, "startDate").compareTo(today()) <= 0) {
				ids.add(str(c, "id"));
			}
		}
		return ids;
	}

	private List<JsonObject> all() {
		List<JsonObject> list = new ArrayList<JsonObject>(coupons.values());
		list.addAll(combis.values());
		return list;
	}

	/** hot：领取+收藏；new：开始日期；或按某个计数，都从大到小 */
	private List<String> sort(List<String> ids, final String by) {
		Collections.sort(ids, new Comparator<String>() {
			public int compare(String a, String b) {
				JsonObject x = entry(a), y = entry(b);
				int r;
				if (by.equals("new")) {
					r = str(y, "startDate").compareTo(str(x, "startDate"));
				} else if (by.equals("hot")) {
					r = (num(y, "downloadedCount") + num(y, "favoritedCount")) - (num(x, "downloadedCount") + num(x, "favoritedCount"));
				} else {
					r = num(y, by) - num(x, by);
				}
				return r != 0 ? r : Long.compare(Long.parseLong(a), Long.parseLong(b));
			}
		});
		return ids;
	}

	/** 券在列表里的样子；组合券带 ccId 与两张子券 subCoupons，普通券不带 subCoupons */
	private JsonObject item(String id) {
		JsonObject c = entry(id).deepCopy();
		boolean combi = combis.containsKey(id);
		c.remove("stock");
		c.addProperty("couponId", id);
		c.addProperty("dataType", combi ? "combicoupon" : "coupon");
		c.addProperty("isSellOut", entry(id).get("stock").getAsInt() <= 0 ? "1" : "0");
		if (combi) {
			JsonArray subs = new JsonArray();
			for (JsonElement child : (JsonArray) c.remove("couponIds")) {
				subs.add(item(child.getAsString()));
			}
			c.addProperty("ccId", id);
			c.addProperty("shopLogoUrl", str(subs.get(0).getAsJsonObject(), "shopLogoUrl"));
			c.add("subCoupons", subs);
		} else {
			c.addProperty("shopLogoUrl", str(shops.get(str(c, "shopId")), "logoUrl"));
		}
		return c;
	}

	/** 有位置时加上 distance：到该券商户最近分店的公里数 */
	private List<JsonObject> items(List<String> ids, double[] loc) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (String id : ids) {
			JsonObject o = item(id);
			if (loc != null) {
				double best = Double.MAX_VALUE;
				for (String shopId : shopsOf(id)) {
					for (JsonObject b : branches.values()) {
						if (str(b, "shopId").equals(shopId)) {
							best = Math.min(best, km(b, loc));
						}
					}
				}
				o.addProperty("distance", String.format(Locale.US, "%.2f", best));
			}
			list.add(o);
		}
		return list;
	}

	private List<String> shopsOf(String id) {
		List<String> list = new ArrayList<String>();
		if (combis.containsKey(id)) {
			for (JsonElement child : combis.get(id).getAsJsonArray("couponIds")) {
				list.add(str(coupons.get(child.getAsString()), "shopId"));
			}
		} else {
			list.add(str(coupons.get(id), "shopId"));
		}
		return list;
	}

	private JsonObject search(Map<String, String> p) {
		double[] loc = location(p);
		String keyword = p.get("keyword"), type = p.get("shopTypeId"), district = p.get("districtId"), order = p.get("order");
		List<String> ids = new ArrayList<String>();
		String k = keyword == null ? "" : keyword;
		for (String id : sort(published(), "hot")) {
			boolean kw = empty(keyword), ty = empty(type), di = empty(district);
			JsonObject c = entry(id);
			kw |= str(c, "title").contains(k) || str(c, "slogan").contains(k) || str(c, "discountContent").contains(k);
			for (String shopId : shopsOf(id)) {
				kw |= str(shops.get(shopId), "title").contains(k);
				ty |= str(shops.get(shopId), "typeId").equals(type);
				for (JsonObject b : branches.values()) {
					di |= str(b, "shopId").equals(shopId) && str(b, "districtId").equals(district);
				}
			}
			if (kw && ty && di) {
				ids.add(id);
			}
		}
		List<JsonObject> found = items(ids, loc);
		if (loc != null && !"hot".equals(order)) {
			sortBy(found, "distance", false);
		}
		int skip = num(p, "skip", 0);
		JsonObject d;
		if (found.isEmpty() && skip == 0) {
			d = wrap("coupons", page(items(sort(published(), "hot"), loc), p));
			d.addProperty("ad", "1");
		} else {
			d = wrap("coupons", page(found, p));
			d.addProperty("ad", "0");
		}
		return d;
	}

	private JsonObject around(Map<String, String> p) {
		double[] loc = location(p);
		String type = p.get("shopTypeId"), district = p.get("districtId"), order = p.get("order");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject b : branches.values()) {
			if ((empty(type) || str(shops.get(str(b, "shopId")), "typeId").equals(type))
					&& (empty(district) || str(b, "districtId").equals(district))) {
				list.add(branchItem(b, loc));
			}
		}
		if ("preisdown".equals(order) || "preisup".equals(order)) {
			sortBy(list, "averagePreis", "preisdown".equals(order));
		} else if (loc != null) {
			sortBy(list, "distance", false);
		}
		return wrap("shopbranches", page(list, p));
	}

	private static void sortBy(List<JsonObject> list, final String key, final boolean descending) {
		Collections.sort(list, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				int r = Double.compare(Double.parseDouble(str(a, key)), Double.parseDouble(str(b, key)));
				return descending ? -r : r;
			}
		});
	}

	private JsonObject couponData(Map<String, String> p) {
		User u = users.get(p.get("uid"));
		JsonArray list = new JsonArray();
		for (String id : (p.get("couponIds") == null ? "" : p.get("couponIds")).split("_")) {
			JsonObject c = entry(id);
			if (c != null) {
				JsonObject o = new JsonObject();
				o.addProperty("couponId", id);
				o.addProperty("isFavorited", u != null && u.favoritedCoupons.contains(id) ? 1 : 0);
				o.addProperty("favoritedCount", num(c, "favoritedCount"));
				o.addProperty("downloadedCount", num(c, "downloadedCount"));
				list.add(o);
			}
		}
		return wrap("coupons", list);
	}

	/** 券详情：shopCoupons 含本券在内的同店所有在期券 */
	private JsonObject couponDetails(String id, double[] loc) {
		if (!coupons.containsKey(id)) {
			throw new Fail(603, "no coupon " + id);
		}
		JsonObject d = item(id);
		String shopId = str(d, "shopId");
		JsonObject shop = shops.get(shopId);
		List<String> same = new ArrayList<String>();
		for (String other : published()) {
			if (coupons.containsKey(other) && str(coupons.get(other), "shopId").equals(shopId)) {
				same.add(other);
			}
		}
		if (!same.contains(id)) {
			same.add(0, id);
		}
		d.add("shopCoupons", arr(items(same, null)));
		d.add("otherCoupons", otherCoupons(shopId, id));
		d.add("carousels", shop.get("carousels").deepCopy());
		d.addProperty("shopImgUrl", str(shop, "shopImgUrl"));
		d.addProperty("shopDesc", str(shop, "shopDesc"));
		List<JsonObject> list = branchItems(shopId, loc);
		d.add("nearestShop", list.get(0));
		d.addProperty("shopCount", String.valueOf(list.size()));
		return d;
	}

	/** 同店其他在期券（OtherCoupon） */
	private JsonArray otherCoupons(String shopId, String except) {
		JsonArray list = new JsonArray();
		for (String id : published()) {
			if (coupons.containsKey(id) && !id.equals(except) && str(coupons.get(id), "shopId").equals(shopId)) {
				JsonObject c = item(id), o = new JsonObject();
				for (String k : new String[] { "id", "title", "discountContent", "avatarUrl", "isEvent", "isSellOut", "active", "slogan" }) {
					o.add(k, c.get(k));
				}
				o.addProperty("couponType", "coupon");
				list.add(o);
			}
		}
		return list;
	}

	/** 分店：加区名、商户 logo、商户 active，有位置时加 distance */
	private JsonObject branchItem(JsonObject b, double[] loc) {
		JsonObject o = b.deepCopy();
		JsonObject shop = shops.get(str(b, "shopId"));
		o.addProperty("district", str(districts.get(str(b, "districtId")), "title"));
		o.addProperty("logoUrl", str(shop, "logoUrl"));
		o.addProperty("active", str(shop, "active"));
		if (loc != null) {
			o.addProperty("distance", String.format(Locale.US, "%.2f", km(b, loc)));
		}
		return o;
	}

	/** 商户的分店，有位置时由近到远 */
	private List<JsonObject> branchItems(String shopId, double[] loc) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject b : branches.values()) {
			if (str(b, "shopId").equals(shopId)) {
				list.add(branchItem(b, loc));
			}
		}
		if (loc != null) {
			sortBy(list, "distance", false);
		}
		return list;
	}

	private static double[] location(Map<String, String> p) {
		try {
			return new double[] { Double.parseDouble(p.get("latitude")), Double.parseDouble(p.get("longitude")) };
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** 两个百度坐标间的距离（公里），R = 6378137 m */
	private static double km(JsonObject b, double[] loc) {
		double lat1 = Math.toRadians(Double.parseDouble(str(b, "latitude"))), lat2 = Math.toRadians(loc[0]);
		double dLat = lat2 - lat1, dLng = Math.toRadians(loc[1] - Double.parseDouble(str(b, "longitude")));
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6378137 * Math.asin(Math.sqrt(h)) / 1000;
	}

	// ---- user ----

	private static JsonObject userJson(User u) {
		JsonObject o = new JsonObject();
		o.addProperty("id", u.id);
		o.addProperty("username", u.username);
		o.addProperty("nickname", u.nickname == null ? "" : u.nickname);
		o.addProperty("avatarUrl", u.avatarUrl == null ? "" : u.avatarUrl);
		o.addProperty("sessionToken", u.sessionToken == null ? "" : u.sessionToken);
		return o;
	}

	private JsonObject userInfo(User u) {
		int unused = 0, growth = 0;
		for (Holding h : u.downloads) {
			unused += "unused".equals(mode(h)) ? 1 : 0;
		}
		for (Record r : u.creditRecords) {
			growth += Math.max(0, Integer.parseInt(r.credit.replace("+", "")));
		}
		JsonObject rank = ranks.get(0).getAsJsonObject(), next = rank;
		for (int i = 0; i < ranks.size(); i++) {
			if (num(ranks.get(i).getAsJsonObject(), "rankScores") <= growth) {
				rank = ranks.get(i).getAsJsonObject();
				next = ranks.get(Math.min(i + 1, ranks.size() - 1)).getAsJsonObject();
			}
		}
		JsonObject d = new JsonObject();
		d.addProperty("dCouponNum", unused);
		d.addProperty("cardNum", u.cards.size());
		d.addProperty("fCouponNum", u.favoritedCoupons.size());
		d.addProperty("fShopNum", u.favoritedShopbranches.size() + u.favoritedShops.size());
		d.addProperty("creditNum", u.getCredit());
		d.addProperty("rankName", str(rank, "rankName"));
		d.addProperty("rankScores", str(rank, "rankScores"));
		d.addProperty("growth", String.valueOf(growth));
		d.addProperty("nextRankName", str(next, "rankName"));
		d.addProperty("nextRankScores", str(next, "rankScores"));
		d.addProperty("lessScores", String.valueOf(Math.max(0, num(next, "rankScores") - growth)));
		d.addProperty("lastNewsId", u.news.isEmpty() ? "0" : u.news.get(0).id);
		d.addProperty("lastStatusId", u.mystatus.isEmpty() ? "0" : u.mystatus.get(0).id);
		d.addProperty("lastPointsMallId", maxId(goods));
		d.addProperty("lastBroadcastId", maxId(broadcasts));
		return d;
	}

	private static String maxId(List<JsonObject> list) {
		long max = 0;
		for (JsonObject o : list) {
			max = Math.max(max, Long.parseLong(str(o, "id")));
		}
		return String.valueOf(max);
	}

	private JsonObject editUserInfo(User u, Map<String, String> p) {
		if (p.containsKey("nickname")) {
			u.nickname = p.get("nickname");
		} else if (p.containsKey("avatar")) {
			String text = p.get("avatar").replaceAll("\\s", "").replaceFirst("^data:[^,]*,", "");
			byte[] image;
			try {
				image = Base64.getDecoder().decode(text);
			} catch (IllegalArgumentException e) {
				throw new Fail(400, "avatar is not base64");
			}
			if (image.length == 0) {
				throw new Fail(400, "avatar is empty");
			}
			String name = "avatar-" + u.id + "-" + (nextId++) + ".jpg";
			avatars.put(name, image);
			u.avatarUrl = "http://" + host + STATIC + name;
		} else if (p.containsKey("password")) {
			JsonObject pw;
			try {
				pw = JsonParser.parseString(p.get("password")).getAsJsonObject();
			} catch (RuntimeException e) {
				throw new Fail(400, "password must be {oldPassword,newPassword}");
			}
			if (!u.password.equalsIgnoreCase(str(pw, "oldPassword"))) {
				throw new Fail(605, "old password does not match");
			}
			if (empty(str(pw, "newPassword"))) {
				throw new Fail(401, "new password required");
			}
			u.password = str(pw, "newPassword").toLowerCase(Locale.US);
		} else {
			throw new Fail(400, "nothing to change");
		}
		return userJson(u);
	}

	/** 开通银行卡：62 开头（-1004），数字且通过 Luhn 校验、13~19 位（300500），未被绑定（1003），每人最多 5 张（300520） */
	private JsonObject addCard(User u, String number) {
		if (empty(number)) {
			throw new Fail(404, "card required");
		}
		if (!number.matches("\\d+")) {
			throw new Fail(300500, "card number must be digits");
		}
		if (!number.startsWith("62")) {
			throw new Fail(-1004, "card number must start with 62");
		}
		int sum = 0;
		for (int i = 0; i < number.length(); i++) {
			int d = number.charAt(number.length() - 1 - i) - '0';
			sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
		}
		if (number.length() < 13 || number.length() > 19 || sum % 10 != 0) {
			throw new Fail(300500, "invalid card number");
		}
		for (User other : users.values()) {
			for (Card c : other.cards) {
				if (c.title.equals(number)) {
					throw new Fail(1003, "card already bound");
				}
			}
		}
		if (u.cards.size() >= 5) {
			throw new Fail(300520, "at most 5 cards");
		}
		JsonObject bank = null;
		for (JsonElement e : banks) {
			if (number.startsWith(str(e.getAsJsonObject(), "bin")) && (bank == null || str(e.getAsJsonObject(), "bin").length() > str(bank, "bin").length())) {
				bank = e.getAsJsonObject();
			}
		}
		Card c = new Card();
		c.cardId = String.valueOf(nextId++);
		c.title = number;
		c.bankTitle = str(bank, "bankTitle");
		c.logoUrl = str(bank, "logoUrl");
		u.cards.add(0, c);
		news(u, "开通服务成功", "您的" + c.bankTitle + "（尾号" + number.substring(number.length() - 4) + "）已开通快券优惠服务");
		credit(u, "bindCard");
		return gson.toJsonTree(c).getAsJsonObject();
	}

	private String mode(Holding h) {
		if (h.isUsed()) {
			return "used";
		}
		return str(entry(h.couponId), "endDate").compareTo(today()) < 0 ? "expired" : "unused";
	}

	/**
	 * 领券：未上线/已结束 803，已领完 802，活动券每人一张 804，还有未使用的同一张券 805。
	 * 成功后库存减一、领取数加一，并记下状态、消息和积分。
	 */
	private void download(User u, String id, boolean combi) {
		JsonObject c = entry(id);
		if (c == null || combi != combis.containsKey(id)) {
			throw new Fail(603, "no " + (combi ? "combi " : "") + "coupon " + id);
		}
		if ("0".equals(str(c, "active")) || str(c, "endDate").compareTo(today()) < 0 || str(c, "startDate").compareTo(today()) > 0) {
			throw new Fail(803, "coupon " + id + " can not be downloaded");
		}
		if (c.get("stock").getAsInt() <= 0) {
			throw new Fail(802, "coupon " + id + " is sold out");
		}
		for (Holding h : u.downloads) {
			if (h.couponId.equals(id) && "1".equals(str(c, "isEvent"))) {
				throw new Fail(804, "event coupon " + id + " already downloaded");
			}
			if (h.couponId.equals(id) && "unused".equals(mode(h))) {
				throw new Fail(805, "coupon " + id + " is still unused");
			}
		}
		c.addProperty("stock", c.get("stock").getAsInt() - 1);
		c.addProperty("downloadedCount", String.valueOf(num(c, "downloadedCount") + 1));
		give(u, id);
		credit(u, "download");
	}

	/** 把一张券记到用户名下 */
	private Holding give(User u, String id) {
		Holding h = new Holding();
		h.couponId = id;
		h.transSeq = String.valueOf(nextId++);
		h.createdAt = now();
		h.usedStatus.add(0);
		if (combis.containsKey(id)) {
			h.usedStatus.add(0);
		}
		u.downloads.add(0, h);
		status(u, "G", id, null, null, combis.containsKey(id) ? "领取了组合券" : "领取了快券");
		news(u, "领取快券成功", "您已成功领取：" + str(entry(id), "title"));
		return h;
	}

	/** 我的券：同一张券、同一使用状态合成一项，number 为张数 */
	private List<JsonObject> holdings(User u, String mode, boolean combiOnly) {
		Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
		for (Holding h : u.downloads) {
			boolean combi = combis.containsKey(h.couponId);
			if (!mode(h).equals(mode) || (combiOnly && !combi)) {
				continue;
			}
			String key = h.couponId + h.usedStatus;
			if (groups.containsKey(key)) {
				JsonObject o = groups.get(key);
				o.addProperty("number", o.get("number").getAsInt() + 1);
				continue;
			}
			JsonObject o = item(h.couponId);
			o.addProperty("number", 1);
			o.addProperty("transSeq", h.transSeq);
			o.addProperty("mode", mode);
			if (combi) {
				o.add("usedStatus", gson.toJsonTree(h.usedStatus));
				for (JsonElement sub : o.getAsJsonArray("subCoupons")) {
					sub.getAsJsonObject().addProperty("transSeq", h.transSeq);
				}
			}
			groups.put(key, o);
		}
		return new ArrayList<JsonObject>(groups.values());
	}

	private static void favourite(List<String> list, String id, boolean add) {
		if (add && !list.contains(id)) {
			list.add(0, id);
		} else if (!add) {
			list.remove(id);
		}
	}

	private void news(User u, String title, String text) {
		News n = new News();
		n.id = String.valueOf(nextId++);
		n.title = title;
		n.text = text;
		n.createdAt = now();
		u.news.add(0, n);
	}

	private void status(User u, String type, String couponId, String byuser, String useravatar, String info) {
		Status s = new Status();
		s.id = String.valueOf(nextId++);
		s.type = type;
		s.couponId = couponId;
		s.byuser = byuser;
		s.useravatar = useravatar;
		s.statusInfo = info;
		s.createdAt = now();
		u.mystatus.add(0, s);
	}

	/** 按积分规则加分；once 的规则每人只加一次 */
	private void credit(User u, String rule) {
		JsonObject r = creditRules.getAsJsonObject(rule);
		if (r == null) {
			return;
		}
		if (r.get("once").getAsBoolean()) {
			for (Record x : u.creditRecords) {
				if (x.title.equals(str(r, "title"))) {
					return;
				}
			}
		}
		Record rec = new Record();
		rec.title = str(r, "title");
		rec.content = str(r, "content");
		rec.credit = "+" + str(r, "credit");
		rec.imgUrl = "http://" + host + STATIC + "credit.png";
		rec.formatDate = today();
		rec.createdAt = now();
		u.creditRecords.add(0, rec);
	}

	// ---- sharing ----

	private JsonObject shareCode(Map<String, String> p) {
		User u = auth(p, false);
		String itemId = p.get("shareItemId");
		JsonObject c = coupon(itemId);
		if (!empty(p.get("shareTranseq"))) {
			boolean held = false;
			for (Holding h : u.downloads) {
				held |= h.transSeq.equals(p.get("shareTranseq")) && h.couponId.equals(itemId) && "unused".equals(mode(h));
			}
			if (!held) {
				throw new Fail(603, "no unused coupon with transSeq " + p.get("shareTranseq"));
			}
		}
		Share s = new Share();
		s.shareCode = Long.toString(Math.abs(random.nextLong()), 36);
		s.sharerId = u.id;
		s.shareType = p.get("shareType");
		s.shareItem = p.get("shareItem");
		s.shareItemId = itemId;
		s.shareNum = p.get("shareNum");
		s.shareTranseq = p.get("shareTranseq");
		shares.add(s);
		status(u, "S", itemId, null, null, empty(s.shareTranseq) ? "分享了" + str(c, "title") : "转赠了" + str(c, "title"));
		JsonObject d = new JsonObject();
		d.addProperty("shareCode", s.shareCode);
		return d;
	}

	/** 好友凭分享码领券：转赠的券从分享人名下转过来，分享的券按领券规则领一张 */
	private void shareCouponAdd(User u, Map<String, String> p) {
		Share s = null;
		for (Share x : shares) {
			if (x.shareCode.equals(p.get("sharecode"))) {
				s = x;
			}
		}
		if (s == null || !s.shareItemId.equals(p.get("couponid"))) {
			throw new Fail(603, "no share " + p.get("sharecode") + " of coupon " + p.get("couponid"));
		}
		User sharer = users.get(s.sharerId);
		if (!empty(s.shareTranseq)) {
			Holding gift = null;
			for (Holding h : sharer.downloads) {
				if (h.transSeq.equals(s.shareTranseq) && "unused".equals(mode(h))) {
					gift = h;
				}
			}
			if (gift == null || sharer == u) {
				throw new Fail(802, "gift already taken");
			}
			if (combis.containsKey(gift.couponId)) {
				// 组合券转赠的是其中还没用的那张，分享人名下的这张记为用过
				int i = gift.usedStatus.indexOf(0);
				gift.usedStatus.set(i, 1);
				give(u, entry(gift.couponId).getAsJsonArray("couponIds").get(i).getAsString());
			} else {
				sharer.downloads.remove(gift);
				give(u, gift.couponId);
			}
		} else {
			download(u, s.shareItemId, combis.containsKey(s.shareItemId));
		}
		s.claimedBy.add(u.id);
		String name = empty(u.nickname) ? u.username.substring(0, 3) + "****" + u.username.substring(7) : u.nickname;
		status(sharer, "B", s.shareItemId, name, u.avatarUrl, "领取了你分享的券");
		news(sharer, "好友领取成功", name + " 领取了您分享的" + str(entry(s.shareItemId), "title"));
	}

	// ---- web pages and images ----

	private String web(String name, Map<String, String> p, String rawQuery) {
		if (name.equals("guide")) {
			return html("新手指南", "<p>1. 开通银行卡  2. 领取快券  3. 刷卡即享优惠</p><p><a href=\"qk://coupon\">立即领取</a></p>");
		}
		if (name.equals("topic")) {
			for (JsonObject t : topics) {
				if (str(t, "linkUrl").endsWith("/kq/web/topic?" + rawQuery)) {
					StringBuilder body = new StringBuilder();
					for (JsonObject c : items(sort(published(), "hot"), null)) {
						body.append("<p>").append(str(c, "title")).append(" ").append(str(c, "discountContent")).append("</p>");
					}
					return html(str(t, "title"), body.toString());
				}
			}
		}
		JsonObject g = null;
		for (JsonObject x : goods) {
			g = str(x, "id").equals(p.get("id")) ? x : g;
		}
		if (name.equals("mall") && g != null) {
			return html(str(g, "title"), "<p>" + str(g, "content") + "</p><p>" + str(g, "credit") + "积分</p><p><a href=\"/kq/web/exchange?id="
					+ str(g, "id") + "&uid=" + p.get("uid") + "&sessionToken=" + p.get("sessionToken") + "\">"
					+ ("lottery".equals(str(g, "optype")) ? "抽奖" : "兑换") + "</a></p>");
		}
		if (name.equals("exchange") && g != null) {
			return exchange(g, p);
		}
		if (name.equals("record")) {
			for (User u : users.values()) {
				for (Record r : u.exchangeRecords) {
					if (p.get("code") != null && p.get("code").equals(r.exchangeCode)) {
						return html(r.title, "<p>兑换码：" + r.exchangeCode + "</p><p>" + r.createdAt + "</p>");
					}
				}
			}
		}
		return html("页面不存在", "<p>" + name + "</p>");
	}

	/** 积分商城兑换/抽奖：扣积分，记积分记录和兑换记录 */
	private String exchange(JsonObject g, Map<String, String> p) {
		User u = users.get(p.get("uid"));
		if (u == null || empty(p.get("sessionToken")) || !p.get("sessionToken").equals(u.sessionToken)) {
			return html("请重新登录", "");
		}
		int cost = num(g, "credit");
		if (u.getCredit() < cost) {
			return html("积分不足", "<p>需要" + cost + "积分，您有" + u.getCredit() + "积分</p>");
		}
		boolean lottery = "lottery".equals(str(g, "optype"));
		boolean won = !lottery || random.nextInt(2) == 0;
		Record c = new Record();
		c.title = str(g, "title");
		c.content = lottery ? "积分抽奖" : "积分兑换";
		c.credit = "-" + cost;
		c.imgUrl = str(g, "imgUrl");
		c.formatDate = today();
		c.createdAt = now();
		u.creditRecords.add(0, c);
		Record e = new Record();
		e.title = c.title;
		e.imgUrl = c.imgUrl;
		e.createdAt = c.createdAt;
		e.credit = String.valueOf(cost);
		e.data_type = str(g, "optype");
		e.isLottery = lottery && won ? "1" : "0";
		e.exchangeCode = "QK" + String.format("%08d", random.nextInt(100000000));
		e.linkUrl = "http://" + host + WEB + "record?code=" + e.exchangeCode;
		u.exchangeRecords.add(0, e);
		return html(won ? "兑换成功" : "未抽中", won ? "<p>兑换码：" + e.exchangeCode + "</p>" : "<p>感谢您的参与</p>");
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body
				+ "</body></html>";
	}

	/** 占位图：64x64 的纯色 PNG，颜色由文件名决定 */
	private static byte[] png(String name) throws IOException {
		int w = 64, h = 64, rgb = name.hashCode() & 0x7f7f7f | 0x404040;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(raw);
		for (int y = 0; y < h; y++) {
			z.write(0);
			for (int x = 0; x < w; x++) {
				z.write(rgb >> 16);
				z.write(rgb >> 8);
				z.write(rgb);
			}
		}
		z.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(ihdr);
		d.writeInt(w);
		d.writeInt(h);
		d.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}

	// ---- small helpers ----

	private static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static int num(JsonObject o, String key) {
		String s = str(o, key);
		return s.length() == 0 ? 0 : Integer.parseInt(s);
	}

	private static int num(Map<String, String> p, String key, int def) {
		return empty(p.get(key)) ? def : Integer.parseInt(p.get(key));
	}

	private static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static JsonObject wrap(String key, JsonArray list) {
		JsonObject d = new JsonObject();
		d.add(key, list);
		return d;
	}

	private static JsonObject result(boolean yes) {
		JsonObject d = new JsonObject();
		d.addProperty("result", yes ? "1" : "0");
		return d;
	}

	private static JsonArray copies(Collection<JsonObject> list) {
		JsonArray arr = new JsonArray();
		for (JsonObject o : list) {
			arr.add(o.deepCopy());
		}
		return arr;
	}

	private JsonArray arr(List<?> list) {
		JsonArray arr = new JsonArray();
		for (Object o : list) {
			arr.add(o instanceof JsonElement ? (JsonElement) o : gson.toJsonTree(o));
		}
		return arr;
	}

	private List<JsonObject> toJson(List<?> list) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (Object o : list) {
			out.add(gson.toJsonTree(o).getAsJsonObject());
		}
		return out;
	}

	/** skip/limit 分页（默认 0/30） */
	private static JsonArray page(Object list, Map<String, String> p) {
		JsonArray all = list instanceof JsonArray ? (JsonArray) list : new JsonArray();
		if (list instanceof List) {
			for (Object o : (List<?>) list) {
				all.add((JsonElement) o);
			}
		}
		int skip = num(p, "skip", 0), limit = num(p, "limit", 30);
		JsonArray out = new JsonArray();
		for (int i = skip; i < all.size() && i < skip + limit; i++) {
			out.add(all.get(i));
		}
		return out;
	}
}
