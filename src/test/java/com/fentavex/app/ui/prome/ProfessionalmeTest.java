/*
 * Tests of the professional.me screens, each driven through the Phone helper under PhoneRunner.
 * Each test signs in with a fresh account, seeds its profile at the server with a PATCH, starts
 * the app, walks to a screen with the ProfileScreens helpers and compares the shown texts. Some
 * expected texts depend on server figures, such as the peer comparison or the most common features
 * and their shares. Those are read back over Server.get and rendered by the private helpers, so
 * the tests hold whatever the figures are. each builds the comma-joined JSON array bodies for the
 * seeds, and png makes the photo bytes.
 */
package com.fentavex.app.ui.prome;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fentavex.app.Phone;
import com.fentavex.app.PhoneRunner;
import com.fentavex.app.R;
import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.ui.main.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static com.fentavex.app.ui.prome.ProfileScreens.detail;
import static com.fentavex.app.ui.prome.ProfileScreens.items;
import static com.fentavex.app.ui.prome.ProfileScreens.list;
import static com.fentavex.app.ui.prome.ProfileScreens.openProfessionalMe;
import static com.fentavex.app.ui.prome.ProfileScreens.openProfile;
import static com.fentavex.app.ui.prome.ProfileScreens.text;
import static com.fentavex.app.ui.prome.ProfileScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The professional.me overview, the peer group details and the profile details. */
@RunWith(PhoneRunner.class)
public class ProfessionalmeTest {

    @Test
    public void overviewShowsQualityAndPeersAndRefetchesAfterAProfileChange() {
        // The nano time makes the account name new on every run, so no profile data from an
        // earlier test carries over.
        Phone.signIn("prome" + System.nanoTime());
        // One language, entered on another device: quality 0.25, not above the threshold 0.3.
        Phone.server("PATCH", Server.PROFILE,
                "{\"languages\":{\"langs\":[{\"language\":\"language_de\",\"level\":\"language_level_native\"}]}}");
        // The profile is seeded before the start, so the app's first load already sees the
        // language.
        Phone phone = Phone.start();
        MainActivity main = openProfessionalMe(phone);
        // The percentage is awaited rather than read at once, because it is shown only after the
        // overview data has loaded.
        phone.waitFor("25%", () -> "25%".equals(text(main, R.id.profile_quality_pct)));
        assertEquals("Complete your profile", text(main, R.id.profile_quality_label));
        // The expected text is derived from the server's figures rather than written out, so the
        // test is not tied to the peer group numbers.
        assertEquals(peerComparison(), text(main, R.id.peer_group_comparison));

        // Accountant must be listed before the dismissal, or its later absence would not prove a
        // reload.
        assertTrue(phone.texts().contains("Accountant"));
        // Meanwhile the user dismissed that job elsewhere; the job list learns it on its next load.
        Phone.server("PATCH", "/api/v2.0/users/vacancies/201/relation/DISMISSED", "{}");

        openProfile(phone);
        // The skill is added through the attribute screen, as a user would add it, instead of
        // patching the server.
        phone.click(R.id.add_skills);
        AttributeActivity attributes = phone.top(AttributeActivity.class);
        EditText skill = attributes.findViewById(R.id.filter);
        skill.setText("Kotlin");
        phone.click(R.id.button_accept);
        // The filter field empties once the entered skill has been accepted, which is the sign
        // that it is safe to go back.
        phone.waitFor("skill saved", () -> skill.getText().length() == 0);
        attributes.onBackPressed();
        // Back from the attribute screen leads to the profile details in main. The next back press
        // returns to the overview, which has to show the changed profile.
        phone.waitFor("main screen", () -> phone.top() == main);
        main.onBackPressed();

        // The language and one of three skills: 0.333, above the threshold.
        phone.waitFor("33%", () -> "33%".equals(text(main, R.id.profile_quality_pct)));
        assertEquals("Your profile is complete enough", text(main, R.id.profile_quality_label));
        assertEquals(peerComparison(), text(main, R.id.peer_group_comparison));
        // This is awaited, because the job list drops the dismissed job only when it loads again.
        phone.waitFor("job list reloaded", () -> !phone.texts().contains("Accountant"));

        // A turn of the phone gives the retained overview new views, which show the same.
        phone.rotate();
        // The turn recreates the activity, so the new top instance is fetched; the old main would
        // still hold the old views.
        MainActivity turned = phone.top(MainActivity.class);
        phone.waitFor("33% after the turn", () -> "33%".equals(text(turned, R.id.profile_quality_pct)));
        assertEquals("Your profile is complete enough", text(turned, R.id.profile_quality_label));
    }

