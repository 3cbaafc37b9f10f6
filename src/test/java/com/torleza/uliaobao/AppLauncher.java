package com.torleza.uliaobao;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/**
 * The start command: launches the activity that the manifest names as launcher, with the stand-in server up, and
 * lets a person use the app one step a line (from the file named by -Dapp.steps, or standard input):
 * tap ID [N] | tap "TEXT" | hold ID MS | swipe ID up|down|left|right | type ID TEXT | enter ID | back | wait MS | restart | push JSON | push open | shot. After each step it writes
 * NN.png under target/screens and prints the activity, the texts on screen, the toasts shown and the web pages loaded since the last step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = AppHost.Microphone.class)
public class AppLauncher {
    static final Pattern STEP = Pattern.compile("^(tap|hold|swipe|type|enter|back|wait|shot|restart|push)\\s*(\"([^\"]*)\"|(\\S+))?\\s*(.*)$");

    @Test
    public void run() throws Exception {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new AppExit();
            }

            @Override
            public void checkPermission(java.security.Permission perm) { }
        });
        try (StubServer server = new StubServer().start()) {
            AppHost host = new AppHost();
            host.answerPictures = true;
            host.realTime = true;
            host.launch();
            int n = 0;
            report(host, n++, "start");
            String steps = System.getProperty("app.steps", "");
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    steps.isEmpty() ? System.in : new FileInputStream(steps), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                try {
                    step(host, line);
                } catch (RuntimeException e) {
                    Throwable t = e;
                    while (t.getCause() != null && !(t instanceof AppExit)) t = t.getCause();
                    if (t instanceof AppExit) host.close();     // the app ended its process (System.exit): every screen is gone
                    else System.out.println("[step failed] " + line + ": " + e);
                }
                report(host, n++, line);
            }
        } finally {
            System.setSecurityManager(null);
        }
    }

    /** The app asked to end its process; the host closes the app instead of ending the run. */
    static class AppExit extends SecurityException { }

    static void step(AppHost host, String line) {
        Matcher m = STEP.matcher(line);
        if (!m.matches()) throw new IllegalArgumentException("unknown step");
        String verb = m.group(1), text = m.group(3), arg = m.group(4), rest = m.group(5).trim();
        switch (verb) {
            case "tap":
                if (text != null) host.tap(host.findText(text));
                else if (!rest.isEmpty()) host.tapRow(arg, Integer.parseInt(rest));
                else host.tap(host.find(arg));
                break;
            case "hold":
                host.hold(arg, Long.parseLong(rest));
                break;
            case "swipe":
                host.swipe(arg, rest);
                break;
            case "type":
                host.type(arg, rest);
                break;
            case "enter":
                host.enter(arg);
                break;
            case "back":
                host.back();
                break;
            case "wait":
                host.waitMs(Long.parseLong(arg));
                break;
            case "restart":
                host.restart();
                break;
            case "push":
                if ("open".equals(arg)) host.openPush();
                else host.push(line.substring(4).trim());
                break;
            default:
                host.settle();
        }
    }

    static void report(AppHost host, int n, String step) throws Exception {
        if (host.activity() == null) {
            System.out.println("== " + n + " [" + step + "] [app closed]");
            for (String t : host.newToasts()) System.out.println("   toast: " + t);
            return;
        }
        File png = new File(System.getProperty("app.screens", "target/screens"), String.format("%02d.png", n));
        host.shot(png);
        System.out.println("== " + n + " [" + step + "] " + host.activity().getClass().getSimpleName() + " -> " + png);
        List<String> texts = new ArrayList<>(host.texts());
        System.out.println("   " + String.join(" | ", texts));
        for (String t : host.newToasts()) System.out.println("   toast: " + t);
        for (String url : host.newWebPages()) System.out.println("   web: " + url);
    }

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppLauncher.class);
        for (Failure f : r.getFailures()) System.out.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
