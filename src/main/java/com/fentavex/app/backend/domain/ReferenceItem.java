/*
 * Reference entry with an id and a display name.
 */
package com.fentavex.app.backend.domain;

public class ReferenceItem {

    private String id;
    private String name;

    /**
     * The same identifier fills both fields, so getName equals getId for items built here.
     */
    public ReferenceItem(String identifier) {
        this.id = identifier;
        this.name = identifier;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
