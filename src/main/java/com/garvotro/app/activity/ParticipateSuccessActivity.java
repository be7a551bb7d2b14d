/*
 * A swipe-back screen with no behaviour beyond SwipeBackActivity.
 */
package com.garvotro.app.activity;

public class ParticipateSuccessActivity extends SwipeBackActivity {
}
