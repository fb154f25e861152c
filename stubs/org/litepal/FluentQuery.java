// Stand-in for LitePal's org.litepal.FluentQuery (LitePal is served by no registry here): the
// query LitePal.where(...) returns.
package org.litepal;

import java.util.List;

public class FluentQuery {

    private final String mConditions;
    private final String[] mArgs;

    FluentQuery(String conditions, String[] args) {
        mConditions = conditions;
        mArgs = args;
    }

    /**
     * The stored objects of that class matching the conditions, in the order they were saved; an
     * empty list when there are none.
     */
    public <T> List<T> find(Class<T> modelClass) {
        return LitePalDatabase.get().find(modelClass, mConditions, mArgs);
    }
}
