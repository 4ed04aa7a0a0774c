package com.rallerel.media.drm;

public interface IDrmSession {
}
