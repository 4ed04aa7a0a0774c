package com.cyvenor.nunai.hotfix.listener;

/**
 * Set by the host on HotfixSdkManager to be told about storage clean-up; the SDK only holds it.
 */
public interface IClearStorageListener {
}
