/*
 * Wraps each subclass's content in a shared frame with a title bar, a subtitle and two optional
 * menu buttons. onCreateView inflates fragment_base, puts the subclass layout into its content
 * container, binds views, then sets icons, visibility and title from the subclass hooks. Button
 * clicks go to onSettingsMenuClicked and onSecondaryMenuClicked. The public setters change the
 * title, the subtitle and button selection once the view exists.
 */
package com.fentavex.app.ui.main;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentavex.app.R;

public abstract class BaseFragment extends Fragment {

    @BindView(R.id.title_bar)
    View titleBar;

    @BindView(R.id.subtitle_text)
    TextView subTitleText;

    @BindView(R.id.title_text)
    TextView titleText;

    @BindView(R.id.settings_menu_button)
    ImageButton settingsMenuButton;

    @BindView(R.id.secondary_menu_button)
    ImageButton secondaryMenuButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base, container, false);
        ViewGroup contentContainer = (ViewGroup) view.findViewById(R.id.content);
        // Content is inflated before binding, so fields for the subclass's own layout are bound in
        // the same call.
        inflater.inflate(getContentLayoutId(), contentContainer);
        ButterKnife.bind(this, view);

        // The settings icon is set even when that button is hidden, so getSettingsMenuIconId must
        // always return a valid drawable. The secondary icon is looked up only when
        // hasSecondaryMenu is true.
        settingsMenuButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), getSettingsMenuIconId(), null));
        settingsMenuButton.setVisibility(hasSettingsMenu() ? View.VISIBLE : View.GONE);

        if (hasSecondaryMenu()) {
            secondaryMenuButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), getSecondaryMenuIconId(), null));
        }
        secondaryMenuButton.setVisibility(hasSecondaryMenu() ? View.VISIBLE : View.GONE);

        setTitleText(getTitle());

        return view;
    }

    @DrawableRes
    protected abstract int getSecondaryMenuIconId();

    @LayoutRes
    protected abstract int getContentLayoutId();

    /**
     * Defaults to settings_menu; subclasses may override it with another drawable.
     */
    @DrawableRes
    protected int getSettingsMenuIconId() {
        return R.drawable.settings_menu;
    }

    protected abstract boolean hasSecondaryMenu();

    protected abstract boolean hasSettingsMenu();

    @OnClick(R.id.settings_menu_button)
    public void clickOnSettingsMenuIcon() {
        onSettingsMenuClicked();
    }

    protected abstract void onSettingsMenuClicked();

    @OnClick(R.id.secondary_menu_button)
    public void clickOnSecondaryMenuIcon() {
        onSecondaryMenuClicked();
    }

    protected abstract void onSecondaryMenuClicked();

    public void setTitleText(@StringRes int text) {
        titleText.setText(getString(text));
    }

    /**
     * This must be a string resource id, because it is passed to setTitleText.
     */
    protected abstract int getTitle();

    public void setSubTitleText(@StringRes int text) {
        setSubTitleText(getString(text));
    }

    /**
     * Any subtitle also makes the view visible, and nothing here hides it again.
     */
    public void setSubTitleText(String text) {
        subTitleText.setText(text);
        subTitleText.setVisibility(View.VISIBLE);
    }

    public void selectSettingsButton(boolean selected) {
        settingsMenuButton.setSelected(selected);
    }

    public void selectSecondaryMenuButton(boolean selected) {
        secondaryMenuButton.setSelected(selected);
    }

    /**
     * INVISIBLE keeps a hidden button's space, so the title bar does not shift. Buttons the
     * subclass lacks stay GONE.
     */
    protected void showMenuButtons(boolean show) {
        if (hasSettingsMenu()) {
            settingsMenuButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }

        if (hasSecondaryMenu()) {
            secondaryMenuButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
