/*
 * Follows the launch from the splash screen using the Phone helper. Phone.launch starts the app,
 * and Phone.nextScreen gives the intent of the next screen started within the given span, or null.
 * A first run leads to the language picker, and a launch state of 1 leads to the main screen.
 * Offline, the splash moves on only after a wait, and the next screen is opened once even when the
 * app-open ad fails.
 */
package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.mivevo.CallerId.application.ICallApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Phone;
import util.LaunchState;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void serve() {
        // Each test launches the splash, which needs the config served first.
        Phone.serveRemoteConfig();
    }

    @Test
    public void firstRunGoesFromTheSplashToTheLanguagePicker() throws Exception {
        // Under Robolectric, the test application is the ICallApplication singleton.
        assertSame(RuntimeEnvironment.getApplication(), ICallApplication.getInstance());
        Activity splash = Phone.launch();
        assertEquals("ss_SplashScreenActivity", splash.getClass().getSimpleName());

        Intent next = Phone.nextScreen(45);
        assertEquals("com.mivevo.languegs.SF_SelectLanguageActivity", next.getComponent().getClassName());
        // The splash finishes once it has started the next screen.
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void laterRunsGoToTheMainScreen() throws Exception {
        // Launch state 1 is what the picker's Done writes, marking the first run as done.
        LaunchState.set(RuntimeEnvironment.getApplication(), 1);
        Phone.launch();

        Intent next = Phone.nextScreen(45);
        assertEquals("com.mivevo.iosdialpad.activites.ss_MainActivity", next.getComponent().getClassName());
    }

    @Test
    public void offlineTheSplashMovesOnAfterItsWait() throws Exception {
        // With no networks, the splash treats the device as offline: nothing starts within 4, and
        // the picker starts within the following 10.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).clearAllNetworks();
        Phone.launch();

        assertNull(Phone.nextScreen(4));
        assertEquals("com.mivevo.languegs.SF_SelectLanguageActivity", Phone.nextScreen(10).getComponent().getClassName());
    }

    @Test
    public void theNextScreenOpensOnceWhenTheAppOpenAdFails() throws Exception {
        Phone.launch();

        assertNotNull(Phone.nextScreen(45));
        assertNull(Phone.nextScreen(45)); // the 40 s fallback does not open it a second time
    }
}
