package com.torleza.uliaobao;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the app under Robolectric: starts the activities that the app asks for, finishes the ones
 * that finish (handing results back), moves the clock, and finds, taps and types into views of the topmost window.
 */
public class AppHost {
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents for things outside the app (browser, dialler, share, camera...) that a host would hand to another app. */
    public final List<Intent> outside = new ArrayList<>();

    /** The device's microphone: a recording leaves a small AMR file where the app asked for it. */
    @org.robolectric.annotation.Implements(android.media.MediaRecorder.class)
    public static class Microphone extends org.robolectric.shadows.ShadowMediaRecorder {
        @org.robolectric.annotation.Implementation
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write("#!AMR\n".getBytes());
                out.write(new byte[320]);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Every host made in the sandbox; a test closes the app on each at its end. */
    static final List<AppHost> made = new ArrayList<>();

    public AppHost() {
        made.add(this);
        // the phone is paired with a Bluetooth label printer (the printer itself is the LabelPrinter stand-in)
        android.bluetooth.BluetoothDevice printer = org.robolectric.shadows.ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setBluetoothClass(org.robolectric.util.ReflectionHelpers.callConstructor(android.bluetooth.BluetoothClass.class,
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, android.bluetooth.BluetoothClass.Device.Major.IMAGING)));
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setBondedDevices(java.util.Collections.singleton(printer));
        // the media player plays any recording or file (two seconds long)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        // a new sandbox has a new storage root: the file provider must not keep the last one's
        org.robolectric.util.ReflectionHelpers.setStaticField(android.support.v4.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        // the launcher shows the badge count that the app sends
        RuntimeEnvironment.getApplication().registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                badge = intent.getIntExtra("badge_count", 0);
                System.out.println("[host] badge " + badge);
            }
        }, new android.content.IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        // the device has its storage card in
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // and the user has allowed what the app asks for
        try {
            String[] asked = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (asked != null) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) top().pause();
            ActivityController<? extends Activity> c = show(cls, intent);
            stack.add(c);
            settle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app is closed (every screen finished) and opened again from the launcher; what it saved stays. */
    public Activity restart() {
        close();
        return launch();
    }

    /** The app is closed: every screen finishes, as when the user swipes it away. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isDestroyed()) continue;
            a.finish();
            try {
                stack.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                System.out.println("[host] closing " + a.getClass().getSimpleName() + ": " + e);
            }
        }
        stack.clear();
        pendingRequest.clear();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
    }

    private String lastPush;
    private int notificationId;
    /** The count the launcher's icon badge shows (the app sets it by broadcast). */
    public int badge;

    /** Plays the push service: a notification with this payload (JSON extras) reaches the app's push receiver. */
    public void push(String json) {
        lastPush = json;
        deliverPush(cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_RECEIVED);
    }

    /** The user taps the notification that came last. */
    public void openPush() {
        deliverPush(cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_OPENED);
    }

