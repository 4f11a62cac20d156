/*
 * Describes a failed account creation: a numeric code, a message and optional per-field validation
 * errors. Nothing in these classes assigns the fields, so they stay zero or null unless set
 * reflectively. getValidationErrors returns the field validationError, whose list pairs each field
 * name with a message.
 */
package com.fentavex.app.backend.domain;

import java.util.List;

public class CreateAccountError {

    private int code;
    private String message;
    private ValidationErrors validationError;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ValidationErrors getValidationErrors() {
        return validationError;
    }

    public static class ValidationErrors {

        private List<FieldError> errors;

        public List<FieldError> getErrors() {
            return errors;
        }
    }

    public static class FieldError {

        private String fieldName;
        private String message;

        public String getFieldName() {
            return fieldName;
        }

        public String getMessage() {
            return message;
        }
    }
}
