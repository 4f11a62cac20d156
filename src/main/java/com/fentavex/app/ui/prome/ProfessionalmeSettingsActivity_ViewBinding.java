/*
 * Connects the activity's view fields and click handlers to its layout. The constructor first lets
 * the superclass bind its own views, then looks up each required view, stores it in the activity,
 * and attaches a debounced click listener that calls the matching activity method. The listened-to
 * views are kept in fields so unbind can detach the listeners later. unbind clears those fields
 * and the activity's view references.
 */
package com.fentavex.app.ui.prome;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.fentavex.app.R;
import com.fentavex.app.ui.main.AbstractSettingsActivity_ViewBinding;

public class ProfessionalmeSettingsActivity_ViewBinding<T extends ProfessionalmeSettingsActivity> extends AbstractSettingsActivity_ViewBinding<T> {
    /**
     * Each of these fields holds one clicked view so its listener can be removed in unbind; the
     * names are used as they stand.
     */
    private View view2131493055;
    private View view2131493056;
    private View view2131493058;
    private View view2131493060;
    private View view2131493062;
    private View view2131493052;

    public ProfessionalmeSettingsActivity_ViewBinding(final T target, Finder finder, Object source) {
        // The superclass binding runs first so inherited views are in place before this class's
        // views.
        super(target, finder, source);

        // Required lookup: the string names the member in the error that is reported when the view
        // is missing from the layout.
        target.socialConnectionSettings = finder.findRequiredView(source, R.id.social_connections_container, "field 'socialConnectionSettings'");
        // The typed lookup also checks that the found view is a CheckBox before it is assigned.
        target.linkedInCheckbox = finder.findRequiredViewAsType(source, R.id.linkedin_checkbox, "field 'linkedInCheckbox'", CheckBox.class);
        target.xingCheckbox = finder.findRequiredViewAsType(source, R.id.xing_checkbox, "field 'xingCheckbox'", CheckBox.class);
        target.userIdInfo = finder.findRequiredViewAsType(source, R.id.user_id_info, "field 'userIdInfo'", TextView.class);
        target.notificationSettings = finder.findRequiredView(source, R.id.notification_settings, "field 'notificationSettings'");
        target.notificationCheckbox = finder.findRequiredViewAsType(source, R.id.notification_checkbox, "field 'notificationCheckbox'", CheckBox.class);
        View view;
        view = finder.findRequiredView(source, R.id.social_connections_info, "method 'showSocialConnectionsInfo'");
        view2131493055 = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so close() is not triggered twice by one tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSocialConnectionsInfo();
            }
        });
        view = finder.findRequiredView(source, R.id.linkedin_checkbox_container, "method 'toggleLinkedIn'");
        view2131493056 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleLinkedIn();
            }
        });
        view = finder.findRequiredView(source, R.id.xing_checkbox_container, "method 'toggleXing'");
        view2131493058 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleXing();
            }
        });
        view = finder.findRequiredView(source, R.id.share_button, "method 'doShare'");
        view2131493060 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doShare();
            }
        });
        view = finder.findRequiredView(source, R.id.logout_button, "method 'doLogout'");
        view2131493062 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doLogout();
            }
        });
        view = finder.findRequiredView(source, R.id.notification_settings_container, "method 'toggleNotificationCheckbox'");
        view2131493052 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleNotificationCheckbox();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind(), so the field resets below still
        // reach the activity.
        T target = this.target;

        super.unbind();

        // Clearing the view fields stops the activity from holding on to views after unbinding.
        target.socialConnectionSettings = null;
        target.linkedInCheckbox = null;
        target.xingCheckbox = null;
        target.userIdInfo = null;
        target.notificationSettings = null;
        target.notificationCheckbox = null;

        // Each listener is removed before its field is cleared, so the view no longer refers back
        // to the activity through the listener.
        view2131493055.setOnClickListener(null);
        view2131493055 = null;
        view2131493056.setOnClickListener(null);
        view2131493056 = null;
        view2131493058.setOnClickListener(null);
        view2131493058 = null;
        view2131493060.setOnClickListener(null);
        view2131493060 = null;
        view2131493062.setOnClickListener(null);
        view2131493062 = null;
        view2131493052.setOnClickListener(null);
        view2131493052 = null;
    }
}
