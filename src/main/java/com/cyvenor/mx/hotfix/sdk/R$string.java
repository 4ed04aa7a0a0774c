/*
 * Holds one string resource ID constant, app_name, as a plain int.
 */
package com.cyvenor.mx.hotfix.sdk;

public final class R$string {
  public static final int app_name=2131558433;
}
