package com.fentavex.app.backend.push;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.fentavex.app.util.ResourceHelper;

import java.util.List;

/**
 * Model class for push message.
 */
class PushMessage {

	/**
	 * Mirrors the JSON "aps" object. Gson fills these fields by reflection, which is why they look
	 * unused.
	 */
	@SuppressWarnings("unused")
	private static class Aps {

		@SuppressWarnings("unused")
		private static class Alert {

			@SerializedName("loc-key")
			private String locKey;

			@SerializedName("loc-args")
			private List<String> locArgs;
		}

		private Alert alert;

		private Long accountId;

		private Long conversationId;
	}

	private Aps aps;

	boolean isMessageCenterRelated() {
		// A present conversation id alone marks the message as message-center related.
		return aps != null && aps.conversationId != null;
	}

	@Nullable
	Long getAccountId() {
		// Null when the "aps" object or its accountId is missing. The caller then drops the
		// message.
		return aps != null ? aps.accountId : null;
	}

	/**
	 * Gets the text for the given push message.<br>
	 *     <br>
	 * The text is retrieved by the {@link Aps#alert} localization key, and by looking up the string resource with that name.
	 * If {@link Aps.Alert#locArgs} is not empty, its first entry is used as the format argument.
	 *
	 * @param context the context used for resource lookup
	 * @return The text, or <code>null</code> if lookup failed.
	 */
    @Nullable
    public String getText(Context context) {
        String text = null;
        try {
            if (aps != null) {
                if (aps.alert != null) {
                    if(aps.alert.locKey != null) {
                        text = ResourceHelper.getStringResourceOrDefault(context, aps.alert.locKey);
                        if (text != null) {
                            if (aps.alert.locArgs != null && aps.alert.locArgs.size() > 0) {
                                // Only the first loc-arg is used and any further entries are
                                // ignored. For example, args ["A", "B"] format "%s" as "A". A
                                // format error keeps the unformatted text.
                                text = String.format(text, aps.alert.locArgs.get(0));
                            }
                        }
                    }
                }
            }
        } catch (IllegalArgumentException ignored) {
            // formatting failed, the unformatted text is returned
        }
        return text;
    }

}
