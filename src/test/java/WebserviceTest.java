import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rm.affilinet.advertiser.Session;
import com.rm.affilinet.communication.Request;
import com.rm.affilinet.models.Account;
import com.rm.affilinet.models.CountryCode;
import com.rm.affilinet.models.CurrencyCode;
import com.rm.affilinet.utils.DateUtils;
import com.rm.affilinet.webservice.models.WSCategory;
import com.rm.affilinet.webservice.models.WSFacet;
import com.rm.affilinet.webservice.models.WSFilterQuery;
import com.rm.affilinet.webservice.models.WSProduct;
import com.rm.affilinet.webservice.models.WSProductImageScale;
import com.rm.affilinet.webservice.models.WSProductSortBy;
import com.rm.affilinet.webservice.models.WSShop;
import com.rm.affilinet.webservice.models.WSShopIdMode;
import com.rm.affilinet.webservice.models.WSShopLogoScale;
import com.rm.affilinet.webservice.models.WSSortOrder;
import com.rm.affilinet.webservice.models.mappers.WSGetCategoryListMapper;
import com.rm.affilinet.webservice.models.mappers.WSProductMapper;
import com.rm.affilinet.webservice.models.mappers.WSShopListMapper;
import com.rm.affilinet.webservice.requests.GetCategoryListRequest;
import com.rm.affilinet.webservice.requests.GetProductsRequest;
import com.rm.affilinet.webservice.requests.GetShopListRequest;
import com.rm.affilinet.webservice.requests.SearchProductsRequest;
import com.rm.affilinet.webservice.requests.WebserviceResponse;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebserviceTest {

	/**
	 * Set to null once a test has stopped the service itself, so that stop() does not stop it a
	 * second time.
	 */
	private ProductService service;

	@Before
	public void start() throws Exception {
		Host.open(123456);
		// The requests are expected to reach the service on port 80; answering() binds the same
		// address, so only one of the two can run at a time.
		service = new ProductService(80);
	}

	@After
	public void stop() {
		if (service != null)
			service.stop();
	}

	/** Executes the requests through the session and gives each one's response, in order. */
	private static WebserviceResponse[] answers(Request... requests) throws Exception {
		Host.Callbacks callbacks = Host.execute(requests);
		// Host.await blocks until the batch has ended; the length check then fails the test if a
		// request got no callback.
		Host.await(callbacks);
		assertEquals(requests.length, callbacks.responses.size());
		WebserviceResponse[] responses = new WebserviceResponse[requests.length];
		for (int i = 0; i < requests.length; i++) {
			// Identity, not equality: each callback must carry the very request object sent at
			// that position.
			assertTrue(callbacks.requests.get(i) == requests[i]);
			// The cast expects every response to be a WebserviceResponse; the error tests show
			// that a failed request also comes back as one, with its error set.
			responses[i] = (WebserviceResponse) callbacks.responses.get(i);
		}
		return responses;
	}

	@Test
	public void searchProducts() throws Exception {
		// A device in German: the prices still go out with a decimal point
		Locale.setDefault(Locale.GERMANY);
		SearchProductsRequest search = new SearchProductsRequest(Session.getInstance());
		search.setQuery("garden");
		// ProductService reads these prices with Double.parseDouble, so a decimal comma would
		// throw there and come back as a 500 with an error.
		search.setMinimumPrice(10);
		search.setMaximumPrice(50);
		search.setSortBy(WSProductSortBy.Price);
		search.setSortOrder(WSSortOrder.Ascending);
		search.setFacetFields(Arrays.asList("Brand"));
		search.setFacetValueLimit(5);
		search.setImageScales(Arrays.asList(WSProductImageScale.Image90));
		search.setLogoScales(Arrays.asList(WSShopLogoScale.Logo50));
		// Page 2 of size 2: with three matches, ProductService's page() takes index 2 up to min(3,
		// 4), which is one record, and (3 + 2 - 1) / 2 = 2 total pages, matching the 2, 2, 1, 3
		// checked below.
		search.setPageSize(2);
		search.setCurrentPage(2);
		WSFilterQuery brand = new WSFilterQuery();
		brand.setDataField("Brand");
		brand.setFilterValue("Aquaflow");
		// A second request in the same batch, answered separately; its filter keeps only brand
		// Aquaflow, and the Exclude mode leaves out shop 12.
		SearchProductsRequest filtered = new SearchProductsRequest(Session.getInstance());
		filtered.setFilterQueries(Arrays.asList(brand));
		filtered.setShopIds(Arrays.asList("12"));
		filtered.setShopIdMode(WSShopIdMode.Exclude);
		WebserviceResponse[] responses = answers(search, filtered);

		WebserviceResponse response = responses[0];
		assertNull(response.error);
		assertEquals(Arrays.asList(2, 2, 1, 3), Arrays.asList(response.getCurrentPage(), response.getTotalPages(), response.getRecords(), response.getTotalRecords()));
		WSProduct spade = (WSProduct) response.getItems().get(0);
		assertEquals(1001, spade.getProductId());
		assertEquals("Steel Garden Spade", spade.getName());
		assertEquals(24.99, spade.getPriceInformation().getPrice().getPrice(), 0);
		assertEquals(29.99, spade.getPriceInformation().getPrice().getOldPrice(), 0);
		assertEquals(CurrencyCode.EURO, spade.getPriceInformation().getCurrency());
		assertEquals("Garden World", spade.getShop().getTitle());
		assertEquals(501, spade.getShop().getProgram().getProgramId());
		// ProductService keeps only the logos and images whose scale was asked for, so exactly one
		// of each comes back.
		assertEquals("http://garden-world.example/logo50.png", spade.getShop().getLogos().get(0).getUrl());
		assertEquals(1, spade.getShop().getLogos().size());
		assertEquals(WSProductImageScale.Image90, spade.getImageCollections().get(0).getImages().get(0).getProductImageScale());
		assertEquals(1, spade.getImageCollections().get(0).getImages().size());
		assertEquals(Arrays.asList("Garden", "Tools"), spade.getShopCategories().get(0).getTitlePathItems());
		assertEquals("Colour", spade.getProperties().get(0).getName());
		// Facet counts are taken over all three matches, not just this page, sorted with the
		// highest count first and cut to the limit of 5; Greenhand counts 2 while the page holds
		// one product.
		WSFacet brands = response.getFacets().get(0);
		assertEquals("Brand", brands.getField());
		assertEquals("Greenhand", brands.getValues().get(0).getName());
		assertEquals(2, brands.getValues().get(0).getCount());
		assertEquals(2, brands.getValues().size());

		assertEquals(1, responses[1].getTotalRecords());
		assertEquals("Garden Hose", ((WSProduct) responses[1].getItems().get(0)).getName());
		// No facet fields were asked for, so the answer carries no Facets key, and the mapping
		// still gives an empty list rather than null.
		assertTrue(responses[1].getFacets().isEmpty());
	}

	@Test
	public void getProductsByIdWithOptionalFieldsLeftOut() throws Exception {
		GetProductsRequest request = new GetProductsRequest(Session.getInstance());
		// ProductService walks its own data, so the items come in data order, not in the order of
		// these ids.
		request.setProductIds(Arrays.asList("1003", "1005"));
		WebserviceResponse response = answers(request)[0];

		assertEquals(2, response.getTotalRecords());
		WSProduct tree = (WSProduct) response.getItems().get(0);
		WSProduct scissors = (WSProduct) response.getItems().get(1);
		assertEquals("Olive Tree", tree.getName());
		// Fields left out of the answer map to null or 0: no availability, an old price of 0. No
		// image scales were asked for, so each image collection comes back empty and maps to null
		// images.
		assertNull(tree.getAvailability());
		assertEquals(0, tree.getPriceInformation().getPrice().getOldPrice(), 0);
		assertNull(tree.getImageCollections().get(0).getImages());
		assertEquals("in stock", scissors.getAvailability());
		assertEquals(new Date(1708000000000L), scissors.getLastChange());
		assertEquals(Arrays.asList("40", "4010"), scissors.getAffilinetCategories().get(0).getIdPathItems());
	}

	@Test
	public void getShopListUpdatedAfterADate() throws Exception {
		GetShopListRequest request = new GetShopListRequest(Session.getInstance());
		// ProductService keeps only shops whose last update is strictly later than this date,
		// which it reads as yyyy-MM-dd'T'HH:mm:ss.
		request.setUpdatedAfter(new Date(1709251200000L));
		// With a scale asked, ProductService sends that scale's logo, or an empty one of width 0
		// when the shop has none, so a width of 120 shows the logo was found.
		request.setLogoScale(WSShopLogoScale.Logo120);
		WebserviceResponse response = answers(request)[0];

		assertEquals(1, response.getTotalRecords());
		WSShop shop = (WSShop) response.getItems().get(0);
		assertEquals("Kitchen Corner", shop.getTitle());
		// The product count is the number of products in the data under the shop's id.
		assertEquals(2, shop.getProductCount());
		assertEquals(new Date(1717200000000L), shop.getLastUpdate());
		assertEquals(120, shop.getLogos().get(0).getWidth());
		assertEquals(WSShopLogoScale.Logo120, shop.getLogos().get(0).getLogoScale());
	}

	@Test
	public void getCategoryListOfOneShop() throws Exception {
		GetCategoryListRequest request = new GetCategoryListRequest(Session.getInstance());
		// ProductService counts a product under every category in its ShopCategoryIdPath split at
		// >, so a parent category's count takes in its subcategories' products: the first
		// category's 4 can include the 3 of Tools.
		request.setShopId("11");
		WebserviceResponse response = answers(request)[0];

		assertEquals(3, response.getTotalRecords());
		WSCategory tools = (WSCategory) response.getItems().get(1);
		assertEquals("Tools", tools.getTitle());
		assertEquals(Arrays.asList("100", "101"), tools.getIdPathItems());
		assertEquals(3, tools.getProductCount());
		assertEquals(4, ((WSCategory) response.getItems().get(0)).getProductCount());
	}

	@Test
	public void serviceErrorsAndUnreachableServiceComeBackAsTheResponseError() throws Exception {
		// Reopens the session with the right publisher id but a wrong password; ProductService
		// compares both and answers 400 with this message in ErrorMessages.
		Session.getInstance().open(RuntimeEnvironment.getApplication(), new Account(123456, "wrong"), CountryCode.DE);
		// Index 1: the second request of the batch still gets its own error after the first one
		// failed, and a failed response has null items, not an empty list.
		WebserviceResponse response = answers(new GetShopListRequest(Session.getInstance()), new GetCategoryListRequest(Session.getInstance()))[1];
		assertEquals("Authentication failed: wrong PublisherId or Password", response.error.getMessage());
		assertNull(response.getItems());

		// With the service stopped nothing listens on port 80, so the connection error itself
		// becomes the response error; null keeps stop() in @After from stopping it again.
		service.stop();
		service = null;
		response = answers(new GetShopListRequest(Session.getInstance()))[0];
		assertTrue(response.error.getMessage(), response.error.getMessage().contains("Connection refused"));
	}

	/** In the service's place, answers every request with this status and body. */
	private HttpServer answering(int status, String body) throws Exception {
		// This binds the port ProductService uses, so a test must stop the service first or the
		// bind fails.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// The length of the UTF-8 bytes, not of the string, goes out as the content length;
			// close() ends the exchange so the client gets the whole body.
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		return server;
	}

	@Test
	public void failuresAndOddBodiesAreReportedAndTheNextRequestsGoOn() throws Exception {
		service.stop();
		service = null;
		// A 503 is an error even with a JSON body, and its status appears in the message.
		HttpServer server = answering(503, "{\"Message\":\"Busy\"}");
		try {
			String error = answers(new GetShopListRequest(Session.getInstance()))[0].error.getMessage();
			assertTrue(error, error.contains("503"));
		} finally {
			// Stopped in finally so the port is free for the next server even when an assertion
			// fails.
			server.stop(0);
		}
		// A 200 whose body is not JSON fails both requests of the batch, not only the first.
		server = answering(200, "<html>maintenance</html>");
		try {
			WebserviceResponse[] responses = answers(new GetShopListRequest(Session.getInstance()), new GetCategoryListRequest(Session.getInstance()));
			assertTrue(responses[0].error != null && responses[1].error != null);
		} finally {
			server.stop(0);
		}
		// The smallest answer that maps: an empty ErrorMessages array, a summary and one category;
		// it shows requests work again after the two failures.
		server = answering(200, "{\"ErrorMessages\":[],\"GetCategoryListSummary\":{\"CurrentPage\":1,\"TotalPages\":1,\"Records\":1,\"TotalRecords\":1},"
				+ "\"Categories\":[{\"Id\":1,\"IdPath\":\"1\",\"Title\":\"A\",\"TitlePath\":\"A\",\"ProductCount\":2}]}");
		try {
			WebserviceResponse response = answers(new GetCategoryListRequest(Session.getInstance()))[0];
			assertNull(response.error);
			assertEquals(1, response.getItems().size());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void mappingRules() throws Exception {
		// Without the summary no categories are mapped: no items and a total of 0, although one
		// category is present.
		WSGetCategoryListMapper noSummary = new WSGetCategoryListMapper(new JSONObject("{\"Categories\":[{\"Id\":1,\"IdPath\":\"1\",\"Title\":\"A\",\"TitlePath\":\"A\",\"ProductCount\":2}]}"));
		noSummary.mapJsonObjectToObject();
		assertTrue(noSummary.getItems().isEmpty());
		assertEquals(0, noSummary.getTotalRecords());

		// A summary without a Facets key gives an empty facet list, and the current page is read
		// from the summary.
		WSProductMapper noFacets = new WSProductMapper(new JSONObject("{\"ProductsSummary\":{\"CurrentPage\":1,\"TotalPages\":0,\"Records\":0,\"TotalRecords\":0},\"Products\":[]}"));
		noFacets.mapJsonObjectToObject();
		assertTrue(noFacets.getItems().isEmpty() && noFacets.getFacets().isEmpty());
		assertEquals(1, noFacets.getCurrentPage());

		// A product with none of its fields is dropped without failing the mapping, so items are
		// empty while the summary still says 1 record.
		WSProductMapper badProduct = new WSProductMapper(new JSONObject("{\"ProductsSummary\":{\"CurrentPage\":1,\"TotalPages\":1,\"Records\":1,\"TotalRecords\":1},\"Products\":[{}]}"));
		badProduct.mapJsonObjectToObject();
		assertTrue(badProduct.getItems().isEmpty());
		// An empty object gives an empty shop list, not null.
		WSShopListMapper noShops = new WSShopListMapper(new JSONObject("{}"));
		noShops.mapJsonObjectToObject();
		assertTrue(noShops.getItems().isEmpty());

		// The milliseconds are UTC; the offset leaves the instant as it is
		assertEquals(new Date(1390212680L * 1000), DateUtils.dateFromAffilinetResponseTimestamp("/Date(1390212680127+0130)/"));
		// The expected Dates hold whole seconds, so the 127 milliseconds are dropped; a negative
		// offset is ignored just like a positive one.
		assertEquals(new Date(1390212680L * 1000), DateUtils.dateFromAffilinetResponseTimestamp("/Date(1390212680127-0500)/"));
		// A timestamp with no offset at all gives null rather than a Date.
		assertNull(DateUtils.dateFromAffilinetResponseTimestamp("/Date(1390212680127)/"));
	}
}
