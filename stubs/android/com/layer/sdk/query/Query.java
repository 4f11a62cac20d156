/*
 * Stand-in for the Layer Android SDK's Query: which objects executeQuery returns, filtered and sorted.
 */
package com.layer.sdk.query;

/**
 * Holds the queried class with an optional predicate and sort descriptor, set on a Builder in any
 * order and fixed when build() is called.
 */
public class Query<T extends Queryable> {

    public enum ResultType {
        OBJECTS
    }

    private final Class<T> queryClass;
    private final Predicate predicate;
    private final SortDescriptor sortDescriptor;

    private Query(Class<T> queryClass, Predicate predicate, SortDescriptor sortDescriptor) {
        this.queryClass = queryClass;
        this.predicate = predicate;
        this.sortDescriptor = sortDescriptor;
    }

    public static <T extends Queryable> Builder<T> builder(Class<T> queryClass) {
        return new Builder<>(queryClass);
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    /** Null when all objects of the class match. */
    public Predicate getPredicate() {
        return predicate;
    }

    /** Null when the order is unspecified. */
    public SortDescriptor getSortDescriptor() {
        return sortDescriptor;
    }

    public static class Builder<T extends Queryable> {

        private final Class<T> queryClass;
        private Predicate predicate;
        private SortDescriptor sortDescriptor;

        private Builder(Class<T> queryClass) {
            this.queryClass = queryClass;
        }

        public Builder<T> predicate(Predicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder<T> sortDescriptor(SortDescriptor sortDescriptor) {
            this.sortDescriptor = sortDescriptor;
            return this;
        }

        public Query<T> build() {
            return new Query<>(queryClass, predicate, sortDescriptor);
        }
    }
}
