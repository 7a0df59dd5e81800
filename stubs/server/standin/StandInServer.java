package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import static java.nio.charset.StandardCharsets.UTF_8;

/*
 * Stand-in for the app's back end: the social-security server that UrlString names
 * (203.0.113.10, ports 9880, 9080 and 84) and the push server. It is not that server, only a small
 * HTTP/1.1 server on 127.0.0.1 that runs and tests reach through the JVM proxy setting
 * (http.proxyHost/http.proxyPort). It answers from the JSON files beside it (people.json,
 * content.json, medical.json) and from the state that requests change, and serves the files
 * under Admin/.
 */
public class StandInServer {
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final String JSON = "application/json;charset=UTF-8", TEXT = "text/plain;charset=UTF-8";
	private static final String[] PUSH_KEYS = {"id", "title", "content", "sendDate", "outLine", "flag", "newsId"};
	private static final int PAGE = 8;

	private record Reply(String status, String type, byte[] body) {
	}

	private final File dir;
	private final JsonObject data = new JsonObject();
	private final Random random = new Random();
	// Robolectric loads this class once per sandbox: the first copy listens, and every copy keeps
	// its state (JDK collections only) in one map that the system properties hold for the JVM.
	private final Map<String, Object> state;

	/** Reads the data in dir and listens on 127.0.0.1:port, or joins the copy that already does. */
	@SuppressWarnings("unchecked")
	public StandInServer(File dir, int port) throws IOException {
		this.dir = dir;
		for (String name : new String[] {"people", "content", "medical"})
			JsonParser.parseString(Files.readString(new File(dir, name + ".json").toPath())).getAsJsonObject().entrySet()
					.forEach(e -> data.add(e.getKey(), e.getValue()));
		synchronized (System.class) {
			Object shared = System.getProperties().get("standin.state." + port);
			state = shared != null ? (Map<String, Object>) shared : new HashMap<>();
			if (shared == null) {
				reset();
				ServerSocket socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
				Thread accept = new Thread(() -> {
					try {
						while (true) {
							Socket c = socket.accept();
							new Thread(() -> serve(c)).start();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}, "stand-in server");
				accept.setDaemon(true);
				accept.start();
				System.getProperties().put("standin.state." + port, state);
			}
		}
	}

	// ---- state, for tests and runs ----

	/** Back to the data files' state: their bindings, no PINs, feedback, crash reports, pushes or counts. */
	public void reset() {
		synchronized (state) {
			Map<String, String[]> bindings = new HashMap<>();
			for (JsonElement e : data.getAsJsonArray("persons")) {
				JsonObject p = e.getAsJsonObject();
				if (p.has("phone"))
					bindings.put(ssn(p), new String[] {str(p, "phone"), str(p, "password")});
			}
			state.put("bindings", bindings);
			state.put("pins", new HashMap<String, String>());
			state.put("suggestions", new ArrayList<String[]>());
			state.put("crashes", new ArrayList<String>());
			state.put("pushes", new HashMap<String, List<Map<String, String>>>());
			state.put("counts", new HashMap<String, Integer>());
		}
	}

	/** How many requests came for this action (last path segment, e.g. "addNumber.action"). */
	public int requests(String action) {
		synchronized (state) {
			return this.<Map<String, Integer>>get("counts").getOrDefault(action, 0);
		}
	}

	/** Installs counted by addNumber.action. */
	public int installs() {
		return requests("addNumber.action");
	}

	/** {phone, query password} of the person with this card number (old or new), or null if not bound. */
	public String[] binding(String number) {
		synchronized (state) {
			String[] b = bindings().get(key(number));
			return b == null ? null : b.clone();
		}
	}

	public void bind(String number, String phone, String password) {
		synchronized (state) {
			bindings().put(key(number), new String[] {phone, password});
		}
	}

	public void unbind(String number) {
		synchronized (state) {
			bindings().remove(key(number));
		}
	}

	/** The last PIN getPINSocial gave for this card number, or null. */
	public String pin(String number) {
		synchronized (state) {
			return this.<Map<String, String>>get("pins").get(key(number));
		}
	}

	/** Feedback stored by saveSuggestion: {title, content} each. */
	public List<String[]> suggestions() {
		synchronized (state) {
			return new ArrayList<>(this.<List<String[]>>get("suggestions"));
		}
	}

	/** Bodies posted to appendExceptionManager. */
	public List<String> crashReports() {
		synchronized (state) {
			return new ArrayList<>(this.<List<String>>get("crashes"));
		}
	}

	/** Queues a notification (keys id, title, content, sendDate, outLine, flag, newsId) for a push id. */
	public void push(String pushId, Map<String, String> notification) {
		Map<String, String> n = new LinkedHashMap<>();
		for (String k : PUSH_KEYS)
			n.put(k, notification.getOrDefault(k, ""));
		synchronized (state) {
			pushes().computeIfAbsent(pushId, k -> new ArrayList<>()).add(n);
		}
	}

	/** The notifications still queued for a push id. */
	public List<Map<String, String>> pushes(String pushId) {
		synchronized (state) {
			return new ArrayList<>(pushes().getOrDefault(pushId, List.of()));
		}
	}

	@SuppressWarnings("unchecked")
	private <T> T get(String name) {
		return (T) state.get(name);
	}

	private Map<String, String[]> bindings() {
		return get("bindings");
	}

	private Map<String, List<Map<String, String>>> pushes() {
		return get("pushes");
	}

	private String key(String number) {
		JsonObject p = person(number);
		return p == null ? number : ssn(p);
	}

	// ---- HTTP ----

	private void serve(Socket c) {
		try (c) {
			InputStream in = new BufferedInputStream(c.getInputStream());
			// Through a proxy the target is absolute: "GET http://host:port/path?query HTTP/1.1",
			// its query raw UTF-8 that may hold spaces.
			String line = line(in), type = "";
			int length = 0;
			for (String h; !(h = line(in)).isEmpty(); ) {
				String l = h.toLowerCase(Locale.ROOT);
				if (l.startsWith("content-length:"))
					length = Integer.parseInt(l.substring(15).trim());
				else if (l.startsWith("content-type:"))
					type = l;
			}
			String body = new String(in.readNBytes(length), UTF_8);
			String target = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' '));
			if (target.startsWith("http://")) {
				int slash = target.indexOf('/', 7);
				target = slash < 0 ? "/" : target.substring(slash);
			}
			int q = target.indexOf('?');
			Map<String, String> p = new HashMap<>();
			if (q >= 0)
				params(p, target.substring(q + 1), false);
			if (type.contains("urlencoded"))
				params(p, body, true);
			Reply r;
			synchronized (state) {
				r = handle(q < 0 ? target : target.substring(0, q), p, body);
			}
			OutputStream out = c.getOutputStream();
			out.write(("HTTP/1.1 " + r.status + "\r\nContent-Type: " + r.type + "\r\nContent-Length: " + r.body.length
					+ "\r\nConnection: close\r\n\r\n").getBytes(UTF_8));
			out.write(r.body);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int ch; (ch = in.read()) >= 0 && ch != '\n'; )
			if (ch != '\r')
				b.write(ch);
		return b.toString(UTF_8);
	}

