/*
 * Stand-in for the Layer Android SDK's Predicate: a condition on one property of the queried objects.
 */
package com.layer.sdk.query;

public class Predicate {

    public enum Operator {
        EQUAL_TO
    }

    private final Queryable.Property property;
    private final Operator operator;
    private final Object value;

    public Predicate(Queryable.Property property, Operator operator, Object value) {
        this.property = property;
        this.operator = operator;
        this.value = value;
    }

    public Queryable.Property getProperty() {
        return property;
    }

    public Operator getOperator() {
        return operator;
    }

    public Object getValue() {
        return value;
    }
}
