package com.rallerel.media.player.subtitle;

public interface ISubtitle {
}
