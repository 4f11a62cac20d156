/*
 * Builds a titleless alert dialog from a shared layout with an icon, a message and one or two
 * buttons; subclasses supply the text, the first button's label and its click handler.
 * onCreateDialog inflates and binds the views, then fills them from the overridable hooks. The
 * second button appears only when getButton2Text returns a positive resource id. The Listener
 * passed to setListener is only stored here for subclasses to call, and DismissListener is a
 * ready-made click handler that closes the dialog.
 */
package com.fentavex.app.ui.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentavex.app.R;

import org.jetbrains.annotations.NotNull;

public abstract class FentavexDialogFragment extends DialogFragment {
    public interface Listener {
        void onButton1Click();
        void onButton2Click();
    }

    @BindView(R.id.icon)        ImageView icon;

    @BindView(R.id.info_text)   TextView infoText;

    @BindView(R.id.button1)     Button button1;
    @BindView(R.id.button2)     Button button2;

    protected Listener listener;

    protected abstract String getText();

    @StringRes protected abstract int getButton1Text();
    protected abstract View.OnClickListener getButton1ClickListener();

    @Override
    @NotNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_fentavex_dialog, null);
        // Binding must happen before the hook calls below, which write into the bound fields.
        ButterKnife.bind(this, view);

        icon.setImageResource(getIconId());

        infoText.setText(getText());

        button1.setText(getButton1Text());
        button1.setOnClickListener(getButton1ClickListener());
        // With the default getButton2Text of 0, hasSecondButton is false, so button2 keeps its
        // layout text, gets no listener, and is hidden on the next line.
        if (hasSecondButton()) {
            button2.setText(getButton2Text());
            button2.setOnClickListener(getButton2ClickListener());
        }
        button2.setVisibility(hasSecondButton() ? View.VISIBLE : View.GONE);

        builder.setView(view);
        Dialog dialog = builder.create();
        // Dropping the title and making the window background transparent lets the inflated layout
        // supply the whole visible frame.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @DrawableRes
    protected int getIconId() {
        return R.drawable.info_notification;
    }

    @StringRes
    protected int getButton2Text() {
        // Zero means no second button; a subclass returns a real string resource id to show one.
        return 0;
    }

    private boolean hasSecondButton() {
        return getButton2Text() > 0;
    }

    protected View.OnClickListener getButton2ClickListener() {
        // Consulted only when getButton2Text is positive; a null result leaves button2 visible but
        // without a click handler.
        return null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * A non-static inner class, so dismiss() acts on the enclosing fragment instance.
     */
    public class DismissListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    }
}
