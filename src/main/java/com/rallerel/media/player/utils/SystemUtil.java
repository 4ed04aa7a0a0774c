package com.rallerel.media.player.utils;

public class SystemUtil {
}
