package com.fentavex.app.ui.prome;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavex.app.Phone;
import com.fentavex.app.R;
import com.fentavex.app.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** The way a user reaches the professional.me screens from the start, and what those screens show. */
final class ProfileScreens {

    private ProfileScreens() {
    }

    /** Waits for the main screen and taps the professional.me tab. */
    static MainActivity openProfessionalMe(Phone phone) {
        phone.waitFor("main screen", () -> phone.top() instanceof MainActivity);
        phone.click(R.id.tab_professionalme);
        return phone.top(MainActivity.class);
    }

    /** Opens the profile details from the overview; the tap does nothing until the profile has loaded. */
    static MainActivity openProfile(Phone phone) {
        MainActivity main = openProfessionalMe(phone);
        phone.waitFor("profile details", () -> {
            phone.click(R.id.profile_container);
            return main.getSupportFragmentManager().findFragmentByTag("detail_fragment") instanceof ProfileFragment;
        });
        return main;
    }

    static <T extends Fragment> T detail(MainActivity main, Class<T> type) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("detail_fragment");
        assertTrue("detail shown: " + fragment, type.isInstance(fragment));
        return type.cast(fragment);
    }

    /** The texts of the items of one of the profile's lists. */
    static List<String> items(MainActivity main, int listId) {
        ViewGroup list = detail(main, ProfileFragment.class).getView().findViewById(listId);
        return texts(list);
    }

    /** The texts of the children of a list or table. */
    static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    static List<String> list(String... items) {
        return Arrays.asList(items);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(MainActivity main, int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    /** The shown view whose text is exactly the given one. */
    static TextView withText(View root, String text) {
        TextView found = find(root, text);
        if (found == null) {
            throw new AssertionError("nothing shows \"" + text + "\"");
        }
        return found;
    }

    private static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
