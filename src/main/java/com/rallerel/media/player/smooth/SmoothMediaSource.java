package com.rallerel.media.player.smooth;

public class SmoothMediaSource {
}
