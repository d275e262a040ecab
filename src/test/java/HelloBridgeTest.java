/*
 * Checks the bridge between the game and the library under Robolectric. Setting an int value logs
 * it and loads the app-download tracking page. Finishing the game finishes the activity and ends
 * the process.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.drarovex.demo.HelloBridge;
import com.rm.affilinet.utils.AppInstallationIdFactory;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.class)
public class HelloBridgeTest {

	/**
	 * Runs before each test. It loads the native library and opens a session for account 123456,
	 * which the tracked page must carry as its site.
	 */
	@Before
	public void open() throws Exception {
		// The game's native side, as the game would bring it
		System.load(new File("target/libgame.so").getAbsolutePath());
		Host.open(123456);
	}

	private static boolean logged(String message) {
		return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals(message));
	}

	@Test
	public void setIntValueTracksTheAppDownloadBetweenTheGameCallbacks() throws Exception {
		new HelloBridge(3, 42.5).setIntValue(7);

		assertTrue(logged("Java int value changed 7"));
		String id = AppInstallationIdFactory.getApplicationInstallId(RuntimeEnvironment.getApplication());
		// The page loads at once, but the session reports no finish until Host.report plays the
		// page's last script. The order of the assertions that follow checks exactly that.
		assertTrue(Host.page(), Host.page().contains("registersale.asp?site=123456&mode=ppl&ltype=1&order=" + id + "\""));
		assertFalse(logged("Finished all requests in Session"));
		Host.report();
		assertTrue(logged("Request Completed"));
		assertTrue(logged("Finished all requests in Session"));
	}

	@Test
	public void finishGameFinishesTheActivityAndEndsTheProcess() {
		HelloBridge bridge = new HelloBridge(3, 42.5);
		bridge.finishGame();

		assertTrue(bridge.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
