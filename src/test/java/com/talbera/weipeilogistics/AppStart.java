package com.talbera.weipeilogistics;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talbera.weipeilogistics.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start on this machine (README: mvn -q test -Dtest=AppStart [-Duser=... -Dpassword=...]):
 * the replacement server, then the launcher activity in Robolectric, followed from screen to screen
 * as the app moves on; each screen is printed with the text of its visible views.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user allows what the splash screen asks for
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        print(screen);
        screen = AppTestSupport.launch(AppTestSupport.nextStarted(screen));
        print(screen);

        String user = System.getProperty("user");
        if (user != null && !user.isEmpty()) {
            ((EditText) screen.findViewById(R.id.et_username)).setText(user);
            ((EditText) screen.findViewById(R.id.et_password)).setText(System.getProperty("password", ""));
            int toasts = ShadowToast.shownToastCount();
            AppTestSupport.click(screen, R.id.btn_login);
            Activity login = screen;
            Intent[] next = new Intent[1];
            AppTestSupport.waitUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null
                    || ShadowToast.shownToastCount() > toasts);
            if (next[0] == null) {
                // logging in started no screen: the login screen and the message the app showed
                print(screen);
                System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
                return;
            }
            screen = AppTestSupport.launch(next[0]);
            print(screen);
        }
    }

    /** Prints the screen once the answers it asked for (within half a second) have arrived. */
    private static void print(Activity screen) throws Exception {
        long quiet = System.currentTimeMillis() + 500;
        AppTestSupport.waitUntil(() -> System.currentTimeMillis() > quiet);
        StringBuilder out = new StringBuilder("== " + screen.getClass().getSimpleName() + "\n");
        texts(screen.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.append(text.getText()).append('\n');
            } else if (text.getHint() != null) {
                out.append('[').append(text.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
