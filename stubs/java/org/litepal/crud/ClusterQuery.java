package org.litepal.crud;

import java.util.List;

/**
 * Stand-in for LitePal's ClusterQuery: a where clause with its arguments, run by find.
 */
public class ClusterQuery {

    private final String where;
    private final String[] whereArgs;

    ClusterQuery(String where, String[] whereArgs) {
        this.where = where;
        this.whereArgs = whereArgs;
    }

    /** The rows of modelClass's table that match, in insertion order. */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, where, whereArgs);
    }
}
