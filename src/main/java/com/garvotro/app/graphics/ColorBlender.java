package com.garvotro.app.graphics;

import android.graphics.Color;

/**
 * ColorBlender is a simple class to blend two arbitrary colors together
 * at a given ratio, or to fade smoothly between two colors.
 * <p>
 * Example usage to blend from white to color N:
 * <p>
 * new ColorBlender().fromWhiteTo(N).setRatio(0.5f).getBlendedColor()
 *
 */
public class ColorBlender {
  private int startColor, endColor;
  private float ratio;

  /**
   * Set the color we are transitioning from.
   *
   * @param startColor We transition FROM this color
   * @return This ColorBlender, for chaining
   */
  public ColorBlender setStartColor(int startColor) {
    this.startColor = startColor;
    return this;
  }

  /**
   * Set the color we are transitioning to.
   *
   * @param endColor We transition TO this color
   * @return This ColorBlender, for chaining
   */
  public ColorBlender setEndColor(int endColor) {
    this.endColor = endColor;
    return this;
  }

  /**
   * Set the color we are transitioning from.
   *
   * @param startColor We transition FROM this color
   * @return This ColorBlender, for chaining
   */
  public ColorBlender setStartColorHex(String startColor) {
    this.startColor = Color.parseColor(startColor);
    return this;
  }

  /**
   * Set the color we are transitioning to.
   *
   * @param endColor We transition TO this color
   * @return This ColorBlender, for chaining
   */
  public ColorBlender setEndColorHex(String endColor) {
    this.endColor = Color.parseColor(endColor);
    return this;
  }

  /**
   * A convenience function to set the start color to white.
   */
  public ColorBlender fromWhiteTo(int endColor) {
    setStartColor(Color.WHITE);
    setEndColor(endColor);
    return this;
  }

  /**
   * A convenience function to set the end color to black.
   */
  public ColorBlender fadeToBlack(int startColor) {
    setStartColor(startColor);
    setEndColor(Color.BLACK);
    return this;
  }

  /**
   * The ratio of [startColor, endColor]. If set at 0, we return startColor. If set
   * at 1, we return endColor.
   *
   * @return This ColorBlender, for chaining
   */
  public ColorBlender setRatio(float ratio) {
    this.ratio = ratio;
    return this;
  }

  /**
   * Returns the generated color.
   */
  public int getBlendedColor() {
    int startA = Color.red(startColor);
    int startB = Color.green(startColor);
    int startC = Color.blue(startColor);

    int endA = Color.red(endColor);
    int endB = Color.green(endColor);
    int endC = Color.blue(endColor);

    return Color.rgb(startA + (int) ((endA - startA) * this.ratio),
        startB + (int) ((endB - startB) * this.ratio),
        startC + (int) ((endC - startC) * this.ratio));
  }

  /**
   * Returns the color blended from endColor back toward startColor at the given ratio.
   */
  public int getInverseBlendedColor() {
    int startA = Color.red(startColor);
    int startB = Color.green(startColor);
    int startC = Color.blue(startColor);

    int endA = Color.red(endColor);
    int endB = Color.green(endColor);
    int endC = Color.blue(endColor);

    return Color.rgb(endA - (int) ((endA - startA) * this.ratio),
        endB - (int) ((endB - startB) * this.ratio),
        endC - (int) ((endC - startC) * this.ratio));
  }

  /**
   * Returns the inverse blended color as a "#RRGGBB" string.
   */
  public String getInverseHexColor() {
    return String.format("#%06X", 0xFFFFFF & getInverseBlendedColor());
  }

  /**
   * Returns the blended color as a "#RRGGBB" string.
   */
  public String getHexColor() {
    return String.format("#%06X", 0xFFFFFF & getBlendedColor());
  }
}
