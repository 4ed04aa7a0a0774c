/*
 * Subclass of DefaultNotice2Device that adds no members, so it behaves exactly like its parent.
 */
package com.cyvenor.auto.flavorimpl;

import com.cyvenor.auto.flavorimp.DefaultNotice2Device;

public class CommonNotice2Device extends DefaultNotice2Device {
}
