package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import catalogue.CatalogueServer;

/** The call themes' catalogue stand-in on a free port of 127.0.0.1, with a remote config that points the app at it. */
public final class ThemeCatalogue {
    /** Serves the catalogue and gives the phone a network with internet. */
    public static HttpServer serve() throws IOException {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The internet capability is put on the active network, which is the one connectivity
        // checks read.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        // Port 0 takes any free port. The real one is read back from the server's address below.
        HttpServer server = CatalogueServer.start(new File("stubs/catalogue"), 0, "test-password");
        Properties config = new Properties();
        try (Reader in = new FileReader("src/test/resources/remote-config.properties")) {
            config.load(in);
        }
        config.setProperty("API_URL_V2", "http://127.0.0.1:" + server.getAddress().getPort() + "/catalogue");
        // Must equal the password the server was started with.
        config.setProperty("Password", "test-password");
        File file = File.createTempFile("remote-config", ".properties");
        // Removed when the JVM exits. Until then the system property keeps pointing at it, so
        // callers clear the property afterwards.
        file.deleteOnExit();
        try (Writer out = new FileWriter(file)) {
            config.store(out, null);
        }
        System.setProperty("remoteconfig.file", file.getPath());
        return server;
    }

    /** Runs the main looper until the condition holds or 10 s pass (the app loads over the network on its own threads). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds of 25 ms make the 10 s. The result is returned, not thrown, so callers assert
        // it.
        for (int step = 0; step < 400 && !condition.getAsBoolean(); step++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One more idle, so work posted during the last sleep runs before the final check.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Runs the crop screen (the cropper stand-in) on the intent it was started with, and taps Crop. */
    public static Activity crop(Intent intent) {
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        return cropper;
    }
}
