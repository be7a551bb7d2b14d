/*
 * Plain holder for a tint list and a tint mode, whose has-flags tell TintManager.applyTint which
 * of the two values to use.
 */
package com.garvotro.app.graphics;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public class TintInfo {
  public ColorStateList tintList;
  public PorterDuff.Mode tintMode;
  public boolean hasTintMode;
  public boolean hasTintList;
}
