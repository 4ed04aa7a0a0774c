/*
 * Subclass of DefaultAbilityInit that adds no members, so all of its behavior comes unchanged from
 * the parent.
 */
package com.cyvenor.auto.flavorimpl;

import com.cyvenor.auto.flavorimp.DefaultAbilityInit;

public class CommonAbilityInit extends DefaultAbilityInit {
}
