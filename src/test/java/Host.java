import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.rm.affilinet.SessionCallback;
import com.rm.affilinet.advertiser.Session;
import com.rm.affilinet.communication.Request;
import com.rm.affilinet.communication.RequestResponse;
import com.rm.affilinet.models.Account;
import com.rm.affilinet.models.CountryCode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Plays the host's parts for the tests and the example: the caller that opens the session and hands
 * it requests, and the browser (a WebView shadow that keeps the last page it was given).
 */
@Implements(WebView.class)
public class Host extends ShadowWebView {

	static Host browser;

	@Implementation
	@Override
	protected void loadData(String data, String mimeType, String encoding) {
		super.loadData(data, mimeType, encoding);
		browser = this;
	}

	static void open(int accountId) throws Exception {
		Session.getInstance().open(RuntimeEnvironment.getApplication(), new Account(accountId, "secret"), CountryCode.DE);
	}

	/** The HTML of the last page loaded. */
	static String page() {
		return browser.getLastLoadData().data;
	}

	/**
	 * Reports the page finished, as its last script would: param.aspx defines rts_T. Like a WebView,
	 * it reaches only methods annotated for pages.
	 */
	static void report() throws Exception {
		report(page().contains("/art/JS/param.aspx"));
	}

	static void report(boolean trackingScriptLoaded) throws Exception {
		Object js = browser.getJavascriptInterface("jsinterface");
		Method isFinished = js.getClass().getMethod("isFinished", boolean.class);
		assertTrue("isFinished is hidden from the page", isFinished.isAnnotationPresent(JavascriptInterface.class));
		isFinished.setAccessible(true);
		isFinished.invoke(js, trackingScriptLoaded);
	}

	/** Hands the requests to the session as a caller does. */
	static Callbacks execute(Request... requests) throws Exception {
		Callbacks callbacks = new Callbacks();
		Session.getInstance().executeRequests(new ArrayList<Request>(Arrays.asList(requests)), callbacks);
		return callbacks;
	}

	/** Lets the main looper deliver the web service's answers until the session has finished. */
	static void await(Callbacks callbacks) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 30000;
		while (!callbacks.finished && callbacks.error == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("the session did not finish", callbacks.finished || callbacks.error != null);
	}

	static class Callbacks implements SessionCallback {
		final List<Request> requests = new ArrayList<Request>();
		final List<RequestResponse> responses = new ArrayList<RequestResponse>();
		boolean finished;
		Error error;

		@Override
		public void onRequestsFinished() {
			finished = true;
		}

		@Override
		public void onRequestsError(Error error) {
			this.error = error;
		}

		@Override
		public void onRequestResponse(Request request, RequestResponse response) {
			requests.add(request);
			responses.add(response);
		}

		/** The error message of the only response, or null. */
		String onlyError() {
			assertTrue(responses.size() == 1);
			return responses.get(0).error == null ? null : responses.get(0).error.getMessage();
		}
	}
}
