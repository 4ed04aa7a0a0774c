package com.rallerel.media.player.dns;

public class IpUtils {
}
