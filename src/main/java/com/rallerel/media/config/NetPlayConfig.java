package com.rallerel.media.config;

public class NetPlayConfig {
}
