package com.rallerel.media.drm;

public class MgtvDrmHelper {
}