	// Query and form pairs; %XX is decoded in both, '+' is a space only in a form body.
	private static void params(Map<String, String> p, String s, boolean form) {
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (!pair.isEmpty())
				p.put(decode(eq < 0 ? pair : pair.substring(0, eq), form), eq < 0 ? "" : decode(pair.substring(eq + 1), form));
		}
	}

	private static String decode(String s, boolean form) {
		byte[] b = s.getBytes(UTF_8);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		for (int i = 0; i < b.length; i++) {
			if (b[i] == '%' && i + 2 < b.length && Character.digit(b[i + 1], 16) >= 0 && Character.digit(b[i + 2], 16) >= 0) {
				o.write(Character.digit(b[i + 1], 16) * 16 + Character.digit(b[i + 2], 16));
				i += 2;
			} else
				o.write(form && b[i] == '+' ? ' ' : b[i]);
		}
		return o.toString(UTF_8);
	}

	private Reply handle(String path, Map<String, String> p, String body) throws IOException {
		String action = path.substring(path.lastIndexOf('/') + 1);
		this.<Map<String, Integer>>get("counts").merge(action, 1, Integer::sum);
		if (path.contains("/Admin/"))
			return file(path.substring(path.indexOf("/Admin/") + 1));
		String number = p.get("socialSecurityNumber"), search = p.get("searchStr"), cur = p.get("curPage");
		JsonObject person = person(number);
		switch (action) {
		// start-up, areas, versions, counters
		case "getAreasConf.action":
			return json(data.get("areas"));
		case "getAreaByName.action": {
			// symbol 1: the first area whose name holds the given one; otherwise the same name
			String name = p.getOrDefault("area.areaName", "");
			for (JsonElement e : data.getAsJsonArray("areas")) {
				String n = str(e.getAsJsonObject(), "areaName");
				if (!name.isEmpty() && ("1".equals(p.get("symbol")) ? n.contains(name) : n.equals(name)))
					return text(str(e.getAsJsonObject(), "areaID") + "&" + str(e.getAsJsonObject(), "IP"));
			}
			return text("");
		}
		case "getNewVersion.action":
			return json(data.get("versions"));
		case "get51softwareSocial.action":
			return json(page(data.getAsJsonArray("apps"), cur));
		case "addNumber.action":
			return text("1");
		case "getAdListSocial.action":
			return json(data.get("ads"));
		// account: PINs, binding, passwords
		case "getPINSocial.action": {
			String tel = p.getOrDefault("phoneNumber", "");
			if (person == null || !sameId(person, p) || !tel.matches("1[34589]\\d{9}"))
				return json(null);
			String pin = digits();
			this.<Map<String, String>>get("pins").put(ssn(person), pin);
			JsonObject r = new JsonObject();
			r.addProperty("sendTel", tel);
			r.addProperty("pinStr", pin);
			return json(r);
		}
		case "bindNewSecurityNumberSocial.action":
		case "unbindNewSecurityNumberSocial.action":
		case "judgePassSocial.action":
		case "changePassSocial.action":
		case "sendMessageSocial.action":
			return account(action, person, p);
		// personal records
		case "getPersonalInfoSocial.action":
			return json(person == null ? null : person.get("info"));
		case "getMedicalSocial.action":
			return json(person == null ? null : person.get("medical"));
		case "getEndowmentSocial.action":
			return json(person == null ? null : person.get("pension"));
		case "getMedicalExpensesSocial.action": {
			String month = p.getOrDefault("thePaymentDate", "");
			JsonArray rows = new JsonArray();
			for (JsonElement e : list(person, "expenses"))
				if (month.matches("\\d{6}") && str(e.getAsJsonObject(), "transactionTime").replace("-", "").startsWith(month))
					rows.add(e);
			return json(page(rows, cur));
		}
		case "getPaymentBaseByPersonSocial.action":
			return json(payments(person, p.getOrDefault("startTime", ""), p.getOrDefault("endTime", "")));
		case "getRetirementSocial.action":
			return json(page(list(person, "retire"), cur));
		case "getStateSocial.action": {
			JsonArray r = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("persons"))
				if (str(e.getAsJsonObject().getAsJsonObject("info"), "idNumber").equalsIgnoreCase(p.get("identityCardNo")))
					r.add(e.getAsJsonObject().get("state"));
			return json(r);
		}
		// categories, articles, news, feedback
		case "getsubClassByID.action":
			return json(rows("classes", p.get("classID")));
		case "getArticlesManager.action":
			return json(page(find(rows("articles", p.get("classId")), search, "title", "content"), cur));
		case "getPoliciesSocial.action":
			return json(page(find(rows("policies", p.get("socialType")), search, "title", "content"), cur));
		case "getNewsListSocial.action": {
			// a group's value is the JSON text of its news items
			JsonArray r = new JsonArray();
			for (JsonElement e : page(rows("news", p.get("classId")), cur)) {
				JsonArray items = e.getAsJsonObject().getAsJsonArray("value");
				JsonObject g = new JsonObject();
				g.addProperty("id", str(e.getAsJsonObject(), "id"));
				g.addProperty("count", String.valueOf(items.size()));
				g.addProperty("value", GSON.toJson(items));
				r.add(g);
			}
			return json(r);
		}
		case "getNewsByIdSocial.action": {
			JsonArray r = new JsonArray();
			JsonElement html = data.getAsJsonObject("newsBody").get(p.getOrDefault("newsId", ""));
			if (html != null) {
				JsonObject o = new JsonObject();
				o.add("content", html);
				r.add(o);
			}
			return json(r);
		}
		case "getWorkBodyListSocial.action":
			return json(rows("offices", p.get("articleId")));
		case "saveSuggestion.action": {
			String title = p.getOrDefault("title", ""), content = p.getOrDefault("content", "");
			boolean ok = !title.trim().isEmpty() && !content.trim().isEmpty();
			if (ok)
				this.<List<String[]>>get("suggestions").add(new String[] {title, content});
			return json(JsonParser.parseString("[{\"result\":\"" + ok + "\"}]"));
		}
		case "getAllFraudArticle.action":
			return json(data.get("fraud"));
		// medical directories and catalogues
		case "getHospitalSocial.action":
			if (path.contains("/51RIGHTSSAFEGUARDPORT/"))
				return json(page(rows("places", action), cur));
			return json(page(find(rows("hospitals", p.get("type")), search, "name", "address"), cur));
		case "getPharmacySocial.action":
		case "getCommunitySocial.action":
			return json(page(rows("places", action), cur));
		case "getswddCitySocial.action": {
			JsonArray r = new JsonArray();
			for (String city : data.getAsJsonObject("outCity").keySet()) {
				JsonObject o = new JsonObject();
				o.addProperty("city", city);
				r.add(o);
			}
			return json(r);
		}
		case "getswddSocial.action":
			return json(page(find(rows("outCity", p.get("cityName")), search, "name", "address"), cur));
		case "getYpmlSocial.action":
			return json(catalogue(rows("drugs", p.get("classId")), search, cur, "name", "hxm", "zjm"));
		case "getZlmlSocial.action":
			return json(catalogue(rows("treatments", p.get("classId")), search, cur, "name", "zjm"));
		case "getTopKeyWordSocial.action": {
			JsonArray r = new JsonArray();
			for (JsonElement k : rows("keywords", p.get("classId"))) {
				JsonObject o = new JsonObject();
				o.add("keyword", k);
				r.add(o);
			}
			return json(r);
		}
		// crash reports and push
		case "appendExceptionManager.action":
			this.<List<String>>get("crashes").add(body);
			return text("1");
		case "getNotifications.action": {
			// hands over and forgets what is queued for the push id
			List<Map<String, String>> queued = pushes().remove(p.getOrDefault("pushId", ""));
			return json(queued == null ? new ArrayList<>() : queued);
		}
		default:
			return new Reply("404 Not Found", TEXT, new byte[0]);
		}
	}

	// Result codes as the app reads them (BindBodyLayout, SSunbindActivity, CheckLogin, SSChangePWD,
	// SSFindPasswordActivity).
	private Reply account(String action, JsonObject person, Map<String, String> p) {
		String[] b = person == null ? null : bindings().get(ssn(person));
		boolean id = person != null && sameId(person, p), served = person != null && served(person);
		String pass = p.getOrDefault("searchPass", ""), code;
		switch (action) {
		case "bindNewSecurityNumberSocial.action":
			// 0 number and ID don't belong together, 4 not of this area, 5 bound before with the
			// same data, 3 with other data, 1 bound now
			String[] n = {p.getOrDefault("phoneNumber", ""), pass};
			code = !id ? "0" : !served ? "4" : b != null ? (Arrays.equals(b, n) ? "5" : "3") : "1";
			if (code.equals("1")) {
				bindings().put(ssn(person), n);
				JsonObject r = result(code);
				String newNumber = str(person.getAsJsonObject("info"), "newSecurityNumber");
				r.addProperty("socialSecurityNumber", ssn(person));
				r.addProperty("showSecurityNumber", newNumber.isEmpty() ? ssn(person) : newNumber);
				return json(r);
			}
			break;
		case "unbindNewSecurityNumberSocial.action":
			// 2 not bound, 1 ID or phone differ, 3 wrong password, 0 unbound
			String tel = p.getOrDefault("sendTel", "");
			code = b == null ? "2" : !id || !tel.isEmpty() && !tel.equals(b[0]) ? "1" : !pass.equals(b[1]) ? "3" : "0";
			if (code.equals("0"))
				bindings().remove(ssn(person));
			break;
		case "judgePassSocial.action":
			// 2 not bound, 3 wrong password, 1 right
			code = b == null || !id ? "2" : pass.equals(b[1]) ? "1" : "3";
			break;
		case "changePassSocial.action":
			// 0 unknown number or other area, 1 ID differs, 2 not bound, 3 old password wrong, 4 changed
			code = !served ? "0" : !id ? "1" : b == null ? "2" : !pass.equals(b[1]) ? "3" : "4";
			if (code.equals("4"))
				b[1] = p.getOrDefault("newsearchPass", "");
			break;
		default:
			// sendMessageSocial: 0 unknown number or other area, 1 ID differs, 3 not bound, 2 a new
			// query password "sent" to the bound phone (it is only kept here)
			code = !served ? "0" : !id ? "1" : b == null ? "3" : "2";
			if (code.equals("2"))
				b[1] = digits();
		}
		return json(result(code));
	}

	private Reply file(String name) throws IOException {
		File f = new File(dir, name);
		if (name.contains("..") || !f.isFile())
			return new Reply("404 Not Found", TEXT, new byte[0]);
		return new Reply("200 OK", name.endsWith(".png") ? "image/png"
				: name.endsWith(".html") ? "text/html; charset=utf-8" : "application/vnd.android.package-archive",
				Files.readAllBytes(f.toPath()));
	}

	// ---- data ----

	/** The person whose old or new card number this is. */
	private JsonObject person(String number) {
		for (JsonElement e : data.getAsJsonArray("persons")) {
			JsonObject info = e.getAsJsonObject().getAsJsonObject("info");
			if (number != null && !number.isEmpty() && (number.equals(str(info, "socialSecurityNumber"))
					|| number.equalsIgnoreCase(str(info, "newSecurityNumber"))))
				return e.getAsJsonObject();
		}
		return null;
	}

	private static String ssn(JsonObject person) {
		return str(person.getAsJsonObject("info"), "socialSecurityNumber");
	}

	private static boolean sameId(JsonObject person, Map<String, String> p) {
		return str(person.getAsJsonObject("info"), "idNumber").equalsIgnoreCase(p.getOrDefault("identityCardNo", ""));
	}

	// A person's area is served when it is open (openUp 1).
	private boolean served(JsonObject person) {
		for (JsonElement e : data.getAsJsonArray("areas"))
			if (str(e.getAsJsonObject(), "areaID").equals(str(person, "areaID")))
				return str(e.getAsJsonObject(), "openUp").equals("1");
		return false;
	}

	// Monthly contributions from startTime to endTime (yyyyMM): one row per insurance type, from
	// the person's spans of months with their base pay and the rates.
	private JsonArray payments(JsonObject person, String start, String end) {
		JsonArray rows = new JsonArray();
		if (!start.matches("\\d{6}") || !end.matches("\\d{6}"))
			return rows;
		for (JsonElement e : list(person, "pay")) {
			JsonArray span = e.getAsJsonArray();
			String base = span.get(2).getAsString();
			for (String m = max(start, span.get(0).getAsString()); m.compareTo(end) <= 0 && m.compareTo(span.get(1).getAsString()) <= 0; m = next(m))
				for (JsonElement t : data.getAsJsonArray("rates")) {
					JsonArray rate = t.getAsJsonArray();
					double company = Double.parseDouble(base) * rate.get(1).getAsDouble(), own = Double.parseDouble(base) * rate.get(2).getAsDouble();
					JsonObject row = new JsonObject();
					row.addProperty("socialSecurityNumber", ssn(person));
					row.addProperty("companyName", str(person.getAsJsonObject("info"), "companyName"));
					row.addProperty("typeOfInsurance", rate.get(0).getAsString());
					row.addProperty("payTime", m);
					row.addProperty("basePay", base);
					row.addProperty("totalMoney", money(company + own));
					row.addProperty("companyMoney", money(company));
					row.addProperty("personMoney", money(own));
					rows.add(row);
				}
		}
		return rows;
	}

	private static String max(String a, String b) {
		return a.compareTo(b) > 0 ? a : b;
	}

	private static String next(String month) {
		int y = Integer.parseInt(month.substring(0, 4)), m = Integer.parseInt(month.substring(4));
		return m >= 12 ? (y + 1) + "01" : String.format(Locale.ROOT, "%d%02d", y, m + 1);
	}

	private static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	/** The rows that a store keeps under a key; a store's keys may list several ids ("1300,1301"). */
	private JsonArray rows(String store, String key) {
		for (Map.Entry<String, JsonElement> e : data.getAsJsonObject(store).entrySet())
			if (key != null && Arrays.asList(e.getKey().split(",")).contains(key))
				return e.getValue().getAsJsonArray();
		return new JsonArray();
	}

	private static JsonArray list(JsonObject person, String name) {
		return person != null && person.has(name) ? person.getAsJsonArray(name) : new JsonArray();
	}

	// Rows where one of the keys holds the search text (any case); no text means all.
	private static JsonArray find(JsonArray rows, String search, String... keys) {
		if (search == null || search.isEmpty())
			return rows;
		JsonArray r = new JsonArray();
		for (JsonElement e : rows)
			for (String k : keys)
				if (str(e.getAsJsonObject(), k).toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) {
					r.add(e);
					break;
				}
		return r;
	}

	// Page curPage (1-based, default 1) of 8 rows.
	private static JsonArray page(JsonArray rows, String curPage) {
		int from;
		try {
			from = (Integer.parseInt(curPage) - 1) * PAGE;
		} catch (NumberFormatException e) {
			from = 0;
		}
		JsonArray r = new JsonArray();
		for (int i = Math.max(from, 0); i < rows.size() && i < from + PAGE; i++)
			r.add(rows.get(i));
		return r;
	}

	// A catalogue page; each row carries the number of all matches.
	private static JsonArray catalogue(JsonArray rows, String search, String curPage, String... keys) {
		JsonArray all = find(rows, search, keys), r = new JsonArray();
		for (JsonElement e : page(all, curPage)) {
			JsonObject row = e.getAsJsonObject().deepCopy();
			row.addProperty("totalcount", String.valueOf(all.size()));
			r.add(row);
		}
		return r;
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsString() : "";
	}

	private String digits() {
		return String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
	}

	private static JsonObject result(String code) {
		JsonObject r = new JsonObject();
		r.addProperty("result", code);
		return r;
	}

	private static Reply json(Object o) {
		return new Reply("200 OK", JSON, GSON.toJson(o).getBytes(UTF_8));
	}

	private static Reply text(String s) {
		return new Reply("200 OK", TEXT, s.getBytes(UTF_8));
	}
}
