/*
 * Adds no members of its own, so all behavior comes from UiBootActivity.
 */
package com.cyvenor.auto;

import com.cyvenor.auto.main.UiBootActivity;

public class LaunchActivity extends UiBootActivity {
}
