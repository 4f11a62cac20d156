/*
 * Skill profile attribute holding one string, which FentavexProfileDeserializer builds from bare
 * JSON strings.
 */
package com.fentavex.app.backend.domain;

import java.io.Serializable;

public class Skill extends StringProfileAttribute implements Serializable {

    public Skill() {
    }

    /* only used by FentavexProfileDeserializer */
    Skill(String skill) {
        super(skill);
    }

}
