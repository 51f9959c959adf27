package com.service.p24;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.android.volley.RequestQueue;
import com.androidnetworking.AndroidNetworking;
import com.service.p24.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** Shared base: the backend stand-in (started once), logging in through Login, waiting for replies. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = AppTest.ViewToast.class)
public abstract class AppTest {

    /** As on a targetSdk 29 device, a text toast has a view (the app colours it); Robolectric's has none. */
    @Implements(Toast.class)
    public static class ViewToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // The shadow's own makeText still keeps the text and duration on the shadow, where
            // ShadowToast.getTextOfLatestToast reads them once the toast is shown.
            Toast toast = ShadowToast.makeText(context, text, duration);
            // Every text toast gets a TextView here, so app code that takes getView() and colours
            // it finds a view instead of null.
            toast.setView(new TextView(context));
            return toast;
        }
    }

    /**
     * One backend for the whole JVM: every subclass shares it, so its store carries data from one
     * test to the next.
     */
    protected static final Backend backend = Backend.start();

    static {
        // This runs when AppTest initializes, before any of its tests, so code that reads
        // p24.base_url gets this backend's address.
        System.setProperty("p24.base_url", backend.baseUrl());
    }

    /** A device starts each run with no receivers; Robolectric keeps earlier tests' activities and theirs. */
    @Before
    public void freshBroadcasts() {
        // Clearing the singleton makes the next getInstance build a new manager with an empty
        // receiver map.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /** Replies still on their way would reach the next test's screens: let them land in this one. */
    @After
    public void answered() {
        settle();
    }

    /** Robolectric's default networks lack the type names a device gives them (WalletHome reads them). */
    @Before
    public void namedNetworks() {
        // The type name is only "WIFI" for TYPE_WIFI; every other network type is named "MOBILE".
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (NetworkInfo n : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(n, "mTypeName", n.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    /** True once the slider shows a banner with its caption, one of the backend's banner names. */
    protected static boolean hasBanner(View slider) {
        // Only visible texts count, and a caption also matches when it sits inside a longer text.
        String captions = texts(slider);
        return backend.store().banners.stream().anyMatch(b -> captions.contains(b.name));
    }

    /** Makes the backend answer url with a server error (HTTP 500) until the returned call puts it back. */
    protected static Runnable serverFails(String url) {
        Map<?, ?> routes = ReflectionHelpers.getField(backend, "routes");
        Object route = routes.get(url.substring(Config.BASE_URL.length()));
        Backend.Endpoint endpoint = ReflectionHelpers.getField(route, "endpoint");
        // The route object itself is changed, so the failure reaches every request to that path,
        // from any test, until the returned Runnable runs. Callers run it in finally.
        ReflectionHelpers.setField(route, "endpoint", (Backend.Endpoint) (params, user) -> {
            throw new IllegalStateException("server down");
        });
        return () -> ReflectionHelpers.setField(route, "endpoint", endpoint);
    }

    /** The receivers registered now for a local broadcast action. */
    protected static List<BroadcastReceiver> receivers(String action) {
        Map<String, List<?>> actions = ReflectionHelpers.getField(
                LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()), "mActions");
        List<BroadcastReceiver> list = new ArrayList<>();
        // An action with no registered receivers gives an empty list rather than null.
        for (Object record : actions.getOrDefault(action, List.of())) list.add(ReflectionHelpers.getField(record, "receiver"));
        return list;
    }

    /** Volley dispatcher threads alive: each request queue started runs five until it is stopped. */
    protected static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof NetworkDispatcher || t instanceof CacheDispatcher).count();
    }

    /** Idles the main looper until cond holds (replies arrive there), failing after 10 s. */
    protected static void waitFor(String what, BooleanSupplier cond) {
        // The 10 s are wall-clock time, because replies come from real network threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after each idle, so a reply posted to the main looper is
            // counted before the timeout check.
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting for " + what);
            // SystemClock.sleep moves Robolectric's clock forward, so the app's delayed posts come
            // due. Thread.sleep gives the network threads real time to run.
            SystemClock.sleep(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Idles the main looper until every request sent is answered, as a user waits for a screen to
     * load before leaving it (a reply to a screen already left finds no activity). Volley drops a
     * request from its queue's current set once its reply is handed on.
     */
    protected static void settle() {
        RequestQueue queue = ReflectionHelpers.getStaticField(AndroidNetworking.class, "requestQueue");
        Set<?> current = ReflectionHelpers.getField(queue, "mCurrentRequests");
        waitFor("replies", () -> {
            // Volley adds requests to and removes them from this set under its own lock, on other
            // threads, so it is read under the same lock.
            synchronized (current) {
                return current.isEmpty();
            }
        });
    }

    /** Picks an options menu item once the screen shown has its replies. */
    protected static void menu(Activity a, int item) {
        // Settling first means the screen being left has no replies still to come.
        settle();
        shadowOf(a).clickMenuItem(item);
    }

    /** Starts the manifest's launcher, logs in, and returns the MainActivity it opens, showing Home. */
    protected static MainActivity login(String userId, String password) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.service.p24");
        Login login = Robolectric.buildActivity(Login.class, launch).setup().get();
        ((EditText) login.findViewById(R.id.user_id)).setText(userId);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        // A login that never finishes the Login activity times out here instead of reaching
        // next().
        waitFor("login", login::isFinishing);
        // The cast fails if Login started anything other than MainActivity.
        return (MainActivity) next(login);
    }

    /** Builds the activity that from started last. */
    protected static Activity next(Activity from) {
        // Robolectric removes the intent it returns. An activity that started nothing gives null,
        // and the next line fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static Fragment shown(androidx.fragment.app.FragmentActivity a) {
        // Idling first lets pending fragment transactions commit. With no fragment in
        // contentPanel, this returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.contentPanel);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays the list out with row position on screen and returns that row. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        for (int i = 0; i < 2; i++) {
            // The width is fixed at 1080 px and the height is capped at 4000 px, so rows have room
            // to be laid out. The list is measured and laid out twice before the row is looked up.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        }
        View row = list.getLayoutManager().findViewByPosition(position);
        // findViewByPosition gives null for a row that is not laid out.
        if (row == null) throw new AssertionError("no row at " + position);
        return row;
    }

    /** Taps row position of a RecyclerView, as a finger would (its RecyclerTouchListener sees it). */
    protected static void tap(RecyclerView list, int position) {
        settle();
        SystemClock.sleep(400); // apart from the last tap, or the two make a double tap
        View row = row(list, position);
        // The row's left and top are relative to the list, so this is the row's centre in the
        // list's own coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point: a tap, not a long press or a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All texts shown under root, in order. */
    protected static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Views that are not VISIBLE are skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, so the result has no blank lines. Each text ends with '\n', in
        // depth-first order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
