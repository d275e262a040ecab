/*
 * Checks under Robolectric the HTML that tracking requests write and the callbacks they get. Each
 * test builds a sale, lead, basket or app-download tracking on the shared Session, hands it to
 * Host.execute and reads the resulting page with Host.page(). A batch only ends once Host.report()
 * is called; after that the callbacks hold each request, its error and whether the batch finished.
 * The account id given to Host.open comes back as site in every URL and form.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.rm.affilinet.advertiser.Session;
import com.rm.affilinet.communication.HTMLRequest;
import com.rm.affilinet.communication.Request;
import com.rm.affilinet.communication.ScriptOperation;
import com.rm.affilinet.models.CurrencyCode;
import com.rm.affilinet.models.OTBasketItem;
import com.rm.affilinet.models.OTOrderRate;
import com.rm.affilinet.models.OTRateMode;
import com.rm.affilinet.tracking.AppDownloadTracking;
import com.rm.affilinet.tracking.BasketOrderTracking;
import com.rm.affilinet.tracking.TransactionOrderTracking;
import com.rm.affilinet.utils.AppInstallationIdFactory;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Host is listed as a shadow class, so Robolectric loads it for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.class)
public class TrackingTest {

	@Before
	public void open() throws Exception {
		// Every test starts from account 123456; a test that reopens with another id is reset by
		// the next test's open.
		Host.open(123456);
	}

	/**
	 * Rate number 2 comes back as ltype=2 in the URL, and the value 12.5 as price=12.5 only when
	 * the mode is SALE. A null mode still sets a rate object, and the tests expect that to be
	 * reported as a missing orderRate.
	 */
	private static TransactionOrderTracking order(String orderId, OTRateMode mode) {
		TransactionOrderTracking tracking = new TransactionOrderTracking(Session.getInstance());
		tracking.setOrderId(orderId);
		OTOrderRate rate = new OTOrderRate();
		rate.rateMode = mode;
		rate.rateNumber = 2;
		tracking.setOrderRate(rate);
		tracking.setOrderValue(12.5);
		return tracking;
	}

	@Test
	public void saleIsTrackedWithItsPriceBesideDeviceTracking() throws Exception {
		// The order id is percent-encoded in the URL: & becomes %26, each space %20 and # %23, so
		// "A-1&B #2" reads order=A-1%26B%20%232.
		TransactionOrderTracking sale = order("A-1&B #2", OTRateMode.SALE);
		sale.setCurrencyCode(CurrencyCode.EURO);
		// Sub-information entries are numbered in the order they are added: psub0=x, then
		// psub1=y%20z.
		sale.addSubInformation("x");
		sale.addSubInformation("y z");
		Host.Callbacks callbacks = Host.execute(sale);

		// Beside the 1x1 image for the sale, the page also holds the checkout script variables and
		// the param.aspx script, which the next two lines check.
		assertTrue(Host.page(), Host.page().contains("<img src=\"http://partners.webmasterplan.com/registersale.asp?site=123456&mode=pps&ltype=2&order=A-1%26B%20%232&curr=EUR&psub0=x&psub1=y%20z&price=12.5\" width=\"1\" height=\"1\""));
		assertTrue(Host.page().contains("var type = \"Checkout\";var site = \"123456\";"));
		assertTrue(Host.page().contains("src=\"http://partners.webmasterplan.com/art/JS/param.aspx\""));
		// The batch stays open until Host.report(); only then do the callbacks get the request and
		// the end of the batch.
		assertFalse(callbacks.finished);
		Host.report();
		assertSame(sale, callbacks.requests.get(0));
		assertNull(callbacks.onlyError());
		assertTrue(callbacks.finished);
	}

	@Test
	public void leadCarriesNoPrice() throws Exception {
		Host.execute(order("A-2", OTRateMode.LEAD));
		// A lead gives mode=ppl, and the URL ends right after the order, with no price even though
		// an order value is set.
		assertTrue(Host.page().contains("registersale.asp?site=123456&mode=ppl&ltype=2&order=A-2\""));
		Host.report();
	}

	@Test
	public void missingAttributesComeBackInCheckingOrder() throws Exception {
		// An account id of 0 counts as missing, and it is the error reported although the order id
		// is null too, so the account is checked first.
		Host.open(0);
		Host.Callbacks callbacks = Host.execute(order(null, OTRateMode.SALE));
		Host.report();
		assertEquals("Missing required attribute: accountid", callbacks.onlyError());
		assertTrue(callbacks.finished);

		Host.open(123456);
		// With neither order id nor rate, orderid is the error reported, so it is checked before
		// the rate; a request that fails its checks writes no registersale URL.
		TransactionOrderTracking noRate = order(null, OTRateMode.SALE);
		noRate.setOrderRate(null);
		callbacks = Host.execute(noRate);
		assertFalse(Host.page().contains("registersale.asp"));
		Host.report();
		assertEquals("Missing required attribute: orderid", callbacks.onlyError());

		// The rate object exists here but its mode is null, which is still reported as a missing
		// orderRate.
		callbacks = Host.execute(order("A-3", null));
		Host.report();
		assertEquals("Missing required attribute: orderRate", callbacks.onlyError());

		// An empty basket fails on its order id as well.
		callbacks = Host.execute(new BasketOrderTracking(Session.getInstance()));
		Host.report();
		assertEquals("Missing required attribute: orderid", callbacks.onlyError());
	}

	/**
	 * Every item gets the same category and single price; the category holds a space and an
	 * ampersand so the basket text shows its form encoding.
	 */
	private static OTBasketItem item(String articleNumber, String productName, int quantity) {
		OTBasketItem item = new OTBasketItem();
		item.articleNumber = articleNumber;
		item.productName = productName;
		item.category = "Shoes & Boots";
		item.quantity = quantity;
		item.singlePrice = 19.9;
		return item;
	}

	@Test
	public void basketIsPostedToAHiddenFrameWithItsValidItems() throws Exception {
		BasketOrderTracking basket = new BasketOrderTracking(Session.getInstance());
		basket.setOrderId("B-1");
		basket.setCurrencyCode(CurrencyCode.PoundSterling);
		// Items with no product name (S2) or a quantity of 0 (S3) are left out, so only S1 and S4
		// appear in the basket text below.
		basket.addBasketItem(item("S1", "Blue Shoe", 2));
		basket.addBasketItem(item("S2", null, 1));
		basket.addBasketItem(item("S3", "Red Boot", 0));
		basket.addBasketItem(item("S4", "Green Boot", 1));
		Host.Callbacks callbacks = Host.execute(basket);

		String page = Host.page();
		// A basket is not sent as an image URL but as a form posted into a hidden iframe, with
		// site, order and currency as hidden inputs.
		assertTrue(page, page.contains("<iframe id=\"affilinetIFrame\" name=\"affilinetIFrame\""));
		assertTrue(page.contains("target=\"affilinetIFrame\" method=\"POST\" action=\"http://partners.webmasterplan.com/registersale.asp\""));
		assertTrue(page.contains("<input type=\"hidden\" name=\"site\" id=\"site\" value=\"123456\""));
		assertTrue(page.contains("<input type=\"hidden\" name=\"order\" id=\"order\" value=\"B-1\""));
		assertTrue(page.contains("<input type=\"hidden\" name=\"curr\" id=\"curr\" value=\"GBP\""));
		assertFalse(page.contains("affmt"));
		// Each item is one form-encoded line ending in a space and a newline: spaces become + and
		// & becomes %26, so "Shoes & Boots" reads Shoes+%26+Boots, unlike the %20 in a sale URL.
		assertTrue(page, page.contains(">ArticleNb=S1&ProductName=Blue+Shoe&Category=Shoes+%26+Boots&Quantity=2&SinglePrice=19.9 \nArticleNb=S4&ProductName=Green+Boot&Category=Shoes+%26+Boots&Quantity=1&SinglePrice=19.9 \n </textarea>"));
		assertTrue(page.contains("document.affilinetTrackingForm.submit();"));
		assertTrue(page.contains("var type = \"Checkout\";"));
		Host.report();
		assertNull(callbacks.onlyError());
		assertTrue(callbacks.finished);
	}

	@Test
	public void appDownloadIsALeadWithTheInstallationId() throws Exception {
		AppDownloadTracking download = new AppDownloadTracking(Session.getInstance());
		// Rate number 1 comes back as ltype=1, and the mode is ppl, so an app download is tracked
		// as a lead.
		download.setRateNumber(1);
		Host.Callbacks callbacks = Host.execute(download);

		// The order id is the app's installation id, read the same way here to compare; it is 36
		// characters of hexadecimal digits and dashes.
		String id = AppInstallationIdFactory.getApplicationInstallId(RuntimeEnvironment.getApplication());
		assertTrue(id.matches("[0-9a-f-]{36}"));
		assertTrue(Host.page(), Host.page().contains("registersale.asp?site=123456&mode=ppl&ltype=1&order=" + id + "\""));
		Host.report();
		assertNull(callbacks.onlyError());
		assertTrue(callbacks.finished);
	}

	@Test
	public void withoutCallbacksABatchStillEndsAndFreesTheSession() throws Exception {
		// Both batches here run without callbacks: one through Session.executeRequests with null,
		// one straight through a ScriptOperation whose first request has no order id. The third
		// batch must still reach finished, so neither earlier batch may leave the session held,
		// even when a request in it fails its checks.
		Session.getInstance().executeRequests(new ArrayList<Request>(Arrays.asList(order("A-5", OTRateMode.LEAD))), null);
		Host.report();
		new ScriptOperation(Session.getInstance(), new ArrayList<HTMLRequest>(Arrays.asList(order(null, OTRateMode.LEAD), order("A-6", OTRateMode.LEAD)))).execute();
		Host.report();
		Host.Callbacks callbacks = Host.execute(order("A-7", OTRateMode.LEAD));
		Host.report();
		assertTrue(callbacks.finished);
	}

	@Test
	public void aPageThatLoadsNoTrackingScriptFailsItsRequests() throws Exception {
		Host.Callbacks callbacks = Host.execute(order("A-4", OTRateMode.LEAD));
		// Passing false reports the page as having loaded no tracking script; each request then
		// gets the loading error, and the batch is not marked finished.
		Host.report(false);
		assertTrue(callbacks.onlyError().startsWith("Javascript loading from remote server failed"));
		assertEquals(callbacks.error.getMessage(), callbacks.onlyError());
		assertFalse(callbacks.finished);
	}
}
