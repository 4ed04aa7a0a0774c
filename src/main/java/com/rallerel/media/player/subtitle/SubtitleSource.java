package com.rallerel.media.player.subtitle;

public class SubtitleSource {
}
