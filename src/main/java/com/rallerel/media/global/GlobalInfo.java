package com.rallerel.media.global;

public class GlobalInfo {
}
