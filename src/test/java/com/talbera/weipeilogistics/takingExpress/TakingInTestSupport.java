/*
 * Tracks the screens a test opens and moves them between foreground and background the way the
 * system's task stack would, so a test can walk from the home screen into pickers and back. OPENED
 * keeps every controller in opening order and FRONT the resumed ones. start pauses and stops
 * whatever is in front before setting up the new screen. clearTopTo and returnResult destroy
 * everything opened after a target, then restart and resume it. closeAll tears everything down in
 * reverse. The view helpers read and drive visible widgets and let queued work run through
 * PrintTestSupport.idle after each action; home must run before any other screen is started,
 * because it stores the login token and waits for the cache.
 */
package com.talbera.weipeilogistics.takingExpress;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.MainActivity;
import com.talbera.weipeilogistics.print.PrintTestSupport;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shared by the taking-in tests: the session the home page has loaded, and the screens moving
 * between foreground and background as the system moves them.
 */
public final class TakingInTestSupport {
    /**
     * Opening order doubles as stack order: closeAbove treats everything after a target as lying
     * above it. Being static, it outlives a single test until closeAll empties it.
     */
    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();
    /** The opened screens that are in the foreground (resumed). */
    private static final Set<Activity> FRONT = new HashSet<>();

    /**
     * Only static helpers; never instantiated.
     */
    private TakingInTestSupport() {
    }

    /** Logs in and opens the main screen, which caches the user, company, stations and permissions. */
    public static MainActivity home(String user, String password) throws Exception {
        // The token is in the cache before the main screen is set up, so it is already there when
        // that screen's creation runs.
        LogisticCache.setToken(AppTestSupport.login(user, password));
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Keeps polling until all four cache entries are non-null; if any one of them stays null,
        // the wait does not finish.
        AppTestSupport.waitUntil(() -> LogisticCache.getUserInfo() != null && LogisticCache.getCompanyInfo() != null
                && LogisticCache.getStationInfos() != null && LogisticCache.getPermissionTypes() != null);
        return main;
    }

    /** Starts the activity the intent names (the one below it goes to the background). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        // FRONT.remove returns true only for a screen that was still resumed, so screens already
        // in the background are not paused or stopped a second time.
        for (ActivityController<? extends Activity> opened : OPENED) {
            if (FRONT.remove(opened.get())) {
                opened.pause().stop();
            }
        }
        // The class comes from the intent's explicit component name, so the intent must name a
        // component; the unchecked cast trusts the caller's T to match that class.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the new screen through create, start and resume, so it is in front when
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        FRONT.add(controller.get());
        return controller.get();
    }

    /** The activity that from started next, started. */
    public static <T extends Activity> T startNext(Activity from) throws Exception {
        // Takes the intent AppTestSupport.nextStarted reports for from and starts it like any
        // other screen, so from goes to the background.
        return start(AppTestSupport.nextStarted(from));
    }

