/*
 * Shows peer group details from a ProfessionalMe passed in the fragment arguments. newInstance
 * stores it as a Serializable under EXTRA_PRO_ME; onCreate injects dependencies, reads it back and
 * reports a viewed event to Adjust. onViewCreated then fills two comma-joined text lines for
 * experience and skills and two key/percentage grids for education and languages, each capped at a
 * fixed count. Feature names are turned into display text with ResourceHelper before they are
 * shown.
 */
package com.fentavex.app.ui.prome;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.adjust.Adjust;
import com.fentavex.app.backend.domain.ProfessionalMe;
import com.fentavex.app.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Peer group fragment, shows some peer group information
 */
public class PeerGroupFragment extends Fragment {

  /**
   * The profile travels in the arguments Bundle, which the system keeps when it recreates the
   * fragment.
   */
  public static PeerGroupFragment newInstance(ProfessionalMe proMe) {
    Bundle args = new Bundle();
    args.putSerializable(EXTRA_PRO_ME, proMe);
    PeerGroupFragment fragment = new PeerGroupFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Inject
  Adjust adjust;

  /**
   * Upper limits on how many entries each section shows.
   */
  private static final int MAX_EDUCATION = 3;
  private static final int MAX_EXPERIENCE = 3;
  private static final int MAX_LANGUAGES = 3;
  private static final int MAX_SKILLS = 10;

  @BindView(R.id.education_list)
  GridLayout educationList;
  @BindView(R.id.experience)
  TextView experience;
  @BindView(R.id.language_list)
  GridLayout languageList;
  @BindView(R.id.skills)
  TextView skills;

  private ProfessionalMe professionalMe;

  private static final String EXTRA_PRO_ME = "pro_me";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    FentavexApplication.getComponent().inject(this);
    // onCreate runs before onViewCreated, so professionalMe is set by the time the views are
    // filled.
    professionalMe = (ProfessionalMe) getArguments().getSerializable(EXTRA_PRO_ME);

    adjust.trackEvent(Adjust.Event.PEER_GROUP_DETAILS_VIEWED);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_peer_group_details, container, false);
    // Binding here fills the @BindView fields before onViewCreated uses them.
    ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ProfessionalMe.PeerGroupInformation peerInfo = professionalMe.getPeerGroupInformation();

    // filterList keeps the first entries, so the list's order decides which appear; e.g. five
    // experiences show only the first three, joined as "a, b, c".
    experience.setText(mapAndJoin(view.getContext(), ", ",
        filterList(peerInfo.getMostCommonExperiences(), MAX_EXPERIENCE)));
    skills.setText(mapAndJoin(view.getContext(), ", ",
        filterList(peerInfo.getMostCommonSkills(), MAX_SKILLS)));

    populateTable(educationList, peerInfo.getCommonEducations(), MAX_EDUCATION);
    populateTable(languageList, peerInfo.getCommonLanguages(), MAX_LANGUAGES);
  }

  private static void populateTable(@NonNull GridLayout table,
      @NonNull List<ProfessionalMe.Feature> data, int maxCount) {
    // Stops after maxCount rows; an empty list adds nothing.
    int count = 0;
    for (ProfessionalMe.Feature item : data) {
      String key = ResourceHelper.getStringResourceOrDefault(table.getContext(), item.getFeatureName());
      // The percentage is a fraction: 0.456 becomes 45.6, which %.0f rounds to "46%".
      addTableRow(table, key, String.format("%.0f%%", (item.getPercentage() * 100.0F)));

      count++;
      if (count == maxCount) {
        break;
      }
    }
  }

  /**
   * Adds two cells per entry, key first and value second, in the order they should appear in the
   * grid.
   */
  private static void addTableRow(GridLayout table, String key, String value) {
    LayoutInflater inflater = LayoutInflater.from(table.getContext());

    // Inflating with attachToRoot false uses the table for layout params without adding the view,
    // which is then added explicitly.
    TextView keyView = (TextView) inflater.inflate(R.layout.table_row_key, table, false);
    keyView.setText(key);
    table.addView(keyView);

    TextView valueView = (TextView) inflater.inflate(R.layout.table_row_value, table, false);
    valueView.setText(value);
    table.addView(valueView);
  }

  private static String mapAndJoin(Context context, String delimiter,
      List<ProfessionalMe.Feature> items) {
    List<String> mappedItems = new ArrayList<>(items.size());

    for (ProfessionalMe.Feature item : items) {
      String value = ResourceHelper.getStringResourceOrDefault(context, item.getFeatureName());
      mappedItems.add(value);
    }

    // An empty list yields an empty string.
    return TextUtils.join(delimiter, mappedItems);
  }

  @NonNull
  private static <T> List<T> filterList(@NonNull List<T> list, int maxCount) {
    // Math.min keeps the end index in range for short lists, e.g. size 2 with maxCount 3 gives
    // subList(0, 2); subList returns a view of the original list, not a copy.
    return list.subList(0, Math.min(list.size(), maxCount));
  }
}
