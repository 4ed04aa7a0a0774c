package com.rallerel.media.player.helper;

public class MediaCodecHelp {
}
