/*
 * Runs the library end to end under Robolectric, with Host as the WebView shadow. It loads the
 * game's native library, starts a local product service and opens the session. It then drives a
 * game value change, a product search and a category tag, printing what each gives. Host.report
 * stands in for the page's last script telling the session it is done. Host.await idles the main
 * looper so the search's answers are delivered. The finally block stops the service even when a
 * step throws.
 */
import android.os.Process;

import com.drarovex.demo.HelloBridge;
import com.rm.affilinet.advertiser.Session;
import com.rm.affilinet.models.RTProductCategory;
import com.rm.affilinet.retargeting.CategoryViewTagging;
import com.rm.affilinet.webservice.models.WSItem;
import com.rm.affilinet.webservice.models.WSProduct;
import com.rm.affilinet.webservice.models.WSProductSortBy;
import com.rm.affilinet.webservice.requests.SearchProductsRequest;
import com.rm.affilinet.webservice.requests.WebserviceResponse;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The example that the README starts. It plays the host's parts around the library: the game with
 * its native side (stubs/game.c), a caller app, the browser that reports each page, and the product
 * web service (stubs/ProductService.java).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.class)
public class Example {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		// This must come before any HelloBridge call that reaches native code. If the file is
		// absent, System.load fails here with UnsatisfiedLinkError.
		System.load(new File("target/libgame.so").getAbsolutePath());
		ProductService service = new ProductService(80);
		try {
			// The app opens the session with its account, its country and its context
			Host.open(123456);

			System.out.println("== The game sets a value: its native side is called, the app download is tracked");
			HelloBridge bridge = new HelloBridge(3, 42.5);
			bridge.setIntValue(7);
			// The download is tracked through a page. HelloBridgeTest shows that the session logs
			// its finish only after report plays that page's last script.
			Host.report();

			System.out.println("== The app searches for garden products");
			SearchProductsRequest search = new SearchProductsRequest(Session.getInstance());
			search.setQuery("garden");
			search.setSortBy(WSProductSortBy.Price);
			Host.Callbacks callbacks = Host.execute(search);
			// The search answers arrive through the main looper, which await idles. Reading
			// responses.get(0) before that would find the list still empty.
			Host.await(callbacks);
			WebserviceResponse response = (WebserviceResponse) callbacks.responses.get(0);
			System.out.println(response.getTotalRecords() + " products, error: " + response.error);
			for (WSItem item : response.getItems()) {
				WSProduct product = (WSProduct) item;
				System.out.println("  " + product.getName() + "  " + product.getPriceInformation().getPrice().getDisplayPrice());
			}

			System.out.println("== The app tags the view of a category");
			RTProductCategory category = new RTProductCategory("Garden");
			category.clickURL = "http://garden-world.example/garden";
			callbacks = Host.execute(new CategoryViewTagging(Session.getInstance(), category));
			// The tag page needs the same report before callbacks.finished turns true.
			Host.report();
			System.out.println("tag sent: " + (callbacks.responses.get(0).error == null) + ", session finished: " + callbacks.finished);

			System.out.println("== The game ends");
			// Robolectric records the process kill in ShadowProcess instead of ending the test
			// JVM, so the next line can still print.
			bridge.finishGame();
			System.out.println("activity finished: " + bridge.isFinishing() + ", process ended: " + ShadowProcess.wasKilled(Process.myPid()));
		} finally {
			service.stop();
		}
	}
}
