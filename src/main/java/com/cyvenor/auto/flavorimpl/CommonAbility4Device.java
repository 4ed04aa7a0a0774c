/*
 * Subclass of DefaultAbility4Device that adds no members, so it behaves exactly like its parent.
 */
package com.cyvenor.auto.flavorimpl;

import com.cyvenor.auto.flavorimp.DefaultAbility4Device;

public class CommonAbility4Device extends DefaultAbility4Device {
}