    /**
     * Lookup is by identity over the opened controllers; a screen not started through start fails
     * the test with an AssertionError.
     */
    private static ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> opened : OPENED) {
            if (opened.get() == activity) {
                return opened;
            }
        }
        throw new AssertionError("not opened here: " + activity);
    }

    /** The activities above target close, and target gets the intent (CLEAR_TOP | SINGLE_TOP). */
    public static void clearTopTo(Activity target, Intent intent) {
        // Both flags must be set, so the test only takes this path when the app itself asked for
        // clear-top delivery to a single top instance.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        closeAbove(target);
        // restart, then newIntent, then resume: the target sees the intent after it comes back and
        // before it is in front again.
        controller(target).restart().newIntent(intent).resume();
        FRONT.add(target);
        // Lets work posted while the target resumed run before the test reads its views.
        PrintTestSupport.idle();
    }

    /** The screen above target finished with a result; target comes back with it. */
    public static void returnResult(Activity target, Activity finished) {
        // The screen above must already have called finish, or there is no result to return.
        assertTrue(finished.isFinishing());
        // The recorded start-for-result request is what receiveResult matches the result against;
        // it is read before anything above the target is destroyed.
        Intent started = shadowOf(target).getNextStartedActivityForResult().intent;
        assertNotNull(started);
        // Result code and data are taken from finished before closeAbove destroys it.
        int resultCode = shadowOf(finished).getResultCode();
        Intent data = shadowOf(finished).getResultIntent();
        closeAbove(target);
        ActivityController<? extends Activity> controller = controller(target);
        // The result arrives between restart and resume, so the target handles it before it is in
        // front again.
        controller.restart();
        shadowOf(target).receiveResult(started, resultCode, data);
        controller.resume();
        FRONT.add(target);
        PrintTestSupport.idle();
    }

    /**
     * The flag turns on only after the target itself has been passed, so the target survives and
     * every controller opened after it is destroyed; destroyed controllers stay in OPENED.
     */
    private static void closeAbove(Activity target) {
        boolean above = false;
        for (ActivityController<? extends Activity> opened : OPENED) {
            if (above) {
                destroy(opened);
            }
            above |= opened.get() == target;
        }
    }

    private static void destroy(ActivityController<? extends Activity> controller) {
        try {
            // Only a screen still in front needs pausing and stopping before it is destroyed;
            // background screens were stopped when they lost the front.
            if (FRONT.remove(controller.get())) {
                controller.pause().stop();
            }
            controller.destroy();
        } catch (RuntimeException e) {
            // already destroyed
        }
    }

    /** Destroys every screen the test opened (they leave EventBus and their receivers). */
    public static void closeAll() {
        // Newest first, so the screens on top are torn down before those beneath them.
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            destroy(OPENED.get(i));
        }
        // Both static collections are emptied, so the next test starts with no screens.
        OPENED.clear();
        FRONT.clear();
    }

    /**
     * Sets the field's text, then idles so work that listeners post in response runs before the
     * test goes on.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) PrintTestSupport.find(activity, id)).setText(text);
        PrintTestSupport.idle();
    }

    /** The row of a list that shows the text, clicked. */
    public static void clickRow(RecyclerView list, String text) {
        // Clicks the first row with a visible text exactly equal to text; rows for which
        // PrintTestSupport.row gives null are skipped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = PrintTestSupport.row(list, i);
            if (row != null && texts(row).contains(text)) {
                row.performClick();
                PrintTestSupport.idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts a view shows, itself and its children, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Depth-first, parent before children: a row layout holding TextViews "a" and "b" gives
        // ["a", "b"]. A view that is GONE or INVISIBLE is left out, and so is its whole subtree.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The rows' texts of a list. */
    public static List<List<String>> rows(RecyclerView list) {
        // Rows for which PrintTestSupport.row gives null are left out, so the result can be
        // shorter than the adapter's item count.
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = PrintTestSupport.row(list, i);
            if (row != null) {
                rows.add(texts(row));
            }
        }
        return rows;
    }

    /** In the picker dialog showing now: turns the wheel to the item and taps 确定. */
    public static void pick(String item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The picker must be the latest dialog and still showing; a dismissed one fails here.
        assertTrue(dialog != null && dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        NumberPicker picker = find(root, NumberPicker.class);
        // Matches on the displayed labels; setValue uses that index as the picker value, which
        // lines up with the label only while the picker's minimum is 0.
        int index = Arrays.asList(picker.getDisplayedValues()).indexOf(item);
        assertTrue(item + " in " + Arrays.toString(picker.getDisplayedValues()), index >= 0);
        picker.setValue(index);
        // Searches the whole dialog window for a button labelled 确定 and clicks the first one
        // found.
        for (Button button : all(root, Button.class)) {
            if (button.getText().toString().equals("确定")) {
                button.performClick();
                PrintTestSupport.idle();
                return;
            }
        }
        throw new AssertionError("no 确定");
    }

    /**
     * The first match in depth-first order; the test fails if there is none.
     */
    private static <V extends View> V find(View root, Class<V> type) {
        List<V> found = all(root, type);
        assertTrue(!found.isEmpty());
        return found.get(0);
    }

    private static <V extends View> List<V> all(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        // The search does not go inside a NumberPicker, so the picker's own inner widgets are
        // never returned as the dialog's buttons.
        if (root instanceof ViewGroup && !(root instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
