/*
 * Screen for choosing how job searches are located: either a set of regions or a postal code plus
 * a radius. onCreate fills both tab panels from FentavexUserSettingsManager and
 * ReferenceDataManager and opens the tab that matches the stored search type. Typing a postal code
 * of the configured length queries the backend. One match becomes the selected location, and
 * several are offered in a list whose picks come back through onLocationSelected. selectedLocation
 * and currentTab are the shared state: canClose checks them before leaving, and onClose writes a
 * region or radius search back to the settings manager.
 */
package com.fentavex.app.ui.jobs;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.OnClick;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.ReferenceDataManager;
import com.fentavex.app.backend.FentavexUserSettingsManager;
import com.fentavex.app.backend.domain.GeoLocation;
import com.fentavex.app.backend.domain.LocationContainer;
import com.fentavex.app.backend.domain.LocationSearchType;
import com.fentavex.app.ui.custom.VerticalListDivider;
import com.fentavex.app.ui.main.AbstractSettingsActivity;
import com.fentavex.app.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class LocationSettingsActivity
        extends AbstractSettingsActivity
        implements LocationSelectionAdapter.LocationSelectionListener, RadiusSelectionAdapter.RadiusSelectionListener {
    @Inject
    FentavexUserSettingsManager settingsManager;

    @Inject
    ReferenceDataManager referenceDataManager;

    @Inject
    BackendProvider backendProvider;

    @BindView(R.id.tab_region)
    View tabRegion;

    @BindView(R.id.tab_radius)
    View tabRadius;

    @BindView(R.id.region_selection_container)
    View regionSelectionContainer;

    @BindView(R.id.radius_selection_container)
    View radiusSelectionContainer;

    @BindView(R.id.region_filter_list)
    RecyclerView regionFilterList;

    @BindView(R.id.radius_selection_list)
    RecyclerView radiusSelectionList;

    @BindView(R.id.location_selection_list)
    RecyclerView locationSelectionList;

    @BindView(R.id.location_name)
    TextView locationName;

    @BindView(R.id.location_zip_code)
    EditText locationZipCode;

    /**
     * Number of characters at which a postal code counts as complete and starts a lookup; it is
     * read from an integer resource at bind time.
     */
    @BindInt(R.integer.zip_code_length)
    int zipCodeLength;

    private RegionFilterAdapter regionFilterAdapter;
    private LocationSelectionAdapter locationSelectionAdapter;
    private RadiusSelectionAdapter radiusSelectionAdapter;

    /**
     * R.id of the visible tab, either tab_region or tab_radius; only switchTo sets it, and
     * canClose and onClose read it to decide which search to check and save.
     */
    private int currentTab;

    /**
     * Location chosen for radius search, or null when there is none; it decides whether the radius
     * list is enabled, and it is the value onClose saves.
     */
    private GeoLocation selectedLocation;

    public static void startFrom(Activity fromActivity) {
        startActivityFrom(LocationSettingsActivity.class, fromActivity);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before the populate calls, because they read the injected managers.
        FentavexApplication.getComponent().inject(this);

        populateRegionSelection();
        // populateRadiusSelection also creates the location suggestion adapter, so both adapters
        // exist before onStart attaches listeners to them.
        populateRadiusSelection();

        // Opens the radius tab only when the stored type is RADIUS; any other value, including
        // null, shows the region tab.
        switchTo(settingsManager.getLocationSearchType() == LocationSearchType.RADIUS ? R.id.tab_radius : R.id.tab_region);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Listeners are attached only while the screen is started and are removed again in onStop,
        // so selection callbacks don't reach a stopped screen.
        locationSelectionAdapter.setListener(this);
        radiusSelectionAdapter.setListener(this);
    }

    @Override
    protected void onStop() {
        radiusSelectionAdapter.clearListener();
        locationSelectionAdapter.clearListener();

        super.onStop();
    }

    @Override
    public void onLocationSelected(GeoLocation location) {
        Timber.d("selected location %s", location);
        // A picked suggestion also fills the postal code field, with change notification
        // suppressed so that no new lookup starts.
        setSelectedLocation(location, true);
    }

    @Override
    public void onRadiusSelected(String radius) {
        Timber.d("selected radius %s", radius);

        // This only shows a warning dialog when the reference data flags the radius; nothing else
        // happens here.
        if (referenceDataManager.showWarningForLocationRadius(radius)) {
            DialogFragment dialog = new SmallRadiusSelectedDialogFragment();
            dialog.show(getSupportFragmentManager(), null);
        }
    }

    private void populateRegionSelection() {
        regionFilterAdapter = new RegionFilterAdapter();
        regionFilterAdapter.setRegions(settingsManager.getRegions());

        regionFilterList.addItemDecoration(new VerticalListDivider(this, R.dimen.list_divider_height));
        regionFilterList.setLayoutManager(new LinearLayoutManager(this));
        regionFilterList.setAdapter(regionFilterAdapter);
    }

    private void populateRadiusSelection() {
        radiusSelectionAdapter = new RadiusSelectionAdapter();

        // Each radius string from the reference data becomes one list item, kept in the same
        // order.
        List<RadiusSelectionAdapter.RadiusSelectionItem> radii = new ArrayList<>();

        for (String radius : referenceDataManager.getLocationRadii()) {
            radii.add(new RadiusSelectionAdapter.RadiusSelectionItem(radius));
        }

        radiusSelectionAdapter.setRadii(radii);

        radiusSelectionList.addItemDecoration(new VerticalListDivider(this, R.dimen.list_divider_height));
        radiusSelectionList.setLayoutManager(new LinearLayoutManager(this));
        radiusSelectionList.setAdapter(radiusSelectionAdapter);

        // The suggestion adapter is built here, before the setSelectedLocation call below, which
        // clears it.
        locationSelectionAdapter = new LocationSelectionAdapter();

        locationSelectionList.addItemDecoration(new VerticalListDivider(this, R.dimen.list_divider_height));
        locationSelectionList.setLayoutManager(new LinearLayoutManager(this));
        locationSelectionList.setAdapter(locationSelectionAdapter);

        // Loads the saved location and fills the postal code field; because
        // setZipCodeWithoutChangeNotification adds the text watcher back, this call is also what
        // first attaches zipCodeChangeListener.
        setSelectedLocation(settingsManager.getLocation(), true);

        // The stored radius is an Integer but the adapter works with strings, so 25 becomes "25",
        // while null is passed on as null.
        Integer radius = settingsManager.getRadius();

        if (radius != null) {
            radiusSelectionAdapter.setRadius(String.valueOf(radius));
        } else {
            radiusSelectionAdapter.setRadius(null);
        }
    }

    /**
     * Makes location the current selection and mirrors it in the name text, in the postal code
     * field (only when setZipCode is true) and in the radius list, which is enabled only while a
     * location exists. Passing false leaves the typed code alone, as the text watcher does while
     * the user is still typing. Every call ends by clearing the suggestion list.
     */
    private void setSelectedLocation(GeoLocation location, boolean setZipCode) {
        selectedLocation = location;

        if (location != null) {
            locationName.setText(location.getPlaceName());

            if (setZipCode) {
                setZipCodeWithoutChangeNotification(location.getPostalCode());
            }

            // Moves the cursor to the end of the code so that further typing appends to it.
            if (!TextUtils.isEmpty(locationZipCode.getText())) {
                locationZipCode.setSelection(locationZipCode.getText().length());
            }

            radiusSelectionAdapter.setEnabled(true);
        } else {
            locationName.setText(null);

            if (setZipCode) {
                setZipCodeWithoutChangeNotification(null);
            }

            radiusSelectionAdapter.setEnabled(false);
        }

        locationSelectionAdapter.clearLocations();
    }

    /**
     * The watcher is removed while the text is set, so filling the field from code neither starts
     * a lookup nor clears the selection. Adding it back afterwards also attaches it the first
     * time.
     */
    private void setZipCodeWithoutChangeNotification(String zipCode) {
        locationZipCode.removeTextChangedListener(zipCodeChangeListener);
        locationZipCode.setText(zipCode);
        locationZipCode.addTextChangedListener(zipCodeChangeListener);
    }

    @OnClick(R.id.tab_region)
    public void selectRegion() {
        switchTo(R.id.tab_region);
    }

    @OnClick(R.id.tab_radius)
    public void selectRadius() {
        switchTo(R.id.tab_radius);
    }

    /**
     * Records the tab, shows its panel and hides the other; any id other than tab_radius is
     * treated as the region tab.
     */
    private void switchTo(int tab) {
        currentTab = tab;

        if (tab == R.id.tab_radius) {
            tabRadius.setSelected(true);
            tabRegion.setSelected(false);

            radiusSelectionContainer.setVisibility(View.VISIBLE);
            regionSelectionContainer.setVisibility(View.GONE);
        } else {
            tabRadius.setSelected(false);
            tabRegion.setSelected(true);

            radiusSelectionContainer.setVisibility(View.GONE);
            regionSelectionContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only after an edit. A code of exactly zipCodeLength characters starts a lookup, and any
     * other length drops the selected location without rewriting the field. With a length of 5,
     * typing "1234" clears the selection, and the next digit sends "12345" to the backend.
     */
    private TextWatcher zipCodeChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String zipCode = s.toString();

            Timber.d("zip code changed to %s", zipCode);

            if (zipCode.length() == zipCodeLength) {
                // The keyboard is hidden once the code is complete.
                UiUtil.hideKeyboard(locationZipCode);
                retrieveLocationsForZipCode(zipCode);
            } else {
                setSelectedLocation(null, false);
            }
        }
    };

    /**
     * Asynchronous lookup on the authenticated backend; the callback applies results only if the
     * field still holds the same code.
     */
    private void retrieveLocationsForZipCode(final String zipCode) {
        Call<LocationContainer> call = backendProvider.provideAuthenticated().getLocationsForPostalCode(zipCode);

        call.enqueue(new Callback<LocationContainer>() {
            @Override
            public void onResponse(Call<LocationContainer> call, Response<LocationContainer> response) {
                // A reply for a code that is no longer in the field is outdated and dropped.
                if (!zipCode.equals(locationZipCode.getText().toString())) {
                    return;
                }
                if (response.isSuccessful()) {
                    LocationContainer locations = response.body();

                    Timber.d("retrieved %s location(s) for zip code %s (%s)", locations.getLocations().size(), zipCode, locations);

                    // Zero matches shows an invalid-entry message in the name text. One match is
                    // selected directly and fills the field. Two or more are listed so the user
                    // can pick one through onLocationSelected.
                    switch (locations.getLocations().size()) {
                        case 0:
                            locationName.setText(R.string.jobs_locationsetting_plzselect_invalidentry_content);
                            break;

                        case 1:
                            setSelectedLocation(locations.getLocations().get(0), true);
                            break;

                        default:
                            locationSelectionAdapter.setLocations(locations.getLocations());
                            break;
                    }
                } else {
                    // An unsuccessful HTTP response is handled like a network failure, with a null
                    // Throwable; the failure path only logs.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<LocationContainer> call, Throwable t) {
                Timber.d("failed to retrieve locations for zip code");
            }
        });
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.jobs_locationsetting_header_text_title;
    }

    @Override
    protected int getContentResourceId() {
        return R.layout.content_location_settings;
    }

    /**
     * Decides whether the screen may close and shows a dialog when it may not. The region tab, and
     * the radius tab without a location, are blocked only when regions exist and none of them is
     * enabled. The radius tab with a location is also blocked while no radius is selected.
     */
    @Override
    protected boolean canClose() {
        boolean closeAllowed;

        if (currentTab == R.id.tab_region) {
            closeAllowed = !showNoRegionSelectedDialogIfNeeded();
        } else {
            if (selectedLocation == null) {
                closeAllowed = !showNoRegionSelectedDialogIfNeeded();
            } else if (radiusSelectionAdapter.getSelectedRadius() == null) {
                DialogFragment dialog = new NoRadiusSelectedDialogFragment();
                dialog.show(getSupportFragmentManager(), null);

                closeAllowed = false;
            } else {
                closeAllowed = true;
            }
        }

        return closeAllowed;
    }

    /**
     * Returns true when it showed the no-region dialog, which happens only if regions exist and
     * none is enabled; with no regions at all, closing is allowed.
     */
    private boolean showNoRegionSelectedDialogIfNeeded() {
        boolean shown;

        if (settingsManager.hasRegions()) {
            if (!settingsManager.atLeastOneRegionIsEnabled()) {
                DialogFragment dialog = new NoRegionSelectedDialogFragment();
                dialog.show(getSupportFragmentManager(), null);

                shown = true;
            } else {
                shown = false;
            }
        } else {
            shown = false;
        }

        return shown;
    }

    /**
     * Saves the search type of the visible tab. A radius tab without a location saves a region
     * search instead, which matches canClose judging that case by the regions. Integer.parseInt
     * needs a numeric radius string, and canClose returns false for a location that has no radius.
     */
    @Override
    protected void onClose() {
        if (currentTab == R.id.tab_region) {
            settingsManager.enableRegionSearch(regionFilterAdapter.getRegions());
        } else {
            if (selectedLocation != null) {
                settingsManager.enableRadiusSearch(selectedLocation, Integer.parseInt(radiusSelectionAdapter.getSelectedRadius()));
            } else {
                settingsManager.enableRegionSearch(regionFilterAdapter.getRegions());
            }
        }
    }
}
