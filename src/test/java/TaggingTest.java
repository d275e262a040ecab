import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rm.affilinet.advertiser.Session;
import com.rm.affilinet.communication.Request;
import com.rm.affilinet.models.CurrencyCode;
import com.rm.affilinet.models.RTDatingProduct;
import com.rm.affilinet.models.RTOrder;
import com.rm.affilinet.models.RTOrderItem;
import com.rm.affilinet.models.RTProduct;
import com.rm.affilinet.models.RTProductCategory;
import com.rm.affilinet.models.RTTravelProduct;
import com.rm.affilinet.retargeting.AddToCartTagging;
import com.rm.affilinet.retargeting.CategoryViewTagging;
import com.rm.affilinet.retargeting.CheckoutTagging;
import com.rm.affilinet.retargeting.LandingpageTagging;
import com.rm.affilinet.retargeting.ProductViewTagging;
import com.rm.affilinet.retargeting.SearchPageTagging;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.class)
public class TaggingTest {

	private static final String PARAM_SCRIPT = "<script type=\"text/javascript\" src=\"http://partners.webmasterplan.com/art/JS/param.aspx\"></script>";

	@Before
	public void open() throws Exception {
		Host.open(123456);
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		// A device in German: prices keep their decimal point
		Locale.setDefault(Locale.GERMANY);
	}

	/** Runs one tag through the session, checks its page and the callbacks, and gives the page. */
	private static String tag(Request tagging, String... lines) throws Exception {
		Host.Callbacks callbacks = Host.execute(tagging);
		String page = Host.page();
		for (String line : lines)
			assertTrue(line + " in " + page, page.contains(line));
		assertTrue(page, page.contains(PARAM_SCRIPT));
		Host.report();
		assertNull(callbacks.onlyError());
		assertTrue(callbacks.finished);
		return page;
	}

	/** Runs one tag that lacks an attribute through the session, and gives its error. */
	private static String error(Request tagging) throws Exception {
		Host.Callbacks callbacks = Host.execute(tagging);
		Host.report();
		return callbacks.onlyError();
	}

	private static RTProduct product(RTProduct product, String id) {
		product.productId = id;
		product.name = "Name " + id;
		product.category = new RTProductCategory("Shoes");
		product.brand = "Brand";
		product.price = 9.5;
		product.oldPrice = 12;
		product.rating = 4;
		product.inStock = true;
		product.clickURL = "http://shop.example/" + id;
		product.imageURL = "http://shop.example/" + id + ".png";
		return product;
	}

	private static RTTravelProduct travel(String id) {
		RTTravelProduct travel = (RTTravelProduct) product(new RTTravelProduct(), id);
		travel.departureDate = new Date(1700000000000L);
		travel.endDate = new Date(1700600000000L);
		travel.productType = "Hotel";
		travel.kids = true;
		travel.numberOfAdults = 2;
		travel.hotelCategory = "4";
		travel.pointOfDeparture = "Berlin";
		travel.pointOfDestination = "Rome";
		return travel;
	}

	private static RTOrderItem item(RTProduct product, int quantity) {
		RTOrderItem item = new RTOrderItem();
		item.product = product;
		item.quantity = quantity;
		return item;
	}

	@Test
	public void landingPage() throws Exception {
		tag(new LandingpageTagging(Session.getInstance()), "var type = \"Landingpage\";", "var site = \"123456\";");
	}

	@Test
	public void categoryView() throws Exception {
		RTProductCategory category = new RTProductCategory("Shoes \"new\"");
		category.clickURL = "http://shop.example/shoes";
		tag(new CategoryViewTagging(Session.getInstance(), category), "var type = \"Category\";", "var site = \"123456\";",
				"var product_category = \"Shoes \\\"new\\\"\";", "var product_clickUrl = \"http:\\u002f\\u002fshop.example\\u002fshoes\";",
				"var product_imgUrl = \"\";");
		assertEquals("Category click url can't be null", error(new CategoryViewTagging(Session.getInstance(), new RTProductCategory("Shoes"))));
	}

	@Test
	public void searchPage() throws Exception {
		tag(new SearchPageTagging(Session.getInstance(), "red shoes", Arrays.asList(product(new RTProduct(), "P1"), product(new RTProduct(), "P2"))),
				"var type = \"Search\";", "var searchkeywords = \"red shoes\";", "var product_id = \"P1|P2\";");
		assertEquals("At least one product is needed for search tagging", error(new SearchPageTagging(Session.getInstance(), "", Arrays.<RTProduct>asList())));
	}

