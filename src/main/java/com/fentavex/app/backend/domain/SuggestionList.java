/*
 * Holds suggestion strings; getSuggestions returns null when none were set.
 */
package com.fentavex.app.backend.domain;

import java.util.List;

public class SuggestionList {

    private List<String> suggestions;

    public List<String> getSuggestions() {
        return suggestions;
    }
}
