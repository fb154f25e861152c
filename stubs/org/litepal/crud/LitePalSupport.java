// Stand-in for LitePal's org.litepal.crud.LitePalSupport (LitePal is served by no registry here):
// the base class of stored models. Each subclass has its own table, with a column for each of its
// non-static, non-transient fields.
package org.litepal.crud;

import org.litepal.LitePalDatabase;

public class LitePalSupport {

    /**
     * Writes this object's fields into the rows matching conditions (SQL over the field names
     * with "?" for each of args), or inserts a new row when none matches. True when a row was
     * written.
     */
    public boolean saveOrUpdate(String conditions, String... args) {
        // Unlike LitePal, this stub does not write the new row's id back into this object.
        return LitePalDatabase.get().saveOrUpdate(this, conditions, args);
    }
}
