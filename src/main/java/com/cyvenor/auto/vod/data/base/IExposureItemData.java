/*
 * Read-only identifiers, names and jump kind that an item exposes.
 */
package com.cyvenor.auto.vod.data.base;

public interface IExposureItemData {

    String getJumpId();

    String getChildId();

    String getName();

    String getJumpKind();

    String getOttTitle();

    String getAssetId();
}
