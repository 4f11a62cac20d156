/*
 * Stand-in for the Layer Android SDK's SortDescriptor: the order of a query's results.
 */
package com.layer.sdk.query;

public class SortDescriptor {

    public enum Order {
        ASCENDING
    }

    private final Queryable.Property property;
    private final Order order;

    public SortDescriptor(Queryable.Property property, Order order) {
        this.property = property;
        this.order = order;
    }

    public Queryable.Property getProperty() {
        return property;
    }

    public Order getOrder() {
        return order;
    }
}
