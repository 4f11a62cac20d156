/*
 * Spinner adapter over ReferenceItemWrapper items. Its closed view shows the first entry in a hint
 * colour and every other entry in white, with padding removed.
 */
package com.fentavex.app.ui.prome;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fentavex.app.R;
import com.fentavex.app.backend.domain.ReferenceItemWrapper;

import java.util.List;

public class ReferenceItemSpinnerAdapter extends ArrayAdapter<ReferenceItemWrapper> {

    public ReferenceItemSpinnerAdapter(Context context, List<ReferenceItemWrapper> items) {
        // ArrayAdapter uses this layout for both the closed view and the dropdown rows. Its root
        // must be a TextView for the cast in getView.
        super(context, R.layout.simple_spinner_dropdown_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View newConvertView = super.getView(position, convertView, parent);

        // The first item acts as a hint and is shown in the hint colour
        int textColour;
        if (position == 0) {
            textColour = ContextCompat.getColor(newConvertView.getContext(),
                    R.color.fentavex_text_field_hint);
        } else {
            // Both branches set a colour because a recycled view may still carry the hint colour
            // from position 0.
            textColour = Color.WHITE;
        }
        ((TextView) newConvertView).setTextColor(textColour);

        newConvertView.setPadding(0, 0, 0, 0);

        return newConvertView;
    }

}