    @Test
    public void peerGroupDetailsShowTheMostCommonFeaturesWithTheirShares() {
        Phone.signIn("peers" + System.nanoTime());
        // More of each kind than the details show, so their limits show too.
        Phone.server("PATCH", Server.PROFILE, "{\"educationContainer\":{\"education\":["
                + each("{\"fieldOfEducation\":\"Physics\",\"degree\":\"degree_%s\"}", "master", "bachelor", "doctorate",
                "apprenticeship")
                + "]},\"languages\":{\"langs\":["
                + each("{\"language\":\"language_%s\",\"level\":\"language_level_good\"}", "fr", "de", "it", "en")
                + "]},\"experienceContainer\":{\"experience\":["
                + each("{\"occupation\":\"Nurse\",\"industryGroup\":\"industry_%s\",\"startDate\":\"2015-03-01\"}",
                "healthcare", "it", "retail", "media")
                + "]},\"skills\":{\"skills\":["
                + each("\"%s\"", "Scrum", "SAP", "Excel", "SQL", "Java", "Kotlin", "Python", "Sales", "CAD", "Nursing",
                "Marketing")
                + "]}}");
        Phone phone = Phone.start();
        MainActivity main = openProfessionalMe(phone);
        // With every kind of entry filled, the test expects 100%, and that value also marks the
        // overview as loaded before the tap.
        phone.waitFor("overview", () -> "100%".equals(text(main, R.id.profile_quality_pct)));

        // The tap opens the peer group details as the detail fragment, which detail then looks up
        // and checks for its type.
        phone.click(R.id.peer_group_container);
        View details = detail(main, PeerGroupFragment.class).getView();
        JsonObject peers = Server.get("/api/v2.0/prome").getAsJsonObject("peerGroupInformation");
        // The details show at most three experiences and ten skills, in the server's order, joined
        // by a comma and a space.
        assertEquals(String.join(", ", names(main, peers.getAsJsonArray("mostCommonExperiences"), 3)),
                text(details, R.id.experience));
        assertEquals(String.join(", ", names(main, peers.getAsJsonArray("mostCommonSkills"), 10)),
                text(details, R.id.skills));
        // The education and language tables show their first three rows, each as a name cell
        // followed by a percentage cell.
        assertEquals(rows(main, peers.getAsJsonArray("commonEducations")), texts(details.findViewById(R.id.education_list)));
        assertEquals(rows(main, peers.getAsJsonArray("commonLanguages")), texts(details.findViewById(R.id.language_list)));
    }

