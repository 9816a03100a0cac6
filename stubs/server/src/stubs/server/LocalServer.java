/*
 * STAND-IN, not part of the app: a small local server that replaces the app's own backends on this machine
 * (points store "dodollistener", server-info line and ad order, theme server, offer-wall proxies, plan catalogue,
 * banner catalogue, translation sign-up, terms and event pages, file hosts). It works on the files in
 * stubs/server/data; its state lives in memory for the life of the server. The app's URLs are unchanged: JVM
 * settings send them here
 * (-Djdk.net.hosts.file=stubs/server/hosts, -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8080 for the fixed IPs,
 * -Djavax.net.ssl.trustStore=stubs/server/truststore.p12 for its self-signed https). Every port also takes
 * absolute-URI (proxy) requests and dispatches them by host.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class LocalServer implements HttpHandler {
	public static final int PROXY_PORT = 8080;
	static final int[] HTTP_PORTS = { 80, 201, 202, 705, 910, PROXY_PORT };
	static final int HTTPS_PORT = 443;
	static final char[] PASSWORD = "changeit".toCharArray();
	static final String MARK = "stubs.server.LocalServer.running", JSON = "application/json; charset=utf-8",
			TEXT = "text/plain; charset=utf-8";
	static final ZoneId SEOUL = ZoneId.of("Asia/Seoul");
	static final String[] GOODS_FIELDS = { "category_id", "type_id", "goods_id", "idx", "sales_place", "goods_price",
			"goods_img_path", "pay_method", "goods_nm" };

	record Reply(int code, String type, byte[] body) {
	}

	private static LocalServer running;

	final File data;
	final List<HttpServer> servers = new ArrayList<>();
	final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "local-server");
		t.setDaemon(true);
		return t;
	});
	final Map<String, String> settings = new LinkedHashMap<>();
	final List<Map<String, String>> accounts, goods, coupons, pointLog, themes, offers, wifi, plans, banners;
	/** user|offer pairs joined (TNK, with the member name to credit) and rewarded (TNK and AdPopcorn). */
	final Map<String, String> joins = new LinkedHashMap<>();
	final List<String> rewarded = new ArrayList<>(), volunteers = new ArrayList<>(), adInfoCalls = new ArrayList<>();
	final Random random = new Random();

	/**
	 * Starts the server once per JVM (later calls return the running one). The folder is -Dstubs.server.dir, by
	 * default stubs/server under the working directory.
	 */
	public static synchronized LocalServer start() throws Exception {
		if (running == null) {
			// a copy loaded by another class loader (e.g. a second Robolectric sandbox) already holds the ports
			running = new LocalServer(new File(System.getProperty("stubs.server.dir", "stubs/server")),
					System.getProperty(MARK) == null);
		}
		return running;
	}

	public static synchronized void stop() {
		if (running != null) {
			for (HttpServer s : running.servers) {
				s.stop(0);
			}
			if (!running.servers.isEmpty()) {
				System.clearProperty(MARK);
			}
			running.pool.shutdownNow();
			running = null;
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("local server: http ports 80 201 202 705 910 8080, https 443, proxy " + PROXY_PORT);
	}

	LocalServer(File dir, boolean listen) throws Exception {
		data = new File(dir, "data");
		for (String line : Files.readAllLines(new File(data, "settings.txt").toPath(), UTF_8)) {
			int i = line.indexOf('=');
			if (!line.startsWith("#") && i > 0) {
				settings.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
			}
		}
		accounts = tsv("accounts.tsv");
		goods = tsv("goods.tsv");
		coupons = tsv("coupons.tsv");
		pointLog = tsv("point_log.tsv");
		themes = tsv("themes.tsv");
		offers = tsv("offers.tsv");
		wifi = tsv("wifi.tsv");
		plans = tsv("plans.tsv");
		banners = tsv("banners.tsv");
		if (!listen) {
			return;
		}
		for (int port : HTTP_PORTS) {
			servers.add(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
		}
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
			ks.load(in, PASSWORD);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		kmf.init(ks, PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
		ssl.init(kmf.getKeyManagers(), null, null);
		loadJdkTls(ssl);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", HTTPS_PORT), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		servers.add(https);
		for (HttpServer s : servers) {
			s.createContext("/", this);
			s.setExecutor(pool);
			s.start();
		}
		System.setProperty(MARK, "1");
	}

	/**
	 * The JDK's TLS classes take their EC groups from the first security provider when they load. Under Robolectric
	 * that is Conscrypt, which has no binary curves, and the https port then fails every handshake. So they are
	 * loaded here with the JDK's own providers in front, and the provider order is put back.
	 */
	static void loadJdkTls(SSLContext ssl) {
		List<Provider> moved = new ArrayList<>();
		for (Provider p : Security.getProviders()) {
			if (p.getName().equals("SUN")) {
				break;
			}
			moved.add(p);
		}
		for (Provider p : moved) {
			Security.removeProvider(p.getName());
		}
		try {
			ssl.createSSLEngine();
		} finally {
			for (int i = 0; i < moved.size(); i++) {
				Security.insertProviderAt(moved.get(i), i + 1);
			}
		}
	}

	List<Map<String, String>> tsv(String name) throws IOException {
		List<Map<String, String>> rows = new ArrayList<>();
		String[] head = null;
		for (String line : Files.readAllLines(new File(data, name).toPath(), UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\t", -1);
			if (head == null) {
				head = f;
				continue;
			}
			Map<String, String> r = new LinkedHashMap<>();
			for (int i = 0; i < head.length; i++) {
				r.put(head[i], i < f.length ? f[i] : "");
			}
			rows.add(r);
		}
		return rows;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Reply r;
		try {
			// a proxy request carries the absolute URI; a direct one names its host in the Host header
			URI uri = ex.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
			Map<String, String> q = params(uri.getRawQuery());
			String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
			if (!body.startsWith("{")) {
				q.putAll(params(body));
			}
			r = route(host.replaceAll(":\\d+$", "").toLowerCase(), uri.getPath(), q, body);
		} catch (Exception e) {
			r = new Reply(500, TEXT, String.valueOf(e).getBytes(UTF_8));
		}
		ex.getResponseHeaders().set("Content-Type", r.type);
		ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
		ex.getResponseBody().write(r.body);
		ex.close();
	}

	synchronized Reply route(String host, String path, Map<String, String> q, String body) throws IOException {
		if (host.equals("203.0.113.10")) {
			host = "api.example"; // CustomPopup reaches the same store API at this fixed IP
		}
		String value = settings.get(host + path);
		if (value != null) {
			return text(value);
		}
		switch (host + path) {
		case "api.example/mirino_dshop/dodollistener":
			return json(store(q));
		case "api.example/mirino/mirino_info":
			return text(settings.entrySet().stream().filter(e -> e.getKey().startsWith("info."))
					.map(Map.Entry::getValue).collect(Collectors.joining(",")));
		case "app.theme-server.example/theme/server":
			return themes(body);
		case "campaign.example/newadpopcorn":
			return json(adpopcorn(q));
		case "rewards.example/tnkdodol":
			return "requestImage".equals(q.get("req")) ? image("tnk_" + q.get("app_id") + ".png") : json(tnk(q));
		case "volunteer-lang.example/send":
			String from = q.getOrDefault("from", "");
			if (from.contains("@")) {
				volunteers.add(q.get("lang") + " " + from);
			}
			return text(from.contains("@") ? "ok" : "fail");
		case "app.provision.example/app_etc/provision":
			path += "_" + q.get("p_type") + ".html"; // 1 terms of use, 2 privacy statement, 3 location terms; the same for every p_pack
			break;
		}
		if (host.equals("192.168.1.3") && path.startsWith("/api/v1/plans/countries")) {
			return json(planCatalogue(path.substring("/api/v1/plans/countries".length())));
		}
		if (host.equals("api.catalog.example") && path.startsWith("/2/banner/list/")) {
			String[] s = path.split("/"); // "", "2", "banner", "list", locale, package
			return json(Map.of("result", Map.of("random", Boolean.valueOf(settings.get("banner_random")), "list",
					banners.stream().filter(b -> s.length > 5 && (b.get("locale").equals(s[4]) || b.get("locale").equals("*"))
							&& (b.get("package").equals(s[5]) || b.get("package").equals("*")))
							.map(b -> {
								Map<String, Object> m = pick(b, "title", "description", "imageUrl", "linkUrl", "packageName");
								m.put("weight", Integer.valueOf(b.get("weight")));
								return m;
							}).toList())));
		}
		File f = new File(data, host + path);
		if (!f.isFile()) {
			f = new File(data, host + path + ".html"); // a page whose URL names no file type (the event page)
		}
		if (!path.contains("..") && f.isFile()) {
			String n = f.getName();
			return new Reply(200, n.endsWith(".txt") ? TEXT : n.endsWith(".html") ? "text/html; charset=utf-8"
					: n.endsWith(".zip") ? "application/zip" : "application/octet-stream", Files.readAllBytes(f.toPath()));
		}
		if (path.matches(".*\\.(png|jpe?g|gif)")) {
			return image(path);
		}
		return new Reply(404, TEXT, ("not found: " + host + path).getBytes(UTF_8));
	}

	/** The points store: mirino_dshop/dodollistener, one "req" per job. */
	Object store(Map<String, String> q) {
		String req = q.getOrDefault("req", ""), kakao = q.getOrDefault("kakao_cd", "");
		Map<String, String> acc = find(accounts, "kakao_cd", kakao), g = null;
		for (Map<String, String> r : goods) {
			if (r.get("category_id").equals(q.get("category_id")) && r.get("type_id").equals(q.get("type_id"))
					&& r.get("goods_id").equals(q.get("goods_id"))) {
				g = r;
			}
		}
		boolean owner = acc != null && acc.get("user_cdnum").equals(q.get("user_cdnum"));
		switch (req) {
		case "req_usercode_generate":
			if (kakao.isEmpty() || kakao.equals("null")) {
				return data(Map.of());
			}
			if (acc == null) {
				long next = accounts.stream().mapToLong(a -> Long.parseLong(a.get("user_cdnum"))).max().orElse(10000000) + 1;
				acc = row("kakao_cd", kakao, "user_cdnum", String.valueOf(next), "point", settings.get("new_user_point"));
				accounts.add(acc);
			}
			return data(pick(acc, "user_cdnum", "point"));
		case "req_goods_list":
			String cat = q.getOrDefault("category_id", "");
			return data(goods.stream().filter(r -> cat.equals("ALL") || r.get("category_id").equals(cat))
					.map(r -> pick(r, GOODS_FIELDS)).toList());
		case "req_goods_info":
			return data(g == null ? Map.of() : pick(g, "product_info"));
		case "req_exchange_goods":
			// goods sent to the user's phone by MMS: charged at the catalogue price, recorded as "not sent yet"
			if (!owner || g == null || !g.get("pay_method").equals("exch") || q.getOrDefault("user_phone", "").isEmpty()
					|| !charge(acc, g)) {
				return data("0");
			}
			coupons.add(row("user_cdnum", acc.get("user_cdnum"), "goods_id", g.get("goods_id"), "code_num", "",
					"validity", validity(g), "pay_state", "s"));
			return data("1");
		case "req_code_goods":
			// "-1": unknown user or goods, "0": the points do not cover the price
			String code = !owner || g == null ? "-1" : !charge(acc, g) ? "0"
					: String.format("%04d-%04d-%04d", random.nextInt(10000), random.nextInt(10000), random.nextInt(10000));
			String until = code.length() > 2 ? validity(g) : "";
			if (code.length() > 2) {
				coupons.add(row("user_cdnum", acc.get("user_cdnum"), "goods_id", g.get("goods_id"), "code_num", code,
						"validity", until, "pay_state", "y"));
			}
			return data(row("code_num", code, "validity", until));
		case "req_coupon_list":
			return data(coupons.stream().filter(c -> c.get("user_cdnum").equals(q.get("user_cdnum"))).map(c -> {
				Map<String, Object> m = pick(find(goods, "goods_id", c.get("goods_id")), "product_info", "goods_nm",
						"pay_method", "goods_img_path");
				m.putAll(pick(c, "code_num", "validity", "pay_state"));
				return m;
			}).toList());
		case "req_point_log":
			return data(pointLog.stream().filter(r -> r.get("kakao_cd").equals(kakao) && r.get("log_type").equals(q.get("log_type"))
					&& month(r.get("month")).equals(q.get("month_key"))).map(r -> pick(r, "point_change", "point_history")).toList());
		case "req_wifi_password":
			Map<String, String> w = null;
			for (Map<String, String> r : wifi) {
				if (r.get("bssid").equalsIgnoreCase(q.getOrDefault("wifi_bssid", ""))) {
					w = r;
				}
			}
			return data(w == null ? Map.of() : pick(w, "idx", "wifi_pwd"));
		}
		return Map.of("error", "unknown req: " + req);
	}

	boolean charge(Map<String, String> acc, Map<String, String> g) {
		int point = Integer.parseInt(acc.get("point")), price = Integer.parseInt(g.get("goods_price"));
		if (point < price) {
			return false;
		}
		acc.put("point", String.valueOf(point - price));
		pointLog.add(row("kakao_cd", acc.get("kakao_cd"), "log_type", "use", "month", "0", "point_change", g.get("goods_price"),
				"point_history", g.get("goods_nm")));
		return true;
	}

	/** Credits an offer's reward to the member; false when there is no such member. */
	boolean credit(String kakao, Map<String, String> offer) {
		Map<String, String> acc = find(accounts, "kakao_cd", kakao);
		if (acc == null) {
			return false;
		}
		acc.put("point", String.valueOf(Integer.parseInt(acc.get("point")) + Integer.parseInt(offer.get("reward"))));
		pointLog.add(row("kakao_cd", kakao, "log_type", "save", "month", "0", "point_change", offer.get("reward"),
				"point_history", offer.get("title")));
		return true;
	}

	String validity(Map<String, String> g) {
		return LocalDate.now(SEOUL).plusDays(Long.parseLong(g.get("validity_days"))).toString();
	}

	/** "0", "-1", ... count months back from the current one (Asia/Seoul); anything else is a literal yyyyMM. */
	static String month(String m) {
		return m.matches("-?\\d{1,2}") ? YearMonth.now(SEOUL).plusMonths(Integer.parseInt(m)).format(DateTimeFormatter.ofPattern("yyyyMM")) : m;
	}

	/** Theme server: a Packet in (only params.req is read), a Packet of ThemeItem[] out. */
	Reply themes(String body) {
		Matcher m = Pattern.compile("\"req\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
		String req = m.find() ? m.group(1) : "";
		Comparator<Map<String, String>> order = req.equals("item_list_recent") ? Comparator.comparing(t -> t.get("modifyDate"))
				: req.equals("item_list_pop") ? Comparator.comparing(t -> Long.parseLong(t.get("downloads"))) : null;
		if (order == null) {
			return new Reply(400, TEXT, ("unknown req: " + req).getBytes(UTF_8));
		}
		return json(row("type", "[Lcom.telredex.packet.pts.ThemeItem;", "data", themes.stream().sorted(order.reversed()).map(t -> {
			Map<String, Object> item = pick(t, "id", "title", "thumbUrl");
			item.put("modifyDate", LocalDate.parse(t.get("modifyDate")).atStartOfDay(SEOUL).toInstant().toEpochMilli());
			return item;
		}).toList()));
	}

	Object adpopcorn(Map<String, String> q) {
		String user = q.getOrDefault("user_id", ""), req = q.getOrDefault("req", "");
		if (req.equals("ad_list_mirino")) {
			return Map.of("IsTest", false, "ResultCode", 1, "ResultMsg", "", "Result", true, "CampaignInfo", offers.stream()
					.filter(o -> o.get("service").equals("adpopcorn") && !rewarded.contains(user + "|" + o.get("id"))).map(o -> row(
							"CampaignKey", o.get("id"), "CampaignType", o.get("action"), "PackageName", o.get("package"),
							"ListIcon", "http://campaign.example:202/img/icon/" + o.get("id") + ".png",
							"RedirectURL", "market://details?id=" + o.get("package"), "CampaignDescription", o.get("description"),
							"Title", o.get("title"), "ActionDescription", o.get("action_desc"), "RewardQuantity", o.get("reward"),
							"RewardUnit", o.get("unit"), "Purchase", o.get("price"))).toList());
		}
		if (req.equals("ad_info")) {
			adInfoCalls.add(q.get("campaignKey") + " " + q.get("title"));
			return Map.of("Result", true);
		}
		if (req.equals("req_ad_install_complete")) {
			Map<String, String> o = find(offers, "service", "adpopcorn", "id", q.get("campaignkey"));
			String key = user + "|" + q.get("campaignkey");
			boolean ok = o != null && !rewarded.contains(key) && credit(user, o);
			if (ok) {
				rewarded.add(key);
			}
			return Map.of("Result", ok, "ResultCode", ok ? 1 : 0, "ResultMsg", ok ? "" : "no reward");
		}
		return Map.of("Result", false, "ResultCode", 0, "ResultMsg", "unknown req: " + req);
	}

	Object tnk(Map<String, String> q) {
		String user = q.getOrDefault("user_id", ""), key = user + "|" + q.get("app_id");
		Map<String, String> o = find(offers, "service", "tnk", "id", q.get("app_id"));
		switch (q.getOrDefault("req", "")) {
		case "ad_list":
			return Map.of("ret_cd", "S", "list", offers.stream()
					.filter(x -> x.get("service").equals("tnk") && !rewarded.contains(user + "|" + x.get("id"))).map(x -> {
						Map<String, Object> m = row("app_nm", x.get("title"), "os_type", "A", "app_pkg", x.get("package"),
								"app_rate", "0", "pnt_unit", x.get("unit"), "corp_desc", x.get("company"),
								"free_yn", x.get("price").equals("0") ? "Y" : "N", "app_id", x.get("id"), "actn_id", x.get("action"));
						m.put("pnt_amt", Integer.valueOf(x.get("reward")));
						m.put("bid_amt", Integer.valueOf(x.get("price")));
						return m;
					}).toList());
		case "queryJoin":
			return o == null ? Map.of("ret_cd", "F") : row("ret_cd", "S", "actn_id", o.get("action"), "app_desc", o.get("description"),
					"actn_desc", o.get("action_desc"));
		case "requestJoin":
			if (o == null) {
				return Map.of("ret_cd", "F");
			}
			joins.put(key, q.getOrDefault("md_user_nm", ""));
			return row("ret_cd", "S", "mkt_id", o.get("id"), "mkt_url", "market://details?id=" + o.get("package"));
		case "requestReward":
			// rewards the member named at join time, once per device and offer
			String member = joins.remove(key);
			boolean ok = o != null && member != null && !rewarded.contains(key) && credit(member, o);
			if (ok) {
				rewarded.add(key);
			}
			return Map.of("ret_cd", ok ? "S" : "F");
		}
		return Map.of("ret_cd", "F");
	}

	/** GET_PLAN + "", "/{c}/serviceProvider", "/{c}/serviceProvider/{p}", ".../{p}/firstCategories", ".../firstCategories/{k}/childPlans". */
	Object planCatalogue(String rest) {
		String[] s = rest.replaceFirst("^/", "").split("/");
		int n = rest.isEmpty() ? 0 : s.length;
		boolean provider = n >= 3 && find(plans, "kind", "provider", "idx", s[2], "parent", s[0]) != null;
		String kind = "", parent = null;
		if (n == 0) {
			kind = "country";
		} else if (n == 2 && s[1].equals("serviceProvider") || n == 3 && provider) {
			kind = "provider";
			parent = s[0];
		} else if (n == 4 && provider && s[3].equals("firstCategories")) {
			kind = "category";
			parent = s[2];
		} else if (n == 6 && provider && s[5].equals("childPlans") && find(plans, "kind", "category", "idx", s[4], "parent", s[2]) != null) {
			kind = "plan";
			parent = s[4];
		}
		List<Object> rows = new ArrayList<>();
		for (Map<String, String> r : plans) {
			if (r.get("kind").equals(kind) && (parent == null || r.get("parent").equals(parent)) && (n != 3 || r.get("idx").equals(s[2]))) {
				Map<String, Object> m = row("idx", r.get("idx"), kind + "_name", r.get("name"));
				if (kind.equals("country")) {
					m.put("country", r.get("code"));
				} else if (kind.equals("plan")) {
					m.putAll(row("plan_sms", r.get("sms"), "plan_call", r.get("call"), "plan_data", r.get("data")));
				}
				rows.add(m);
			}
		}
		return data(rows);
	}

	/** A plain placeholder picture, coloured after its name. */
	static Reply image(String name) throws IOException {
		String fmt = name.endsWith(".png") ? "png" : name.endsWith(".gif") ? "gif" : "jpeg";
		BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(name.hashCode() | 0x404040));
		g.fillRect(0, 0, 240, 160);
		g.setColor(Color.WHITE);
		g.fillRect(20, 60, 200, 40);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, fmt, out);
		return new Reply(200, "image/" + fmt, out.toByteArray());
	}

	static Map<String, String> params(String raw) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String kv : raw == null ? new String[0] : raw.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				m.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
			}
		}
		return m;
	}

	/** The first row whose columns equal the given name/value pairs. */
	static Map<String, String> find(List<Map<String, String>> rows, String... kv) {
		for (Map<String, String> r : rows) {
			boolean all = true;
			for (int i = 0; i < kv.length; i += 2) {
				all &= r.get(kv[i]).equals(kv[i + 1]);
			}
			if (all) {
				return r;
			}
		}
		return null;
	}

	@SafeVarargs
	static <T> Map<String, T> row(T... kv) {
		Map<String, T> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(String.valueOf(kv[i]), kv[i + 1]);
		}
		return m;
	}

	static Map<String, Object> pick(Map<String, String> r, String... keys) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : keys) {
			m.put(k, r == null ? "" : r.get(k));
		}
		return m;
	}

	static Map<String, Object> data(Object d) {
		return Map.of("data", d);
	}

	static Reply text(String s) {
		return new Reply(200, TEXT, s.getBytes(UTF_8));
	}

	static Reply json(Object o) {
		return new Reply(200, JSON, write(o).getBytes(UTF_8));
	}

	static String write(Object o) {
		if (o instanceof Map<?, ?> m) {
			return m.entrySet().stream().map(e -> write(String.valueOf(e.getKey())) + ":" + write(e.getValue()))
					.collect(Collectors.joining(",", "{", "}"));
		}
		if (o instanceof Collection<?> c) {
			return c.stream().map(LocalServer::write).collect(Collectors.joining(",", "[", "]"));
		}
		if (o == null || o instanceof Number || o instanceof Boolean) {
			return String.valueOf(o);
		}
		StringBuilder b = new StringBuilder("\"");
		for (char c : o.toString().toCharArray()) {
			b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		}
		return b.append('"').toString();
	}
}
