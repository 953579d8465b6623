/*
 * Launches the home screen against the local service, waits until a card's date view exists, and
 * prints every TextView's text in the window, each view before its children.
 */
package com.zalnorel.e_paper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnorel.e_paper.ui.ModulesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, its host here: the home screen against the service stand-in,
 * once its cards are bound, printed as the texts that it shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Called directly, since AppTest's @BeforeClass runs only for that class.
        AppTest.startService();
        ModulesActivity activity = Robolectric.setupActivity(ModulesActivity.class);
        // A date view exists only once some card is bound; thumbnails may still be loading when
        // the texts are printed.
        AppTest.idleUntil(() -> activity.findViewById(R.id.textView_module_date) != null);
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        // Children go in index order, so titles print before their row's card texts, as the layout
        // shows them.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
