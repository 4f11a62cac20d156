/*
 * Base screen for adding or editing one profile attribute of type T. A wrapped attribute in the
 * arguments turns on edit mode, which sets the edit title and shows the delete button. Accept asks
 * the subclass to fill the value from its views and posts a save event only if updateValue returns
 * true; delete posts a delete event. Replies arrive on the EventBus, which the fragment listens to
 * only between onResume and onPause, and they either re-enable the buttons or leave the screen.
 */
package com.fentavex.app.ui.prome;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentavex.app.R;
import com.fentavex.app.backend.domain.ProfileAttribute;
import com.fentavex.app.backend.domain.ProfileAttributeWrapper;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.widget.FentavexToast;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class AbstractAttributeFragment<T extends ProfileAttribute> extends Fragment {

    /**
     * Argument key that prepareFragment writes and onCreate reads.
     */
    private static final String EXTRA_ATTRIBUTE = "attribute";
    private static final long TOAST_DISPLAY_DURATION_MS = 5000;

    @Inject
    EventBus eventBus;

    protected ProfileAttributeWrapper<T> attribute;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.button_delete)
    View deleteButton;

    @BindView(R.id.button_accept)
    View acceptButton;

    @BindView(R.id.toast)
    FentavexToast toast;

    private boolean isEditMode;

    @LayoutRes
    protected abstract int getLayoutResId();

    @StringRes
    protected abstract int getEditTitleResId();

    @StringRes
    protected abstract int getAddTitleResId();

    protected boolean showAcceptButton() {
        return true;
    }

    /**
     * Called first in onCreate. eventBus is used from onResume on, so the subclass must get it set
     * here.
     */
    protected abstract void inject();

    protected abstract void populateView(T value);

    protected abstract T createValue();

    /**
     * Reads the views into value. Returning false skips the save, so nothing is posted and the
     * accept button stays enabled.
     */
    protected abstract boolean updateValue(@NonNull T value);

    /**
     * -1 means no prefix; the success toast needs a positive id, so it is then skipped.
     */
    @StringRes
    protected int getToastPrefixResId() {
        return -1;
    }

    protected abstract void clearView();

    /**
     * Raw types let any wrapper be stored here. onCreate casts it to T unchecked, so a mismatched
     * pairing fails only once the value is used.
     */
    protected static Fragment prepareFragment(AbstractAttributeFragment fragment, ProfileAttributeWrapper attribute) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(EXTRA_ATTRIBUTE, attribute);
        fragment.setArguments(arguments);
        return fragment;
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inject();

        // No arguments, or a null attribute in them, means add mode.
        if (getArguments() != null) {
            // noinspection unchecked
            attribute = (ProfileAttributeWrapper<T>) getArguments().getSerializable(EXTRA_ATTRIBUTE);
            isEditMode = attribute != null;
        }
    }

    @CallSuper
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_attribute, container, false);
        ViewGroup fragmentContainer = (ViewGroup) view.findViewById(R.id.container);
        // The subclass layout goes into the shared frame's container before binding, so
        // ButterKnife finds both the shared views and the subclass views under view.
        inflater.inflate(getLayoutResId(), fragmentContainer, true);
        ButterKnife.bind(this, view);

        if (isEditMode) {
            title.setText(getEditTitleResId());
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            title.setText(getAddTitleResId());
            deleteButton.setVisibility(View.GONE);
        }

        acceptButton.setVisibility(showAcceptButton() ? View.VISIBLE : View.GONE);

        return view;
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // In add mode nothing is populated, and the views keep their layout defaults.
        if (attribute != null) {
            populateView(attribute.getValue());
        }
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();

        // Registered only while resumed, so replies posted while the fragment is paused are not
        // delivered to it.
        eventBus.register(this);
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();

        eventBus.unregister(this);
    }

    @OnClick(R.id.button_cancel)
    public void cancel() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.button_delete)
    public void delete() {
        // Stays disabled until a failure re-enables it; a successful delete leaves the screen.
        deleteButton.setEnabled(false);
        eventBus.post(new Bus.DeleteProfileAttribute(attribute));
    }

    @OnClick(R.id.button_accept)
    public void saveChanges() {
        // In add mode the wrapper is built on the first accept. After a successful save, attribute
        // is null again, so the next accept builds a fresh one.
        if (attribute == null) {
            attribute = new ProfileAttributeWrapper<>(createValue());
        }

        T value = attribute.getValue();
        if (updateValue(value)) {
            // Stays disabled until ProfileUpdateSuccessful or ProfileUpdateFailed arrives.
            acceptButton.setEnabled(false);
            eventBus.post(new Bus.SaveProfileAttribute(attribute));
        }
    }

    /**
     * The onEvent overloads are told apart by EventBus through their parameter type.
     */
    @Subscribe
    public void onEvent(Bus.ProfileDeleteSuccessful e) {
        getActivity().onBackPressed();
    }

    @Subscribe
    public void onEvent(Bus.ProfileUpdateSuccessful e) {
        int toastPrefixResId = getToastPrefixResId();
        // Only in add mode with a prefix set. For example, prefix text P and attribute text A show
        // "P A" for 5000 ms. The attribute is read here before it is set to null below.
        if (!isEditMode && toastPrefixResId > 0) {
            toast.setText(String.format("%s %s", getString(toastPrefixResId), attribute.toString(getActivity())));
            toast.show(TOAST_DISPLAY_DURATION_MS);
        }
        // Clearing the attribute and the view readies the screen for another entry; isEditMode
        // itself is not changed.
        attribute = null;
        clearView();
        acceptButton.setEnabled(true);
        onProfileUpdateSuccessful();
    }

    /**
     * Hook for subclasses. The default leaves the screen in edit mode and stays open in add mode,
     * so more entries can be added.
     */
    protected void onProfileUpdateSuccessful() {
        if (isEditMode) {
            getActivity().onBackPressed();
        }
    }

    @Subscribe
    public void onEvent(Bus.ProfileUpdateFailed e) {
        acceptButton.setEnabled(true);
        deleteButton.setEnabled(true);
    }

    protected void showFragment(Fragment fragment) {
        // Fragments are tagged by their simple class name. A fragment of a class whose tag is
        // already in the manager is not added again.
        String tag = fragment.getClass().getSimpleName();

        // ensure there is no launch of the same fragment in progress
        if (fragmentLaunching(tag, fragment)) {
            return;
        }

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        // The new fragment slides in from the right and slides out to the right when popped; the
        // other two transitions have no animation.
        transaction.setCustomAnimations(
                R.anim.slide_in_right, 0,
                0, R.anim.slide_out_right
        );

        transaction.add(R.id.fragment_container, fragment, tag);
        // Back-stack entry, so Back pops this fragment before it leaves the activity.
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    private boolean fragmentLaunching(String tag, Fragment fragment) {
        Fragment old = getFragmentManager().findFragmentByTag(tag);
        return old != null && old.getClass().equals(fragment.getClass());
    }

    protected void setHintTextFieldValue(TextView textView, @StringRes int hintResId, String value) {
        // A null value shows the hint text in the hint color; any other value is shown in white.
        if (value == null) {
            textView.setText(hintResId);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.fentavex_text_field_hint));
        } else {
            textView.setText(value);
            textView.setTextColor(Color.WHITE);
        }
    }

    @Nullable
    protected static String getTextValue(TextView textView) {
        // Empty or whitespace-only text becomes null, the same "no value" that
        // setHintTextFieldValue shows as a hint.
        String text = textView.getText().toString().trim();
        return text.isEmpty() ? null : text;
    }
}
