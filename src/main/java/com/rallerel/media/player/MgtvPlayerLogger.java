package com.rallerel.media.player;

public class MgtvPlayerLogger {
}