    @Test
    public void profileDetailsShowThePhotoAndTheFiveListsWithTheirEmptyHints() {
        Phone.signIn("profile" + System.nanoTime());
        // A 40 by 30 photo is stored under the account id that the sign-in saved in the
        // preferences, so the crop below has a shorter side to cut to.
        StubServer.setPhoto(new Preferences(RuntimeEnvironment.getApplication()).getAccountId(), png(40, 30));
        Phone.server("PATCH", Server.PROFILE, "{\"interests\":{\"interests\":[\"Chess\"]},\"languages\":{\"langs\":"
                + "[{\"language\":\"language_it\",\"level\":\"language_level_fluent\"}]},\"skills\":{\"skills\":"
                + "[\"SQL\",\"Excel\"]}}");
        Phone phone = Phone.start();
        MainActivity main = openProfile(phone);

        ImageView photo = detail(main, ProfileFragment.class).getView().findViewById(R.id.profile_photo);
        // The photo, cut to a circle: the centred square of its shorter side.
        phone.waitFor("photo", () -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 30);
        // For the 40 by 30 photo, the width of 30 awaited above and this height of 30 together
        // prove the square cut.
        assertEquals(30, ((BitmapDrawable) photo.getDrawable()).getBitmap().getHeight());
        assertEquals(list("Chess"), items(main, R.id.passions_list));
        // The language and level keys are shown as their readable names joined by a dash.
        assertEquals(list("Italian - Fluent"), items(main, R.id.languages_list));
        assertEquals(list("SQL", "Excel"), items(main, R.id.skills_list));
        // Education and experience were not seeded, so their lists are empty and only their empty
        // hints show below.
        assertEquals(list(), items(main, R.id.education_list));
        assertEquals(list(), items(main, R.id.experience_list));
        // isShown also requires every ancestor to be visible, so these checks hold only while the
        // profile details are on screen.
        assertFalse(main.findViewById(R.id.empty_passions_list_hint).isShown());
        assertFalse(main.findViewById(R.id.empty_languages_list_hint).isShown());
        assertFalse(main.findViewById(R.id.empty_skills_list_hint).isShown());
        assertTrue(main.findViewById(R.id.empty_education_list_hint).isShown());
        assertTrue(main.findViewById(R.id.empty_experience_list_hint).isShown());
    }

    /** The comparison the overview owes the server's peer group figures. */
    private static String peerComparison() {
        JsonObject peers = Server.get("/api/v2.0/prome").getAsJsonObject("peerGroupInformation");
        // The result is Above average only when the attractiveness is strictly greater; equal
        // figures give Below average.
        return peers.get("profileAttractiveness").getAsFloat() > peers.get("peerGroupAverage").getAsFloat()
                ? "Above average" : "Below average";
    }

    /** The shown names of the first features: the text of the string resource named by the key. */
    private static List<String> names(Context context, JsonArray features, int max) {
        List<String> names = new ArrayList<>();
        for (JsonElement feature : features) {
            // The size check comes before adding, so the list holds at most max names; with max 3
            // and four features, the fourth is skipped.
            if (names.size() == max) {
                break;
            }
            String key = feature.getAsJsonObject().get("featureName").getAsString();
            // getIdentifier gives 0 when the app has no string resource of that name, and then the
            // raw key is used as the shown name.
            int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
            names.add(id == 0 ? key : context.getString(id));
        }
        return names;
    }

    /** Name and rounded percentage of the first three features, as table cells. */
    private static List<String> rows(Context context, JsonArray features) {
        // rows relies on names taking the features in order, so index i of the names matches index
        // i of the features.
        List<String> names = names(context, features, 3);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            cells.add(names.get(i));
            // The share is a fraction: 0.456 times 100 is 45.6, which rounds to 46%.
            cells.add(Math.round(features.get(i).getAsJsonObject().get("percentage").getAsFloat() * 100) + "%");
        }
        return cells;
    }

    private static String each(String format, String... values) {
        // Each value is formatted and the results are joined with commas, without brackets. For
        // example ("\"%s\"", "SQL", "Excel") gives "SQL","Excel" with its quotes, and the caller
        // adds the brackets.
        return Arrays.stream(values).map(value -> String.format(format, value)).collect(Collectors.joining(","));
    }

    /**
     * Encodes a blank RGB image of the given size as PNG bytes in memory.
     */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        } catch (IOException e) {
            // An IOException becomes an AssertionError, so the test fails at once and callers need
            // no throws clause.
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }
}
