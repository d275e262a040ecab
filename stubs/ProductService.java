/*
 * Stand-in for the product web service that the library's web service requests call. That service
 * can't be had here: this small server answers its four JSON operations from stubs/products.json
 * and each request's own parameters. The tests and the example start it on 127.0.0.1:80, and
 * stubs/hosts points the service's host name at this machine.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the product web service's JSON operations from a local HttpServer, reading its shops,
 * products and account once from stubs/products.json at construction. Each request's query string
 * is URL-decoded into a map, and its PublisherId and Password are checked against the file's
 * Account before the last path segment picks GetCategoryList, GetShopList, GetProducts or
 * SearchProducts. Failed credentials give 400, an unknown operation 404 and any exception 500,
 * each with an ErrorMessages body. The matches are then cut into one page by CurrentPage and
 * PageSize, which default to 1 and 30.
 */
public class ProductService {

	private final HttpServer server;
	private final JSONObject data;

	public ProductService(int port) throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/products.json")), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/V3/productservice.svc/JSON/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> q = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String path = exchange.getRequestURI().getPath();
		String operation = path.substring(path.lastIndexOf('/') + 1);
		int status = 200;
		JSONObject answer;
		try {
			JSONObject account = data.getJSONObject("Account");
			if (!account.getString("PublisherId").equals(q.get("PublisherId")) || !account.getString("Password").equals(q.get("Password"))) {
				status = 400;
				answer = error("Authentication failed: wrong PublisherId or Password");
			} else if (operation.equals("GetCategoryList")) {
				answer = categories(q);
			} else if (operation.equals("GetShopList")) {
				answer = shops(q);
			} else if (operation.equals("GetProducts") || operation.equals("SearchProducts")) {
				answer = products(q, operation.equals("SearchProducts"));
			} else {
				status = 404;
				answer = error("Unknown operation " + operation);
			}
		} catch (Exception e) {
			status = 500;
			answer = error(String.valueOf(e.getMessage()));
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static JSONObject error(String message) {
		try {
			return new JSONObject().put("ErrorMessages", new JSONArray().put(new JSONObject().put("Key", "Error").put("Value", message)));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private JSONObject categories(Map<String, String> q) throws JSONException {
		JSONObject summary = new JSONObject();
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject shop : list(data.getJSONArray("Shops"))) {
			if (q.containsKey("ShopId") && !q.get("ShopId").equals(shop.getString("ShopId")))
				continue;
			if (q.containsKey("ShopId"))
				for (String key : new String[] { "ShopId", "ShopTitle", "ProgramId", "ProgramTitle" })
					summary.put(key, shop.get(key));
			for (JSONObject category : list(shop.getJSONArray("Categories"))) {
				int count = 0;
				for (JSONObject product : productsOf(shop))
					if (Arrays.asList(product.getString("ShopCategoryIdPath").split(">")).contains(category.getString("Id")))
						count++;
				found.add(new JSONObject(category.toString()).put("ProductCount", count));
			}
		}
		return new JSONObject().put("Categories", page(found, q, summary)).put("GetCategoryListSummary", summary);
	}

	private JSONObject shops(Map<String, String> q) throws Exception {
		List<JSONObject> found = new ArrayList<>();
		String after = q.get("UpdatedAfter");
		for (JSONObject shop : list(data.getJSONArray("Shops"))) {
			if (q.containsKey("Query") && !contains(shop.getString("ShopTitle"), q.get("Query")))
				continue;
			if (after != null && millis(shop.getString("LastUpdate")) <= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(after).getTime())
				continue;
			JSONObject out = new JSONObject();
			for (String key : new String[] { "ShopId", "ShopTitle", "ProgramId", "ShopLink", "LastUpdate" })
				out.put(key, shop.get(key));
			out.put("ProductCount", productsOf(shop).size());
			// Without a scale the shop's first logo, with one the logo of that scale or an empty one
			String scale = q.get("LogoScale");
			JSONObject logo = shop.getJSONArray("Logos").getJSONObject(0);
			if (scale != null) {
				logo = new JSONObject().put("LogoScale", scale).put("URL", "").put("Width", 0).put("Height", 0);
				for (JSONObject candidate : list(shop.getJSONArray("Logos")))
					if (scale.equals(candidate.getString("LogoScale")))
						logo = candidate;
			}
			out.put("Logo", logo);
			found.add(out);
		}
		JSONObject summary = new JSONObject();
		return new JSONObject().put("Shops", page(found, q, summary)).put("GetShopListSummary", summary);
	}

	private JSONObject products(Map<String, String> q, boolean search) throws JSONException {
		List<String> ids = values(q.get("ProductIds"));
		List<String> shopIds = values(q.get("ShopIds"));
		List<String> categoryIds = values(q.get("CategoryIds"));
		boolean exclude = "exclude".equals(q.get("ShopIdMode"));
		double min = number(q.get("MinimumPrice")), max = number(q.get("MaximumPrice"));
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject p : list(data.getJSONArray("Products"))) {
			if (!search) {
				if (ids.contains(p.getString("ProductId")))
					found.add(p);
				continue;
			}
			if (q.containsKey("Query") && !contains(p.getString("ProductName") + " " + p.getString("Description") + " " + p.getString("Keywords"), q.get("Query")))
				continue;
			if (!shopIds.isEmpty() && shopIds.contains(p.getString("ShopId")) == exclude)
				continue;
			if (!categoryIds.isEmpty() && Collections.disjoint(categoryIds, Arrays.asList(p.getString("ShopCategoryIdPath").split(">"))))
				continue;
			if (price(p) < min || (max > 0 && price(p) > max))
				continue;
			boolean filtered = true;
			for (String fq : values(q.get("FQ"))) {
				String field = fq.substring(0, fq.indexOf(':'));
				filtered &= fq.equals(field + ":" + p.optString(field));
			}
			if (filtered)
				found.add(p);
		}
		String sortBy = q.get("SortBy");
		if (sortBy != null) {
			Comparator<JSONObject> order = sortBy.equals("ProductName")
					? Comparator.comparing(p -> p.optString("ProductName"))
					: Comparator.comparingDouble(p -> sortBy.equals("Price") ? price(p) : sortBy.equals("LastImported") ? millis(p.optString("LastProductChange")) : p.optDouble("Score"));
			found.sort("descending".equals(q.get("SortOrder")) ? order.reversed() : order);
		}
		JSONObject summary = new JSONObject();
		JSONArray page = page(found, q, summary);
		JSONArray products = new JSONArray();
		for (JSONObject p : list(page)) {
			JSONObject shop = shopOf(p);
			JSONObject out = new JSONObject(p.toString()).put("ShopTitle", shop.get("ShopTitle")).put("LastShopUpdate", shop.get("LastUpdate")).put("ProgramId", shop.get("ProgramId"));
			out.put("Logos", scaled(shop.getJSONArray("Logos"), "LogoScale", q.get("LogoScales")));
			JSONArray images = new JSONArray();
			for (int i = 0; i < p.getJSONArray("Images").length(); i++)
				images.put(scaled(p.getJSONArray("Images").getJSONArray(i), "ImageScale", q.get("ImageScales")));
			products.put(out.put("Images", images));
		}
		JSONObject answer = new JSONObject().put("ProductsSummary", summary).put("Products", products);
		if (q.containsKey("FacetFields")) {
			int limit = Integer.parseInt(q.getOrDefault("FacetValueLimit", "0"));
			JSONArray facets = new JSONArray();
			for (String field : values(q.get("FacetFields"))) {
				Map<String, Integer> counts = new LinkedHashMap<>();
				for (JSONObject p : found)
					counts.merge(p.optString(field), 1, Integer::sum);
				List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
				sorted.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
				JSONArray facetValues = new JSONArray();
				for (Map.Entry<String, Integer> e : sorted.subList(0, limit > 0 ? Math.min(limit, sorted.size()) : sorted.size()))
					facetValues.put(new JSONObject().put("FacetValueName", e.getKey()).put("FacetValueCount", e.getValue()));
				facets.put(new JSONObject().put("FacetField", field).put("FacetValues", facetValues));
			}
			answer.put("Facets", facets);
		}
		return answer;
	}

	/** Cuts the page that CurrentPage and PageSize ask for out of all that was found, and sums it up. */
	private static JSONArray page(List<JSONObject> all, Map<String, String> q, JSONObject summary) throws JSONException {
		int current = Integer.parseInt(q.getOrDefault("CurrentPage", "1"));
		int size = Integer.parseInt(q.getOrDefault("PageSize", "30"));
		JSONArray page = new JSONArray();
		for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++)
			page.put(all.get(i));
		summary.put("CurrentPage", current).put("TotalPages", (all.size() + size - 1) / size).put("Records", page.length()).put("TotalRecords", all.size());
		return page;
	}

