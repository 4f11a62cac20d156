/*
 * An interest attribute; the one-argument constructor passes its name to StringProfileAttribute.
 */
package com.fentavex.app.backend.domain;

import java.io.Serializable;

public class Interest extends StringProfileAttribute implements Serializable {

    public Interest() {

    }

    public Interest(String name) {
        super(name);
    }
}
