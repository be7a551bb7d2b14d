/*
 * A b_2 implementation with no members and no data of its own.
 */
package com.garvotro.app.model.item;

import me.a.a.b_2;

public class EmptyItem implements b_2 {
}
