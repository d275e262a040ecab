/*
 * Activity that pairs with native code. setIntValue stores the new value and passes both stored
 * values to native code. It then submits an app download tracking through the shared Session and
 * calls native code again with 1000. Outcomes of the tracking request are only logged, by
 * LocalSessionCallback.
 */
package com.drarovex.demo;

import android.app.Activity;
import android.util.Log;

import com.rm.affilinet.SessionCallback;
import com.rm.affilinet.advertiser.Session;
import com.rm.affilinet.communication.Request;
import com.rm.affilinet.communication.RequestResponse;
import com.rm.affilinet.models.Protocol;
import com.rm.affilinet.tracking.AppDownloadTracking;

import java.util.ArrayList;
import java.util.List;

public class HelloBridge extends Activity {
    private int mIntValue;
    private double mDoubleVal;


    private static final String TAG = "AffilinetBridge";

    public HelloBridge(int intValue, double doubleVal) {
        super();
        mIntValue = intValue;
        mDoubleVal = doubleVal;
    }

    public void setIntValue(int value)
    {
        mIntValue = value;
        Log.d(TAG, "Java int value changed " + value);
        bridgeCallback(mIntValue, mDoubleVal);
        runAppDownloadTracking();
    }

    /**
     * Finishes the activity and then kills the app's own process, so nothing posted after this
     * call runs.
     */
    public void finishGame() {
        finish();
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void runAppDownloadTracking() { 

        // The shared Session must already be open with a Context, since running this HTML request
        // builds a WebView from it.
        AppDownloadTracking tracking = new AppDownloadTracking(Session.getInstance());
        tracking.protocol = Protocol.HTTP;

        tracking.setRateNumber(1);
        executeRequest(tracking);
        // Runs as soon as executeRequest returns, even if the session refused the batch; it does
        // not wait for the tracking's outcome.
        affilinetCallback(1000);

    }


    private void executeRequest(Request request) {
        List<Request> request_list = new ArrayList<Request>();
        request_list.add(request);

        try {
            // Throws SessionException while an earlier HTML batch is still running, so a second
            // setIntValue soon after the first logs the refusal and sends no tracking.
            Session.getInstance().executeRequests(request_list, new LocalSessionCallback());
        } catch (Exception e) {
            Log.v("affilinet", e.getMessage());
        }
    }

    /**
     * Declared native, so their bodies are supplied through JNI.
     */
    private native void bridgeCallback(int current_laps, double distance);
    private native void affilinetCallback(int integer);


    class LocalSessionCallback implements SessionCallback {

        @Override
        public void onRequestsFinished() {
            Log.v("affilinet", "Finished all requests in Session");
        }


        @Override
        public void onRequestsError(Error error) {
            Log.v("affilinet", "Failed requests in Session: "+error.getMessage());
        }


        @Override
        public void onRequestResponse(Request request, RequestResponse response) {
            if (response.error != null) {
                Log.v("affilinet", "Request Completed With Error: "+response.error.getMessage());
            } else {
                Log.v("affilinet", "Request Completed");
            }
        }
    }



}
