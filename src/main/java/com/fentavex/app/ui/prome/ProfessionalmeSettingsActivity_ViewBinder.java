/*
 * Creates the view binding for the settings activity; bind passes target, finder and source to the
 * binding object, which is also returned as its Unbinder.
 */
package com.fentavex.app.ui.prome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProfessionalmeSettingsActivity_ViewBinder implements ViewBinder<ProfessionalmeSettingsActivity> {
    @Override
    public Unbinder bind(Finder finder, ProfessionalmeSettingsActivity target, Object source) {
        return new ProfessionalmeSettingsActivity_ViewBinding<>(target, finder, source);
    }
}
