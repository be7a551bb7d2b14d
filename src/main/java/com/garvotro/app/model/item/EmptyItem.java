/*
 * A list item with no members and no data of its own.
 */
package com.garvotro.app.model.item;


public class EmptyItem {
}
