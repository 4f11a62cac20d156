/*
 * Tests the job location screen, opened from the list's secondary menu button, in both of its
 * modes: regions, and postal code with radius. Each test changes the choice through the screen's
 * list rows and then closes it. It then checks one of two outcomes: a dialog that keeps the screen
 * open, or the search settings the server saved followed by the reloaded list and its subtitle.
 * The region checks read the selected keys from the server's nested region tree, walking it depth
 * first so parents come before their children.
 */
package com.fentavex.app.ui.jobs;

import android.app.Application;
import android.widget.CheckBox;

import com.fentavex.app.Phone;
import com.fentavex.app.PhoneRunner;
import com.fentavex.app.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.fentavex.app.ui.jobs.JobScreens.adapter;
import static com.fentavex.app.ui.jobs.JobScreens.dialog;
import static com.fentavex.app.ui.jobs.JobScreens.dialogText;
import static com.fentavex.app.ui.jobs.JobScreens.item;
import static com.fentavex.app.ui.jobs.JobScreens.jobList;
import static com.fentavex.app.ui.jobs.JobScreens.serverJobIds;
import static com.fentavex.app.ui.jobs.JobScreens.serverSettings;
import static com.fentavex.app.ui.jobs.JobScreens.shownIds;
import static com.fentavex.app.ui.jobs.JobScreens.startOnJobs;
import static com.fentavex.app.ui.jobs.JobScreens.subtitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The job location, by regions or by postal code and radius. */
@RunWith(PhoneRunner.class)
public class LocationSettingsTest {