	@Test
	public void productViewOfPlainDatingAndTravelProducts() throws Exception {
		ProductViewTagging plain = new ProductViewTagging(Session.getInstance(), product(new RTProduct(), "P1"));
		plain.currency = CurrencyCode.EURO;
		String page = tag(plain, "var type = \"Product\";", "var product_id = \"P1\";", "var product_name = \"Name P1\";",
				"var product_price = \"9.500000\";", "var product_oldprice = \"12.000000\";", "var product_category = \"Shoes\";",
				"var product_inStock = \"1\";", "var product_rating = \"4\";", "var product_onsale = \"0\";", "var currency = \"EUR\";");
		assertTrue(!page.contains("customer_gender") && !page.contains("travel_"));

		RTDatingProduct dating = (RTDatingProduct) product(new RTDatingProduct(), "D1");
		dating.customer = new RTDatingProduct.Customer();
		dating.customer.gender = "f";
		dating.customer.ageRange = "30-39";
		dating.customer.zipCode = "10115";
		dating.customer.wasLoggedIn = true;
		ProductViewTagging datingView = new ProductViewTagging(Session.getInstance(), dating);
		datingView.currency = CurrencyCode.PoundSterling;
		tag(datingView, "var currency = \"GBP\";", "var customer_gender = \"f\";", "var customer_agerange = \"30-39\";",
				"var customer_zip = \"10115\";", "var user_log = \"1\";");

		ProductViewTagging travelView = new ProductViewTagging(Session.getInstance(), travel("T1"));
		travelView.currency = CurrencyCode.EURO;
		tag(travelView, "var travel_start_date = \"2023-11-14T22:13:20+0000\";", "var travel_end_date = \"2023-11-21T20:53:20+0000\";",
				"var travel_product_type = \"Hotel\";", "var travel_kids = \"1\";", "var travel_adults = \"2\";",
				"var travel_hotel_category = \"4\";", "var travel_departure = \"Berlin\";", "var travel_destination = \"Rome\";");
	}

	@Test
	public void productViewChecksInItsOrder() throws Exception {
		RTProduct product = product(new RTProduct(), "P1");
		ProductViewTagging view = new ProductViewTagging(Session.getInstance(), product);
		product.name = null;
		assertEquals("Product name missing", error(view));
		product.name = "Name";
		assertEquals("Currency missing", error(view));
		view.currency = CurrencyCode.EURO;
		product.imageURL = null;
		assertEquals("Product image url missing", error(view));

		ProductViewTagging datingView = new ProductViewTagging(Session.getInstance(), product(new RTDatingProduct(), "D1"));
		datingView.currency = CurrencyCode.EURO;
		assertEquals("Dating customer missing", error(datingView));

		RTTravelProduct travel = travel("T1");
		travel.hotelCategory = null;
		ProductViewTagging travelView = new ProductViewTagging(Session.getInstance(), travel);
		travelView.currency = CurrencyCode.EURO;
		assertEquals("Hotel Category missing", error(travelView));
	}

	@Test
	public void addToCartKeepsOneTravelSlotPerItem() throws Exception {
		AddToCartTagging cart = new AddToCartTagging(Session.getInstance(), Arrays.asList(item(product(new RTProduct(), "P1"), 2), item(travel("T1"), 1)));
		cart.currency = CurrencyCode.EURO;
		tag(cart, "var type = \"AddToCart\";", "var currency = \"EUR\";", "var product_id = \"P1|T1\";",
				"var product_price = \"9.500000|9.500000\";", "var product_quantity = \"2|1\";",
				"var travel_start_date = \"|2023-11-14T22:13:20+0000\";", "var travel_kids = \"|1\";", "var travel_destination = \"|Rome\";");

		AddToCartTagging empty = new AddToCartTagging(Session.getInstance(), Arrays.<RTOrderItem>asList());
		empty.currency = CurrencyCode.EURO;
		assertTrue(!tag(empty, "var product_id = \"\";").contains("travel_"));

		RTTravelProduct noDestination = travel("T2");
		noDestination.pointOfDestination = null;
		AddToCartTagging invalid = new AddToCartTagging(Session.getInstance(), Arrays.asList(item(noDestination, 1)));
		assertEquals("Currency missing", error(invalid));
		invalid.currency = CurrencyCode.EURO;
		assertEquals("Point of destination missing", error(invalid));
	}

	@Test
	public void checkout() throws Exception {
		RTOrder order = new RTOrder();
		order.orderId = "O-1";
		order.total = 25;
		order.items = Arrays.asList(item(travel("T1"), 1), item(product(new RTProduct(), "P1"), 3));
		CheckoutTagging checkout = new CheckoutTagging(Session.getInstance(), order);
		checkout.currency = CurrencyCode.EURO;
		tag(checkout, "var type = \"Checkout\";", "var order_id = \"O-1\";", "var order_total = \"25.000000\";",
				"var order_productids = \"T1|P1\";", "var order_prices = \"9.500000|9.500000\";", "var order_quantity = \"1|3\";",
				"var travel_product_type = \"Hotel|\";", "var travel_adults = \"2|\";");

		order.orderId = null;
		assertEquals("Order id missing", error(checkout));
	}
}
