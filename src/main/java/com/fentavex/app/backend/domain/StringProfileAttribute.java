package com.fentavex.app.backend.domain;

import android.content.Context;

import java.io.Serializable;

/**
 * A profile attribute that is a single text, e.g. a skill or an interest. On the wire it is a bare
 * JSON string (StringProfileAttributeSerializer, FentavexProfileDeserializer).
 */
public abstract class StringProfileAttribute extends ProfileAttribute implements Serializable {

    private String value;

    public StringProfileAttribute() {
    }

    public StringProfileAttribute(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString(Context context) {
        return value;
    }
}
