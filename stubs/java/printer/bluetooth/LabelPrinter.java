// Stand-in for the Bluetooth label printer SDK (printer.bluetooth): no printer here; each page is recorded and, when printed, written to the log and to standard output.
package printer.bluetooth;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LabelPrinter {
    private static final String TAG = "LabelPrinter";
    private final List<String> page = new ArrayList<String>();
    private String address;

    /** Connects to the printer at this Bluetooth address. */
    public boolean connect(String address) {
        this.address = address;
        say("connected to " + address);
        return address != null;
    }

    public boolean isConnected() {
        return address != null;
    }

    public void disconnect() {
        say("disconnected from " + address);
        address = null;
    }

    /** Starts a new page of the given size in dots. */
    public synchronized void createPage(int width, int height) {
        page.clear();
        page.add("page " + width + "x" + height);
    }

    public synchronized void drawText(int x, int y, String text, int fontSize, int rotate, int bold,
                                      boolean underline, boolean reverse) {
        page.add("text at (" + x + "," + y + ") size " + fontSize + " rotate " + rotate + ": " + text);
    }

    public synchronized void drawQrCode(int x, int y, String text, int rotate, int moduleSize, int version) {
        page.add("qrcode at (" + x + "," + y + ") rotate " + rotate + " module " + moduleSize + ": " + text);
    }

    public synchronized void drawLine(int lineWidth, int x0, int y0, int x1, int y1, boolean fullLine) {
        page.add("line " + lineWidth + " from (" + x0 + "," + y0 + ") to (" + x1 + "," + y1 + ")");
    }

    /** Prints the current page; the printout is reported in the log. */
    public synchronized boolean print(int horizontal, int skip) {
        if (!isConnected()) return false;
        say("printed on " + address + ":");
        for (String line : page) say("  " + line);
        return true;
    }

    /** Feeds the paper on by this many dots. */
    public void feed(int dots) {
        say("feed " + dots);
    }

    /** What the printer did, in the log and in the run's output (as the stand-in server prints its SMS). */
    private static void say(String what) {
        Log.i(TAG, what);
        System.out.println("[" + TAG + "] " + what);
    }
}
