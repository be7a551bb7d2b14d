/*
 * Empty class: only its type carries meaning, as a marker object.
 */
package com.garvotro.app.model.event;

public class UserAccountChangeEvent {
}