    private void deliverPush(String action) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // the running tasks, as the system lists them to an app: only its own, so none while it is closed
        java.util.List<android.app.ActivityManager.RunningTaskInfo> tasks = new java.util.ArrayList<>();
        if (activity() != null) {
            tasks.add(new android.app.ActivityManager.RunningTaskInfo());
            tasks.get(0).topActivity = activity().getComponentName();
        }
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(tasks);
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA, lastPush)
                .putExtra(cn.jpush.android.api.JPushInterface.EXTRA_NOTIFICATION_ID, action.endsWith("RECEIVED") ? ++notificationId : notificationId));
        settle();
    }

    private int toastsSeen;

    /** The toasts shown since the last call. */
    public List<String> newToasts() {
        List<android.widget.Toast> all = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        List<String> out = new ArrayList<>();
        for (android.widget.Toast t : all.subList(Math.min(toastsSeen, all.size()), all.size())) {
            Object text = org.robolectric.util.ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(t), "text");
            if (text == null && t.getView() != null) {
                List<String> parts = new ArrayList<>();
                collect(t.getView(), parts, false);
                text = String.join(" ", parts);
            }
            out.add(String.valueOf(text));
        }
        toastsSeen = all.size();
        return out;
    }

    public Activity launch() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent i = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        return start(i);
    }

    /**
     * Starts the screen and lays it out (its pager's pages made) before any reply that came back meanwhile is handed
     * over, as a phone draws its first frames long before the network answers: a sync barrier holds the main looper's
     * messages back while the frames (asynchronous messages) run.
     */
    static ActivityController<? extends Activity> show(Class<? extends Activity> cls, Intent intent) {
        android.os.MessageQueue queue = Looper.getMainLooper().getQueue();
        int barrier = (Integer) ReflectionHelpers.callInstanceMethod(queue, "postSyncBarrier");
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            for (int i = 0; i < 3; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            return c;
        } finally {
            ReflectionHelpers.callInstanceMethod(queue, "removeSyncBarrier", ReflectionHelpers.ClassParameter.from(int.class, barrier));
        }
    }

    public ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    public Activity activity() {
        return stack.isEmpty() ? null : top().get();
    }

    /** Runs what is due on the main looper and lets network replies (background threads) come back. */
    public void settle() {
        long quietSince = System.currentTimeMillis(), end = quietSince + 15000;
        while (System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            busy |= route();
            busy |= backgroundWork();
            // the focused view, as a phone's window reports it (Robolectric's activity keeps its own, unset)
            if (activity() != null) shadowOf(activity()).setCurrentFocus(activity().getWindow().getDecorView().findFocus());
            if (busy) quietSince = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quietSince > 400) break;
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
        if (System.currentTimeMillis() >= end) System.out.println("[host] settle: still busy after 15 s");
    }

    /** Network calls run as AsyncTasks on the pool: while one runs, its reply is still to come. */
    static boolean backgroundWork() {
        return android.os.AsyncTask.THREAD_POOL_EXECUTOR instanceof java.util.concurrent.ThreadPoolExecutor
                && ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0;
    }

    /** A wait lets real time pass too, as a person's does (the start command): the app's own threads and timers run. */
    public boolean realTime;

    public void waitMs(long ms) {
        long step = 100;
        for (long t = 0; t < ms; t += step) {
            long end = System.currentTimeMillis() + Math.min(step, ms - t);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(step, ms - t)));
            route();
            if (realTime) try { Thread.sleep(Math.max(0, end - System.currentTimeMillis())); } catch (InterruptedException e) { return; }
        }
        settle();
    }

    /** Starts what was asked for and removes what finished; true if anything changed. */
    boolean route() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing() || a.isDestroyed()) {
                ShadowActivity sa = shadowOf(a);
                ActivityController<? extends Activity> gone = stack.remove(i);
                if (!a.isDestroyed()) gone.pause().stop().destroy();
                if (i > 0 && i == stack.size()) {
                    Activity below = stack.get(i - 1).get();
                    if (pendingRequest.containsKey(below)) {
                        shadowOf(below).receiveResult(pendingRequest.remove(below), sa.getResultCode(), sa.getResultIntent());
                    }
                    stack.get(i - 1).resume();
                }
                changed = true;
            }
        }
        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) started.add(0, i);
        for (Intent next : started) {      // Robolectric hands them back newest first
            changed = true;
            ComponentName cn = next.getComponent();
            if (cn == null) {
                next.setPackage(RuntimeEnvironment.getApplication().getPackageName());
                android.content.pm.ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
                if (ri != null) cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
                next.setPackage(null);
            }
            if (cn == null || !cn.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                if (answerPictures && activity() != null) {
                    ShadowActivity.IntentForResult r = shadowOf(activity()).getNextStartedActivityForResult();
                    if (r != null && answerPicture(activity(), r.intent)) continue;
                }
                outside.add(next);
                System.out.println("[host] handed to another app: Intent { "      // its data in full (toString masks it)
                        + ReflectionHelpers.callInstanceMethod(next, "toShortString", ReflectionHelpers.ClassParameter.from(boolean.class, false),
                        ReflectionHelpers.ClassParameter.from(boolean.class, true), ReflectionHelpers.ClassParameter.from(boolean.class, true),
                        ReflectionHelpers.ClassParameter.from(boolean.class, false)) + " }");
                continue;
            }
            next.setComponent(cn);
            Activity from = activity();
            if (from != null) {
                ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
                if (r != null && r.requestCode >= 0) pendingRequest.put(from, r.intent);
            }
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) c.get().finish();
            }
            if (!stack.isEmpty()) top().pause();
            try {
                stack.add(show(Class.forName(cn.getClassName()).asSubclass(Activity.class), next));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return changed;
    }

    final java.util.Map<Activity, Intent> pendingRequest = new java.util.HashMap<>();

    /** Plays the phone's camera, album and crop screens: each answers with a picture of its own. */
    public boolean answerPictures;
    private int pictures;

    boolean answerPicture(Activity from, Intent request) {
        String a = String.valueOf(request.getAction());
        boolean pick = a.equals(Intent.ACTION_PICK) || a.equals(Intent.ACTION_GET_CONTENT);
        if (!pick && !a.equals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE) && !a.equals("com.android.camera.action.CROP")) return false;
        android.net.Uri out = request.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        if (pick || out == null) {
            File file = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/host" + (++pictures) + ".jpg");
            file.getParentFile().mkdirs();
            out = android.net.Uri.fromFile(file);
        }
        Bitmap bmp = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.rgb(40 * pictures % 256, 120, 200));
        try (java.io.OutputStream os = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (Exception e) {
            System.out.println("[host] could not write the picture to " + out + ": " + e);
        }
        System.out.println("[host] " + a + " answered with a picture: " + out);
        shadowOf(from).receiveResult(request, Activity.RESULT_OK, pick ? new Intent().setData(out) : new Intent());
        return true;
    }

    /** Root views of all windows, bottom first (activity, then dialogs and popups). */
    public static List<View> windows() {
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            List<View> out = new ArrayList<>();
            for (View v : (List<View>) f.get(global)) if (v.isShown() || v.getVisibility() == View.VISIBLE) out.add(v);
            return out;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The top activity's own window and the dialogs and popups over it, bottom first (what the screen shows). */
    public List<View> shown() {
        View decor = activity().getWindow().getDecorView();
        java.util.Set<android.os.IBinder> tokens = new java.util.HashSet<>();
        tokens.add(decor.getWindowToken());
        tokens.add(activity().getWindow().getAttributes().token);
        List<View> out = new ArrayList<>();
        out.add(decor);
        for (View v : windows()) {
            if (v == decor || !(v.getLayoutParams() instanceof WindowManager.LayoutParams)) continue;
            if (tokens.contains(((WindowManager.LayoutParams) v.getLayoutParams()).token)) {
                out.add(v);
                tokens.add(v.getWindowToken());
            }
        }
        return out;
    }

    public View topWindow() {
        List<View> w = shown();
        return w.get(w.size() - 1);
    }

    public static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The view with that id name in the topmost window that holds one (popup, dialog, then the activity). */
    public View find(String idName) {
        List<View> w = shown();
        for (int i = w.size() - 1; i >= 0; i--) {
            List<View> all = new ArrayList<>();
            withId(w.get(i), id(idName), all);
            for (View v : all) if (onScreen(v)) return v;      // of several (a pager's pages), the one on screen
            if (!all.isEmpty()) return all.get(0);
        }
        throw new IllegalArgumentException("no view " + idName);
    }

    static void withId(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) withId(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    public View findText(String text) {
        List<View> w = shown();
        for (int i = w.size() - 1; i >= 0; i--) {
            View v = findText(w.get(i), text);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view shows " + text);
    }

    static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim()) && onScreen(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = findText(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /**
     * A finger's tap: down and up at the centre of the view as it shows on screen, through its window; the clock runs
     * on as a finger's tap and the pressed state take (a list clicks its row after that), and a page turn settles.
     */
    public void tap(View v) {
        float[] at = centre(v);
        long t = android.os.SystemClock.uptimeMillis();
        touch(v.getRootView(), t, t, MotionEvent.ACTION_DOWN, at[0], at[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        touch(v.getRootView(), t, t + 50, MotionEvent.ACTION_UP, at[0], at[1]);
        frames(300);
        settle();
    }

    /** The clock runs on for ms and the screen is drawn each frame, as a phone does (a pager's page turn, a scroll). */
    public void frames(long ms) {
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            for (View w : stack.isEmpty() ? windows() : shown()) {
                android.graphics.Picture frame = new android.graphics.Picture();
                w.draw(frame.beginRecording(Math.max(1, w.getWidth()), Math.max(1, w.getHeight())));
                frame.endRecording();
            }
        }
    }

    /** Tests scroll a view that lies below or beside what shows into sight before a finger takes it, as a person does. */
    public boolean scrollsTo;

    /** The centre of the part of the view that shows, in its window; refused for a view a finger can't reach. */
    float[] centre(View v) {
        android.graphics.Rect r = new android.graphics.Rect();
        if (v.isShown() && v.getRootView().isLayoutRequested()) frames(50);   // a window just opened is drawn before a finger gets to it
        if (scrollsTo && v.isShown() && !onScreen(v)) {
            v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
            frames(300);
        }
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || !v.getGlobalVisibleRect(r) || r.isEmpty()) {
            throw new IllegalArgumentException(name(v) + " is not on screen (" + v.getWidth() + "x" + v.getHeight() + ")");
        }
        List<View> w = shown();
        int own = w.indexOf(v.getRootView());
        for (int i = w.size() - 1; i > own && own >= 0; i--) {
            if (!takesTouches(w.get(i))) continue;
            // the finger lands on the screen where the view shows: the window in front takes the touch (outside it, it may close)
            android.graphics.Rect from = frame(v.getRootView()), to = frame(w.get(i));
            float x = from.left + r.exactCenterX() - to.left, y = from.top + r.exactCenterY() - to.top;
            long t = android.os.SystemClock.uptimeMillis();
            touch(w.get(i), t, t, MotionEvent.ACTION_DOWN, x, y);
            touch(w.get(i), t, t + 50, MotionEvent.ACTION_UP, x, y);
            settle();
            throw new IllegalArgumentException(name(v) + " is under a dialog or popup in front");
        }
        return new float[]{r.exactCenterX(), r.exactCenterY()};
    }

    /** A dialog or a focusable popup takes every touch while it shows, those outside it too. */
    static boolean takesTouches(View window) {
        int flags = ((WindowManager.LayoutParams) window.getLayoutParams()).flags;
        return (flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)) == 0;
    }

    /** Where the window shows on the screen: the activity fills it; a dialog or popup sits where its gravity and offsets put it. */
    android.graphics.Rect frame(View window) {
        View base = activity().getWindow().getDecorView();
        android.graphics.Rect screen = new android.graphics.Rect(0, 0, base.getWidth(), base.getHeight()), out = new android.graphics.Rect();
        if (window == base) return screen;
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
        android.view.Gravity.apply(android.view.Gravity.getAbsoluteGravity(lp.gravity, View.LAYOUT_DIRECTION_LTR),
                window.getWidth(), window.getHeight(), screen, lp.x, lp.y, out);
        return out;
    }

    static void touch(View window, long down, long t, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, t, action, x, y, 0);
        e.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
        window.dispatchTouchEvent(e);
        e.recycle();
    }

    static String name(View v) {
        try {
            return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            return v.getClass().getSimpleName();
        }
    }

    /** Row n of the list (or grid, or recycler) with that id, or inside the view with that id. */
    public void tapRow(String idName, int n) {
        View v = find(idName);
        View list = listIn(v);
        if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            int pos = n + (av instanceof android.widget.ListView ? ((android.widget.ListView) av).getHeaderViewsCount() : 0);
            View row = av.getChildAt(pos - av.getFirstVisiblePosition());
            if (row == null || !onScreen(row)) {                  // scrolled to, as a person would
                av.setSelection(pos);
                settle();
                row = av.getChildAt(pos - av.getFirstVisiblePosition());
            }
            if (row == null) throw new IllegalArgumentException("no row " + n + " in " + idName);
            tap(row);
        } else if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
            if (h == null || !onScreen(h.itemView)) {
                rv.scrollToPosition(n);
                settle();
                h = rv.findViewHolderForAdapterPosition(n);
            }
            if (h == null) throw new IllegalArgumentException("no row " + n + " in " + idName);
            tap(h.itemView);
        } else {
            throw new IllegalArgumentException(idName + " is no list");
        }
    }

    static View listIn(View v) {
        if (v instanceof AbsListView || v instanceof RecyclerView) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = listIn(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Holds a finger on the view for ms (a hold-to-record button), the clock running meanwhile. */
    public void hold(String idName, long ms) {
        View v = find(idName);
        float[] at = centre(v);
        long t = android.os.SystemClock.uptimeMillis();
        touch(v.getRootView(), t, t, MotionEvent.ACTION_DOWN, at[0], at[1]);
        for (long w = 0; w < ms; w += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(100); } catch (InterruptedException e) { return; }
        }
        touch(v.getRootView(), t, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1]);
        settle();
    }

    /** A finger dragged across the view in that direction (up: from its bottom towards its top, as when paging on). */
    public void swipe(String idName, String direction) {
        View v = find(idName);
        float[] c = centre(v);
        android.graphics.Rect r = new android.graphics.Rect();
        v.getGlobalVisibleRect(r);
        float dx = 0, dy = 0, reachX = r.width() * 0.4f, reachY = r.height() * 0.4f;
        switch (direction) {
            case "up": dy = -reachY; break;
            case "down": dy = reachY; break;
            case "left": dx = -reachX; break;
            case "right": dx = reachX; break;
            default: throw new IllegalArgumentException("swipe up, down, left or right");
        }
        long t = android.os.SystemClock.uptimeMillis();
        View window = v.getRootView();
        touch(window, t, t, MotionEvent.ACTION_DOWN, c[0] - dx, c[1] - dy);
        for (int i = 1; i <= 20; i++) touch(window, t, t + 20 * i, MotionEvent.ACTION_MOVE, c[0] - dx + 2 * dx * i / 20, c[1] - dy + 2 * dy * i / 20);
        touch(window, t, t + 520, MotionEvent.ACTION_MOVE, c[0] + dx, c[1] + dy);     // the finger rests before it lifts: no fling
        touch(window, t, t + 520, MotionEvent.ACTION_UP, c[0] + dx, c[1] + dy);
        frames(600);                                          // the list or page comes to rest
        settle();
    }

    public void type(String idName, String text) {
        View v = find(idName);
        if (!(v instanceof EditText)) throw new IllegalArgumentException(idName + " is no text field");
        centre(v);                                             // only into a field on screen
        v.requestFocus();
        ((EditText) v).setText(text);
        settle();
    }

    /** The keyboard's action key (search, done) in a text field. */
    public void enter(String idName) {
        View v = find(idName);
        if (!(v instanceof EditText)) throw new IllegalArgumentException(idName + " is no text field");
        int action = ((EditText) v).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
        if (action == android.view.inputmethod.EditorInfo.IME_ACTION_UNSPECIFIED || action == android.view.inputmethod.EditorInfo.IME_ACTION_NONE) {
            action = android.view.inputmethod.EditorInfo.IME_ACTION_DONE;
        }
        ((EditText) v).onEditorAction(action);
        settle();
    }

    /** The back key, down and up through the top window, as a phone delivers it. */
    public void back() {
        View top = topWindow();
        long t = android.os.SystemClock.uptimeMillis();
        top.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        top.dispatchKeyEvent(new KeyEvent(t, t + 60, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        settle();
    }

    private final java.util.Map<android.webkit.WebView, String> webSeen = new java.util.WeakHashMap<>();

    /** The addresses that the web views on screen were asked to load since the last call. */
    public List<String> newWebPages() {
        List<String> out = new ArrayList<>();
        for (View w : shown()) webPages(w, out);
        return out;
    }

    private void webPages(View v, List<String> out) {
        if (v instanceof android.webkit.WebView) {
            String url = shadowOf((android.webkit.WebView) v).getLastLoadedUrl();
            if (url != null && !url.equals(webSeen.put((android.webkit.WebView) v, url))) out.add(url);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) webPages(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The texts that the windows show on screen, topmost window last. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View w : shown()) collect(w, out, true);
        return out;
    }

    /** Shown and inside its window's visible area (not in a pager's page off screen, nor scrolled away). */
    static boolean onScreen(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect());
    }

    static void collect(View v, List<String> out, boolean screenOnly) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && (!screenOnly || onScreen(v))) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString().replace('\n', ' '));
            else if (v instanceof EditText && ((EditText) v).getHint() != null) out.add("[" + ((EditText) v).getHint() + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, screenOnly);
        }
    }

    /** Draws every window, bottom first, where it shows and with its alpha (an activity dimmed behind a popup), into one PNG the size of the screen. */
    public void shot(File png) throws Exception {
        View base = activity().getWindow().getDecorView();
        int w = Math.max(1, base.getWidth()), h = Math.max(1, base.getHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.BLACK);
        for (View v : shown()) {
            if (v.getWidth() == 0 || v.getHeight() == 0) continue;
            WindowManager.LayoutParams wl = v == base ? activity().getWindow().getAttributes() : (WindowManager.LayoutParams) v.getLayoutParams();
            if (v != base && (wl.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (255 * wl.dimAmount), 0, 0, 0));
            android.graphics.Rect at = frame(v);
            canvas.saveLayerAlpha(at.left, at.top, at.right, at.bottom, (int) (255 * wl.alpha));
            canvas.translate(at.left, at.top);
            if (v == base) canvas.drawColor(Color.WHITE);
            v.draw(canvas);
            canvas.restore();
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
