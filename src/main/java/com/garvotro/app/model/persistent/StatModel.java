/*
 * Declares an empty class: no fields, methods or declared constructors.
 */
package com.garvotro.app.model.persistent;

public class StatModel {
}
