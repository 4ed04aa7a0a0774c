package com.rallerel.media.player.log;

public class LogConfig {
}
