package com.brivaza.smzj;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivaza.smzj.Activity.LoginActivity;
import com.brivaza.smzj.Utils.URLUtil;
import com.brivaza.smzj.Utils.UtilPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.album.AlbumFile;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import com.ralsarex.netmsg.NetMsgclient;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import stub.server.SmzjServer;
import stub.sms.SmsGateway;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

/** Starts the stand-ins on free ports of this machine, points the app's settings at them, and waits for answers. */
public final class StandIns {
    public static SmzjServer server;
    public static SmsGateway gateway;

    public static void start() throws Exception {
        server = SmzjServer.start(0);
        URLUtil.ip = "127.0.0.1:" + server.port();
        gateway = SmsGateway.start(0);
        NetMsgclient.gatewayHost = "127.0.0.1";
        NetMsgclient.gatewayPort = gateway.port();
    }

    public static void stop() {
        server.stop();
        gateway.stop();
    }

    /** Restarts the stand-ins with the server's data file changed as given. */
    public static void restartWith(Consumer<JsonObject> change) throws Exception {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/data/smzj.json")), UTF_8)).getAsJsonObject();
        change.accept(data);
        File file = File.createTempFile("smzj", ".json");
        Files.write(file.toPath(), data.toString().getBytes(UTF_8));
        stop();
        System.setProperty("smzj.data", file.getPath());
        try {
            start();
        } finally {
            System.clearProperty("smzj.data");
            file.delete();
        }
    }

    /** Runs the main looper until the condition holds (the stand-ins answer on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** A call to the stand-in server from outside the app (another device, its back office); parameters in the query. */
    public static String call(String m) throws Exception {
        URLConnection c = new URL(new URI(URLUtil.urlWithNoToken(m)).toASCIIString()).openConnection();
        c.setReadTimeout(20000);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    /** The intent the activity started last, checked to open the given screen. */
    public static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the activity started last, built with that intent. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
    }

    /** Logs in through the login screen as a user does; returns once the token is stored. */
    public static void signIn(String user, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.editText_log)).setText(user);
        ((TextView) login.findViewById(R.id.editText_logmi)).setText(password);
        login.findViewById(R.id.button_log).performClick();
        waitFor(() -> UtilPreferences.getString(RuntimeEnvironment.getApplication(), "token") != null);
    }

    /** A photo in the app's cache as the album picker hands it over (the picker compresses it into cache/compress). */
    public static AlbumFile photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        AlbumFile a = new AlbumFile();
        a.setPath(f.getPath());
        a.setName(name);
        return a;
    }

    /** The texts of the shown views under a root. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
