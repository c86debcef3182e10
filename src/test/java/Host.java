import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts MainMidlet in MicroEmulator as the host does and drives its GameView: the ticker thread is
 * stopped so that each tick() is one paint (latch keys, update, paint) on a 240x320 image.
 */
final class Host {
    static final int FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, OK = -6, BACK = -7, CLEAR = -8;

    final MIDlet midlet;
    final Object view;
    final Image screen = Image.createImage(240, 320);
    private final Graphics graphics = screen.getGraphics();

    private Host(MIDlet midlet) throws Exception {
        this.midlet = midlet;
        this.view = field(midlet.getClass(), "gameCanvas").get(midlet);
        field(view.getClass(), "ticker").set(view, null);
        Thread.sleep(200);
    }

    /** rms is "memory" or "file"; file stores live under the tests' user.home. */
    static Host start(String rms) throws Exception {
        Headless.main(new String[] {"--quiet", "--rms", rms, "MainMidlet"});
        return new Host(MIDletBridge.getCurrentMIDlet());
    }

    /** Starts, passes the splash and opens the main menu. */
    static Host atMenu() throws Exception {
        Host host = start("memory");
        host.tick(52);
        host.press(FIRE);
        return host;
    }

    void tick(int count) throws Exception {
        Method paint = view.getClass().getMethod("paint", Graphics.class);
        for (int i = 0; i < count; i++) {
            paint.invoke(view, graphics);
        }
    }

    void press(int keyCode) throws Exception {
        key("keyPressed", keyCode);
        tick(1);
        key("keyReleased", keyCode);
    }

    void press(int... keyCodes) throws Exception {
        for (int keyCode : keyCodes) {
            press(keyCode);
        }
    }

    /** Ticks until the static or instance value named reads as expected, for at most limit ticks. */
    boolean tickUntil(String cls, Object owner, String name, Object expected, int limit) throws Exception {
        for (int i = 0; i < limit; i++) {
            if (expected.equals(get(cls, owner, name))) {
                return true;
            }
            tick(1);
        }
        return expected.equals(get(cls, owner, name));
    }

    private void key(String method, int keyCode) throws Exception {
        Method m = view.getClass().getDeclaredMethod(method, int.class);
        m.setAccessible(true);
        m.invoke(view, keyCode);
    }

    Class<?> type(String name) throws Exception {
        return Class.forName(name, true, midlet.getClass().getClassLoader());
    }

    Object get(String cls, Object owner, String name) throws Exception {
        return field(type(cls), name).get(owner);
    }

    Object get(String cls, String name) throws Exception {
        return get(cls, null, name);
    }

    void set(String cls, Object owner, String name, Object value) throws Exception {
        field(type(cls), name).set(owner, value);
    }

    /** Calls a method of the MIDlet's own classes; parameters are int or String. */
    Object call(String cls, Object owner, String name, Object... args) throws Exception {
        for (Method m : type(cls).getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                m.setAccessible(true);
                return m.invoke(owner, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** A new object of one of the MIDlet's own classes; parameters are int or String. */
    Object create(String cls, Object... args) throws Exception {
        for (java.lang.reflect.Constructor<?> c : type(cls).getDeclaredConstructors()) {
            if (c.getParameterTypes().length == args.length) {
                c.setAccessible(true);
                return c.newInstance(args);
            }
        }
        throw new NoSuchMethodException(cls);
    }

    Object game() throws Exception {
        return get("GameView", "game");
    }

    Object profile() throws Exception {
        return get("BowlingMenuScreen", "playerData");
    }

    /** Pixels of the last frame with this RGB colour inside the given box. */
    int count(int rgb, int x, int y, int w, int h) {
        int[] pixels = new int[w * h];
        screen.getRGB(pixels, 0, w, x, y, w, h);
        int n = 0;
        for (int p : pixels) {
            n += (p & 0xffffff) == rgb ? 1 : 0;
        }
        return n;
    }

    private static Field field(Class<?> cls, String name) throws Exception {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Waits up to five seconds for work on the game's own threads. */
    static boolean waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            if (condition.holds()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.holds();
    }

    /** Deletes the record stores that "--rms file" keeps. */
    static void clearFileStores() {
        delete(new File(System.getProperty("user.home"), ".microemulator"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    /** The score server stand-in on a free port, with the JVM's HTTP proxy pointed at it. */
    static ScoreServer scoreServer() throws Exception {
        ScoreServer server = new ScoreServer(0);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Posts a form to the score server as the game does, and returns the answer. */
    static String post(ScoreServer server, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.scores.example/site/Scores/").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream(); Scanner text = new Scanner(in, "UTF-8")) {
            return text.useDelimiter("\\A").hasNext() ? text.next() : "";
        }
    }
}