	/** The entries whose scale is among the comma-separated scales asked for: none when none are asked. */
	private static JSONArray scaled(JSONArray all, String key, String asked) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject entry : list(all))
			if (values(asked).contains(entry.getString(key)))
				out.put(entry);
		return out;
	}

	private List<JSONObject> productsOf(JSONObject shop) throws JSONException {
		List<JSONObject> products = new ArrayList<>();
		for (JSONObject p : list(data.getJSONArray("Products")))
			if (p.getString("ShopId").equals(shop.getString("ShopId")))
				products.add(p);
		return products;
	}

	private JSONObject shopOf(JSONObject product) throws JSONException {
		for (JSONObject shop : list(data.getJSONArray("Shops")))
			if (shop.getString("ShopId").equals(product.getString("ShopId")))
				return shop;
		throw new JSONException("No shop " + product.getString("ShopId"));
	}

	private static List<JSONObject> list(JSONArray array) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++)
			list.add(array.getJSONObject(i));
		return list;
	}

	private static List<String> values(String commaSeparated) {
		return commaSeparated == null || commaSeparated.isEmpty() ? Collections.emptyList() : Arrays.asList(commaSeparated.split(","));
	}

	private static boolean contains(String text, String word) {
		return text.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT));
	}

	/** A price as the requests send it: a decimal point and six decimals. */
	private static double number(String value) {
		return value == null ? 0 : Double.parseDouble(value);
	}

	private static double price(JSONObject product) {
		return product.optJSONObject("PriceInformation").optJSONObject("PriceDetails").optDouble("Price");
	}

	/** The milliseconds of a /Date(1390212680127+0000)/ timestamp. */
	private static long millis(String timestamp) {
		return Long.parseLong(timestamp.replaceAll("^\\D*(\\d+).*$", "$1"));
	}
}
