// Stand-in for LiteOrm's AssignType (com.litesuits.orm): the key is set by the model or given by SQLite.
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF,
    AUTO_INCREMENT
}