    /**
     * Region and dialog texts are looked up from resources, so the tests match whatever the app
     * shows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void regionChoiceIsSavedAndTheListReloads() {
        Phone phone = startOnJobs("regions");
        LocationSettingsActivity location = openLocation(phone);
        String all = app.getString(R.string.region_all);
        String zurichRegion = app.getString(R.string.region_zurich);
        String zurich = app.getString(R.string.canton_zh);

        // Unchecking "all" first leaves room for a single region; checking a region also checks
        // its cantons, as the next assertion shows.
        toggleRegion(phone, location, all);
        toggleRegion(phone, location, zurichRegion);
        assertTrue(regionChecked(location, zurich));
        // Unchecking the only checked canton also unchecks its parent region.
        toggleRegion(phone, location, zurich);
        assertFalse(regionChecked(location, zurichRegion));
        toggleRegion(phone, location, zurichRegion);
        // Checking the region again checks its canton as well and does not bring back "all".
        assertTrue(regionChecked(location, zurichRegion) && regionChecked(location, zurich) && !regionChecked(location, all));

        phone.click(R.id.settings_close_button);
        // Saving runs after the close click without being waited on, so the test polls for the
        // region key before it compares the whole list.
        phone.waitFor("the regions at the server", () -> selectedRegions().contains("region_zurich"));
        assertEquals(List.of("region_zurich", "canton_zh"), selectedRegions());
        List<Integer> inZurich = serverJobIds();
        phone.waitFor("the reloaded list", () -> shownIds(adapter(phone)).equals(inZurich));
        // With a single region chosen, the list's subtitle shows that region's name.
        assertEquals(zurichRegion, subtitle(jobList(phone)));
        assertTrue(jobList(phone).getView().findViewById(R.id.secondary_menu_button).isSelected());
    }

    @Test
    public void noRegionKeepsTheScreenOpen() {
        Phone phone = startOnJobs("noregion");
        LocationSettingsActivity location = openLocation(phone);
        // Unchecking "all" with nothing else checked leaves no region selected at all.
        toggleRegion(phone, location, app.getString(R.string.region_all));
        phone.click(R.id.settings_close_button);
        // Closing with no region shows this dialog instead of saving, so the screen stays open and
        // the server keeps "region_all".
        NoRegionSelectedDialogFragment dialog = dialog(phone, NoRegionSelectedDialogFragment.class);
        assertEquals(app.getString(R.string.jobs_locationsetting_selectone_text_content), dialogText(dialog));
        assertFalse(location.isFinishing());
        assertEquals(List.of("region_all"), selectedRegions());
    }

    @Test
    public void postalCodeAndRadiusAreLookedUpCheckedAndSaved() {
        Phone phone = startOnJobs("radius");
        LocationSettingsActivity location = openLocation(phone);
        // The radius tab swaps the region list for the postal code and radius controls.
        phone.click(R.id.tab_radius);
        assertTrue(location.radiusSelectionContainer.isShown());

        // A code the lookup does not know shows the invalid entry text in the place name field.
        typePostalCode(phone, location, "9999");
        phone.waitFor("the invalid entry text", () -> app.getString(R.string.jobs_locationsetting_plzselect_invalidentry_content)
                .equals(location.locationName.getText().toString()));
        // A code with one place fills in its name directly, without a choice list.
        typePostalCode(phone, location, "8400");
        phone.waitFor("the single match", () -> "Winterthur".equals(location.locationName.getText().toString()));
        // A code with several places lists them, here two, and the user must pick one before the
        // name shows.
        typePostalCode(phone, location, "8606");
        phone.waitFor("the places of the code", () -> location.locationSelectionList.getAdapter().getItemCount() == 2);
        // The settle lets the list lay out its rows before item() searches them.
        phone.settle();
        item(location.locationSelectionList, R.id.location_selection_name, "8606 Greifensee").performClick();
        phone.settle();
        assertEquals("Greifensee", location.locationName.getText().toString());

        // A place alone is not enough: closing without a radius shows this dialog and keeps the
        // screen open.
        phone.click(R.id.settings_close_button);
        NoRadiusSelectedDialogFragment noRadius = dialog(phone, NoRadiusSelectedDialogFragment.class);
        assertEquals(app.getString(R.string.jobs_locationsetting_selectnoradius_text_content), dialogText(noRadius));
        assertFalse(location.isFinishing());
        // The dialog is dismissed and settled before the next row click, so the following dialog()
        // wait does not find this one.
        noRadius.dismiss();
        phone.settle();

        // Picking 10 km shows a small-radius dialog, which has to be dismissed before another
        // choice.
        item(location.radiusSelectionList, R.id.radius_name, "10 km").performClick();
        dialog(phone, SmallRadiusSelectedDialogFragment.class).dismiss();
        phone.settle();
        item(location.radiusSelectionList, R.id.radius_name, "25 km").performClick();
        phone.settle();
        phone.click(R.id.settings_close_button);
        // The server's search type switches to RADIUS only once the postal code choice is saved,
        // so polling on it waits for the save.
        phone.waitFor("the radius at the server", () -> "RADIUS".equals(search().get("locationSearchType").getAsString()));
        JsonObject search = search();
        assertEquals("8606", search.getAsJsonObject("location").get("postalCode").getAsString());
        assertEquals("Greifensee", search.getAsJsonObject("location").get("placeName").getAsString());
        assertEquals(25, search.get("radius").getAsInt());

        List<Integer> near = serverJobIds();
        phone.waitFor("the reloaded list", () -> shownIds(adapter(phone)).equals(near));
        // In radius mode the subtitle joins the place name and the radius in km.
        assertEquals("Greifensee, 25km", subtitle(jobList(phone)));
    }

    private static LocationSettingsActivity openLocation(Phone phone) {
        jobList(phone).getView().findViewById(R.id.secondary_menu_button).performClick();
        // Once the screen is on top, the settle lets its lists fill before any row is searched.
        phone.waitFor("the job location", () -> phone.top() instanceof LocationSettingsActivity);
        phone.settle();
        return (LocationSettingsActivity) phone.top();
    }

    private static void toggleRegion(Phone phone, LocationSettingsActivity location, String name) {
        // The click goes to the row's container rather than its checkbox, as a tap on the row
        // would.
        item(location.regionFilterList, R.id.region_name, name).findViewById(R.id.region_container).performClick();
        phone.settle();
    }

    private static boolean regionChecked(LocationSettingsActivity location, String name) {
        return ((CheckBox) item(location.regionFilterList, R.id.region_name, name).findViewById(R.id.region_checkbox)).isChecked();
    }

    private static void typePostalCode(Phone phone, LocationSettingsActivity location, String code) {
        // Setting the text starts the lookup; the settle runs it, though callers still poll for
        // the result.
        location.locationZipCode.setText(code);
        phone.settle();
    }

    private static JsonObject search() {
        return serverSettings().getAsJsonObject("search");
    }

    /** The technical keys of the selected regions at the server, parents before their children. */
    private static List<String> selectedRegions() {
        List<String> keys = new ArrayList<>();
        collect(search().getAsJsonArray("regions"), keys);
        return keys;
    }

    /**
     * Selection is read at every level, so a selected parent and its selected children all appear,
     * parent first.
     */
    private static void collect(Iterable<JsonElement> regions, List<String> keys) {
        for (JsonElement element : regions) {
            JsonObject region = element.getAsJsonObject();
            if (region.get("selected").getAsBoolean()) {
                keys.add(region.get("technicalKey").getAsString());
            }
            if (region.has("regions")) {
                collect(region.getAsJsonArray("regions"), keys);
            }
        }
    }
}
