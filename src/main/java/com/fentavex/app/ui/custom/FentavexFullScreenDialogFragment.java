/*
 * Base for dialogs shown full screen inside the activity's content view, with a title, an icon and
 * a message taken from resource ids that subclasses provide. onCreateView inflates and binds the
 * layout, then fills it from getTitleId, getIconId and getTextId, and onCreateDialog drops the
 * dialog title. show() does not use the superclass display path: it adds the fragment to the
 * activity's content container with an open transition and a back stack entry, which close() later
 * pops.
 */
package com.fentavex.app.ui.custom;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentavex.app.R;

public abstract class FentavexFullScreenDialogFragment extends DialogFragment {

    @BindView(R.id.title)   TextView title;
    @BindView(R.id.icon)    ImageView icon;
    @BindView(R.id.text)    TextView text;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fentavex_fullscreen_dialog, container, false);
        ButterKnife.bind(this, view);
        // The getters run on every view creation, so subclasses must return valid ids; getString
        // throws for an id that is not a string resource.
        icon.setImageResource(getIconId());
        title.setText(getResources().getString(getTitleId()));
        text.setText(getResources().getString(getTextId()));
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestWindowFeature must be called before the dialog's content is set, which is why it
        // runs right after creation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Uses a null tag, so a fragment shown this way cannot later be found by tag.
     */
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, null);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Because of the back stack entry, Back removes the fragment. commit() is asynchronous, so
        // the fragment is not yet attached when show returns.
        fragmentTransaction.add(android.R.id.content, this, tag).addToBackStack(null).commit();
    }

    @StringRes
    protected abstract int getTitleId();

    @DrawableRes
    protected int getIconId() {
        return R.drawable.info_notification_big;
    }

    @StringRes
    protected abstract int getTextId();

    /**
     * The close control is bound through a raw resource id rather than an R constant.
     */
    @OnClick(2131493007)
    public void close() {
        // Pops the entry show() put on the back stack, which removes the fragment too. dismiss()
        // would only remove the fragment and leave the entry for the next Back.
        getFragmentManager().popBackStack();
    }
}
