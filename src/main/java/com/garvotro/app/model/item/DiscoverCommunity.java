/*
 * A type with no fields or methods, so its instances carry no data.
 */
package com.garvotro.app.model.item;

public class DiscoverCommunity {
}
