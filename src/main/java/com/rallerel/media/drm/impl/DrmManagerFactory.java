package com.rallerel.media.drm.impl;

public class DrmManagerFactory {
}
