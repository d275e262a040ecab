/*
 * Renders a group of HTML requests into one page, loads it in a JavaScript-enabled WebView and
 * turns the page's single report into callbacks. execute asks each request for its HTML and drops
 * and reports those that can't be built. The HTMLBuilder then adds a closing script that calls the
 * JavascriptInterface registered under the builder's name. That call reports each remaining
 * request, except device trackings, as succeeded or failed, then reports the whole operation, and
 * finally destroys the WebView. callback must be set before execute, since build failures are
 * reported during it.
 */
package com.rm.affilinet.communication;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rm.affilinet.advertiser.Session;
import com.rm.affilinet.exceptions.MissingAttributeException;
import com.rm.affilinet.tracking.DeviceTracking;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class ScriptOperation extends Operation {
	public ScriptOperationCallback callback;
	/**
	 * This is the caller's list itself, so requests that fail to build are removed from it during
	 * execute.
	 */
	private List<HTMLRequest> requests;
	private HTMLBuilder htmlBuilder = new HTMLBuilder();
	private WebView webview;
	public List<HTMLRequest> getRequests() {
		return requests;
	}
	

	

	public ScriptOperation(Session session, List<HTMLRequest> requests) {
		super(session);
		this.requests = requests;
	}
	
	public HTMLBuilder getHtmlContainer() {
		return htmlBuilder;
	}
	
	
	@Override
	public void execute() {
		// Collect all HTML and load through the WebView
		for (HTMLRequest request : new ArrayList<HTMLRequest>(requests)) {
			// The loop runs over a copy, so removing from requests inside it can't throw
			// ConcurrentModificationException. If every request fails here, the page holds only
			// the closing script, rts_T stays undefined and the operation fails.
			try {
				String html = request.getHtml();
				htmlBuilder.appendHtml(html);
			} catch (MissingAttributeException e) {
				// Reported once, here: the page's report is only for the requests it holds
				requests.remove(request);
				this.onRequestFail(request, new Error(e.getMessage()));
			}
		}
		
		String html = htmlBuilder.getHtml();
		
		Log.v("affilinet", html);

		// The WebView needs the Context the session was opened with; caching is off and the cache
		// is cleared when the page finishes.
		webview = new WebView(session.getContext());
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Registered under the same name the builder's closing script calls, so the page can reach
		// isFinished.
		webview.addJavascriptInterface(new JavascriptInterface(), htmlBuilder.JS_INTERFACE_NAME);
		webview.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				Log.v("affilinet", "Error "+description);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				view.clearCache(true);
			}
		});
		
		webview.loadData(html, "text/html", null);
		
	}
	
	
	private void onRequestFail(Request request, Error error) {
		RequestResponse response = new RequestResponse();
		response.error = error;
		if (callback != null)
			callback.onRequestCompletion(request, response);
	}
	
	private void onRequestSuccess(Request request) {
		RequestResponse response = new RequestResponse();
		if (callback != null)
			callback.onRequestCompletion(request, response);
	}
	
	
	/** All requests failed */
	private void onFail(Error error) {
		for (HTMLRequest request : requests) {
			// Device trackings are added by the session itself, so the caller gets no per-request
			// report for them.
			if (!(request instanceof DeviceTracking)) {
				this.onRequestFail(request, error);
			}
		}
		
		if (callback != null)
			callback.onFailOperation(error);
		
	}
	
	
	/** All requests completed successfully */
	private void onComplete() {
		for (HTMLRequest request : requests) {
			if (!(request instanceof DeviceTracking)) {
				this.onRequestSuccess(request);
			}
		}
		
		if (callback != null)
			callback.onFinishOperation();
	}
	
	
	final class JavascriptInterface {
		@android.webkit.JavascriptInterface
		public void isFinished(boolean isFinished) {
			if (isFinished) {
				onComplete();
			} else {
				String errorMsg = "Javascript loading from remote server failed. Please check if there is an Internet connection";
				onFail(new Error(errorMsg));
			}
			
			// The page has reported: its WebView is destroyed on the main thread, where WebViews live
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					webview.destroy();
				}
			});
		}
	}
}
