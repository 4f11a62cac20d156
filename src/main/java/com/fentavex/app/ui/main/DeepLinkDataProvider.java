package com.fentavex.app.ui.main;

import android.support.annotation.Nullable;

/**
 * MainActivity implements this and returns an id only when started from a conversation deep link.
 */
public interface DeepLinkDataProvider {
    /**
     * @return The conversation id the tab should initially display, if applicable, or null.
     */
    @Nullable
    String getInitialConversationId();
}
